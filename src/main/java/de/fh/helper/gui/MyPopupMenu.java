package de.fh.helper.gui;

import de.fh.helper.lang.Language;

import javax.swing.JPopupMenu;

/**
 * PopupMenu, das aus einer Datei mit Menueinträgen aufgebaut wird.
 */
public class MyPopupMenu extends MyMenu 
{	
	/**PopupMenu Fenster*/
	private JPopupMenu popupMenu;

	
	/**
	 * @param pfad Pfad zur Datei mit den Menueintraegen
	 */
	public MyPopupMenu(String pfad)
	{
		super(pfad);
		Language.add(this);
		
		// Top-level entries go through the generic recursion in MyMenu, so menus and plain items
		// may both appear at the top.
		popupMenu=new JPopupMenu();

		//erste Rekrusion  diese startet nun die Rekursion für das erstellen der Swing-Objekte.
		rekusion(popupMenu,bestimmeAnzElemente());

		// Gives every collected item its text in the current language.
		aktualisieren();
	}
	
	/** @return	Das PopupMenu */
	public JPopupMenu getPopupMenu() 
	{
		return popupMenu;
	}
	

	
	
	
}
