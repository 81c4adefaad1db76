/*
 * Starts the save screen's preview once the player is prepared, then sets it to loop so it replays
 * without further calls.
 */
package app.actions;

import android.media.MediaPlayer;
import android.util.Log;

import com.telsara.mosaic.activity.SaveActivity;

public class SavePreparedListener  implements MediaPlayer.OnPreparedListener
{
    public final SaveActivity activity;

    public SavePreparedListener(SaveActivity activity)
    {this.activity = activity;}

    @Override
    public void onPrepared(MediaPlayer player)
    {
        Log.e("SaveActivity", "onPrepared: ");
        player.start();
        player.setLooping(true);
    }
}
