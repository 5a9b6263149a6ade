package de.fh.helper.gui;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * JToggleButton mit einer zusätzlichen Element-Nummer.
 */
public class ElementToggleButton extends JToggleButton
{
	/**
	 * Fixed value so serialized buttons stay readable after class changes that keep the fields
	 * compatible.
	 */
	private static final long serialVersionUID = 5143395245926093156L;
	/**
	 * elementID ist die Nummer des Elements um es z.B. in einer Liste wiederzufinden. 
	 **/
	private int elementID;
	
	/**
	 * Creates an initially unselected toggle button
	 * without setting the text or image. 
	 * @param elementID Nummer des Elements um es z.B. in einer Liste wiederzufinden.
	 */
	public ElementToggleButton(int elementID) {
		// Every constructor first runs the matching JToggleButton constructor and only then stores
		// the number, so code run inside super still sees elementID 0.
		super();
		this.elementID=elementID;
	}
	/**
	 * Creates an initially unselected toggle button
	 * with the specified image. 
	 * 
	 * @param elementID Nummer des Elements um es z.B. in einer Liste wiederzufinden.
	 * @param icon the image that the button should display
	 */
	public ElementToggleButton(int elementID, Icon icon) {
		super(icon);
		this.elementID=elementID;
	}
	
	/**
	 * Creates a toggle button with the specified image
	 * and selection state. 
	 * 
	 * @param elementID Nummer des Elements um es z.B. in einer Liste wiederzufinden.
	 * @param icon	 the image that the button should display
	 * @param selected	 if true, the button is initially selected;
	 *                   otherwise, the button is initially unselected
	 */
	public ElementToggleButton(int elementID, Icon icon, boolean selected) {
		super(icon, selected);
		this.elementID=elementID;
	}
	
	/**
	 * Creates an unselected toggle button with the specified text.
	 * 
	 * @param elementID Nummer des Elements um es z.B. in einer Liste wiederzufinden.
	 * @param text text of the toggle button
	 */
	public ElementToggleButton(int elementID, String text) {
		super(text);
		this.elementID=elementID;
	}
	
	/**
	 * Creates a toggle button with the specified text
	 * and selection state. 
	 *
	 * @param elementID Nummer des Elements um es z.B. in einer Liste wiederzufinden.
	 * @param text the text of the toggle button
	 * @param selected if true, the button is initially selected;
	 *                 otherwise, the button is initially unselected
	 */
	public ElementToggleButton(int elementID, String text, boolean selected) {
		super(text, selected);
		this.elementID=elementID;
	}
	
	/**
	 * Creates a toggle button where properties are taken from 
	 * the <code>Action</code> supplied. 
	 *
	 * @param elementID Nummer des Elements um es z.B. in einer Liste wiederzufinden.
	 * @param a	the <code>Action</code> used to specify the new button
	 */
	public ElementToggleButton(int elementID, Action a) {
		// Text, icon and other properties are taken from the Action during super(a), before
		// elementID is set.
		super(a);
		this.elementID=elementID;
	}
	
	/**
	 * Creates a toggle button initially unselected with the
	 * specified text and icon. 
	 * @param elementID Nummer des Elements um es z.B. in einer Liste wiederzufinden.
	 * @param text  the string displayed on the toggle button
	 * @param icon	the image that the button should display
	 */
	public ElementToggleButton(int elementID, String text, Icon icon) {
		super(text,icon);
		this.elementID=elementID;
	}
	
	/**
	 * Creates a toggle button with the specified text, selection
	 * state, and icon. 
	 * @param elementID Nummer des Elements um es z.B. in einer Liste wiederzufinden.
	 * @param text the text of the toggle button
	 * @param icon the image that the button should display
	 * @param selected if true, the button is initially selected;
	 *                 otherwise, the button is initially unselected
	 */
	public ElementToggleButton(int elementID, String text, Icon icon, boolean selected) {
		super(text, icon, selected);
		this.elementID=elementID;
	}

	/**
	 * elementID ist die Nummer des Elements um es z.B. in einer Liste wiederzufinden.
	 * @return the elementID
	 */
	public int getElementID() {
		// The number is not checked for range or uniqueness; several buttons may share one.
		return elementID;
	}

	/**
	 * elementID ist die Nummer des Elements um es z.B. in einer Liste wiederzufinden.
	 * @param elementID the elementID to set
	 */
	public void setElementID(int elementID) {
		// Can be changed at any time; nothing in this class reacts to the change.
		this.elementID = elementID;
	}
}
