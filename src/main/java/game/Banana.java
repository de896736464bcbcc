/*
 * A 12 by 10 projectile drawn from the prop image cell at (47, 11); the first vertical or
 * horizontal collision sets needRemove, and since nothing clears the flag, isNeedRemove stays true
 * from then on.
 */
package game;

import javax.microedition.lcdui.Graphics;

import lib.Sprite;
import lib.Toolkit;

public class Banana extends Sprite {

	private Resource resource = Resource.getResource();
	private boolean needRemove;

	public Banana(int x, int y) {
		setPosition(x, y);
		setWidth(12);
		setHeight(10);
	}

	public void paint(Graphics g, int offsetX, int offsetY) {
		Toolkit.drawRegion(g, resource.imgProp, 47, 11, 12, 10, getX() + offsetX, getY() + offsetY);
	}

	public void collideVertical() {
		needRemove = true;
	}
	
	public void collideHorizontal() {
		needRemove = true;
	}

	public boolean isNeedRemove() {
		return needRemove;
	}
}
