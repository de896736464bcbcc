/*
 * Media wraps one MMAPI Player that is built from a classpath resource and a MIME type. play
 * always closes any old player and loads a new one, so playback restarts from the beginning. pause
 * and resume stop and restart that same player, and stop closes it. state tracks these calls, and
 * a failure is printed rather than thrown.
 */
package lib;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class Media {
	public static final int STATE_PLAYING = 0;
	public static final int STATE_PAUSE = 1;
	public static final int STATE_STOP = 2;
	
	public static final String TYPE_WAVE = "audio/x-wav";
	public static final String TYPE_AU = "audio/basic";
	public static final String TYPE_MP3 = "audio/mpeg";
	public static final String TYPE_MIDI = "audio/midi";
	public static final String TYPE_Tone = "audio/x-tone-seq";
	
	private String name;
	private String type;
	private boolean loop;
	private Player player;
	private int state = STATE_STOP;
	
	public Media( String name, String type, boolean loop ){
		this.name = name;
		this.type = type;
		this.loop = loop;
	}

	private void load() {
		try {
			player = Manager.createPlayer( getClass().getResourceAsStream( name ), type );
			if ( loop )
				player.setLoopCount( -1 );
			player.realize();
			player.prefetch();
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}

	private void release() {
		if ( player != null ){
			player.close();
			player = null;
		}
		// State becomes STATE_STOP even when no player was loaded.
		state = STATE_STOP;
	}

	/**
	 * Plays from the start, on a newly loaded player.
	 */
	public synchronized void play() {
		release();
		load();
		resume();
	}

	public synchronized void pause() {
		// Pausing only acts on a playing media, so repeated pauses are harmless.
		if ( state == STATE_PLAYING ){
			try {
				player.stop();
			} catch ( Exception e ) {
				e.printStackTrace();
			}
			state = STATE_PAUSE;
		}
	}

	/**
	 * Goes on where pause left off. A stopped media stays stopped until play.
	 */
	public synchronized void resume() {
		if ( player != null ){
			try {
				player.start();
				// State changes only when start succeeds, so a failed start keeps the previous
				// state.
				state = STATE_PLAYING;
			} catch ( Exception e ) {
				e.printStackTrace();
			}
		}
	}

	public synchronized void stop() {
		release();
	}
	
	public int getState() {
		return state;
	}
}
