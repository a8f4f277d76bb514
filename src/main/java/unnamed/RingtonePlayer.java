/*
 * Wraps one MediaPlayer that plays sound from a Uri, reusing the same player for each play until
 * release.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.NonNull;

import java.io.IOException;

public class RingtonePlayer {
    private Context mContext;
    private MediaPlayer player;

    public RingtonePlayer(Context context){
        this.mContext = context;
        player = new MediaPlayer();
    }

    /**
     * Plays a uri
     */
    public void playUri(@NonNull Uri uri)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {

        if(player.isPlaying()){
            player.stop();
        }
        // reset returns the player to its idle state, the only state where setDataSource is
        // allowed. prepare is synchronous, so this call blocks until the media is ready, and
        // failures propagate as the declared exceptions.
        player.reset();
        player.setDataSource(mContext, uri);
        player.prepare();
        player.start();
    }

    public void release(){
        // After release the player cannot be used again; a later playUri or release on this object
        // throws IllegalStateException from isPlaying.
        if(player.isPlaying()){
            player.stop();
        }
        player.release();
    }


}
