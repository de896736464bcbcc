/*
 * A tiger boss with 10 life and an id number that runs in one direction until a horizontal
 * collision turns it around. update only advances the run animation or, once dead, waits deadTime
 * before setting needRemove; x itself is not changed here. paint draws the current run or death
 * frame bottom-aligned in the 45 by 33 box.
 */
package game;

import javax.microedition.lcdui.Graphics;

import lib.Rectangle;
import lib.Sprite;
import lib.Time;
import lib.Toolkit;

public class BossTiger extends Sprite {
	private Resource resource = Resource.getResource();
	private static Rectangle[][] tigerRect = new Rectangle[2][4];
	static {
		tigerRect[0][0] = new Rectangle(0, 2, 45, 33);
		tigerRect[0][1] = new Rectangle(46, 0, 45, 35);
		tigerRect[0][2] = new Rectangle(92, 2, 45, 33);
		tigerRect[0][3] = new Rectangle(138, 2, 45, 33);
		tigerRect[1][0] = new Rectangle(0, 38, 45, 33);
		tigerRect[1][1] = new Rectangle(46, 36, 45, 35);
		tigerRect[1][2] = new Rectangle(92, 38, 45, 33);
		tigerRect[1][3] = new Rectangle(138, 38, 45, 33);
	}
	private int currAnimIndex;
	private boolean needRemove;
	private int num;
    private int life = 10;
	/**
	 * The run cycle alternates frames 0 and 2; runOrderIndex wraps modulo 4, the length of this
	 * array.
	 */
	private int[] runAnimOrder = new int[] { 0, 2, 0, 2 };
	private int runOrderIndex;
	private Time animTime = new Time(280);
	private Time deadTime = new Time(280);

	public BossTiger(int x, int y, int faceTo, int num) {
		this.x = x;
		this.y = y;
		width = 45;
		height = 33;
		this.faceTo = faceTo;
		this.num = num;
		vx = faceTo == FACETO_LEFT ? -1 : 1;
		setAct(ACT_RUN);
	}

	@Override
	public void paint(Graphics g, int offsetX, int offsetY) {
		// Only ACT_RUN and ACT_DEAD are drawn, and any other act paints nothing.
		switch (getAct()) {
		case ACT_RUN: {
			int ox = x;
			if (faceTo == FACETO_RIGHT) {
				ox = x + (width - tigerRect[1][runAnimOrder[runOrderIndex]].width);
			}
			// All frames are 45 wide, so ox stays x; oy bottom-aligns, and the 33-tall frames 0, 2
			// and 3 give oy = y.
			int oy = y + (height - tigerRect[faceTo][runAnimOrder[runOrderIndex]].height);
			Toolkit.drawRegion(g, resource.imgTiger, tigerRect[faceTo][runAnimOrder[runOrderIndex]], ox + offsetX, oy + offsetY);
		}
			break;
		case ACT_DEAD: {
			int ox = x;
			if (faceTo == FACETO_RIGHT) {
				ox = x + (width - tigerRect[1][currAnimIndex].width);
			}
			int oy = y + (height - tigerRect[faceTo][currAnimIndex].height);
			Toolkit.drawRegion(g, resource.imgTiger, tigerRect[faceTo][currAnimIndex], ox + offsetX, oy + offsetY);
		}
			break;
		}
	}

	@Override
	public void update(int elapsedTime) {
		switch (getAct()) {
		case ACT_RUN:
			if (animTime.update(elapsedTime)) {
				runOrderIndex = (runOrderIndex + 1) % 4;
			}
			break;
		case ACT_DEAD:
			if (deadTime.update(elapsedTime)) {
				needRemove = true;
			}
			break;
		}

	}

	public void collideHorizontal() {
		vx = -vx;
		// Facing follows the new sign of vx; if vx is 0 it stays 0 and the tiger faces right.
		faceTo = vx == -1 ? FACETO_LEFT : FACETO_RIGHT;
	}

	public boolean isAlive() {
		return getAct() != ACT_DEAD;
	}

	public void setAct(int act) {
		super.setAct(act);
		// Choosing frame 3 here means paint shows the death frame from the first call, before
		// deadTime has elapsed.
		if (act == ACT_DEAD) {
			currAnimIndex = 3;
		}
	}

	public boolean isNeedRemove() {
		return needRemove;
	}

	public int removeLife() {
        return --life;
    }

    public int getLife() {
        return life;
    }

    public int getNum() {
        return num;
    }
}
