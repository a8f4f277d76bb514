/*
 * Keeps one player per string key in a static map, creating each one lazily on first lookup. It
 * runs start, pause, mute and release either on the player under one key or on every registered
 * key. Per-key actions go through the player's callback and do nothing when none is set; release
 * also frees the underlying media player.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MediaPlayerRegistry extends MediaPlayerManager {
	private static Map<String, MediaPlayerRegistry> playerInstances = new HashMap<String, MediaPlayerRegistry>();
	public synchronized static Map<String, MediaPlayerRegistry> getInstances() {
		return playerInstances;
	}

	/**
	 * A null or empty key throws, and lookups synchronize on the class. An unknown key creates and
	 * stores a new player, so even release or pause on a new key registers one.
	 */
	public synchronized static MediaPlayerRegistry getPlayer(String key) {
		if (TextUtils.isEmpty(key))
			throw new IllegalStateException("key not be empty");
		if (playerInstances.get(key) == null) {
			MediaPlayerRegistry player = new MediaPlayerRegistry();
			playerInstances.put(key, player);
			return player;
		} else {
			return playerInstances.get(key);
		}

	}

	/**
	 * Runs the inherited init during construction, so each player is initialized before getPlayer
	 * stores it.
	 */
	public MediaPlayerRegistry() {
		this.init();
	}
	
	@Override
	public void onPrepared(IMediaPlayer mp) {
		super.onPrepared(mp);
	}

	@Override
	public void prepare(String url, Map<String, String> headers, boolean repeat, float speed, boolean mute, File refFile, final String videoPath) {
		super.prepare(url, headers, repeat, speed, mute, refFile, videoPath);
	}

	@Override
	public void prepare(String url, Map<String, String> headers, boolean repeat, float speed, boolean mute, File refFile) {
		super.prepare(url, headers, repeat, speed, mute, refFile);
	}

	/**
	 * Acts on the player registered under key, not on this instance, and creates that player if
	 * needed.
	 */
	public void start(String key) {
		if (getPlayer(key).getPlayerCallback() != null) {
			getPlayer(key).getPlayerCallback().start();
		}
	}

	public void pause(String key) {
		if (getPlayer(key).getPlayerCallback() != null) {
			getPlayer(key).getPlayerCallback().pause();
		}
	}
	public  void setMuted(String key, boolean isMuted)
	{
		if (getPlayer(key).getPlayerCallback() != null) {
			getPlayer(key).getPlayerCallback().setMuted(isMuted);
		}
	}

	public static void releaseAll() {
		if (playerInstances.size() > 0) {
			// Every key comes from the map itself, so getPlayer inside release finds the entry and
			// never inserts while iterating, which would break the iterator; the map is cleared
			// only after every player is released.
			Iterator iter = playerInstances.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				Object key = entry.getKey();
				release((String) key);
			}
		}
		playerInstances.clear();
	}

	public static void release(String key) {
		if (getPlayer(key).getPlayerCallback() != null) {
			getPlayer(key).getPlayerCallback().onCompletion();
		}
		getPlayer(key).releaseMediaPlayer();
	}

	public static void startAll() {
		if (playerInstances.size() > 0) {
			Iterator iter = playerInstances.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				Object key = entry.getKey();
				MediaPlayerRegistry.getPlayer((String) key).start((String) key);
			}
		}
	}

	public static void pauseAll() {
		if (playerInstances.size() > 0) {
			Iterator iter = playerInstances.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				Object key = entry.getKey();
				MediaPlayerRegistry.getPlayer((String) key).pause((String) key);
			}
		}
	}

}
