/*
 * Splash frame that shows two logo pictures in turn. Each time logoTime's 2000 ms pass, it moves
 * from the first picture to the second; after the second it frees the logo images, loads the
 * menu's, switches to menu and starts the opening music. setMenu must be called before the second
 * interval ends.
 */
package game;

import javax.microedition.lcdui.Graphics;

import lib.Frame;
import lib.Time;

/**
 * Shows the two logo pictures in turn, then hands over to the menu with the opening sound.
 */
public class Logo extends Frame {
	
	private Resource resource = Resource.getResource();
	
	private Menu menu;
	
	private Time logoTime = new Time(2000);
	
	/* 当前显示第几张标志图 */
	private int logoIndex;
	
	public void setMenu(Menu menu){
		this.menu = menu;
	}
	
	public void paint(Graphics g){
		g.setColor(0xffffff);
		// Clears the whole 176x220 screen to white first.
		g.fillRect(0,0,176,220);
		g.drawImage(logoIndex == 0 ? resource.imgLogo2 : resource.imgLogo5,88,110,Graphics.HCENTER | Graphics.VCENTER);
	}
	
	public void update(int elapsedTime){
		if(logoTime.update(elapsedTime)){
			if(logoIndex == 0){
				logoIndex = 1;
			}else{
				resource.releaseLogo();
				resource.loadMenu();
				getFrameManager().setCurrFrame(menu);
				/* 开场音乐 */
				resource.playSound(resource.openMedia,resource.openSound);
			}
		}
	}
}
