/*
 * Frame is the base class for one screen run by FrameManager; only paint must be written and the
 * other hooks are empty. suppressKeyEvents is read by the manager to drop key events, and key
 * polling goes through XCanvas.
 */
package lib;

import javax.microedition.lcdui.Graphics;

public abstract class Frame {
	boolean suppressKeyEvents;
	FrameManager frameManager;
	
	public void setSuppressKeyEvents( boolean $suppressKeyEvents ){
		suppressKeyEvents = $suppressKeyEvents;
	}

	public FrameManager getFrameManager(){
		return frameManager;
	}

	
	public abstract void paint( Graphics g);
	public void update(int elapsedTime){};
	public void showNotify(){};
	public void hideNotify(){};
	public void keyPressed( int keyCode){};
	public void keyReleased( int keyCode){};
	public  boolean getKeyStates( int keyCode ){
		return XCanvas.getKeyStates( keyCode );
	}
}
