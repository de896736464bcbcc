/*
 * A stationary monkey that waits, throws a banana and waits again, with a two-frame death.
 * Standing alternates frames 0 and 1 every animTime period; after standToChuckTime it switches to
 * ACT_CHUCK at frame 4, releases a Banana when moving to frame 5, and returns to standing at frame
 * 0 one period later. setAct(ACT_DEAD) jumps straight to frame 6, and isFixed always reports true.
 */
package game;

import javax.microedition.lcdui.Graphics;

import lib.Rectangle;
import lib.Sprite;
import lib.Time;
import lib.Toolkit;

/**
 * 会扔香蕉的猴子
 */
public class FixedMonkey extends Sprite {

	public static final int ACT_CHUCK = ACT_USER;
	private Resource resource = Resource.getResource();
	private static Rectangle[][] monkeyRect = new Rectangle[2][8];
	static {
		monkeyRect[0][0] = new Rectangle(0, 0, 25, 21);
		monkeyRect[0][1] = new Rectangle(26, 1, 24, 20);
		monkeyRect[0][2] = new Rectangle(51, 5, 30, 16);
		monkeyRect[0][3] = new Rectangle(82, 0, 28, 21);
		monkeyRect[0][4] = new Rectangle(111, 1, 25, 20);
		monkeyRect[0][5] = new Rectangle(137, 1, 23, 20);
		monkeyRect[0][6] = new Rectangle(161, 0, 24, 21);
		monkeyRect[0][7] = new Rectangle(186, 1, 23, 20);

		monkeyRect[1][0] = new Rectangle(0, 22, 25, 21);
		monkeyRect[1][1] = new Rectangle(26, 23, 24, 20);
		monkeyRect[1][2] = new Rectangle(51, 27, 30, 16);
		monkeyRect[1][3] = new Rectangle(82, 22, 28, 21);
		monkeyRect[1][4] = new Rectangle(111, 23, 25, 20);
		monkeyRect[1][5] = new Rectangle(137, 23, 23, 20);
		monkeyRect[1][6] = new Rectangle(161, 22, 24, 21);
		monkeyRect[1][7] = new Rectangle(186, 23, 23, 20);
	}
	private int currAnimIndex;
	private Time animTime = new Time(240);
	/**
	 * Advances only while standing, so the 3000 interval counts idle time between throws, not time
	 * spent throwing.
	 */
	private Time standToChuckTime = new Time(3000);
	private boolean needRemove;

	public FixedMonkey(int x, int y, int faceTo) {
		this.x = x;
		this.y = y;
		this.faceTo = faceTo;
		width = 19;
		height = 19;
	}

	@Override
	public void paint(Graphics g, int offsetX, int offsetY) {
		int ox = x;
		if (faceTo == FACETO_RIGHT) {
			// The 19 by 19 box is smaller than every frame, so frames overhang: frame 0, at 25 by
			// 21, draws at y - 2 and, facing right, at x - 6.
			ox = x + (width - monkeyRect[1][currAnimIndex].width);
		}
		int oy = y + (height - monkeyRect[faceTo][currAnimIndex].height);
		Toolkit.drawRegion(g, resource.imgMonkey, monkeyRect[faceTo][currAnimIndex], ox + offsetX, oy + offsetY);
	}

	@Override
	public void update(int elapsedTime) {
		switch (act) {
		case ACT_STAND:
			if (animTime.update(elapsedTime)) {
				currAnimIndex = currAnimIndex == 0 ? 1 : 0;
			}
			if (standToChuckTime.update(elapsedTime)) {
				setAct(ACT_CHUCK);
				currAnimIndex = 4;
			}
			break;
		case ACT_DEAD:
			// Dying shows frame 6, then frame 7, and flags removal on the next tick, about 480 ms
			// after setAct(ACT_DEAD).
			if (animTime.update(elapsedTime)) {
				if (currAnimIndex == 6) {
					currAnimIndex = 7;
				} else {
					needRemove = true;
				}
			}
			break;
		case ACT_CHUCK:
			if (animTime.update(elapsedTime)) {
				if (currAnimIndex == 4) {
					currAnimIndex = 5;
					// The spawn point is the box's left or right edge at its top, on the side
					// faced; vx is 3 toward that side and vy -8, and the banana is added to this
					// monkey's tiles engine.
					Sprite sprite = new Banana((getFaceTo() == FACETO_LEFT ? getX() : getX() + getWidth()), getY());
					sprite.setVelocityX(getFaceTo() == FACETO_LEFT ? -3 : 3);
					sprite.setVelocityY(-8);
					sprite.setTilesEngine(getTilesEngine());
					getTilesEngine().addSprites(sprite);
				} else {
					setAct(ACT_STAND);
					currAnimIndex = 0;
				}
			}
			break;
		}

	}

	@Override
	public void collideVertical() {
		vx = 0;vy = 0;
	}

	@Override
	public boolean isFixed() {
		return true;
	}

	public boolean isAlive() {
		return getAct() != ACT_DEAD;
	}

	public void setAct(int act) {
		super.setAct(act);
		// Frame 6 is set here so the first death frame shows at once, whatever frame the stand or
		// throw cycle had reached.
		if (act == ACT_DEAD) {
			currAnimIndex = 6;
		}
	}

	public boolean isNeedRemove() {
		return needRemove;
	}
}
