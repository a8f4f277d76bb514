/*
 * Declares a cache layer for ijk media players: preparing a URL with headers, percentage progress
 * through CacheListener, file lookup and insertion, an availability check and release.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface VideoCacheProxy {

	void prepareCache(Context context, IMediaPlayer mediaPlayer, String url, Map<String,String> cacheHeaders, File reFile);

	interface CacheListener {
		void onProgress(File url, String cacheUrl, int percentsAvailable);
	}

	void setCacheListener(CacheListener cacheListener);

	boolean isCached(Context context, File videoFile, String videoPath);

	void putCache(Context context, File videoFile, String videoPath);

	boolean isAvailable();

	void release();
}
