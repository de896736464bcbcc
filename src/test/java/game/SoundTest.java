/*
 * Turns music off through the settings menu by key presses, then plays the first choice until the
 * game reaches state 3 and then state 4, checking that neither the win nor the lose sound started.
 */
package game;

import static org.junit.Assert.*;

import org.junit.Test;

import com.nokia.mid.sound.Sound;

public class SoundTest {
	@Test
	public void musicOffInTheSettingsSilencesWinAndLose() throws Exception {
		Resource resource = Resource.getResource();
		Phone.start();
		Phone.run(5000);
		/* 游戏设置：音乐关 */
		for (int i = 0; i < 3; i++)
			Phone.press(-2);
		Phone.press(-6);
		Phone.press(-4);
		Phone.press(-6);
		assertFalse(resource.sound);
		Game game = GameTest.choose(0);
		BossUnfixedMonkey boss = (BossUnfixedMonkey) GameTest.find(game, BossUnfixedMonkey.class);
		for (int i = 0; i < 10; i++)
			GameTest.dropOnto(game, boss);
		assertEquals(3, game.getState());
		Phone.run(2000);
		game.player.setPosition(game.player.getX(), 300);
		Phone.run(50);
		assertEquals(4, game.getState());
		// The stub Sound only records play calls, so SOUND_STOPPED here means play was never
		// called on either sound.
		assertEquals(Sound.SOUND_STOPPED, resource.winSound.getState());
		assertEquals(Sound.SOUND_STOPPED, resource.loseSound.getState());
	}
}
