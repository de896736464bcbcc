/*
 * Holds a tile map built from strings and a list of sprites, and runs their physics. update lets
 * each sprite update itself, then moves the sprites that are not fixed one axis at a time, setting
 * each against the first solid tile it overlaps, and last drops the sprites that ask to be
 * removed. A subclass must call setTiles before adding sprites and must set player before paint,
 * which scrolls sideways to keep the player centred.
 */
package lib;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A level of square tiles and the sprites in it. Each update moves the sprites that are not fixed
 * against the solid tiles, with gravity for those that do not fly, and paint follows the player.
 */
public abstract class TilesEngine extends Frame {
	public static final int TILE_SIZE = 16;
	public static final int ATTR_SOLID = 1;
	
	/**
	 * Must be set before paint, which centres the view on it.
	 */
	public Sprite player;
	/**
	 * Sprites update and paint in list order, so later ones are drawn on top.
	 */
	public Vector sprites = new Vector();
	
	private Tile[][] tiles;
	private Image tilesImage;
	/* 地图之下当作实心地面，落下的精灵停在那里 */
	private Tile floor = new Tile();
	protected int mapWidth, mapHeight;
	
	/**
	 * Each map row is a string of one char a tile: '.' is empty, and digit n is a solid tile cut
	 * from the n-th 16x16 cell of tilesImage. The level starts with no sprites.
	 */
	protected void setTiles( String[] map, Image $tilesImage ){
		tilesImage = $tilesImage;
		// The width comes from the first row, so no row may be longer than it.
		tiles = new Tile[map.length][map[0].length()];
		for ( int row = 0; row < map.length; row++ ){
			for ( int col = 0; col < map[row].length(); col++ ){
				char c = map[row].charAt( col );
				if ( c != '.' ){
					Tile tile = new Tile();
					tile.x = col * TILE_SIZE;
					tile.y = row * TILE_SIZE;
					// '1' gives kind 0 and '2' gives kind 1, which picks the 16 px cell at kind*16
					// in tilesImage.
					tile.kind = c - '1';
					tile.attr = ATTR_SOLID;
					tiles[row][col] = tile;
				}
			}
		}
		mapWidth = tiles[0].length * TILE_SIZE;
		mapHeight = tiles.length * TILE_SIZE;
		// Clears the previous level's sprites, so sprites can only be added after this call.
		sprites.removeAllElements();
	}
	
	public void addSprites( Sprite sprite ){
		sprites.addElement( sprite );
	}
	
	/**
	 * Three passes: every sprite updates itself, then each sprite that is not fixed moves, then
	 * sprites that need removal leave the list.
	 */
	public void update( int elapsedTime ){
		for ( int i = 0; i < sprites.size(); i++ ){
			( (Sprite)sprites.elementAt( i ) ).update( elapsedTime );
		}
		for ( int i = 0; i < sprites.size(); i++ ){
			Sprite sprite = (Sprite)sprites.elementAt( i );
			if ( !sprite.isFixed() )
				move( sprite );
		}
		// Runs backwards so removing an element does not skip the one after it.
		for ( int i = sprites.size() - 1; i >= 0; i-- ){
			if ( ( (Sprite)sprites.elementAt( i ) ).isNeedRemove() )
				sprites.removeElementAt( i );
		}
	}
	
	/**
	 * Sideways first, then up or down, each axis handled alone, so a sprite that touches both a
	 * wall and the ground is set against each of them correctly. Sprites that do not fly gain 1 in
	 * vy on every move.
	 */
	private void move( Sprite sprite ){
		int oldX = sprite.x;
		if ( !sprite.isFlying() )
			sprite.vy++;
		if ( sprite.vx != 0 ){
			sprite.x += sprite.vx;
			Tile tile = getSolidTile( sprite );
			if ( tile != null ){
				// Sets the sprite against the tile's left face when moving right, else against its
				// right face; a 16 px wide sprite moving right into a tile at x 320 ends at x 304.
				sprite.x = ( sprite.vx > 0 ) ? tile.x - sprite.width : tile.x + TILE_SIZE;
				sprite.collideHorizontal();
			}
		}
		// A resting sprite still gains vy 1 and sinks 1 px into the ground on each move, and is
		// then set back on top, which is what keeps onGround true.
		sprite.onGround = false;
		if ( sprite.vy != 0 ){
			sprite.y += sprite.vy;
			Tile tile = getSolidTile( sprite );
			if ( tile != null ){
				sprite.onGround = sprite.vy > 0;
				sprite.y = ( sprite.vy > 0 ) ? tile.y - sprite.height : tile.y + TILE_SIZE;
				sprite.collideVertical();
			}
		}
		/* 活着的精灵按运动设置动作 */
		if ( sprite.isAlive() ){
			// Acts follow movement only for living sprites, so a death act is never overwritten.
			if ( !sprite.onGround )
				sprite.setAct( Sprite.ACT_JUMP );
			else if ( sprite.x != oldX || sprite.vx != 0 )
				sprite.setAct( Sprite.ACT_RUN );
			else
				sprite.setAct( Sprite.ACT_STAND );
		}
	}
	
	/**
	 * The first solid tile that the sprite overlaps, or null. The columns beside the map are not
	 * solid, so maps close their sides with walls.
	 */
	private Tile getSolidTile( Sprite sprite ){
		// Scans every cell the sprite's box covers; the -1 keeps a sprite that sits exactly on an
		// edge out of the next cell. At y 176 and 16 high it covers row 11 only (176/16 = 11,
		// 191/16 = 11).
		for ( int row = sprite.y / TILE_SIZE; row <= ( sprite.y + sprite.height - 1 ) / TILE_SIZE; row++ ){
			for ( int col = sprite.x / TILE_SIZE; col <= ( sprite.x + sprite.width - 1 ) / TILE_SIZE; col++ ){
				// Any row below the map returns the shared floor tile, moved to that row's y.
				if ( row >= tiles.length ){
					floor.y = row * TILE_SIZE;
					return floor;
				}
				// Rows above the map and columns outside it count as empty.
				if ( row >= 0 && col >= 0 && col < tiles[row].length && tiles[row][col] != null
						&& tiles[row][col].attr == ATTR_SOLID )
					return tiles[row][col];
			}
		}
		return null;
	}
	
	/**
	 * Paints the tiles and the sprites with the view's left edge at viewX, as far from the map's
	 * left edge as the player is from the middle of the 176 wide screen, within the map.
	 */
	public void paint( Graphics g ){
		// A 768 px map and a 16 px wide player at x 300 give 300+8-88 = 220, which lies within
		// 0..592, so viewX is 220 and the player is drawn at screen x 80.
		int viewX = Math.max( 0, Math.min( mapWidth - 176, player.x + player.width / 2 - 88 ) );
		for ( int row = 0; row < tiles.length; row++ ){
			// Only the columns that fall in the 176 px view are drawn.
			for ( int col = viewX / TILE_SIZE; col <= ( viewX + 175 ) / TILE_SIZE && col < tiles[row].length; col++ ){
				Tile tile = tiles[row][col];
				if ( tile != null )
					Toolkit.drawRegion( g, tilesImage, tile.kind * TILE_SIZE, 0, TILE_SIZE, TILE_SIZE, tile.x - viewX, tile.y );
			}
		}
		for ( int i = 0; i < sprites.size(); i++ ){
			( (Sprite)sprites.elementAt( i ) ).paint( g, -viewX, 0 );
		}
	}
}
