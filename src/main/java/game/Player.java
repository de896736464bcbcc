/*
 * Player sprite that picks one of six frames from the actor image by action and facing; update
 * chooses the frame and paint draws it. Standing uses frame 0, running cycles frames 1, 0, 2, 0,
 * jumping shows 3 while rising and 4 while falling, and death shows 5. Setting the dead action
 * also puts the owning Game into state 4 and stops the player.
 */
package game;

import javax.microedition.lcdui.Graphics;

import lib.Rectangle;
import lib.Sprite;
import lib.Time;
import lib.Toolkit;

public class Player extends Sprite{
	
	private Resource resource = Resource.getResource();
	
	/* 共2*6帧 */
	private Rectangle[][] actorRect = new Rectangle[2][6];
	/* 当前索引 */
	private int currAnimIndex;
	
	/* 跑动画 */
	private Time runAnimTime = new Time(160);															/* 时间间隔 */
	private int[] runAnimOrder = {1,0,2,0};																/* 帧序 */
	private int runOrderIndex;																			/* 帧序索引 */
	
	/**
	 * Source rectangles in imgActor: the row is the value from getFaceTo and the column the frame;
	 * both rows have the same widths, which paint relies on when it reads row 0.
	 */
	private void init(){
		actorRect[0][0] = new Rectangle(3,5,19,20);
		actorRect[0][1] = new Rectangle(29,4,18,21);
		actorRect[0][2] = new Rectangle(52,4,21,21);
		actorRect[0][3] = new Rectangle(79,1,18,25);
		actorRect[0][4] = new Rectangle(102,7,22,18);
		actorRect[0][5] = new Rectangle(125,10,25,15);
		actorRect[1][0] = new Rectangle(3,30,19,20);
		actorRect[1][1] = new Rectangle(28,29,18,21);
		actorRect[1][2] = new Rectangle(52,29,21,21);
		actorRect[1][3] = new Rectangle(78,25,18,25);
		actorRect[1][4] = new Rectangle(101,32,22,18);
		actorRect[1][5] = new Rectangle(125,35,25,15);
		/* 设置宽高 */
		setWidth(15);
		setHeight(16);
	}
	
	public Player(){
		init();
	}
	
	public void paint(Graphics g,int offsetX,int offsetY){
		/* 根据动作状态绘制 */
		int x = getX();
		// Frames are aligned to the right and bottom of the 15x16 box: frame 5 is 25 wide, so
		// facing left it starts 10 px left of getX(); jump frame 3 is 25 high, so it is drawn 9 px
		// above getY().
		if(getFaceTo() == FACETO_LEFT)
			x = getX() + (getWidth() - actorRect[0][currAnimIndex].width);
		int y = getY() + (getHeight() - actorRect[getFaceTo()][currAnimIndex].height);
		
		switch(getAct()){
		case ACT_STAND:/* 站立 */
			Toolkit.drawRegion(g,resource.imgActor,actorRect[getFaceTo()][currAnimIndex],x + offsetX,y + offsetY);
			break;
		case ACT_RUN:/* 跑 */
			Toolkit.drawRegion(g,resource.imgActor,actorRect[getFaceTo()][runAnimOrder[runOrderIndex]],x + offsetX,y + offsetY);
			break;
		case ACT_JUMP:/* 跳 */
			Toolkit.drawRegion(g,resource.imgActor,actorRect[getFaceTo()][currAnimIndex],x + offsetX,y + offsetY);
			break;
		case ACT_DEAD:/* 死亡 */
			Toolkit.drawRegion(g,resource.imgActor,actorRect[getFaceTo()][currAnimIndex],x + offsetX,y + offsetY);
			break;
		}
	}
	
	public void collideVertical() {
		setVelocityX(0);
		setVelocityY(0);
	}
	
	public void update(int elapsedTime){
		/* 根据动作状态更新帧 */
		switch(getAct()){
		case ACT_STAND:/* 站立 */
			currAnimIndex = 0;
			break;
		case ACT_RUN:/* 跑 */
			// Advances one step through the four-entry frame order each time the 160 ms timer
			// reports an elapsed interval.
			if(runAnimTime.update(elapsedTime)){/* 动画间隔 */
				runOrderIndex = (runOrderIndex + 1) % 4;
				currAnimIndex = runAnimOrder[runOrderIndex];
			}
			break;
		case ACT_JUMP:/* 跳 */
			if(getVelocityY() < 0)
				currAnimIndex = 3;
			else
				currAnimIndex = 4;
			break;
		case ACT_DEAD:/* 死亡 */
			currAnimIndex = 5;
			break;
		}
	}
	
	public boolean isAlive(){
		return (getAct() != ACT_DEAD);
	}
	
	/**
	 * 设置动作
	 * @param actId 动作ID
	 */
	public void setAct(int actId){
		super.setAct(actId);
		if(actId == ACT_DEAD){
			((Game)getTilesEngine()).setState(4);
			setVelocityX(0);
			setVelocityY(0);
			
			if(resource.isMIDP2_0){
				resource.backMedia.stop();
				resource.loseMedia.play();
			}
		}
	}
}
