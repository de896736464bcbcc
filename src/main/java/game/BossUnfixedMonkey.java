/*
 * A monkey boss with life and an id number that hops between left and right and throws bananas.
 * While standing it alternates frames 0 and 1 and, each time stopTime fires, sets a jump velocity
 * of 4 sideways and -3 vertically; jumpTime runs across standing and jumping, and when it fires
 * toStand is set. The next standing phase then waits standTime and switches to ACT_CHUCK, which
 * spawns a Banana. isFixed holds only while throwing.
 */
package game;

import javax.microedition.lcdui.Graphics;

import lib.Rectangle;
import lib.Sprite;
import lib.Time;
import lib.Toolkit;

/**
 * 会跳的小猴子
 */
public class BossUnfixedMonkey extends Sprite {

    public static final int ACT_CHUCK = ACT_USER;
    private int life = 10;
    private int num;
    private Resource resource = Resource.getResource();
    private static Rectangle[][] monkeyRect = new Rectangle[2][8];
    static {
        monkeyRect[0][0] = new Rectangle(0, 0, 25, 21);
        monkeyRect[0][1] = new Rectangle(26, 1, 24, 20);
        monkeyRect[0][2] = new Rectangle(51, 5, 30, 16);
        monkeyRect[0][3] = new Rectangle(82, 0, 28, 21);
        monkeyRect[0][4] = new Rectangle(111, 1, 25, 20);
        monkeyRect[0][5] = new Rectangle(137, 1, 23, 20);
        monkeyRect[0][6] = new Rectangle(161, 0, 24, 21);
        monkeyRect[0][7] = new Rectangle(186, 1, 23, 20);

        monkeyRect[1][0] = new Rectangle(0, 22, 25, 21);
        monkeyRect[1][1] = new Rectangle(26, 23, 24, 20);
        monkeyRect[1][2] = new Rectangle(51, 27, 30, 16);
        monkeyRect[1][3] = new Rectangle(82, 22, 28, 21);
        monkeyRect[1][4] = new Rectangle(111, 23, 25, 20);
        monkeyRect[1][5] = new Rectangle(137, 23, 23, 20);
        monkeyRect[1][6] = new Rectangle(161, 22, 24, 21);
        monkeyRect[1][7] = new Rectangle(186, 23, 23, 20);
    }
    private int currAnimIndex;
    private int left;
    private int right;
    /**
     * Both intervals come from Toolkit.getInt once per monkey, when the fields are initialised,
     * and are not drawn again afterwards.
     */
    private Time jumpTime = new Time(Toolkit.getInt(3000, 5000));
    private Time stopTime = new Time(Toolkit.getInt(700, 900));
    private Time standTime = new Time(1000);
    private Time animTime = new Time(240);
    private boolean needRemove;
    private boolean toStand;

    public BossUnfixedMonkey(int x, int y, int left, int right, int num) {
        this.x = x;
        this.y = y;
        this.width = 24;
        this.height = 20;
        this.left = left;
        this.num = num;
        this.right = right;
        // Initial facing comes from Toolkit.getInt(0, 1) and is used directly as the row index
        // into monkeyRect.
        faceTo = Toolkit.getInt(0, 1);
    }

    @Override
    public void paint(Graphics g, int offsetX, int offsetY) {
        int ox = x;
        if(faceTo == FACETO_RIGHT){
            // Frame 2 is 30 wide and 16 tall against the 24 by 20 box, so facing right it draws at
            // x - 6, and in either facing at y + 4.
            ox = x + (width - monkeyRect[1][currAnimIndex].width);
        }
        int oy = y + (height - monkeyRect[faceTo][currAnimIndex].height);
        Toolkit.drawRegion(g, resource.imgMonkey, monkeyRect[faceTo][currAnimIndex], ox+ offsetX, oy+offsetY);
    }

