package lib;

public class Media {
	/**
	 * Playback state constants.
	 */
	public static final int STATE_PLAYING = 0;
	public static final int STATE_PAUSE = 1;
	public static final int STATE_STOP = 2;
	
	/**
	 * MIME content types to pass as the type argument.
	 */
	public static final String TYPE_WAVE = "audio/x-wav";
	public static final String TYPE_AU = "audio/basic";
	public static final String TYPE_MP3 = "audio/mpeg";
	public static final String TYPE_MIDI = "audio/midi";
	public static final String TYPE_Tone = "audio/x-tone-seq";
	
	public Media( String name, String type, boolean loop ){
	}

	private void load() {
	}

	private void release() {
	}

	public synchronized void play() {
	}

	public synchronized void pause() {
	}

	public synchronized void resume() {
	}

	public synchronized void stop() {
	}
}
