/*
 * Parses one line of a menu description at a time into type, number of sub-entries, mnemonic,
 * accelerator and name. It then builds the matching Swing menu, menu item, check box, radio item
 * or separator from that state. Each phaser call overwrites the fields read by erstelleJMenu and
 * erstelleJMenuItem, so a line must be parsed before its component is built. A line starting with
 * // counts as a comment: akkzeptierteZeile becomes false and the fields are reset.
 */
package de.fh.helper.phaser;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

public class MyMenuPhaser extends Phaser {

	public static final int MENU = 0;
	public static final int MENUITEM = 1;
	public static final int RADIOBOX = 2;
	public static final int CHECKBOX = 3;
	public static final int SEPARATOR = 4;
	/**
	 * Positions of the five fields returned by split, matching its field count of five.
	 */
	private static final int TYP = 0;
	private static final int ANZAHL = 1;
	private static final int MNEMONIC = 2;
	private static final int KEYSTROKE = 3;
	private static final int NAME = 4;

	private int typ;
	private int anzahlUnterpunkte;
	private char mnemonic;
	private String name;
	private KeyStroke keyStroke = null;
	public boolean akkzeptierteZeile = false;


	public void phaser( String text ) {
		if ( text.startsWith( "//" ) ) {
			this.akkzeptierteZeile = false;
			this.typ = -1;
			this.mnemonic = ' ';
			this.name = null;
			this.keyStroke = null;
			this.anzahlUnterpunkte = -1;
		} else {
			this.akkzeptierteZeile = true;
			String[] objects = this.split( text );
			this.bestimmeTyp( objects[TYP] );
			this.anzahlUnterpunkte = Integer.parseInt( objects[ANZAHL] );
			if ( objects[MNEMONIC].length() >= 1 ) {
				this.mnemonic = objects[MNEMONIC].charAt( 0 );
			} else {
				// A space stands for no mnemonic; both builder methods skip setMnemonic for it.
				this.mnemonic = ' ';
			}
			this.bestimmeTastenKombi( objects[KEYSTROKE] );
			this.name = objects[NAME];
		}
	}

	private void bestimmeTastenKombi( String s ) {
		this.keyStroke = null;
		if ( s.length() > 0 ) {
			String[] keys = s.split( "-" );
			// The modifier word before '-' picks the mask, and the first character after it is
			// passed as the key code, which equals the VK_ constant for upper-case letters and
			// digits; for example Strg-S gives Ctrl+S, while an unknown modifier leaves no
			// accelerator.
			if ( keys[0].equalsIgnoreCase( "Strg" ) ) {
				this.keyStroke = KeyStroke.getKeyStroke(
						keys[1].charAt( 0 ), KeyEvent.CTRL_MASK );
			} else if ( keys[0].equalsIgnoreCase( "Alt" ) ) {
				this.keyStroke = KeyStroke.getKeyStroke(
						keys[1].charAt( 0 ), KeyEvent.ALT_MASK );
			} else if ( keys[0].equalsIgnoreCase( "StrgAlt" ) ) {
				this.keyStroke = KeyStroke.getKeyStroke(
						keys[1].charAt( 0 ), KeyEvent.CTRL_DOWN_MASK | KeyEvent.ALT_DOWN_MASK );
			}
		}

	}

	/**
	 * A type word matching none of the five leaves the previous typ value in place.
	 */
	private void bestimmeTyp( String typ ) {
		if ( typ.equalsIgnoreCase( "Seb" ) ) {
			this.typ = SEPARATOR;
		} else if ( typ.equalsIgnoreCase( "Menu" ) ) {
			this.typ = MENU;
		} else if ( typ.equalsIgnoreCase( "Item" ) ) {
			this.typ = MENUITEM;
		} else if ( typ.equalsIgnoreCase( "Box" ) ) {
			this.typ = CHECKBOX;
		} else if ( typ.equalsIgnoreCase( "Radio" ) ) {
			this.typ = RADIOBOX;
		}
	}

	public JMenu erstelleJMenu() {
		JMenu menuItem = new JMenu( this.name );
		if ( this.mnemonic != ' ' ) {
			menuItem.setMnemonic( this.mnemonic );
		}
		if ( this.keyStroke != null ) {
			menuItem.setAccelerator( this.keyStroke );
		}
		return menuItem;
	}

	public Component erstelleJMenuItem( JComponent component ) {
		JMenuItem menuItem = null;

		switch ( this.typ ) {
		// A separator is added and returned at once, without mnemonic or accelerator.
		case SEPARATOR: {
			Component c = new JSeparator();
			component.add( c );
			return c;
		}
		case MENUITEM: {
			menuItem = new JMenuItem( this.name );
			break;
		}
		case RADIOBOX: {
			menuItem = new JRadioButtonMenuItem( this.name );
			break;
		}
		case CHECKBOX: {
			menuItem = new JCheckBoxMenuItem( this.name );
			break;
		}
		default:
			break;
		}

		if ( this.mnemonic != ' ' ) {
			menuItem.setMnemonic( this.mnemonic );
		}
		if ( this.keyStroke != null ) {
			menuItem.setAccelerator( this.keyStroke );

		}

		component.add( menuItem );
		return menuItem;
	}

	public String getName() {
		return this.name;
	}

	public int getAnzahlUnterpunkte() {
		return this.anzahlUnterpunkte;
	}

	public int getTyp() {
		return this.typ;
	}

}
