/*
 * Tiger is an enemy that walks at one unit per tick in the direction it faces and cycles a
 * two-frame run animation every 280 ms. Killing it switches to ACT_DEAD, which shows a single
 * death frame for 280 ms and then raises needRemove. Drawing picks a frame by facing and index and
 * aligns it to the bottom of the 45x33 box, and to the right edge when facing right. life starts
 * at 2 and only counts down through removeLife.
 */
package game;

import javax.microedition.lcdui.Graphics;

import lib.Rectangle;
import lib.Sprite;
import lib.Time;
import lib.Toolkit;

public class Tiger extends Sprite{

	private Resource resource = Resource.getResource();
	/**
	 * Rows are indexed by faceTo (0 left, 1 right) and columns by frame; the run order uses frames
	 * 0 and 2, death uses frame 3, and frame 1 is never picked.
	 */
	private static Rectangle[][] tigerRect = new Rectangle[2][4];
	private int currAnimIndex;
	private boolean needRemove;
	private int life = 2;
	/**
	 * runOrderIndex walks this table modulo 4, so the run alternates frames 0, 2, 0, 2.
	 */
	private int[] runAnimOrder = {0 , 2, 0, 2};
	private int runOrderIndex;
	private Time animTime = new Time( 280 );
	private Time deadTime = new Time( 280 );

	static{
		tigerRect[0][0] = new Rectangle( 0, 3, 45, 32 );
		tigerRect[0][1] = new Rectangle( 51, 1, 36, 34 );
		tigerRect[0][2] = new Rectangle( 90, 3, 45, 32 );
		tigerRect[0][3] = new Rectangle( 135, 3, 45, 32 );
		
		tigerRect[1][0] = new Rectangle( 0, 38, 45, 33 );
		tigerRect[1][1] = new Rectangle( 50, 36, 45, 35 );
		tigerRect[1][2] = new Rectangle( 90, 38, 45, 33 );
		tigerRect[1][3] = new Rectangle( 135, 38, 45, 33 );
	}
	
	public Tiger( int x, int y, int faceTo){
		this.x = x;
		this.y = y;
		width = 45;
		height = 33;
		this.faceTo = faceTo;
		vx = (faceTo==FACETO_LEFT)?-1:1;
		setAct(ACT_RUN);
	}
	
	@Override
	public void paint(Graphics g, int x, int y) {
		switch(getAct()){
		case ACT_RUN:
			int ox = this.x;
			// Narrower frames are pushed right so their right edge meets the box edge, e.g. a
			// 36-wide frame gets ox = x + 9.
			if ( faceTo == FACETO_RIGHT )
				ox += width - tigerRect[1][runAnimOrder[runOrderIndex]].width;
			// Frames are bottom-aligned: a 32-high frame in a 33-high box is drawn at y + 1.
			int oy = this.y + (height - tigerRect[faceTo][runAnimOrder[runOrderIndex]].height);
			Toolkit.drawRegion( g, resource.imgTiger, tigerRect[faceTo][runAnimOrder[runOrderIndex]],
					ox + x, oy + y );
			break;
		case ACT_DEAD:
			ox = this.x;
			if ( faceTo == FACETO_RIGHT )
				ox += width - tigerRect[1][currAnimIndex].width;
			oy  = this.y + (height - tigerRect[faceTo][currAnimIndex].height);
			Toolkit.drawRegion( g, resource.imgTiger, tigerRect[faceTo][currAnimIndex],
					ox + x, oy + y );
		}
	}

	@Override
	public void update(int elapsedTime) {
		switch(getAct()){
		case ACT_RUN:
			if ( animTime.update(elapsedTime) ){
				runOrderIndex ++; 
				// Wraps 3 back to 0 so the index stays inside runAnimOrder.
				runOrderIndex %= 4; 
			}
			break;
		case ACT_DEAD:
			// The death frame stays up for one deadTime period, after which isNeedRemove reports
			// true.
			if ( deadTime.update(elapsedTime) )
				needRemove = true;
		}
	}
	
	public void collideHorizontal(){
		vx = -vx;
		// Facing is derived from the sign of vx, which holds because vx is only ever set to -1 or
		// 1 here.
		faceTo = ( vx == -1 )?FACETO_LEFT:FACETO_RIGHT; 
	}

	public boolean isAlive() {
		return getAct() != ACT_DEAD;
	}


	public void setAct(int act) {
		super.setAct(act);
		if ( act == ACT_DEAD ){
			// Frame 3 is the death pose drawn by the ACT_DEAD branch of paint.
			currAnimIndex = 3;
		}
	}
	
	public boolean isNeedRemove(){
		return needRemove;
	}
	
	public  int removeLife(){
		// With life starting at 2, the first call returns 1 and the second returns 0.
		life --;
		return life;
	}
}
