/*
 * Draws and drives the title menu, which has three screens chosen by currMenu: the seven-entry
 * main list, the high-score table and the music on/off setting. keyPressed changes the selection
 * or the screen, and paint draws whichever screen currMenu names over a centred background.
 * Starting or continuing a game releases the menu images in Resource and hands the frame manager
 * to the Game given through setGame, so setGame must come before any key reaches this menu. Help
 * and about are separate Forms whose back command returns the display to the shared canvas.
 */
package game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;

import lib.Frame;
import lib.Toolkit;

public class Menu extends Frame implements CommandListener{
	
	public static final int MENU_MAIN = 0;
	public static final int MENU_HISCORE = 1;
	public static final int MENU_SETTING = 2;
	
	private Resource resource = Resource.getResource();
	
	private Game game;
	
	private int mainMenuIndex = 0;
	private int mainMenuCount = 7;
	
	private int settingMenuIndex = 0;
	private int settingMenuCount = 2;
	
	private Command cmd = new Command("返回",Command.CANCEL,0);
	private Form helpForm = new Form("操作说明");
	private Form aboutForm = new Form("关于游戏");
	
	/**
	 * Screen shown, one of the MENU_ constants; paint and keyPressed both switch on it and do
	 * nothing for any other value.
	 */
	private int currMenu;
	
	private Font font = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
	
	private String strHiscore = "游戏积分";
	private String strSetting = "游戏设置";
	
	/**
	 * Shared by both forms: any command on either puts the game canvas back on the display, and
	 * currMenu is left as it was.
	 */
	public void commandAction(Command c, Displayable d) {
		Display.getDisplay(MyMIDlet.midlet).setCurrent(MyCanvas.xcanvas);
	}
	
	/**
	 * Copies the help and about text into the forms, then drops the strings from Resource, so
	 * afterwards the text lives only in the forms.
	 */
	public Menu(){
		
		helpForm.append(resource.helpString);
		helpForm.setCommandListener(this);
		helpForm.addCommand(cmd);
		
		aboutForm.append(resource.aboutString);
		aboutForm.setCommandListener(this);
		aboutForm.addCommand(cmd);
		
		resource.helpString = null;
		resource.aboutString = null;
	}
	
	public void setGame(Game game){
		this.game = game;
	}
	
	public void paintMainMenu(Graphics g){
		/* 画菜单选择框 */
		for(int i = 0; i < mainMenuCount; i++){
			// The selected row uses the board image region at offset 16 and the others the region
			// at 0; rows are 17 px apart, starting at the same top as the centred text image.
			if(i == mainMenuIndex)
				Toolkit.drawRegion(g,resource.imgMenuBoard,0,16,70,15,(176 - resource.imgMenuBoard.getWidth()) / 2,(220 - resource.imgMenuText.getHeight()) / 2 + i * 17);
			else
				Toolkit.drawRegion(g,resource.imgMenuBoard,0,0,70,15,(176 - resource.imgMenuBoard.getWidth()) / 2,(220 - resource.imgMenuText.getHeight()) / 2 + i * 17);
		}
		/* 画菜单文字 */
		g.drawImage(resource.imgMenuText,(176 - resource.imgMenuText.getWidth()) / 2,(220 - resource.imgMenuText.getHeight()) / 2,0);
		/* 画软件标签 */
		Toolkit.drawRegion(g,resource.imgText,1,104,47,19,10,191);
	}
	
	public void paintHiscoreMenu(Graphics g){
		/* 画黄色方框 */
		g.setColor(0xffc000);
		g.drawRect(28,35,120,150);
		g.setColor(0x000000);
		g.fillRect(29,36,119,149);
		/* 写标题 */
		g.setColor(0xffffff);
		g.drawString(strHiscore,(176 - font.stringWidth(strHiscore)) / 2,35,0);
		/* 写内容 */
		for(int i = 0; i < 8; i++){
			// Eight rows 15 px apart from y 60, so rank 8 lands at y 165, showing data[0] to
			// data[7] as filled by readData.
			g.drawString("No. " + (i + 1),40,60 + i * 15,0);
			g.drawString("" + resource.data[i],100,60 + i * 15,0);
		}
		/* 画软件标签 */
		Toolkit.drawRegion(g,resource.imgText,0,124,47,19,119,191);
	}
	
