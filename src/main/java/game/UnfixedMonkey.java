/*
 * UnfixedMonkey is an enemy that hops between the bounds left and right and stops now and then to
 * throw a banana. In ACT_STAND it flips idle frames 0 and 1 every 240 ms and, each time stopTime
 * fires, sets a hop velocity of (±4, -3), turning back near either bound. When the random 3–5 s
 * jumpTime expires it sets toStand, waits one second standing, then enters ACT_CHUCK. That state
 * spawns a Banana into the shared tiles engine and then hands over to ACT_JUMP. Death plays frames
 * 6 and 7 before needRemove is raised.
 */
package game;

import javax.microedition.lcdui.Graphics;

import lib.Rectangle;
import lib.Sprite;
import lib.Time;
import lib.Toolkit;

public class UnfixedMonkey extends Sprite {
	/**
	 * Takes the first action id that Sprite leaves free for subclasses.
	 */
	public static final int ACT_CHUCK = ACT_USER;
	
	private Resource resource = Resource.getResource();
	/**
	 * Rows are indexed by faceTo, columns by frame: 0–1 idle, 2 rising, 3 falling, 4–5 throw, 6–7
	 * death.
	 */
	private static Rectangle[][] monkeyRect = new Rectangle[2][8];
	private int currAnimIndex;
	private int left, right;
	private Time jumpTime = new Time( Toolkit.getInt( 3000, 5000) );
	private Time stopTime = new Time( Toolkit.getInt( 700, 900) );
	private Time standTime = new Time( 1000 );
	private Time animTime = new Time( 240 );
	private boolean needRemove, toStand;
	
	static {
		monkeyRect[0][0] = new Rectangle( 0, 0, 25, 21 );
		monkeyRect[0][1] = new Rectangle( 26, 1, 24, 20 );
		monkeyRect[0][2] = new Rectangle( 51, 5, 30, 16 );
		monkeyRect[0][3] = new Rectangle( 82, 0, 28, 21 );
		monkeyRect[0][4] = new Rectangle( 111, 1, 25, 20 );
		monkeyRect[0][5] = new Rectangle( 137, 1, 23, 20 );
		monkeyRect[0][6] = new Rectangle( 161, 0, 24, 21 );
		monkeyRect[0][7] = new Rectangle( 186, 1, 23, 20 );

		monkeyRect[1][0] = new Rectangle( 0, 22, 25, 21 );
		monkeyRect[1][1] = new Rectangle( 26, 23, 24, 20 );
		monkeyRect[1][2] = new Rectangle( 51, 27, 30, 16 );
		monkeyRect[1][3] = new Rectangle( 82, 22, 28, 21 );
		monkeyRect[1][4] = new Rectangle( 111, 23, 25, 20 );
		monkeyRect[1][5] = new Rectangle( 137, 23, 23, 20 );
		monkeyRect[1][6] = new Rectangle( 161, 22, 24, 21 );
		monkeyRect[1][7] = new Rectangle( 186, 23, 23, 20 );
	}
	public UnfixedMonkey( int x, int y, int left, int right ){
		this.x = x;
		this.y = y; 
		width = 24;
		height = 20;
		this.left = left;
		this.right = right;
		faceTo = Toolkit.getInt( 0, 1);
	}
	@Override
	public void paint(Graphics g, int x, int y) {
		int ox = this.x;
		if ( faceTo == FACETO_RIGHT )
			ox += width - monkeyRect[1][currAnimIndex].width;
		int oy = this.y + ( height - monkeyRect[faceTo][currAnimIndex].height );
		Toolkit.drawRegion( g, resource.imgMonkey, monkeyRect[faceTo][currAnimIndex],
				ox + x, oy + y );
	}

	@Override
	public void update(int elapsedTime) {
		switch ( act ){
		case ACT_STAND:
			// toStand means jumpTime has run out, so the monkey holds still for standTime and then
			// throws instead of hopping.
			if ( toStand ){
				if ( standTime.update(elapsedTime) ){
					setAct( ACT_CHUCK );
					toStand = false;
					currAnimIndex = 4;
				}
			} else {
				if ( !toStand && jumpTime.update(elapsedTime) ){
					toStand = true;
				}
				if ( !toStand && stopTime.update(elapsedTime) ){
					// The two blocks together pick the hop direction: going left needs x > left +
					// 10 and going right needs x < right - 20. For example, with left = 0 and x =
					// 5 facing left, the first block turns it right and the second keeps it right.
					if ( ( faceTo == FACETO_LEFT ) && (x > left + 10 ) ){
						vx = -4;
						vy = -3;
					} else {
						faceTo = FACETO_RIGHT;
						vx = 4;
						vy= -3;
					}
					if ( faceTo == FACETO_RIGHT && ( x < right - 20) ){
						vx = 4;
						vy = -3;
					} else {
						faceTo = FACETO_LEFT;
						vx =  -4;
						vy = -3;
					}
				}
			}
			if ( animTime.update(elapsedTime) ){
				currAnimIndex = (currAnimIndex==0)?1:0; 
			}
			break;
		case ACT_JUMP:
			// Rising (vy < 0) uses frame 2 and falling uses frame 3.
			if ( vy < 0 ){
				currAnimIndex = 2;
			} else {
				currAnimIndex = 3;
			}
			// jumpTime also counts down in the air, so a throw can be queued mid-hop and begins on
			// the next stand.
			if ( !toStand && jumpTime.update(elapsedTime) ){
				toStand = true;
			}
			break;
		case ACT_DEAD:
			if ( animTime.update(elapsedTime) ){
				// setAct sets frame 6 on death; the first tick moves to 7 and the next raises
				// needRemove.
				if ( currAnimIndex == 6 )
					currAnimIndex = 7;
				else 
					needRemove = true;
			}
			break;
		case ACT_CHUCK:
			if ( animTime.update(elapsedTime) ){
				// Frame 4 is held for one animTime period, then frame 5 releases the banana once.
				if ( currAnimIndex == 4 ){
					currAnimIndex = 5;
					// The banana starts at the monkey's leading edge, moves at (±3, -8) and shares
					// this monkey's tiles engine.
					Sprite banana = new Banana( ( getFaceTo() == FACETO_LEFT ) ? getX() : getX() + getWidth(), getY());
					banana.setVelocityX( ( getFaceTo() == FACETO_LEFT ) ? -3 : 3 );
					banana.setVelocityY( -8);
					banana.setTilesEngine( getTilesEngine() );
					getTilesEngine().addSprites( banana );
				}else {
					// After frame 5 has shown for a period the monkey goes airborne with whatever
					// velocity it has, which collideVertical zeroes on landing.
					setAct( ACT_JUMP );
					currAnimIndex = 0 ;
				}
			}
			break;
		}
	}

	@Override
	public void collideVertical() {
		vx =  0;
		vy = 0;
	}
	
	public boolean isFixed(){
		// Reports the monkey as fixed in place only while it throws.
		if ( act == ACT_CHUCK )
			return true;
		return false;
	}
	
	public boolean isAlive(){
		return ( getAct() != ACT_DEAD );
	}
	
	public void setAct(int act) {
		super.setAct(act);
		if ( act == ACT_DEAD )
			currAnimIndex = 6;
	}
	
	public boolean isNeedRemove(){
		return needRemove;
	}
}
