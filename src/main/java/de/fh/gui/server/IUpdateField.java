package de.fh.gui.server;

import de.fh.elements.Field;

/**
 * For views that show one Field and must redraw when it changes.
 */
public interface IUpdateField {
	/**
	 * View neu laden und Query nach neuen Daten stellen
	 */
	public void updateView();
	
	/**
	 * Feld festlegen
	 * @param field Feld
	 */
	public void setField(Field field);
}
