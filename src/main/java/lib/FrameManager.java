/*
 * FrameManager holds the current Frame and, under its own lock, forwards key, paint and update
 * calls to it. Switching frames calls hideNotify on the old frame and delays the new frame's
 * showNotify until its second paint. paintTimes is -1 when no notify is pending and counts paints
 * otherwise.
 */
package lib;

import javax.microedition.lcdui.Graphics;

public class FrameManager {
	private Frame currFrame;
	private int paintTimes = -1;

	public synchronized void keyPressed(int keyCode) {
		if ( currFrame != null && !currFrame.suppressKeyEvents ){
			currFrame.keyPressed( keyCode);
		}
	}

	public synchronized void keyReleased(int keyCode) {
		if ( currFrame != null && !currFrame.suppressKeyEvents ){
			currFrame.keyReleased( keyCode);
		}
	}

	public synchronized void paint( Graphics g ) {
		if ( currFrame != null ){
			// Trace after a switch: setCurrFrame sets 0; the first paint makes it 1; the second
			// makes it 2, fires showNotify before drawing and parks the counter at -1.
			if ( paintTimes != -1 ){
				paintTimes ++;
			}

			if ( paintTimes == 2 ){
				currFrame.showNotify();
				paintTimes = -1;
			}
			currFrame.paint( g);
		}
	}

	public synchronized void update(int elapsedTime ){
		if ( currFrame != null )
			currFrame.update( elapsedTime );
	}

	public synchronized void setCurrFrame( Frame frame ){
		// Setting the frame that is already current does nothing, so no hide or show notify is
		// repeated.
		if ( frame != currFrame ){
			if ( currFrame != null ){
				currFrame.hideNotify();
			}

			currFrame = frame;
			currFrame.frameManager = this;
			paintTimes = 0;
		}
	}
	
	public  Frame getCurrFrame(){
		return currFrame;
	}

}
