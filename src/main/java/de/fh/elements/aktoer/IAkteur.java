/*
 * Contract shared by the game's actors: per-turn executeAction, position, direction, echo flag,
 * ID, activity and disconnect.
 */
package de.fh.elements.aktoer;

public interface IAkteur {

	public void executeAction();

	public boolean isActive();

	public int getEcho();

	public void setEcho(int echo);

	public int getPosX();

	public int getPosY();

	public int getAkteurID();

	public int getDirection();

	public void setDirection(int direction);

	public void disconnect();

}
