/*
 * Root canvas that builds the logo, menu and game frames, links them, loads the logo images and
 * starts its update thread with the logo as current frame. Painting, updates and key events reach
 * the frame manager only while suspend is false, which hideNotify sets and showNotify clears.
 */
package game;

import javax.microedition.lcdui.Graphics;

import lib.FrameManager;
import lib.XCanvas;

public class MyCanvas extends XCanvas{

	/**
	 * Set in the constructor so the menu's forms can put this canvas back on the display.
	 */
	public static XCanvas xcanvas;
	
	private Logo logo = new Logo();
	private Menu menu = new Menu();
	private Game game = new Game();
	
	private FrameManager frameManager = new FrameManager();
	
	private boolean suspend;
	
	private Resource resource = Resource.getResource();
	
	public MyCanvas(){
		xcanvas = this;
		
		logo.setMenu(menu);
		menu.setGame(game);
		game.setMenu(menu);
		
		resource.loadLogo();
		
		frameManager.setCurrFrame(logo);
		
		new Thread(this).start();
	}
	
	protected void paint(Graphics g) {
		if(!suspend)
			frameManager.paint(g);
	}

	protected void update(int elapsedTime) {
		if(!suspend)
			frameManager.update(elapsedTime);
	}
	
	protected void keyPressed(int keyCode) {
		if(!suspend){
			super.keyPressed(keyCode);
			frameManager.keyPressed(keyCode);
		}
	}

	protected void keyReleased(int keyCode) {
		if(!suspend){
			super.keyReleased(keyCode);
			frameManager.keyReleased(keyCode);
		}
	}
	
	protected void showNotify() {
		super.showNotify();
		suspend = false;
		/* 背景音乐只在MIDP2.0下创建 */
		if(game.getState() == 1 && resource.isMIDP2_0)
			resource.backMedia.resume();
	}

	protected void hideNotify() {
		super.hideNotify();
		suspend = true;
	}
	
}
