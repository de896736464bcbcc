/*
 * Entry point that shows the single game canvas and sets its stop flag on destroy; the canvas is
 * built before midlet is assigned.
 */
package game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import lib.XCanvas;

public class MyMIDlet extends MIDlet {
	
	public static MIDlet midlet;
	
	private XCanvas xcanvas = new MyCanvas();
	
	public MyMIDlet(){
		midlet = this;
	}
	
	protected void startApp() {
		Display.getDisplay(this).setCurrent(xcanvas);
	}

	protected void pauseApp() {
		
	}

	protected void destroyApp(boolean unconditional) {
		xcanvas.stop = true;
	}
	
}
