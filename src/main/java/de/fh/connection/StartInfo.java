/*
 * Serializable base for the start data the server sends after a client connects. It holds lives,
 * start position and field size. Each field starts at -1 until a subclass sets it.
 */
package de.fh.connection;

import java.io.Serializable;

public abstract class StartInfo implements Serializable{

	private static final long serialVersionUID = 2177168693083228068L;
	
	protected int			lifes 		= -1;
	protected Vector2 	startPos 	= new Vector2(-1, -1);
	protected Vector2	fieldSize	= new Vector2(-1, -1);
	
	protected StartInfo(){;}
	
	public Vector2 getStartPos()
	{
		return this.startPos;
	}
	
	public Vector2 getFieldSize()
	{
		return this.fieldSize;
	}
	
	public int getLifes()
	{
		return this.lifes;
	}
	
	
	/**
	 * Reports only field size and start position; the lives value is left out of the text.
	 */
	public String toString()
	{
		String retString = "\nUniversal Settings\n";
		retString += "---------------------------------------------------------\n";
		
		retString += 	"Fieldsize (" + this.fieldSize.x + ";" + this.fieldSize.y + ")" 
					 +  "\n";
					
		retString +=	"Startposition (" + this.startPos.x + ";" + this.startPos.y + ")"+ "\n\n";
		
		return retString;
	}
}
