/*
 * Single shared holder for the game's images, sounds, texts and saved score table, reached through
 * getResource. Images are loaded per phase (logo, menu, each level) and released by nulling the
 * fields and requesting garbage collection, so a field is valid only between its load and release
 * calls. Under MIDP 2.0 sounds are Media players on MIDI files, otherwise tone Sounds built from
 * the byte arrays, and playSound picks between them while the music setting is on. The int table
 * holds high scores plus a saved level and score, moved to and from storage by saveData and
 * readData.
 */
package game;

import com.nokia.mid.sound.Sound;

import javax.microedition.lcdui.Image;

import lib.Media;
import lib.Toolkit;

public class Resource{
	
	/**
	 * Created when the class is first used; every getResource call returns this same object.
	 */
	private static Resource resource = new Resource();
	
	public static Resource getResource(){
		return resource;
	}
	
	/**
	 * Field initializers run before this body, so isMIDP2_0 and the tone arrays are already set
	 * here. Only one of the two sound sets is created, and the other stays null.
	 */
	private Resource(){
		if(isMIDP2_0){
			openMedia = new Media("/music/open.mid", "audio/midi", false);
			backMedia = new Media("/music/back.mid", "audio/midi", true);	
			winMedia = new Media("/music/win.mid", "audio/midi", false);
			loseMedia = new Media("/music/lose.mid", "audio/midi", false);
		}else{
			openSound = new Sound(openData,Sound.FORMAT_TONE);
			winSound = new Sound(winData,Sound.FORMAT_TONE);
			loseSound = new Sound(loseData,Sound.FORMAT_TONE);
			openData = null;
			winData = null;
			loseData = null;
		}
	}
	
	/**
	 * Chooses which sound set the constructor builds; the other set's fields stay null, so callers
	 * check this before touching a Media.
	 */
	public boolean isMIDP2_0 = false;
	
	public Image imgLogo2;
	public Image imgLogo5;
	
	/* 菜单资源 */
	public Image imgMenuBack;
	public Image imgMenuText;
	public Image imgMenuBoard;
		
	public Image imgLevel1Tiles;
	public Image imgLevel2Tiles;
	public Image imgLevel3Tiles;
	public Image imgLevel1Back;
	public Image imgLevel2Back;
	public Image imgLevel3Back;
	public Image imgActor;
	public Image imgMonkey;
	public Image imgProp;
	public Image imgText;
	public Image imgCayman;
	public Image imgGameMenu;
	public Image imgTiger;
	public Image imgBlood;
	
	public Media openMedia;
	public Media backMedia;
	public Media winMedia;
	public Media loseMedia;
	
	public Sound openSound;
	public Sound winSound;
	public Sound loseSound;
		
	/**
	 * Music setting, written by the menu's setting screen and checked by playSound.
	 */
	public boolean sound = true;
	
	/**
	 * Tone-format data handed to the Sound constructor and dropped once the Sound exists.
	 */
	private byte[] winData = {(byte)0x2, (byte)0x4A, (byte)0x3A, (byte)0x40, (byte)0x4, (byte)0x0, (byte)0x21, (byte)0x1E, (byte)0x83, (byte)0x10, (byte)0x21, (byte)0x2, (byte)0x70, (byte)0x31, (byte)0x3, (byte)0x88, (byte)0x20, (byte)0xC3, (byte)0x50, (byte)0x21, (byte)0x3, (byte)0x90, (byte)0x21, (byte)0x4, (byte)0x91, (byte)0x81, (byte)0x8, (byte)0x13, (byte)0x20, (byte)0x0};
	private byte[] loseData = {(byte)0x2, (byte)0x4A, (byte)0x3A, (byte)0x40, (byte)0x4, (byte)0x0, (byte)0x1B, (byte)0x1C, (byte)0x83, (byte)0x8C, (byte)0x39, (byte)0x2, (byte)0x10, (byte)0x38, (byte)0xC3, (byte)0x90, (byte)0x21, (byte)0x3, (byte)0x8C, (byte)0x32, (byte)0xC4, (byte)0x95, (byte)0x61, (byte)0x58, (byte)0x0, (byte)0x0};
	private byte[] openData = {(byte)0x2, (byte)0x4A, (byte)0x3A, (byte)0x40, (byte)0x4, (byte)0x0, (byte)0x2D, (byte)0x22, (byte)0xA2, (byte)0x91, (byte)0x21, (byte)0x2, (byte)0x14, (byte)0x23, (byte)0x12, (byte)0x10, (byte)0x21, (byte)0x42, (byte)0x91, (byte)0x25, (byte)0x12, (byte)0x10, (byte)0x21, (byte)0x42, (byte)0x31, (byte)0x21, (byte)0x2, (byte)0x14, (byte)0x49, (byte)0xB8, (byte)0x99, (byte)0x89, (byte)0x4, (byte)0x10, (byte)0xA2, (byte)0xC, (byte)0xC4, (byte)0x0};
	
