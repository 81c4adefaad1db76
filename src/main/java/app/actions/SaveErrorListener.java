/*
 * Logs MediaPlayer errors on the save screen. Returning false leaves the error unhandled, so the
 * player goes on to its completion listener.
 */
package app.actions;

import android.media.MediaPlayer;
import android.util.Log;

import com.telsara.mosaic.activity.SaveActivity;

public class SaveErrorListener implements MediaPlayer.OnErrorListener
{
    public SaveErrorListener(SaveActivity activity) {}

    @Override
    public boolean onError(MediaPlayer player, int what, int extra)
    {
        Log.e("SaveActivity", "onError: " + what + " " + extra);
        return false;
    }
}
