/*
 * Boots the emulated phone and waits for the menu, then presses up to wrap from the first menu
 * item to the last one and picks it with the left soft key. It checks that the MIDlet has ended.
 */
package game;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
	@Test
	public void exitItemEndsTheMidlet() throws Exception {
		Phone.start();
		Phone.run(5000);
		assertSame(MyMIDlet.midlet, MIDletBridge.getCurrentMIDlet());
		// -1 is up: from item 0 it wraps to item 6.
		Phone.press(-1);
		Phone.press(-6);
		/* the emulator goes back to its launcher once the MIDlet has ended */
		assertTrue(MIDletBridge.getMIDletContext().isLauncher());
	}
}
