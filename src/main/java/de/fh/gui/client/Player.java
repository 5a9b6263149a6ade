/*
 * Client-side actor whose position and facing are written from outside; it performs no action, and
 * setPos resets its echo to 0.
 */
package de.fh.gui.client;

import de.fh.elements.aktoer.IAkteur;

public class Player implements IAkteur{
	
	private final int aktoerID  = (int)(Math.random()*10000000);
	private int echo;
	private int posX, posY;
	private int direction;
	
	public Player() {
	}
	
	public void setPos(int posX, int posY) {
		this.posX = posX;
		this.posY = posY;
		echo = 0;
	}
	
	public int getEcho() {
		return echo;
	}

	public void setEcho(int echo) {
		this.echo = echo;
	}

	public int getAkteurID() {
		return aktoerID;
	}
	
	public int getPosX() {
		return posX;
	}
	public int getPosY() {
		return posY;
	}

	public int getDirection() {
		return direction;
	}
	
	public void executeAction() {
		// Spieler tut nichts
		
	}

	public void setDirection(int direction) {
		this.direction = direction;		
	}

	/**
	 * Reports itself active, unlike Wumpus, which always reports false.
	 */
	public boolean isActive() {
		return true;
	}
	
	public void disconnect() {
		
	}
}
