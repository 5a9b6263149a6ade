/*
 * Process-wide settings for the game server: connection type, port, Pacman level, Wumpus rules,
 * team sizes and what the agent is told at start. getInstance builds the single object on first
 * use, and every caller then reads and changes that same object, so a setter call changes what
 * GameServer sees on its next read.
 */
package de.fh.connection.server;

import de.fh.connection.Vector2;

public class ServerConfig {

	public enum ConnectionType {
		Pacman, Wumpus
	}

	/**
	 * Listening port, passed to the socket server in GameServer.runServer.
	 */
	private int port = 5000;
	/**
	 * These -1 starting values are overwritten by the constructor; getInstance sets lifes 1,
	 * shoots 2, steps 1000, rumble distance 50 and stench radar 2.
	 */
	private int lifes = -1;
	private int shoots = -1;
	private int steps = -1;
	private int wumpusRumbleDistance_Fields = -1;
	private int wumpusStenchRadar_Fields = -1;
	/**
	 * Size before GameServer adds two cells per axis; getNewLevelSize returns this same object, so
	 * changing its coordinates changes the config.
	 */
	private Vector2 newLevelSize = new Vector2(13, 13);
	private boolean wallhack = true;
	/**
	 * The constructor replaces this, so the first config is a Wumpus server until setServerType
	 * runs.
	 */
	private ConnectionType mServerType = ConnectionType.Pacman;
	private int mPacmanLevel = 1;
	private boolean serverFixStartPos = false;
	private boolean startPosKnown = true;
	/**
	 * While false, GameServer sends -1 as the field size to clients.
	 */
	private boolean sizeKnown = false;
	private boolean directionKnown = true;
	private int teams = 1;
	private int playerPerTeam = 1;

	private static ServerConfig serverConfig;

	/**
	 * Private so that getInstance is the only way to obtain a config.
	 */
	private ServerConfig(int lifes, int shoots, int steps, int wumpusRumbleDistance_Fields, int wumpusStenchRadar_Fields, ConnectionType serverType) {
		this.lifes = lifes;
		this.shoots = shoots;
		this.steps = steps;
		this.wumpusRumbleDistance_Fields = wumpusRumbleDistance_Fields;
		this.wumpusStenchRadar_Fields = wumpusStenchRadar_Fields;
		this.mServerType = serverType;
	}

	public static ServerConfig getInstance() {
		if (serverConfig == null)
			serverConfig = new ServerConfig(1, 2, 1000,50,2, ConnectionType.Wumpus);
		return serverConfig;
	}

	public void setShoots(int shoots) {
		this.shoots = shoots;
	}

	public void setSteps(int steps) {
		this.steps = steps;
	}

	public void setLifes(int lifes) {
		this.lifes = lifes;
	}

	public void setWumpusRumbleDistance_Fields(int wumpusRumbleDistance_Fields) {
		this.wumpusRumbleDistance_Fields = wumpusRumbleDistance_Fields;
	}

	public void setWumpusStenchRadar_Fields(int wumpusStenchRadar_Fields) {
		this.wumpusStenchRadar_Fields = wumpusStenchRadar_Fields;
	}

	public void setPort(int port) {
		this.port = port;
	}
	
	public void setServerFixStartPos(boolean serverFixStartPos){
		this.serverFixStartPos = serverFixStartPos;
	}
	
	/**
	 * Values below 2, including 0 and negatives, become 1, so with teams also at least 1,
	 * getAgents never falls below 1.
	 */
	public void setPlayerPerTeam(int playerPerTeam){
		if (playerPerTeam>1)
			this.playerPerTeam = playerPerTeam;
		else
			this.playerPerTeam = 1;
	}
	public void setTeams(int teams){
		if (teams>1)
			this.teams = teams;
		else
			this.teams = 1;
	}
	
	public void setServerType(ConnectionType serverType){
		mServerType  = serverType ;
	}

	/**
	 * No range check; GameServer gives levels 2 and 3 their own fields and treats any other value
	 * as level one.
	 */
	public void setPacmanLevel(int level){
		mPacmanLevel = level;
	}
	
	public int getSteps() {
		return steps;
	}

	public int getLifes() {
		return lifes;
	}
	
	public int getShoots() {
		return shoots;
	}

	public int getWumpusRumbleDistance_Fields() {
		return wumpusRumbleDistance_Fields;
	}

	public int getWumpusStenchRadar_Fields() {
		return wumpusStenchRadar_Fields;
	}

	public int getPort() {
		return port;
	}
	/**
	 * Connections GameServer waits for before it starts: 2 teams with 3 players each gives 6.
	 */
	public int getAgents(){
		return playerPerTeam*teams;
	}
	
	public boolean isServerFixStartPos(){
		return serverFixStartPos;
	}

	public int getPlayerPerTeam() {
		return playerPerTeam;
	}

	public int getTeams() {
		return teams;
	}
	
	public boolean isDirectionKnown(){
		return directionKnown;
	}
	
	public boolean isSizeKnown(){
		return sizeKnown;
	}
	
	public boolean isStartPosKnown(){
		return startPosKnown;
	}
	
	public ConnectionType getConnectionType(){
		return mServerType;
	}
	
	public int getPacmanLevel(){
		return mPacmanLevel;
	}

	public Vector2 getNewLevelSize(){
		return newLevelSize;
	}

	public void setNewLevelSize(Vector2 newLevelSize) {
		this.newLevelSize = newLevelSize;
	}

	public boolean isWallhack() {
		return wallhack;
	}

	public void setWallhack(boolean wallhack) {
		this.wallhack = wallhack;
	}

	public void setStartPosKnown(boolean startPosKnown) {
		this.startPosKnown  = startPosKnown;
	}

	public void setSizeKnown(boolean sizeKnown) {
		this.sizeKnown = sizeKnown;
	}

	public void setDirectionKnown(boolean directionKnown) {
		this.directionKnown = directionKnown;
	}

}
