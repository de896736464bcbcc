/*
 * Tile is a plain record of a tile's position, kind and attribute, visible only within lib.
 */
package lib;

class Tile{
	public int x, y ;
	public int kind;
	public int attr;
}