	public void paintSetting(Graphics g){
		/* 画黄色方框 */
		g.setColor(0xffc000);
		g.drawRect(28,80,120,60);
		g.setColor(0x000000);
		g.fillRect(29,81,119,59);
		/* 写标题 */
		g.setColor(0xffffff);
		g.drawString(strSetting,(176 - font.stringWidth(strSetting)) / 2,80,0);
		/* 写内容 */
		g.drawString("音乐",33,(220 - font.getHeight()) / 2 + 10,0);
		// Index 0 highlights 开 and 1 highlights 关; only the highlight changes until the left soft
		// key commits it.
		if(settingMenuIndex == 0){
			g.setColor(0xffffff);
			g.drawString("开",88,(220 - font.getHeight()) / 2 + 10,0);
			g.setColor(0x808080);
			g.drawString("关",118,(220 - font.getHeight()) / 2 + 10,0);
		}else{
			g.setColor(0x808080);
			g.drawString("开",88,(220 - font.getHeight()) / 2 + 10,0);
			g.setColor(0xffffff);
			g.drawString("关",118,(220 - font.getHeight()) / 2 + 10,0);
		}
		/* 画软件标签 */
		Toolkit.drawRegion(g,resource.imgText,1,104,47,19,10,191);
		Toolkit.drawRegion(g,resource.imgText,0,124,47,19,119,191);
	}
	
	public void paint(Graphics g){
		/* 画背景 */
		g.drawImage(resource.imgMenuBack,(176 - resource.imgMenuBack.getWidth()) / 2,(220 - resource.imgMenuBack.getHeight()) / 2,0);
		
		g.setFont(font);
		
		switch(currMenu){
		case MENU_MAIN:
			paintMainMenu(g);
			break;
		case MENU_HISCORE:
			paintHiscoreMenu(g);
			break;
		case MENU_SETTING:
			paintSetting(g);
			break;
		}
	}
	
	public void keyPressed(int key){
		switch(currMenu){
		case MENU_MAIN:
			switch(key){
			case Canvas.KEY_NUM2:/* 数字键2 */
			case -1:/* 上键 */
				// Adding the count before the modulo keeps the index non-negative: from 0, (0 - 1
				// + 7) % 7 = 6 wraps to the last entry.
				mainMenuIndex = (mainMenuIndex - 1 + mainMenuCount) % mainMenuCount;
				break;
			case -2:/* 下键 */
			case Canvas.KEY_NUM8:/* 数字键8 */
				mainMenuIndex = (mainMenuIndex + 1) % mainMenuCount;
				break;
			case -6:/* 左软键 */

				switch(mainMenuIndex){
				case 0:/* 开始新游戏 */
					// Menu images are freed before the game loads its own.
					resource.releaseMenu();
					game.newGame();
					getFrameManager().setCurrFrame(game);
					break;
				case 1:/* 继续游戏 */
					resource.releaseMenu();
					game.continueGame();
					getFrameManager().setCurrFrame(game);
					break;
				case 2:/* 帮助说明 */
					Display.getDisplay(MyMIDlet.midlet).setCurrent(helpForm);
					break;
				case 3:/* 游戏设置 */
					currMenu = MENU_SETTING;
					break;
				case 4:/* 游戏积分 */
					resource.readData();
					currMenu = MENU_HISCORE;
					break;
				case 5:/* 关于游戏 */
					// The media players are created only under MIDP 2.0, so they are stopped only
					// then, before the form hides the canvas.
					if(resource.isMIDP2_0){
						resource.openMedia.stop();
						resource.backMedia.stop();
						resource.winMedia.stop();
						resource.loseMedia.stop();
					}
					Display.getDisplay(MyMIDlet.midlet).setCurrent(aboutForm);
					break;
				case 6:/* 退出游戏 */
					MyMIDlet.midlet.notifyDestroyed();
					break;
				}
				break;
			}
			break;
		case MENU_HISCORE:
			switch(key){
			case -7:/* 右软键 */
				currMenu = MENU_MAIN;
				break;
			}
			break;
		case MENU_SETTING:
			switch(key){
			case -3:/* 左键 */
			case -4:/* 右键 */
				settingMenuIndex = (settingMenuIndex == 0) ? 1 : 0;
				break;
			case -6:/* 左软键 */
				// Commits the highlighted choice to the flag playSound checks; the right soft key
				// below leaves it unchanged.
				resource.sound = (settingMenuIndex == 0) ? true : false;
				currMenu = MENU_MAIN;
				break;
			case -7:/* 右软键 */
				currMenu = MENU_MAIN;
				break;
			}
			break;
		}
	}
	
	public void showNotify(){
		// Each call reopens the main screen with the first entry selected.
		currMenu = MENU_MAIN;
		mainMenuIndex = 0;
	}
	
}
