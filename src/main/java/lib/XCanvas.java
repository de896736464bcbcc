/*
 * Full-screen canvas that runs the game loop. run calls update with the milliseconds since the
 * previous pass, repaints and waits for the paint to finish, then sleeps 30 ms, and repeats until
 * stop is true. keyPressed and keyReleased keep a table of held keys that getKeyStates reads.
 */
package lib;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;

/**
 * Full-screen canvas whose thread updates and repaints until stop is set. It keeps which keys are
 * held, for Frame.getKeyStates.
 */
public abstract class XCanvas extends Canvas implements Runnable {
	/**
	 * Static, so all canvases share it; a key code is present from its press until its release.
	 */
	private static Hashtable keyStates = new Hashtable();

	public boolean stop;

	public XCanvas(){
		setFullScreenMode( true );
	}

	public void run(){
		long lastTime = System.currentTimeMillis();
		while ( !stop ){
			long now = System.currentTimeMillis();
			// The first pass gets about 0 ms, because lastTime was taken just before the loop.
			update( (int)( now - lastTime ) );
			lastTime = now;
			repaint();
			// Waits until the paint is done, so update and paint never overlap.
			serviceRepaints();
			try{
				Thread.sleep( 30 );
			}catch( InterruptedException e ){
			}
		}
	}

	protected abstract void update( int elapsedTime );

	protected void keyPressed( int keyCode ){
		keyStates.put( new Integer( keyCode ), Boolean.TRUE );
	}

	protected void keyReleased( int keyCode ){
		keyStates.remove( new Integer( keyCode ) );
	}

	public static boolean getKeyStates( int keyCode ){
		return keyStates.containsKey( new Integer( keyCode ) );
	}
}
