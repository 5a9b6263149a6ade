/*
 * Splits a text line into a fixed number of '#'-delimited fields for subclasses.
 */
package de.fh.helper.phaser;

class Phaser {
	
	private static int grosse = 5;

	String[] split( String text ) {
		return this.split( text, grosse );
	}

	// Reads the fields that are enclosed by '#' separators
	private String[] split( String text, int grosse ) {
		String[] objects = new String[grosse];

		int start = 0;
		int ende = -1;
		for ( int i = 0; i < objects.length; i++ ) {
			String trennzeichen = "#";
			// Each field needs its own opening and closing '#', and text between two pairs is
			// skipped: "#Item##2#" yields Item, then 2.
			start = text.indexOf( trennzeichen, start ) + 1;
			ende = text.indexOf( trennzeichen, start );
			objects[i] = text.substring( start, ende );
			start = ende + 1;
		}
		return objects;
	}
}
