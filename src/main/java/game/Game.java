/*
 * Runs one play session over three tile levels. newGame or continueGame sets level and score and
 * calls loadLevel, which fills the inherited TilesEngine with the level's tiles, enemies, boss and
 * a new player, then sets state 1. In state 1 each update reads the held arrow keys, moves every
 * sprite through TilesEngine.update, and lets checkCollision either kill the player or hit an
 * enemy; a hit that kills the boss sets state 3 and saves the next level. In states 3 and 4
 * sprites keep moving until stateTime fires, and then either the next level loads or the score
 * goes into the table and toMenu returns to the menu. keyPressed handles jumps, pause and leaving.
 */
package game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lib.Sprite;
import lib.TilesEngine;
import lib.Time;
import lib.Toolkit;

/**
 * The play frame: three levels of tiles and sprites, each ended by beating its boss. state is 0
 * before any game, 1 playing, 2 paused, 3 level cleared and 4 player dead.
 */
public class Game extends TilesEngine {
	
	/**
	 * Resource instance from getResource that owns the images, sounds and the saved int array
	 * data; this frame loads, releases and saves through it.
	 */
	private Resource resource = Resource.getResource();
	
	/**
	 * Frame that toMenu switches to, so setMenu must be called before the player can leave a game.
	 */
	private Menu menu;
	
	/**
	 * setState also restarts stateTime, while pause and resume in keyPressed write this field
	 * directly and leave the timer alone.
	 */
	private int state;
	/**
	 * 1 to 3; update and releaseLevel pick the level's resources by this number.
	 */
	int level;
	/**
	 * Grows by 100 for each enemy killed, the boss included.
	 */
	int score;
	
	private Image imgBack;
	/**
	 * Kept apart from the sprite list so hit can tell a boss kill, which clears the level, and
	 * paint can draw its life bar.
	 */
	private Sprite boss;
	/* 过关或死亡后停留的时间 */
	private Time stateTime = new Time(2000);
	
	/**
	 * Rows of 16x16 tiles, 14 high: '1' ground and walls, '2' platforms.
	 */
	private static final String[] LEVEL1 = {
		"1..............................................1",
		"1..............................................1",
		"1..............................................1",
		"1..............................................1",
		"1..............................................1",
		"1..............................................1",
		"1..............................................1",
		"1..............................................1",
		"1..........222.................................1",
		"1..............................................1",
		"1..............................................1",
		"1..............................................1",
		"1111111111111111...11111111111111111111111111111",
		"1111111111111111...11111111111111111111111111111"
	};
	/**
	 * Unlike LEVEL1, whose bottom rows have a three-tile gap at columns 16 to 18 (x 256 to 303)
	 * where the player can fall out, this map's ground is unbroken.
	 */
	private static final String[] LEVEL2 = {
		"1..............................................................1",
		"1..............................................................1",
		"1..............................................................1",
		"1..............................................................1",
		"1..............................................................1",
		"1..............................................................1",
		"1..............................................................1",
		"1.....222......................................................1",
		"1..............................................................1",
		"1..............................................................1",
		"1..............................................................1",
		"1..............................................................1",
		"1111111111111111111111111111111111111111111111111111111111111111",
		"1111111111111111111111111111111111111111111111111111111111111111"
	};
	/**
	 * Rows 10 and 11 add posts two tiles high that stand on the ground; being solid, they stop
	 * sideways movement the way the side walls do.
	 */
	private static final String[] LEVEL3 = {
		"1......................................................1",
		"1......................................................1",
		"1......................................................1",
		"1......................................................1",
		"1......................................................1",
		"1......................................................1",
		"1......................................................1",
		"1......................................................1",
		"1.......................222............................1",
		"1......................................................1",
		"1.........2...........2.....................2..........1",
		"1.........2...........2.....................2..........1",
		"11111111111111111111111111111111111111111111111111111111",
		"11111111111111111111111111111111111111111111111111111111"
	};
	
	public void setMenu(Menu menu){
		this.menu = menu;
	}
	
	public int getState(){
		return state;
	}
	
	/**
	 * Restarting the timer here makes the 2000 ms wait of states 3 and 4 count from the moment the
	 * level was cleared or the player died.
	 */
	public void setState(int state){
		this.state = state;
		stateTime.restart();
	}
	
