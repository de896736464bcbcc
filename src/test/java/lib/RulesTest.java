/*
 * Checks lib helpers on their own: the partial sort, random bounds, the interval timer, tile
 * collision of sprites on a small hand-made map, and the Media state machine.
 */
package lib;

import static org.junit.Assert.*;

import org.junit.Test;

import game.Ball;
import game.Banana;
import game.Player;
import game.Tiger;

public class RulesTest {
	@Test
	public void sortOrdersTheFirstCountHighestFirst() {
		int[] data = { 5, 9, 1, 7, 3 };
		// Only the first 4 entries are sorted, so {5,9,1,7} becomes {9,7,5,1} and the trailing 3
		// stays where it was.
		Toolkit.sort(data, 4, true);
		assertArrayEquals(new int[] { 9, 7, 5, 1, 3 }, data);
		Toolkit.sort(data, 5, false);
		assertArrayEquals(new int[] { 1, 3, 5, 7, 9 }, data);
	}

	@Test
	public void getIntReachesBothBounds() {
		boolean min = false, max = false;
		// With 200 even draws, the chance of never seeing one of the two bounds is 2^-199, so a
		// failure means a bound is unreachable.
		for (int i = 0; i < 200; i++) {
			int value = Toolkit.getInt(0, 1);
			assertTrue(value == 0 || value == 1);
			min |= value == 0;
			max |= value == 1;
		}
		assertTrue(min && max);
	}

	@Test
	public void timeTellsEachInterval() {
		Time time = new Time(100);
		assertFalse(time.update(60));
		// 60 plus 60 passes the 100 ms interval, and the next 60 does not fire again.
		assertTrue(time.update(60));
		assertFalse(time.update(60));
		time.restart();
		assertFalse(time.update(60));
		// restart clears the count, so 60 plus 40 lands exactly on 100 and still fires.
		assertTrue(time.update(40));
	}

	@Test
	public void spritesFallMoveAndStopAgainstSolidTiles() {
		TilesEngine engine = new TilesEngine() {
		};
		// The asserts imply 16-pixel tiles. The bottom row spans y 48 to 64, so a 16-tall sprite
		// stands at y 32. The gap in its columns 4 and 5 is the pit.
		engine.setTiles(new String[] { "1.....1", "1.....1", "1.....1", "1111..1" }, null);
		Sprite player = new Player();
		player.setTilesEngine(engine);
		player.setPosition(20, 0);
		engine.addSprites(player);
		Tiger tiger = new Tiger(18, 15, 0);
		engine.addSprites(tiger);
		Banana banana = new Banana(20, 20);
		banana.setVelocityX(2);
		engine.addSprites(banana);
		Ball ball = new Ball(80, 0);
		engine.addSprites(ball);
		for (int i = 0; i < 10; i++)
			engine.update(50);
		/* 落到地面上站住 */
		assertEquals(48 - 16, player.getY());
		assertTrue(player.getOnGround());
		assertEquals(Sprite.ACT_STAND, player.getAct());
		/* 撞墙：老虎转身，香蕉消失，固定的球不动 */
		assertEquals(Sprite.FACETO_RIGHT, tiger.getFaceTo());
		assertEquals(Sprite.ACT_RUN, tiger.getAct());
		assertFalse(engine.sprites.contains(banana));
		// The ball at y 0 stays there, so gravity leaves it fixed.
		assertEquals(0, ball.getY());
		/* 向左走到墙边停下 */
		for (int i = 0; i < 10; i++) {
			player.setVelocityX(-3);
			engine.update(50);
		}
		// The wall in column 0 ends at x 16, so the player stops flush against it.
		assertEquals(16, player.getX());
		/* 跳起时在空中 */
		player.setVelocityY(-5);
		engine.update(50);
		assertEquals(Sprite.ACT_JUMP, player.getAct());
		/* 走进坑里，停在地图底部 */
		player.setPosition(70, 32);
		for (int i = 0; i < 20; i++)
			engine.update(50);
		// Over the pit there is no floor, so the player falls until the map bottom at y 64 holds
		// it at 48.
		assertEquals(64 - 16, player.getY());
	}

	@Test
	public void mediaPlaysPausesResumesAndStops() {
		Media media = new Media("/music/back.mid", Media.TYPE_MIDI, true);
		media.play();
		assertEquals(Media.STATE_PLAYING, media.getState());
		media.pause();
		assertEquals(Media.STATE_PAUSE, media.getState());
		media.resume();
		assertEquals(Media.STATE_PLAYING, media.getState());
		media.stop();
		assertEquals(Media.STATE_STOP, media.getState());
		// resume after stop leaves it stopped, so only a paused media resumes.
		media.resume();
		assertEquals(Media.STATE_STOP, media.getState());
	}
}
