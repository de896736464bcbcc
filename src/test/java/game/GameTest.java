/*
 * Drives the game through the emulated phone, which all tests share along with one Resource. Each
 * test starts at the menu, picks New Game or Continue with choose, and then steers play either
 * with keys and Phone.run or by calling update directly after placing sprites. Continue tests
 * first store a level through setGateData and saveData. Tests end with the right soft key (-7) so
 * the next test finds the menu again.
 */
package game;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import com.nokia.mid.sound.Sound;

import lib.Sprite;
import lib.XCanvas;

public class GameTest {
	static Resource resource = Resource.getResource();

	@BeforeClass
	public static void toMenu() throws Exception {
		Phone.start();
		Phone.run(5000);
	}

	/** Picks the item from the main menu as the player does, and returns the play frame. */
	static Game choose(int item) throws Exception {
		// showNotify puts the menu back on its first item; each -2 (down) moves one item, so 0 is
		// a new game and 1 is continue.
		assertTrue(Phone.frame() instanceof Menu);
		Phone.frame().showNotify();
		for (int i = 0; i < item; i++)
			Phone.press(-2);
		Phone.press(-6);
		return (Game) Phone.frame();
	}

	/**
	 * The first sprite of that class in list order, or null.
	 */
	static Sprite find(Game game, Class<?> kind) {
		for (int i = 0; i < game.sprites.size(); i++)
			if (kind.isInstance(game.sprites.elementAt(i)))
				return (Sprite) game.sprites.elementAt(i);
		return null;
	}

	/** Sets the player falling onto the top of the sprite; the next frame lands on it. */
	static void dropOnto(Game game, Sprite sprite) {
		// With the player 16 px high, this puts its bottom 2 px inside the sprite's top, 4 px in
		// from the sprite's left edge, moving down. The update adds gravity (vy 3), so the bottom
		// ends about 5 px below the top, above the middle of any enemy over 10 px high, and the
		// touch counts as a stomp.
		game.player.setPosition(sprite.getX() + 4, sprite.getY() - 14);
		game.player.setVelocityY(2);
		game.update(50);
	}

	@Test
	public void newGameStartsLevelOneWithScoreZero() throws Exception {
		Game game = choose(0);
		assertEquals(1, game.level);
		assertEquals(0, game.score);
		assertEquals(1, game.getState());
		// Starting a game loads level 1's images and frees the menu's.
		assertNotNull(resource.imgLevel1Tiles);
		assertNull(resource.imgMenuBack);
		// Leaves for the menu so the next test starts there.
		Phone.press(-7);
	}

	@Test
	public void playerWalksJumpsAndTheViewFollows() throws Exception {
		Game game = choose(0);
		Sprite player = game.player;
		/* 方向键右：走，地面托住 */
		Phone.canvas.keyPressed(-4);
		Phone.run(500);
		Phone.canvas.keyReleased(-4);
		assertFalse(XCanvas.getKeyStates(-4));
		// Ten 3 px steps in 500 ms: 24 + 30.
		assertEquals(24 + 30, player.getX());
		// Standing height: ground top 192 minus the player's 16.
		assertEquals(176, player.getY());
		assertEquals(Sprite.ACT_RUN, player.getAct());
		Phone.run(100);
		assertEquals(Sprite.ACT_STAND, player.getAct());
		/* 数字键1：斜跳 */
		Phone.canvas.keyPressed(49);
		// 49 is Canvas.KEY_NUM1, the left jump; the jump starts on the press, so releasing the key
		// at once does not cancel it.
		Phone.canvas.keyReleased(49);
		Phone.run(250);
		// In the air and left of 54, since the jump went left.
		assertTrue(player.getY() < 176 && player.getX() < 54);
		assertEquals(Sprite.ACT_JUMP, player.getAct());
		Phone.run(1500);
		assertEquals(176, player.getY());
		/* 视图跟随玩家：玩家画在屏幕中间 */
		player.setPosition(300, 176);
		// At x 300 the view scrolls to viewX 220, so the player is drawn at screen x 80 to 95 and
		// the pixel at x 88 lies on it.
		assertEquals(0xfa96c8, Phone.pixel(88, 185));
		Phone.press(-7);
	}

