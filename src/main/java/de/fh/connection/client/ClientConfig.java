/*
 * Serializable settings a connector writes to the server as the first object after connecting: the
 * requested start cell, the facing direction, and which game the client plays.
 */
package de.fh.connection.client;

import de.fh.connection.server.ServerConfig;

import java.io.Serializable;

public class ClientConfig implements Serializable {

	private static final long serialVersionUID = -8615554659137323232L;
	
	/**
	 * These defaults are always replaced, because the only constructor takes all three values.
	 */
	private int  							startPosX    	= 1;
	private int  							startPosY 		= 1;
	private int  							direction  		= 1;
	/**
	 * Each connector overwrites this with its own game type before the object is sent.
	 */
	private ServerConfig.ConnectionType 	mClientType		= ServerConfig.ConnectionType.Pacman;
	
	public ClientConfig(int x, int y, int direction)
	{
		this.startPosX  	= x;
		this.startPosY		= y;
		this.direction		= direction;
	}
	
	/**
	 * Sets the same three values as the constructor in one call; the client type is left
	 * untouched.
	 */
	public void setClientConfig(int startPosX, int startPosY, int direction)
	{
		this.startPosX  	= startPosX;
		this.startPosY 		= startPosY;
		this.direction		= direction;
	}

	public void setStartPosX(int startPosX) {
		this.startPosX = startPosX;
	}

	public void setStartPosY(int startPosY) {
		this.startPosY = startPosY;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public void setClientType(ServerConfig.ConnectionType clientType) {
		this.mClientType = clientType;
	}

	public int getStartPosX() {
		return startPosX;
	}

	public int getStartPosY() {
		return startPosY;
	}

	public int getDirection() {
		return direction;
	}

	public ServerConfig.ConnectionType getConnectionType() {
		return mClientType;
	}
	
}
