/*
 * An 8 by 8 sprite drawn from the cell at (0, 11) of the shared prop image; it reports itself as
 * flying and fixed and adds no behaviour.
 */
package game;

import javax.microedition.lcdui.Graphics;

import lib.Sprite;
import lib.Toolkit;

public class Ball extends Sprite{

    Resource resource = Resource.getResource();

	public Ball(int x, int y) {
		setPosition(x, y);
		setWidth(8);
		setHeight(8);
	}

	public void paint(Graphics g, int offsetX, int offsetY) {
		Toolkit.drawRegion(g, resource.imgProp, 0, 11, 8, 8, getX() + offsetX, getY() + offsetY);
	}

	public boolean isFlying() {
		return true;
	}

    public boolean isFixed() {
        return true;
    }
}
