/*
 * Adds up elapsed milliseconds. update returns true once the sum reaches interval and then starts
 * again from 0, dropping any excess; restart sets the sum to 0.
 */
package lib;

/**
 * Adds up elapsed milliseconds and tells when each interval has passed.
 */
public class Time {
	private int interval;
	private int time;

	public Time( int $interval ){
		interval = $interval;
	}

	public boolean update( int elapsedTime ){
		time += elapsedTime;
		if ( time >= interval ){
			time = 0;
			return true;
		}
		return false;
	}

	public void restart(){
		time = 0;
	}
}
