/*
 * Boots the MIDlet once under MicroEmulator's Headless runner and then steps its canvas by hand.
 * run advances it in 50 ms updates, painting each onto an off-screen 176x220 image. press sends a
 * key down and up, then runs 100 ms so the key takes effect. pixel paints once and reads one
 * colour. start must come first, since every other method uses the static canvas it sets.
 */
package game;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import lib.Frame;
import lib.FrameManager;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet once a test JVM in MicroEmulator's Headless runner, halts its loop thread and
 * lets the tests drive frames and keys as the loop and the phone would.
 */
public class Phone {
	static MyCanvas canvas;
	static Resource resource = Resource.getResource();

	static void start() throws Exception {
		// Later calls return at once, so all tests in the JVM share one MIDlet and whatever state
		// earlier tests left in it.
		if (canvas != null)
			return;
		System.setProperty("java.awt.headless", "true");
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "game.MyMIDlet" });
		canvas = (MyCanvas) MyCanvas.xcanvas;
		canvas.stop = true;
		Thread.sleep(200);
	}

	/** The frame that the canvas shows now. */
	static Frame frame() throws Exception {
		Field field = MyCanvas.class.getDeclaredField("frameManager");
		// setAccessible lets the read work even if frameManager is private to MyCanvas.
		field.setAccessible(true);
		return ((FrameManager) field.get(canvas)).getCurrFrame();
	}

	/** Runs frames of 50 ms for the given time, painting each. */
	static void run(int ms) {
		Image image = Image.createImage(176, 220);
		// A time that is not a multiple of 50 rounds up: run(120) does three updates, 150 ms in
		// all.
		for (int t = 0; t < ms; t += 50) {
			canvas.update(50);
			canvas.paint(image.getGraphics());
		}
	}

	static void press(int key) {
		canvas.keyPressed(key);
		canvas.keyReleased(key);
		run(100);
	}

	/** The colour at (x, y) of a painted screen. */
	static int pixel(int x, int y) {
		Image image = Image.createImage(176, 220);
		canvas.paint(image.getGraphics());
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// The mask drops the alpha byte, leaving 0xRRGGBB.
		return rgb[0] & 0xffffff;
	}
}
