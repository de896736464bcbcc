/*
 * Sprite is the base for moving game objects and holds their position, size, velocity, facing,
 * action, ground flag and tiles engine. Subclasses use FACETO_LEFT/RIGHT (0 and 1) as row indices
 * into their frame tables. Actions at or above ACT_USER are free for their own states. The hooks
 * isAlive, isFixed, isNeedRemove, update and the collide methods have neutral defaults for
 * subclasses to override.
 */
package lib;

import javax.microedition.lcdui.Graphics;

public abstract class Sprite {
	public static final int FACETO_LEFT = 0;
	public static final int FACETO_RIGHT = 1;

	public static final int ACT_STAND = 0;
	public static final int ACT_RUN = 1;
	public static final int ACT_JUMP = 2;
	public static final int ACT_DEAD = 3;
	public static final int ACT_USER = 4;
		
	protected int faceTo, act, x, y, width, height, vx, vy;
	protected boolean onGround;
	protected TilesEngine tilesEngine;
	
	public abstract void paint( Graphics g, int x, int y);

	public void setX( int $x ){
		x = $x;
	}

	public void setY( int $y ){
		y = $y;
	}

	public void setWidth( int $width ){
		width = $width;
	}

	public void setHeight( int $height ){
		height = $height;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void move( int deltaX, int deltaY ){
		x += deltaX;
		y += deltaY;
	}

	public void setPosition( int $x, int $y){
		x = $x;
		y = $y;
	}
	
	public boolean isCollision( Sprite other ){
		// Boxes overlap only with strict inequalities, so edges that just touch do not count: x =
		// 0, width = 10 against other.x = 10 gives 10 < 10, which is false.
		return ( x < other.x + other.width )
				&& ( other.x < x + width )
				&& ( y < other.y + other.height )
				&& ( other.y < y + height );
	}
	
	public boolean isAlive(){
		return true;
	}
	
	public boolean isFlying(){
		return false;
	}
	
	public boolean isFixed(){
		return false;
	}
	
	public boolean isNeedRemove(){
		return false;
	}
	
	public void update( int elapsedTime ){
	}
	
	public void setVelocityX( int $vx ){
		vx = $vx;
	}
	
	public void setVelocityY( int $vy ){
		vy = $vy;
	}
	
	public int getVelocityX(){
		return vx;
	}
	
	public int getVelocityY(){
		return vy;
	}
	
	public void  collideHorizontal(){
		// A horizontal hit stops sideways motion by default; Tiger instead reverses.
		vx = 0;
	} 
	
	public void collideVertical(){
		// A vertical hit zeroes vertical speed only; UnfixedMonkey also zeroes vx.
		vy = 0;
	}
	
	public void setFaceTo( int $faceTo ){
		faceTo = $faceTo;
	}
	
	public int getFaceTo(){
		return faceTo;
	}
	
	public void setAct( int $act ){
		act = $act;
	}
	public int getAct(){
		return act;
	}
	
	public boolean getOnGround(){
		return onGround;
	}
	
	public void setOnGround( boolean $onGround ){
		onGround = $onGround;
	}
	
	public void setTilesEngine( TilesEngine $tilesEngine ){
		tilesEngine = $tilesEngine;
	}

	public TilesEngine getTilesEngine(){
		return tilesEngine;
	}

}