	@Test
	public void leftSoftKeyPausesAndRightSoftKeyLeaves() throws Exception {
		Game game = choose(0);
		// The left soft key pauses, and the pause picture is drawn at the screen's centre.
		Phone.press(-6);
		assertEquals(2, game.getState());
		assertEquals(0x502878, Phone.pixel(88, 110));
		// While paused, held keys do not move the player, since update does nothing in state 2.
		int x = game.player.getX();
		Phone.canvas.keyPressed(-4);
		Phone.run(500);
		Phone.canvas.keyReleased(-4);
		assertEquals(x, game.player.getX());
		Phone.press(-6);
		assertEquals(1, game.getState());
		Phone.press(-7);
		// Leaving frees level 1's images and loads the menu's.
		assertTrue(Phone.frame() instanceof Menu);
		assertNull(resource.imgLevel1Tiles);
		assertNotNull(resource.imgMenuBack);
	}

	@Test
	public void continueResumesTheSavedLevel() throws Exception {
		// Stores level 0, so Continue has to start at level 1.
		resource.readData();
		resource.setGateData(0, 0);
		resource.saveData();
		Game game = choose(1);
		assertEquals(1, game.level);
		Phone.press(-7);
		// Stores level 2 with 700 points, then clears only the copy in memory, so the values
		// Continue uses must come from the store.
		resource.setGateData(2, 700);
		resource.saveData();
		resource.setGateData(0, 0);
		game = choose(1);
		assertEquals(2, game.level);
		assertEquals(700, game.score);
		assertNotNull(resource.imgLevel2Tiles);
		Phone.press(-7);
	}

	@Test
	public void enemiesAct() throws Exception {
		Game game = choose(0);
		// The world runs for 5 s in 50 ms updates called directly, recording whether the fixed
		// monkey ever threw, the other monkey ever jumped, and a banana appeared.
		Sprite monkey = find(game, FixedMonkey.class);
		Sprite hopper = find(game, UnfixedMonkey.class);
		int hopperX = hopper.getX();
		Sprite banana = null;
		boolean chucked = false, hopped = false;
		for (int t = 0; t < 5000; t += 50) {
			game.update(50);
			chucked |= monkey.getAct() == FixedMonkey.ACT_CHUCK;
			hopped |= hopper.getAct() == Sprite.ACT_JUMP;
			if (banana == null)
				banana = find(game, Banana.class);
		}
		assertTrue(chucked && hopped && banana != null);
		assertTrue(hopper.getX() != hopperX);
		/* 香蕉落地后消失 */
		assertFalse(game.sprites.contains(banana));
		Phone.press(-7);
		/* 第三关：老虎碰墙转身，鳄鱼下潜又浮起 */
		resource.setGateData(3, 0);
		resource.saveData();
		// Level 3 through the saved data and Continue.
		game = choose(1);
		Sprite tiger = find(game, Tiger.class);
		Cayman cayman = (Cayman) find(game, Cayman.class);
		boolean turned = false, dived = false, rose = false;
		// rose is set only by a frame where the cayman is up after having been seen down.
		for (int t = 0; t < 11000; t += 50) {
			game.update(50);
			turned |= tiger.getFaceTo() == Sprite.FACETO_RIGHT;
			dived |= cayman.isDown();
			rose |= dived && !cayman.isDown();
		}
		assertTrue(turned && dived && rose);
		Phone.press(-7);
	}

	@Test
	public void landingOnEnemiesHitsThem() throws Exception {
		Game game = choose(0);
		Sprite monkey = find(game, UnfixedMonkey.class);
		dropOnto(game, monkey);
		// A plain monkey dies from one stomp, the player bounces up, and the score gains 100.
		assertEquals(Sprite.ACT_DEAD, monkey.getAct());
		assertTrue(game.player.getVelocityY() < 0);
		assertEquals(100, game.score);
		BossUnfixedMonkey boss = (BossUnfixedMonkey) find(game, BossUnfixedMonkey.class);
		dropOnto(game, boss);
		// The boss keeps 9 of its 10 lives and play goes on.
		assertEquals(9, boss.getLife());
		assertEquals(1, game.getState());
		Phone.press(-7);
		resource.setGateData(3, 0);
		resource.saveData();
		game = choose(1);
		Sprite tiger = find(game, Tiger.class);
		dropOnto(game, tiger);
		// The tiger survives the first stomp and dies from the second.
		assertTrue(tiger.isAlive());
		dropOnto(game, tiger);
		assertFalse(tiger.isAlive());
		assertEquals(1, game.getState());
		Phone.press(-7);
	}

