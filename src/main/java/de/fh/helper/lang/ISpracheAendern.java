package de.fh.helper.lang;

/**
 * Called from the language menu after the current language index has changed.
 */
public interface ISpracheAendern 
{
	/**
	 * Wird bei einem Wechsel der Sprache aufgerufen.
	 */
	public void aktualisieren();


}
