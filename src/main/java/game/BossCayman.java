/*
 * A crocodile boss with a life counter and an id number that swims between left and right, dives
 * out of sight and resurfaces. update moves x by vx and stops at either bound, then advances a
 * state machine on the act: stand and turn, swim until swimTime fires, sink through frames 2 to 4,
 * then rise back to swimming. paint draws nothing while down is set.
 */
package game;

import javax.microedition.lcdui.Graphics;

import lib.Rectangle;
import lib.Sprite;
import lib.Time;
import lib.Toolkit;

/**
 * 鳄鱼
 */
public class BossCayman extends Sprite{

	/**
	 * 下潜
	 */
	public static final int ACT_DOWN = ACT_USER;
	/**
	 * 上升
	 */
	public static final int ACT_UP = ACT_USER + 1;
	/**
	 * Source cells in imgCayman, with the row picked by faceTo; columns 0 and 1 are the swim
	 * frames and 2 to 4 the sinking frames, whose heights drop from 22 to 16.
	 */
	private static Rectangle[][] caymanRect = new Rectangle[2][5];
	static {
		caymanRect[0][0] = new Rectangle(0, 0, 93, 22);
		caymanRect[0][1] = new Rectangle(94, 0, 90, 24);
		caymanRect[0][2] = new Rectangle(185, 0, 93, 22);
		caymanRect[0][3] = new Rectangle(279, 0, 93, 19);
		caymanRect[0][4] = new Rectangle(373, 0, 93, 16);

		caymanRect[1][0] = new Rectangle(0, 24, 93, 22);
		caymanRect[1][1] = new Rectangle(94, 24, 90, 24);
		caymanRect[1][2] = new Rectangle(185, 24, 93, 22);
		caymanRect[1][3] = new Rectangle(279, 24, 93, 19);
		caymanRect[1][4] = new Rectangle(373, 24, 93, 16);
	}
	private int currAnimIndex = 0;
	private Resource resource = Resource.getResource();
	private Time animTime = new Time(240);
	private Time swimTime = new Time(2000);
	private Time downTime = new Time(2000);
	private Time stopTime = new Time(600);
	private int left;
	private int right;
	private boolean down;
    private int life = 20;
    private int num;

	public BossCayman(int x, int y, int left, int right, int num) {
		this.x = x;
		this.y = y;
		this.left = left;
		this.right = right;
		width = 93;
		height = 22;
		this.num = num;
		setAct(ACT_RUN);
		setVelocityX(-1);
	}

	@Override
	public void paint(Graphics g, int offsetX, int offsetY) {
		if(down)return;
		int ox = x;
		if(faceTo == FACETO_RIGHT){
			// Right-facing frames are aligned to the right edge of the 93-wide box: frame 1 is 90
			// wide, so it is drawn at x + 3.
			ox = x + (width - caymanRect[faceTo][currAnimIndex].width);
		}
		Toolkit.drawRegion(g, resource.imgCayman, caymanRect[faceTo][currAnimIndex], ox+ offsetX, y+offsetY);
	}

	@Override
	public void update(int elapsedTime) {
		// Movement is one pixel per call whatever elapsedTime is; passing a bound stops the
		// crocodile and switches it to standing.
		x += vx;
		if(vx > 0){
			if(x > right){
				setAct(ACT_STAND);
				vx = 0;
			}
		}else if(vx < 0){
			if(x < left){
				setAct(ACT_STAND);
				vx = 0;
			}
		}
		switch(getAct()){
		case ACT_STAND:
			if(animTime.update(elapsedTime)){
				currAnimIndex = currAnimIndex == 0 ? 1 : 0;
			}
			if(stopTime.update(elapsedTime)){
				if(faceTo == FACETO_LEFT){
					vx = 1;
					faceTo = FACETO_RIGHT;
					setAct(ACT_RUN);
				}else{
					vx = -1;
					faceTo = FACETO_LEFT;
					setAct(ACT_RUN);
				}
			}
			break;
		case ACT_RUN:
			if(animTime.update(elapsedTime)){
				currAnimIndex = currAnimIndex == 0 ? 1 : 0;
			}
			if(swimTime.update(elapsedTime)){
				setAct(ACT_DOWN);
				currAnimIndex = 2;
				y += 2;
				vx = 0;
				animTime.restart();
			}
			break;
		case ACT_DOWN:
			if(animTime.update(elapsedTime)){
				switch(currAnimIndex){
				case 2:
					y += 2;
					currAnimIndex = 3;
					break;
				case 3:
					y += 2;
					currAnimIndex = 4;
					break;
				case 4:
					down = true;
					break;
				}
			}
			// The dive lowers y by 2 on entry, 2 at frame 3 and 2 at frame 4, 6 in all; the 2
			// taken back here and the two steps in ACT_UP return y to its start.
			if(downTime.update(elapsedTime)){
				setAct(ACT_UP);
				down = false;
				y -= 2;
			}
			break;
		case ACT_UP:
			if(animTime.update(elapsedTime)){
				switch(currAnimIndex){
				case 2:
					setAct(ACT_RUN);
					currAnimIndex = 0;
					vx = faceTo == FACETO_LEFT ? -1: 1;
					break;
				case 3:
					y -= 2;
					currAnimIndex = 2;
					break;
				case 4:
					y -= 2;
					currAnimIndex = 3;
					break;
				}
			}
			break;
		}
	}
	
	public boolean isFlying() {
		return true;
	}
	
	public boolean isFixed() {
		return true;
	}
	
	public boolean isDown() {
		return down;
	}

    public int getNum() {
        return num;
    }

	/**
	 * Returns the life left after the hit: 20 hits bring it to 0, which is the only value
	 * isNeedRemove accepts.
	 */
	public int removeLife() {
        return --life;
    }

    public int getLife() {
        return life;
    }

    public boolean isNeedRemove() {
        return life == 0;
    }
}