	@Test
	public void touchingKillsThePlayer() throws Exception {
		Game game = choose(0);
		/* 从侧面碰到猴子 */
		Sprite monkey = find(game, FixedMonkey.class);
		// Side contact with the monkey ends play within the same update.
		game.player.setPosition(monkey.getX() - 10, monkey.getY());
		game.update(50);
		assertEquals(4, game.getState());
		/* 碰到球 */
		game.newGame();
		// The newGame above reloads level 1 on the same frame, so the death is cleared.
		Sprite ball = find(game, Ball.class);
		game.player.setPosition(ball.getX() - 4, 176);
		game.update(50);
		assertEquals(4, game.getState());
		/* 掉进坑里 */
		game.newGame();
		// x 270 is over level 1's gap (x 256 to 303), so within 1 s the player falls to mapHeight.
		game.player.setPosition(270, 176);
		Phone.run(1000);
		assertEquals(4, game.getState());
		/* 鳄鱼在水下时碰不到，浮着时致命 */
		resource.setGateData(2, 0);
		// continueGame reads level 2 back from the store.
		resource.saveData();
		game.continueGame();
		// Touching the cayman while it is under water leaves play going; the same touch after it
		// surfaces ends play.
		Cayman cayman = (Cayman) find(game, Cayman.class);
		while (!cayman.isDown())
			game.update(50);
		game.player.setPosition(cayman.getX() + 40, 176);
		game.update(50);
		assertEquals(1, game.getState());
		while (cayman.isDown())
			game.update(50);
		game.player.setPosition(cayman.getX() + 40, 176);
		game.update(50);
		assertEquals(4, game.getState());
		// Once stateTime's 2000 ms have passed, the game ends and the menu is shown.
		Phone.run(2500);
		assertTrue(Phone.frame() instanceof Menu);
	}

	@Test
	public void beatingTheBossClearsTheLevel() throws Exception {
		// Puts 5000 in the first slot of the stored table and clears it in memory, to prove that
		// saving the next level reads the table back first.
		resource.readData();
		resource.data[0] = 5000;
		resource.saveData();
		resource.data[0] = 0;
		Game game = choose(0);
		BossUnfixedMonkey boss = (BossUnfixedMonkey) find(game, BossUnfixedMonkey.class);
		// While the boss has 10 lives, its 40 px bar reaches x 133, so x 130 is coloured.
		assertEquals(0xdc1414, Phone.pixel(130, 6));
		// Nine stomps leave 1 life, a 4 px bar that ends at x 97, so the pixel at x 130 changes.
		for (int i = 0; i < 9; i++)
			dropOnto(game, boss);
		assertTrue(Phone.pixel(130, 6) != 0xdc1414);
		// The tenth stomp kills the boss and clears the level.
		dropOnto(game, boss);
		assertEquals(3, game.getState());
		assertEquals(Sound.SOUND_PLAYING, resource.winSound.getState());
		/* 存关时先读出积分表，不会把它冲掉 */
		resource.readData();
		// Slot 11 holds the next level and slot 12 the score: 100, for the boss kill only.
		assertEquals(2, resource.data[11]);
		assertEquals(100, resource.data[12]);
		assertEquals(5000, resource.data[0]);
		// After the 2000 ms wait, level 2 is loaded and playing.
		Phone.run(2000);
		assertEquals(2, game.level);
		assertNotNull(resource.imgLevel2Tiles);
		assertEquals(1, game.getState());
		/* 第三关的首领被打败就通关，回到菜单 */
		Phone.press(-7);
		// Level 3 through Continue; its boss also takes ten stomps, and clearing that level ends
		// the game.
		resource.setGateData(3, 0);
		resource.saveData();
		game = choose(1);
		Sprite tiger = find(game, BossTiger.class);
		for (int i = 0; i < 10; i++)
			dropOnto(game, tiger);
		assertEquals(3, game.getState());
		Phone.run(2000);
		assertTrue(Phone.frame() instanceof Menu);
	}

	@Test
	public void gameOverEntersTheScoreInTheTable() throws Exception {
		// The stored table holds 300 and 50, and the level and score slots are 0.
		resource.data = new int[] { 300, 50, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		resource.saveData();
		// Memory is cleared, so the table has to be read back from the store.
		resource.data = new int[13];
		Game game = choose(0);
		// One stomp makes the score 100.
		dropOnto(game, find(game, UnfixedMonkey.class));
		Sprite ball = find(game, Ball.class);
		game.player.setPosition(ball.getX() - 4, 176);
		Phone.run(50);
		assertEquals(4, game.getState());
		assertEquals(Sound.SOUND_PLAYING, resource.loseSound.getState());
		Phone.run(2000);
		assertTrue(Phone.frame() instanceof Menu);
		resource.data = new int[13];
		resource.readData();
		// The game-over save places 100 between the old entries: 300, 100, 50.
		assertEquals(300, resource.data[0]);
		assertEquals(100, resource.data[1]);
		assertEquals(50, resource.data[2]);
	}
}