    @Override
    public void update(int elapsedTime) {
        switch (act){
            case ACT_STAND:
                // toStand records that jumpTime has fired; it stops new jumps from being set until
                // standTime elapses and the throw starts.
                if(toStand){
                    if(standTime.update(elapsedTime)){
                        toStand = false;
                        setAct(ACT_CHUCK);
                        currAnimIndex = 4;
                    }
                }else{
                    if(!toStand){
                        if(jumpTime.update(elapsedTime)){
                            toStand = true;
                        }
                    }
                    if(!toStand && stopTime.update(elapsedTime)){
                        // The second if/else always decides the final direction: facing left more
                        // than 10 past left keeps it left; otherwise it goes right if x < right -
                        // 20, else left. With left 100, right 300 and x 105 facing left, the first
                        // branch turns it right and the second keeps vx 4, vy -3.
                        if(faceTo == FACETO_LEFT && x > left + 10){
                            vx = -4;
                            vy = -3;
                        }else{
                            faceTo = FACETO_RIGHT;
                            vx = 4;
                            vy = -3;
                        }
                        if(faceTo == FACETO_RIGHT && x < right - 20){
                            vx = 4;
                            vy = -3;
                        }else{
                            faceTo = FACETO_LEFT;
                            vx = -4;
                            vy = -3;
                        }
                    }
                }
                if(animTime.update(elapsedTime)){
                    currAnimIndex = currAnimIndex == 0 ? 1 : 0;
                }
                break;
            case ACT_JUMP:
                // Frame 2 shows while vy is negative and frame 3 otherwise, including after
                // collideVertical zeroes vy.
                if(vy < 0){
                    currAnimIndex = 2;
                }else{
                    currAnimIndex = 3;
                }
                if(!toStand){
                    if(jumpTime.update(elapsedTime)){
                        toStand = true;
                    }
                }
                break;
            case ACT_DEAD:
                if(animTime.update(elapsedTime)){
                    if(currAnimIndex == 6){
                        currAnimIndex = 7;
                    }else{
                        needRemove = true;
                    }
                }
                break;
            case ACT_CHUCK:
                if(animTime.update(elapsedTime)){
                    if(currAnimIndex == 4){
                        currAnimIndex = 5;
                        // The banana starts at the left or right edge of the box, on the side
                        // faced, at the monkey's top, with vx of 3 toward that side and vy -8, and
                        // joins the same tiles engine.
                        Sprite sprite = new Banana((getFaceTo() == FACETO_LEFT ? getX() : getX() + getWidth()), getY());
                        sprite.setVelocityX(getFaceTo() == FACETO_LEFT ? -3 : 3);
                        sprite.setVelocityY(-8);
                        sprite.setTilesEngine(getTilesEngine());
                        getTilesEngine().addSprites(sprite);
                    }else{
                        // After the release frame, the monkey goes to ACT_JUMP, not back to idle.
                        setAct(ACT_JUMP);
                        currAnimIndex = 0;
                    }
                }
                break;
        }
    }
    @Override
    public void collideVertical() {
        vx = 0;vy = 0;
    }

    @Override
    public boolean isFixed() {
        // The monkey holds still only while throwing; in every other act it reports itself as not
        // fixed.
        if(act == ACT_CHUCK){
            return true;
        }
        return false;
    }

    public boolean isAlive() {
        return getAct() != ACT_DEAD;
    }

    public void setAct(int act) {
        super.setAct(act);
        // Frame 6 is set on entry, so ACT_DEAD shows 6, then 7, then sets needRemove on the next
        // animTime period.
        if(act == ACT_DEAD){
            currAnimIndex = 6;
        }
    }

    public boolean isNeedRemove() {
        return needRemove;
    }

    public int removeLife() {
        // Returns life after the decrement; 10 calls bring it from 10 to 0.
        return --life;
    }

    public int getLife() {
        return life;
    }

    public int getNum() {
        return num;
    }
}