	/**
	 * Nothing is read from the saved data; the old save stays in the store until a level is
	 * cleared.
	 */
	public void newGame(){
		level = 1;
		score = 0;
		loadLevel();
	}
	
	/**
	 * Starts at the level and score that the last cleared level saved, or as a new game when
	 * none is saved.
	 */
	public void continueGame(){
		// Reloads data from the record store first, so slot 11 (level) and slot 12 (score) come
		// from what was saved rather than from what memory holds.
		resource.readData();
		// A stored level of 0 means no level was ever saved, so play starts at level 1; the saved
		// score is still used.
		level = (resource.data[11] == 0) ? 1 : resource.data[11];
		score = resource.data[12];
		loadLevel();
	}
	
	/**
	 * Must follow releaseLevel for the previous level. setTiles empties the sprite list, then
	 * enemies, the boss and the player are added in that order, so the player updates and paints
	 * last, on top of the rest.
	 */
	private void loadLevel(){
		/* 地面顶部在y = 192，精灵站在地面上 */
		switch(level){
		case 1:
			resource.loadLevel1Game();
			imgBack = resource.imgLevel1Back;
			setTiles(LEVEL1,resource.imgLevel1Tiles);
			addToLevel(new Ball(96,184));
			addToLevel(new FixedMonkey(184,109,0));
			addToLevel(new UnfixedMonkey(352,172,320,448));
			addToLevel(new Ball(480,184));
			boss = new BossUnfixedMonkey(640,172,560,736,0);
			break;
		case 2:
			resource.loadLevel2Game();
			imgBack = resource.imgLevel2Back;
			setTiles(LEVEL2,resource.imgLevel2Tiles);
			addToLevel(new Ball(80,184));
			addToLevel(new Cayman(220,170,180,300));
			addToLevel(new Cayman(480,170,460,500));
			boss = new BossCayman(820,170,780,860,1);
			break;
		case 3:
			resource.loadLevel3Game();
			imgBack = resource.imgLevel3Back;
			setTiles(LEVEL3,resource.imgLevel3Tiles);
			addToLevel(new Ball(96,184));
			addToLevel(new Tiger(240,159,0));
			addToLevel(new FixedMonkey(392,109,0));
			addToLevel(new UnfixedMonkey(440,172,400,480));
			addToLevel(new Cayman(520,170,500,560));
			boss = new BossTiger(780,159,0,2);
			break;
		}
		// The boss is added after the switch for every level, and is also kept in the field for
		// hit and paint.
		addToLevel(boss);
		// A new Player for each level, so no speed or act carries over from the last one; y 176
		// with the ground top at 192 puts it on the ground near the left wall.
		player = new Player();
		player.setPosition(24,176);
		player.setFaceTo(Sprite.FACETO_RIGHT);
		addToLevel(player);
		// Also restarts stateTime.
		setState(1);
		/* 背景音乐只在MIDP2.0下创建 */
		if(resource.isMIDP2_0 && resource.sound)
			resource.backMedia.play();
	}
	
	/**
	 * Every level sprite goes through here so it gets this engine before it joins the list.
	 */
	private void addToLevel(Sprite sprite){
		sprite.setTilesEngine(this);
		addSprites(sprite);
	}
	
	/**
	 * Frees the current level's images by level number, so it must run before level changes;
	 * imgBack is cleared because it points to one of them.
	 */
	private void releaseLevel(){
		switch(level){
		case 1:
			resource.releaseLevel1Game();
			break;
		case 2:
			resource.releaseLevel2Game();
			break;
		case 3:
			resource.releaseLevel3Game();
			break;
		}
		imgBack = null;
	}
	
	/**
	 * Leaves for the main menu, with the level's pictures released.
	 */
	private void toMenu(){
		// backMedia only exists on MIDP 2.0, so the music is stopped only there.
		if(resource.isMIDP2_0)
			resource.backMedia.stop();
		releaseLevel();
		// The menu images are loaded before the switch so the menu can paint right away.
		resource.loadMenu();
		// Written directly, so stateTime is not restarted.
		state = 0;
		getFrameManager().setCurrFrame(menu);
	}
	
