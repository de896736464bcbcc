/*
 * Steps the start-up screens by time. At 1 s and 3 s a Logo frame shows, with a changed centre
 * pixel. By 4.5 s the Menu is up, imgLogo2 is released and the opening sound plays.
 */
package game;

import static org.junit.Assert.*;

import org.junit.Test;

import com.nokia.mid.sound.Sound;

public class StartTest {
	@Test
	public void logosInTurnThenTheMenuWithTheOpeningSound() throws Exception {
		Resource resource = Resource.getResource();
		Phone.start();
		Phone.run(1000);
		assertTrue(Phone.frame() instanceof Logo);
		int logo2 = Phone.pixel(88, 110);
		Phone.run(2000);
		assertTrue(Phone.frame() instanceof Logo);
		assertTrue(logo2 != Phone.pixel(88, 110));
		assertEquals(Sound.SOUND_STOPPED, resource.openSound.getState());
		Phone.run(1500);
		assertTrue(Phone.frame() instanceof Menu);
		assertNull(resource.imgLogo2);
		assertEquals(Sound.SOUND_PLAYING, resource.openSound.getState());
	}
}
