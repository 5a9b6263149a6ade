/*
 * Models a wumpus on the server's Field: it keeps its own grid position and facing, asks the Field
 * whether a step is allowed before moving, and hands each turn to a WumpusType strategy chosen by
 * setWumpusType. The strategies call back into turnLeft, turnRight and move, so position,
 * direction and the echo flag are state they share with this class. With no strategy set, the
 * wumpus stands still.
 */
package de.fh.elements.aktoer;

import de.fh.connection.ActionEffect;
import de.fh.elements.Element;
import de.fh.elements.Field;
import de.fh.elements.aktoer.wumpusTyp.WumpusGoTo;
import de.fh.elements.aktoer.wumpusTyp.WumpusType;
import de.fh.elements.aktoer.wumpusTyp.WumpusZufall;

public class Wumpus extends Element implements IAkteur{

	@Override
	public void disconnect() {
	}
	
	/**
	 * Drawn at random from 0 to 9999999, once per object.
	 */
	private final int aktoerID  = (int)(Math.random()*10000000);	
	/**
	 * Starts at 0, is set to 1 by a move that changes the position, and is otherwise changed only
	 * through setEcho.
	 */
	private int echo;
	public static final int TYP_STANDING = 0;
	public static final int TYP_RANDOM = 1;
	public static final int TYP_GOTOPIT = 2;
	public static final int TYP_GOTOGOLD = 3;
	public static final int TYP_GOTOAGENT = 4;
		
	/** aktuelle Fields, wo das Element angezeigt werden soll */
	private int posX, posY;
	/** aktuelle Blickrichtung 0->oben, 1->rechts usw. */
	private int direction;
	private Field field;
	private boolean ableToKillAgent;
	
	/** konkretes Wumpusverhalten */
	private WumpusType wumpusType;
	
	public Wumpus(Field field, int posX, int posY) {
		super(WUMPUS);
		this.field = field;
		this.posX = posX;
		this.posY = posY;
		echo = 0;
	}
	
	/**
	 * Directions wrap modulo 4: turning right from 3 (left) gives 0 (up), and turning left from 0
	 * gives 3.
	 */
	public void turnRight(){
		direction++;
		if (direction>3) direction=0;
	}
	public void turnLeft(){
		direction--;
		if (direction<0) direction=3;
	}
	
	/**
	 * Diese Methode erledigt das Bewegen eines Akteurs.
	 */
	public boolean move(){
		// Target cell one step along the facing, e.g. facing 1 from (4,2) gives (5,2); a direction
		// outside 0..3 leaves the target equal to the current cell.
		int toPosX = posX;
		int toPosY = posY;
		switch (direction) {
		case 0: toPosY--; break;
		case 1: toPosX++; break;
		case 2: toPosY++; break;
		case 3: toPosX--; break;
		}
		int ergebnis = field.moveElementPossible(posX, posY, toPosX, toPosY);
		// SUCCESS always allows the move. AGENT_DEAD allows it only when ableToKillAgent is set.
		// Any other result changes nothing and returns false.
		if (ergebnis==ActionEffect.SUCCESS || (ableToKillAgent && ergebnis==ActionEffect.AGENT_DEAD)){
			field.moveElement(posX, posY, toPosX, toPosY);
			if (posX!=toPosX || posY!=toPosY)
				setEcho(1);
			posX = toPosX;
			posY = toPosY;			
			return true;
		}
		return false;
	}

	public void executeAction() {
		if (wumpusType != null)
			wumpusType.executeAction();
	}
		
	/**
	 * 
	 * @param wumpusType siehe TYP-Konstanten 
	 */
	public void setWumpusType(int wumpusType) {
		// Unknown codes fall through default into TYP_STANDING and leave the wumpus without a
		// strategy; each call builds a new strategy object, dropping any state the old one held.
		switch (wumpusType) {
		default:
		case TYP_STANDING:
			this.wumpusType = null;
			break;
		case TYP_RANDOM:
			this.wumpusType = new WumpusZufall(this);
			break;
		case TYP_GOTOPIT:
		case TYP_GOTOGOLD:
		case TYP_GOTOAGENT:
			this.wumpusType = new WumpusGoTo(this, wumpusType);
			break;
		}
	}

	public void setEcho(int echo) {
		this.echo = echo;
	}

	public int getWumpusType() {
		if (wumpusType instanceof WumpusGoTo)
			return ((WumpusGoTo) wumpusType).getGoToTyp();
		if (wumpusType instanceof WumpusZufall)
			return TYP_RANDOM;
		return TYP_STANDING;
	}
	
	public int getEcho() {
		return echo;
	}

	public int getPosX() {
		return posX;
	}

	public int getPosY() {
		return posY;
	}
	
	public int getAkteurID() {
		return aktoerID;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public Field getField() {
		return field;
	}

	public boolean isAbleToKillAgent() {
		return ableToKillAgent;
	}
	
	public boolean isActive() {
		return false;
	}
}
