/*
 * Tests the main menu on the emulated phone: moving through its seven items with the arrow and
 * number keys, opening the help and about forms and coming back, the settings page's music switch,
 * the hiscore page, and the record store round trip. Each test starts with mainMenu, which puts
 * the menu back on its first item.
 */
package game;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;


public class MenuTest {
	static Resource resource = Resource.getResource();

	@BeforeClass
	public static void toMenu() throws Exception {
		Phone.start();
		Phone.run(5000);
	}

	/** Shows the main menu anew, at its first item. */
	static void mainMenu() throws Exception {
		assertTrue(Phone.frame() instanceof Menu);
		Phone.frame().showNotify();
	}

	/** What the phone shows, once the display has switched to a screen of that class. */
	static Displayable shown(Class<?> screen) throws Exception {
		// Polls up to 40 times, 50 ms apart, because the screen may switch after the key press
		// returns; it returns whatever is shown even if no match came.
		for (int i = 0; i < 40 && !screen.isInstance(Display.getDisplay(MyMIDlet.midlet).getCurrent()); i++)
			Thread.sleep(50);
		return Display.getDisplay(MyMIDlet.midlet).getCurrent();
	}

	/** Presses the form's back command as the phone's soft key does. */
	static void back() throws Exception {
		// Hands a BACK command to the display as the form's soft key would, then waits for the
		// game canvas to be shown again.
		MIDletBridge.getMIDletAccess(MyMIDlet.midlet).getDisplayAccess().commandAction(new Command("返回", Command.BACK, 0), shown(Form.class));
		assertSame(MyCanvas.xcanvas, shown(MyCanvas.class));
	}

	@Test
	public void upAndDownWrapAroundTheSevenItems() throws Exception {
		mainMenu();
		/* 0 -> 6 -> 5 -> 4: 游戏积分 */
		Phone.press(-1);
		// 50 (Canvas.KEY_NUM2) moves up like -1; below, -2 and 56 (KEY_NUM8) move down.
		Phone.press(50);
		Phone.press(-1);
		Phone.press(-6);
		// The test uses the colour at (28,35) to tell that the hiscore page is showing.
		assertEquals(0xffc000, Phone.pixel(28, 35));
		Phone.press(-7);
		mainMenu();
		/* 11 steps down from 0 wrap to 4 */
		for (int i = 0; i < 11; i++)
			Phone.press(i % 2 == 0 ? -2 : 56);
		Phone.press(-6);
		assertEquals(0xffc000, Phone.pixel(28, 35));
		Phone.press(-7);
	}

	@Test
	public void helpFormAndBack() throws Exception {
		mainMenu();
		// Two steps down reach item 2, the help form.
		Phone.press(-2);
		Phone.press(-2);
		Phone.press(-6);
		assertEquals("操作说明", shown(Form.class).getTitle());
		back();
	}
	
	@Test
	public void aboutFormAndBack() throws Exception {
		mainMenu();
		// Two steps up from item 0 wrap to item 5, the about form.
		Phone.press(-1);
		Phone.press(-1);
		Phone.press(-6);
		assertEquals("关于游戏", shown(Form.class).getTitle());
		back();
	}

	@Test
	public void settingsStoreMusicOnlyWithLeftSoftKey() throws Exception {
		mainMenu();
		for (int i = 0; i < 3; i++)
			Phone.press(-2);
		Phone.press(-6);
		// On the settings page -7 leaves without storing the choice, so sound stays on; only -6
		// stores it.
		Phone.press(-3);
		Phone.press(-7);
		assertTrue(resource.sound);
		Phone.press(-6);
		Phone.press(-6);
		assertFalse(resource.sound);
		Phone.press(-6);
		Phone.press(-4);
		Phone.press(-6);
		assertTrue(resource.sound);
	}

	@Test
	public void hiscoreShowsTheSavedTable() throws Exception {
		mainMenu();
		// Stores 900 in the first slot and clears it in memory, so opening the hiscore page must
		// read it back.
		resource.readData();
		resource.data[0] = 900;
		resource.saveData();
		resource.data[0] = 0;
		for (int i = 0; i < 4; i++)
			Phone.press(-2);
		Phone.press(-6);
		assertEquals(900, resource.data[0]);
		assertEquals(0xffc000, Phone.pixel(28, 35));
		Phone.press(-7);
		// -7 closes the page.
		assertTrue(Phone.pixel(28, 35) != 0xffc000);
	}

	@Test
	public void savedDataOutlivesARestart() {
		// 13 ints; slots 11 and 12 are the level and score that Game reads, here level 3 and 250
		// points.
		int[] saved = { 9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 0, 3, 250 };
		resource.data = saved.clone();
		resource.saveData();
		/* 重新启动后内存里的数据没有了 */
		resource.data = new int[13];
		resource.readData();
		assertArrayEquals(saved, resource.data);
	}
}