	/**
	 * Both texts are nulled by the menu after being copied into its forms.
	 */
	public String helpString = 
		"游戏简介：\n"
	+	"憨态可鞠的狸猫厌倦了平时枯燥的生活，决定去外面的世界闯一闯。但是它能躲开一路上讨厌的青蛙、危险的鳄鱼和凶猛的饿狗吗？那就只有在你的帮助下才能实现啦。\n\n"
	+	"游戏规则：\n"
	+	"玩家控制狸猫跳跃躲避通过所有障碍及敌人即过关。游戏共包含三关。\n\n"
	+	"操作说明：\n"
	+	"方向键左右" + "    移动\n"
	+	"数字键2/上键" + "  上跳\n"
	+	"数字键1,3" + "    斜跳\n"
	+	"左软键" + "       暂停\n"
	+	"右软键" + "       退出\n";
	
	public String aboutString = 
		"版权所属：\n"
	+	"示例游戏工作室\n";
	
	/**
	 * Slot 10 takes a new score before addHiscoreData sorts; the menu shows slots 0 to 7, and
	 * setGateData writes level and score to slots 11 and 12.
	 */
	public int[] data = new int[13];
	
	public void loadLogo(){
		// As in every load method here, a failing createImage skips the rest of the block, so
		// later images stay null; the error is only printed.
		try{
			imgLogo2 = Image.createImage("/image/logo2.png");
			imgLogo5 = Image.createImage("/image/logo5.png");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void releaseLogo(){
		imgLogo2 = null;
		imgLogo5 = null;
		// Dropping the references and then requesting collection lets the memory be reclaimed
		// before the next phase loads.
		System.gc();
	}
	
	public void loadMenu(){
		try{
			imgMenuBack = Image.createImage("/image/menuback.png");
			imgMenuText = Image.createImage("/image/menutext.png");
			imgMenuBoard = Image.createImage("/image/menuboard.png");
			// Loaded by the menu and by each level because releaseMenu and every level release
			// method clear it.
			imgText = Image.createImage("/image/text.png");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void releaseMenu(){
		imgMenuBack = null;
		imgMenuText = null;
		imgMenuBoard = null;
		imgText = null;
		System.gc();
	}
	
	/**
	 * Levels share the actor, prop, text, game menu and blood images; each loader reloads them
	 * because each release clears them.
	 */
	public void loadLevel1Game(){
		try{
			imgActor = Image.createImage("/image/actor.png");
			imgProp = Image.createImage("/image/prop.png");
			imgText = Image.createImage("/image/text.png");
			imgLevel1Tiles = Image.createImage("/image/level1tiles.png");
			imgLevel1Back = Image.createImage("/image/level1back.png");
			imgMonkey = Image.createImage("/image/monkey.png");
			imgGameMenu = Image.createImage("/image/gamemenu.png");
			imgBlood = Image.createImage("/image/blood.png");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void releaseLevel1Game(){
		imgActor = null;
		imgProp = null;
		imgText = null;
		imgLevel1Tiles = null;
		imgLevel1Back = null;
		imgMonkey = null;
		imgGameMenu = null;
		imgBlood = null;
		System.gc();
	}
	
	public void loadLevel2Game(){
		try{
			imgActor = Image.createImage("/image/actor.png");
			imgProp = Image.createImage("/image/prop.png");
			imgText = Image.createImage("/image/text.png");
			imgLevel2Tiles = Image.createImage("/image/level2tiles.png");
			imgLevel2Back = Image.createImage("/image/level2back.png");
			imgCayman = Image.createImage("/image/cayman.png");
			imgGameMenu = Image.createImage("/image/gamemenu.png");
			imgBlood = Image.createImage("/image/blood.png");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void releaseLevel2Game(){
		imgActor = null;
		imgProp = null;
		imgText = null;
		imgLevel2Tiles = null;
		imgLevel2Back = null;
		imgCayman = null;
		imgGameMenu = null;
		imgBlood = null;
		System.gc();
	}
	
	public void loadLevel3Game(){
		try{
			imgActor = Image.createImage("/image/actor.png");
			imgProp = Image.createImage("/image/prop.png");
			imgText = Image.createImage("/image/text.png");
			imgLevel3Tiles = Image.createImage("/image/level3tiles.png");
			imgLevel3Back = Image.createImage("/image/level3back.png");
			imgMonkey = Image.createImage("/image/monkey.png");
			imgGameMenu = Image.createImage("/image/gamemenu.png");
			imgTiger = Image.createImage("/image/tiger.png");
			imgCayman = Image.createImage("/image/cayman.png");
			imgBlood = Image.createImage("/image/blood.png");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void releaseLevel3Game(){
		imgActor = null;
		imgProp = null;
		imgText = null;
		imgLevel3Tiles = null;
		imgLevel3Back = null;
		imgMonkey = null;
		imgGameMenu = null;
		imgMonkey = null;
		imgTiger = null;
		imgCayman = null;
		imgBlood = null;
		System.gc();
	}
	
	public void setGateData(int level,int score){
		// Written to slots past the sorted range so saveData stores them with the table.
		data[11] = level;
		data[12] = score;
	}
	
	public void addHiscoreData(int score){
		data[10] = score;
		Toolkit.sort(data,11,true);
	}
	
	public void saveData(){
		try{
			Toolkit.writeData(data);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void readData(){
		try{
			Toolkit.readData(data);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Plays the media under MIDP 2.0, else the tone, while the music setting is on.
	 */
	public void playSound(Media media,Sound tone){
		// tone.play(1) plays the tone once; with sound off nothing plays and neither argument is
		// used.
		if(sound){
			if(isMIDP2_0)
				media.play();
			else
				tone.play(1);
		}
	}
}
