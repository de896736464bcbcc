package com.nokia.mid.sound;

/**
 * Stand-in for the phone's tone player of the Nokia UI API, which no package registry serves. It
 * only keeps whether it was told to play, and makes no sound.
 */
public class Sound {
	public static final int FORMAT_TONE = 1;
	public static final int SOUND_PLAYING = 0;
	public static final int SOUND_STOPPED = 1;

	private int state = SOUND_STOPPED;

	public Sound( byte[] data, int type ){
	}

	/**
	 * The loop count is ignored and the state stays playing for good, whereas the Nokia Sound
	 * returns to stopped once its loops end.
	 */
	public void play( int loop ){
		state = SOUND_PLAYING;
	}

	public int getState(){
		return state;
	}
}
