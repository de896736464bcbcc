/*
 * Holds an image region's x, y, width and height as public fields.
 */
package lib;

/**
 * A region of an image, as Toolkit.drawRegion takes it.
 */
public class Rectangle {
	public int x, y, width, height;

	public Rectangle( int $x, int $y, int $width, int $height ){
		x = $x;
		y = $y;
		width = $width;
		height = $height;
	}
}