	/**
	 * elapsedTime is in milliseconds. States 0 and 2 do nothing here, so while paused every sprite
	 * stays where it is.
	 */
	public void update(int elapsedTime){
		switch(state){
		case 1:
			/* 方向键左右移动 */
			if(getKeyStates(-3)){
				// Held keys are read from XCanvas's key table rather than from press events, so
				// walking lasts as long as the key is down; -3 goes left and -4 right, 3 px a
				// frame, and nothing changes vx here when neither key is held.
				player.setVelocityX(-3);
				player.setFaceTo(Sprite.FACETO_LEFT);
			}else if(getKeyStates(-4)){
				player.setVelocityX(3);
				player.setFaceTo(Sprite.FACETO_RIGHT);
			}
			// Sprites move before collisions are checked, so the checks use this frame's
			// positions.
			super.update(elapsedTime);
			checkCollision();
			// state is checked again in case the collisions have already ended play. Below the map
			// TilesEngine acts as a solid floor, so a player falling through a gap stops with its
			// bottom at mapHeight (14 rows, 224 px); the >= test catches that.
			if(state == 1 && player.getY() + player.getHeight() >= mapHeight)
				killPlayer();
			break;
		// After a clear (3) or a death (4) the sprites still update and move until the 2000 ms of
		// stateTime have passed.
		case 3:
		case 4:
			super.update(elapsedTime);
			// True once the milliseconds added since setState reach 2000.
			if(stateTime.update(elapsedTime)){
				// Only a cleared level below 3 goes on to the next one; clearing level 3 and dying
				// both end the game.
				if(state == 3 && level < 3){
					releaseLevel();
					level++;
					loadLevel();
				}else{
					/* 游戏结束，成绩记入积分表 */
					resource.readData();
					// The table was just read back from the store, so adding the score does not
					// overwrite saved entries with what memory held.
					resource.addHiscoreData(score);
					resource.saveData();
					toMenu();
				}
			}
			break;
		}
	}
	
	/**
	 * Touching a ball, a banana, a cayman above water or an enemy's side kills the player.
	 * Falling onto an enemy's top half hits it.
	 */
	private void checkCollision(){
		// The loop stops as soon as state leaves 1, so a boss kill is handled once and later
		// sprites are not tested in that frame.
		for(int i = 0; i < sprites.size() && state == 1; i++){
			Sprite sprite = (Sprite)sprites.elementAt(i);
			// Skips the player itself and dead enemies, so an enemy shown in its death act can
			// neither kill nor be hit again.
			if(sprite == player || !sprite.isAlive() || !player.isCollision(sprite))
				continue;
			// A plain cayman can never be stomped: while isDown it is harmless, and any contact
			// above water kills.
			if(sprite instanceof Cayman){
				if(!((Cayman)sprite).isDown())
					killPlayer();
			}else if(sprite instanceof BossCayman && ((BossCayman)sprite).isDown()){
				continue;
			}else if(sprite instanceof Ball || sprite instanceof Banana){
				killPlayer();
			}else if(player.getVelocityY() > 0 && player.getY() + player.getHeight() < sprite.getY() + sprite.getHeight() / 2){
				hit(sprite);
			}else{
				killPlayer();
			}
		}
	}
	
	/**
	 * Only sets the player's act; on MIDP 1.0 with sound on, the lose sound also plays here.
	 */
	private void killPlayer(){
		/* MIDP2.0下由Player播放失败音乐 */
		player.setAct(Sprite.ACT_DEAD);
		if(resource.sound && !resource.isMIDP2_0)
			resource.loseSound.play(1);
	}
	
