/*
 * Plays one URL on a TextureView in a loop, starting at a random point. The constructor wires the
 * player's listeners and starts a thread that sets the source and calls prepareAsync; onPrepared
 * seeks, attaches the current surface and starts. The surface comes and goes with the texture
 * listener, and errors reset the player and prepare the same URL again.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;
import java.util.Random;

public class TextureVideoPlayer implements
      MediaPlayer.OnCompletionListener,
      MediaPlayer.OnErrorListener,
      MediaPlayer.OnPreparedListener, TextureView.SurfaceTextureListener {

   String url;
   TextureView textureView;
   MediaPlayer mediaPlayer;
   Surface surface;


   public TextureVideoPlayer(TextureView textureView, MediaPlayer mediaPlayer, String url) {
      this.textureView = textureView;
      this.mediaPlayer = mediaPlayer;
      this.url = url;
      create();
   }

   @Override
   public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
      // The surface is stored for onPrepared and also handed to the player right away, in case
      // the player was prepared before the texture existed.
      this.surface = new Surface(surfaceTexture);
      if (mediaPlayer != null) {
         mediaPlayer.setSurface(this.surface);
      }
   }

   @Override
   public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

   }

   @Override
   public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
      // The player is detached before the surface is released; returning true tells the
      // TextureView to release the SurfaceTexture itself.
      if (mediaPlayer != null) {
         mediaPlayer.setSurface(null);
      }
      if (surface != null) {
         surface.release();
         surface = null;
      }
      return true;
   }

   @Override
   public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

   }

   /**
    * Setting the data source runs off the calling thread; preparation then finishes asynchronously
    * and reports to onPrepared or onError. Failures here are only printed, leaving the player
    * unprepared.
    */
   class SourcePreparer extends Thread {
      private SourcePreparer() {
      }

      @Override
      public void run() {
         try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            mediaPlayer.prepareAsync();
         }
         catch(IllegalStateException e) {
            e.printStackTrace();
         }
         catch(Exception e) {
            e.printStackTrace();
         }
      }
   }

   public void create() {
      textureView.setSurfaceTextureListener(this);
      mediaPlayer.setLooping(true);
      mediaPlayer.setOnErrorListener(this);
      mediaPlayer.setOnPreparedListener(this);
      mediaPlayer.setScreenOnWhilePlaying(true);
      mediaPlayer.setOnCompletionListener(this);
      mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      new SourcePreparer().start();
   }

   @Override
   public void onPrepared(MediaPlayer mediaPlayer) {
      seekToRandomPosition();
      // surface is still null if the texture is not yet available; onSurfaceTextureAvailable
      // attaches it later.
      mediaPlayer.setSurface(this.surface);
      mediaPlayer.start();
   }


   @Override
   public void onCompletion(MediaPlayer mediaPlayer) {
      mediaPlayer.start();
   }

   /**
    * stop may throw when the player is not in a stoppable state; it is caught separately so that
    * reset still runs, and the new preparer then sets the same URL.
    */
   public void resetAndPrepare() {
      try {
         try {
            mediaPlayer.stop();
         } catch (IllegalStateException e) {
            e.printStackTrace();
         }
         mediaPlayer.reset();
         new SourcePreparer().start();
      } catch (IllegalStateException e) {
         e.printStackTrace();
      }
   }

   @Override
   public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
      // Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
      resetAndPrepare();
      return true;
   }
   public void start() {
      mediaPlayer.start();
   }

   public void pause() {
      mediaPlayer.pause();
   }

	public void stop() {
		mediaPlayer.stop();
	}

	/**
	 * Nulls mediaPlayer, so start, pause, stop and setVolume must not be called afterwards.
	 */
	public void release() {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Picks a whole second in [0, duration) and keeps at least 5 s before the end where the clip
	 * is long enough, otherwise starts at 0; e.g. a 30 s
	 * clip with a pick of 28 seeks to 25 s. A duration under 1 s makes nextInt(0) throw, which the
	 * catch swallows, so playback starts at 0.
	 */
	public void seekToRandomPosition() {
		try {
			int videoDuation = mediaPlayer.getDuration() / 1000;
			Log.i("TextureMedia", "videoDuation = " + videoDuation);
			int rndint = new Random().nextInt(videoDuation);

			if(videoDuation - rndint < 5) {
				rndint = Math.max(0, videoDuation - 5);
			}

			Log.i("TextureMedia", "rndint = " + rndint);

			if (mediaPlayer != null) {
				mediaPlayer.seekTo(rndint * 1000);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The int volume goes to both channels; MediaPlayer expects 0 to 1, so in practice only 0
	 * (mute) and 1 (full) are available.
	 */
	public void setVolume(int volume) {
		mediaPlayer.setVolume(volume, volume);
	}
}
