/*
 * Static helpers: drawing an image region through MIDP 2.0 Graphics.drawRegion, an insertion sort
 * for score tables, saving and loading an int array as the single record of the record store named
 * by STORE_NAME, and random ints within a range.
 */
package lib;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

public class Toolkit {
	private static final String STORE_NAME = "data";
	private static Random random = new Random();

	/**
	 * Draws the width x height part of img at (x, y) with its top left corner at (destX, destY).
	 */
	public static void drawRegion( Graphics g, Image img, int x, int y, int width, int height, int destX, int destY ){
		// No transform, with the top-left corner at the destination.
		g.drawRegion( img, x, y, width, height, Sprite.TRANS_NONE, destX, destY, Graphics.TOP | Graphics.LEFT );
	}

	public static void drawRegion( Graphics g, Image img, Rectangle rect, int destX, int destY ){
		drawRegion( g, img, rect.x, rect.y, rect.width, rect.height, destX, destY );
	}

	/**
	 * Orders the first count ints, highest first when desc is set.
	 */
	public static void sort( int[] data, int count, boolean desc ){
		// Insertion sort; equal values keep their order and entries from count on are not touched.
		// For example, {50, 300, 100} with desc set becomes {300, 100, 50}.
		for ( int i = 1; i < count; i++ ){
			int value = data[i];
			int j = i - 1;
			while ( j >= 0 && ( desc ? data[j] < value : data[j] > value ) ){
				data[j + 1] = data[j];
				j--;
			}
			data[j + 1] = value;
		}
	}

	/**
	 * Keeps the whole array as the one record of the record store.
	 */
	public static void writeData( int[] data ) throws Exception {
		// Each int is written as 4 big-endian bytes, so a 13-int array makes a 52-byte record.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream( bytes );
		for ( int i = 0; i < data.length; i++ ){
			out.writeInt( data[i] );
		}
		byte[] record = bytes.toByteArray();
		// true creates the store when it does not exist yet.
		RecordStore store = RecordStore.openRecordStore( STORE_NAME, true );
		try{
			// Record ids start at 1, so the first save adds record 1 and every later save
			// overwrites it.
			if ( store.getNumRecords() == 0 )
				store.addRecord( record, 0, record.length );
			else
				store.setRecord( 1, record, 0, record.length );
		}finally{
			store.closeRecordStore();
		}
	}

	/**
	 * Fills data from the record store, and leaves it as it is while nothing is stored.
	 */
	public static void readData( int[] data ) throws Exception {
		RecordStore store = RecordStore.openRecordStore( STORE_NAME, true );
		try{
			// With no record stored, data keeps whatever it already held.
			if ( store.getNumRecords() > 0 ){
				// Reads as many ints as data has room for, so a record shorter than that makes
				// readInt throw.
				DataInputStream in = new DataInputStream( new ByteArrayInputStream( store.getRecord( 1 ) ) );
				for ( int i = 0; i < data.length; i++ ){
					data[i] = in.readInt();
				}
			}
		}finally{
			store.closeRecordStore();
		}
	}

	/**
	 * A random int from min to max, both included.
	 */
	public static int getInt( int min, int max ){
		// max - min + 1 must be positive; getInt(3, 5) adds 0, 1 or 2 to 3.
		return min + random.nextInt( max - min + 1 );
	}
}