	/**
	 * The player lands on the enemy and bounces off. A monkey dies at once; a tiger or a boss
	 * loses a life and dies at 0.
	 */
	private void hit(Sprite sprite){
		// Sets the player on the enemy's top and bounces it up at 6 px a frame, less than a jump's
		// 10.
		player.setPosition(player.getX(),sprite.getY() - player.getHeight());
		player.setVelocityY(-6);
		// life stays 0 for sprites that have no lives, such as monkeys, so those die on the first
		// hit.
		int life = 0;
		if(sprite instanceof Tiger)
			life = ((Tiger)sprite).removeLife();
		else if(sprite instanceof BossUnfixedMonkey)
			life = ((BossUnfixedMonkey)sprite).removeLife();
		else if(sprite instanceof BossCayman)
			life = ((BossCayman)sprite).removeLife();
		else if(sprite instanceof BossTiger)
			life = ((BossTiger)sprite).removeLife();
		// A hit that leaves lives only bounces the player and scores nothing.
		if(life > 0)
			return;
		/* 鳄鱼首领没有死亡动作，生命为0时被移除 */
		if(!(sprite instanceof BossCayman))
			sprite.setAct(Sprite.ACT_DEAD);
		// Each kill is worth 100, the boss's too.
		score += 100;
		if(sprite == boss){
			/* 过关 */
			setState(3);
			if(resource.isMIDP2_0)
				resource.backMedia.stop();
			resource.playSound(resource.winMedia,resource.winSound);
			// Saves the next level and the current score for continueGame; after level 3 nothing
			// is saved, because the game ends there.
			if(level < 3){
				// Read first so the score table in the stored data is kept when the level is
				// saved.
				resource.readData();
				resource.setGateData(level + 1,score);
				resource.saveData();
			}
		}
	}
	
	/**
	 * Press events only: jumps, pause and leaving. Keys pressed in states 0, 3 and 4 are ignored.
	 */
	public void keyPressed(int key){
		switch(state){
		case 1:
			switch(key){
			case Canvas.KEY_NUM2:/* 数字键2 */
			case -1:/* 上键 */
				jump(0);
				break;
			case Canvas.KEY_NUM1:/* 数字键1 */
				jump(-3);
				break;
			case Canvas.KEY_NUM3:/* 数字键3 */
				jump(3);
				break;
			case -6:/* 左软键 */
				// Set directly so stateTime is not restarted; update then does nothing until the
				// same key resumes play.
				state = 2;
				if(resource.isMIDP2_0)
					resource.backMedia.pause();
				break;
			case -7:/* 右软键 */
				toMenu();
				break;
			}
			break;
		case 2:
			switch(key){
			case -6:/* 左软键 */
				state = 1;
				if(resource.isMIDP2_0)
					resource.backMedia.resume();
				break;
			case -7:/* 右软键 */
				toMenu();
				break;
			}
			break;
		}
	}
	
	/**
	 * Jumps from the ground, sideways at vx when vx is not 0.
	 */
	private void jump(int vx){
		// Jumping only from the ground, so a press in mid-air does nothing. TilesEngine.move adds
		// 1 to vy before each step, so -10 rises 9+8+…+1 = 45 px before the player falls.
		if(player.getOnGround()){
			player.setVelocityY(-10);
			// vx 0 keeps the current sideways speed, which is the straight jump from key 2 or the
			// up key.
			if(vx != 0){
				player.setVelocityX(vx);
				player.setFaceTo(vx < 0 ? Sprite.FACETO_LEFT : Sprite.FACETO_RIGHT);
			}
		}
	}
	
	/**
	 * Background first at (0,0), then tiles and sprites, then the score and life bar on top.
	 * imgBack must be loaded, so a level must be loaded before painting.
	 */
	public void paint(Graphics g){
		g.drawImage(imgBack,0,0,0);
		super.paint(g);
		g.setColor(0xffffff);
		g.drawString("" + score,2,2,0);
		/* 首领血条 */
		int life = 0;
		int num = 0;
		// The boss's class decides where life and the bar row num come from; when life is 0 no bar
		// is drawn.
		if(boss instanceof BossUnfixedMonkey){
			life = ((BossUnfixedMonkey)boss).getLife();
			num = ((BossUnfixedMonkey)boss).getNum();
		}else if(boss instanceof BossCayman){
			life = ((BossCayman)boss).getLife();
			num = ((BossCayman)boss).getNum();
		}else if(boss instanceof BossTiger){
			life = ((BossTiger)boss).getLife();
			num = ((BossTiger)boss).getNum();
		}
		// The bar is life*4 px wide, taken from the 6 px row num of imgBlood and drawn at (94,4).
		// For example, 10 lives make a 40 px bar from x 94 to x 133, and 1 life makes a 4 px bar
		// ending at x 97.
		if(life > 0)
			Toolkit.drawRegion(g,resource.imgBlood,0,num * 6,life * 4,6,94,4);
		// The pause picture is centred on the 176x220 screen.
		if(state == 2)
			g.drawImage(resource.imgGameMenu,88,110,Graphics.HCENTER | Graphics.VCENTER);
	}
}
