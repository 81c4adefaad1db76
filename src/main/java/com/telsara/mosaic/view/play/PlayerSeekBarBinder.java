/*
 * Keeps a final reference to one PlayerSeekBar and registers as a Listeners.Listener.
 */
package com.telsara.mosaic.view.play;

import event.Listeners;

public class PlayerSeekBarBinder implements Listeners.Listener {

    public final PlayerSeekBar seekBar;

    public PlayerSeekBarBinder(PlayerSeekBar bar) {
        seekBar = bar;
    }
}
