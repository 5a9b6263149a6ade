/*
 * Runs a Pacman or Wumpus game: it builds the field from ServerConfig, accepts client connections,
 * and drives the simulation once enough agents have joined. runServer saves the field and starts
 * the socket listener with this object as its callback. Each newClient call reads a ClientConfig,
 * creates or activates an agent and sends start info. The connection that brings agentCount up to
 * the configured total runs the round loop on its own thread until no agents are active or
 * stopServer clears serverRuning, then disconnects all actors.
 */
package de.fh.connection.server;

import de.fh.connection.client.ClientConfig;
import de.fh.connection.pacman.PacmanStartInfo;
import de.fh.connection.wumpus.AgentStartInfo;
import de.fh.elements.Field;
import de.fh.elements.PacmanField;
import de.fh.elements.WumpusField;
import de.fh.elements.aktoer.Agent;
import de.fh.elements.aktoer.IAkteur;
import de.fh.elements.aktoer.Pacman;
import de.fh.gui.server.FieldPanel;
import de.fh.gui.server.IUpdateField;
import de.fh.helper.net.Client;
import de.fh.helper.net.INewClientConnected;
import de.fh.helper.net.Server;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class GameServer implements INewClientConnected {
	/**
	 * The field is saved here on each runServer, relative to the working directory.
	 */
	private File levelCache = new File(".", "speicher.WWelt");
	private Server server;
	/**
	 * volatile because stopServer runs on a different thread from the game loop that reads it.
	 */
	private volatile boolean serverRuning;
	/**
	 * Pause in milliseconds between two rounds of the loop in newClient.
	 */
	private int sleepTime = 800;
	/**
	 * Agents accepted since the last disconnect; it is compared with ServerConfig.getAgents() to
	 * decide when the game starts.
	 */
	private int agentCount;
	private static int activeAgents = 0;
	private Field field;
	private ServerConfig serverConfig;
	private IUpdateField updateField;

	public GameServer() {
		this(null);
	}

	public GameServer(FieldPanel updateField) {
		this.updateField = updateField;
		this.serverConfig = ServerConfig.getInstance();
		if (serverConfig==null)
			throw new NullPointerException("No ServerConfig");
			
		Agent.setServerConfiguration(serverConfig);
		// Both field kinds get two extra cells per axis over the configured size, so the default
		// 13×13 gives a 15×15 field.
		switch(serverConfig.getConnectionType()){
		case Pacman:
			// Level 2 passes 0, level 3 passes 5, and any other level passes 1 as the third
			// argument.
			switch (serverConfig.getPacmanLevel()) {
			case 2:
				System.out.println("Pacman Task Two field loaded");
				field = new PacmanField(serverConfig.getNewLevelSize().x+2, serverConfig.getNewLevelSize().y+2, 0);
				break;
			case 3:
				System.out.println("Pacman Task Three field loaded");
				field = new PacmanField(serverConfig.getNewLevelSize().x+2, serverConfig.getNewLevelSize().y+2, 5);
				break;
			default:
				System.out.println("Pacman Task One field loaded");
				field = new PacmanField(serverConfig.getNewLevelSize().x+2, serverConfig.getNewLevelSize().y+2, 1);
				
			}
			break;
		case Wumpus:
			System.out.println("Wumpus field loaded");
			field = new WumpusField(serverConfig.getNewLevelSize().x+2, serverConfig.getNewLevelSize().y+2);
			break;
		}
	}

	@Override
	public void newClient(Client client) {
		System.out.println("Neue Verbindung");
		buildAgent(client);
		// Testing equality with the total (teams times players per team) means only the last
		// expected connection enters the loop; rejected or failed clients leave agentCount
		// unchanged.
		if (agentCount == serverConfig.getAgents()) {
			ArrayList<IAkteur> aktoerList = field.getAktoerList();
			System.out.println("starting simulation");
			// Each round repaints the view if there is one, then lets each actor act in list
			// order.
			while (getActiveAgents() > 0 && serverRuning) {
				if (updateField != null)
					updateField.updateView();
				
				for (int i = 0; i < aktoerList.size(); i++)
					aktoerList.get(i).executeAction();
				
				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException e1) {
					// Setting the interrupt flag again makes each later sleep throw at once, so
					// the remaining rounds run without a pause.
					Thread.currentThread().interrupt();
					e1.printStackTrace();
				}
			}
			System.out.println("simulation finished");
			disconnectFromClient();
		}
	}

	private void buildAgent(Client client) {
		// A value not filled below stays -1: field size stays -1 when isSizeKnown is false, and
		// the Pacman branch never sets direction, shoots or steps.
		int startPosX = -1;
		int startPosY = -1;
		int fieldSizeX = -1;
		int fieldSizeY = -1;
		int direction = -1;
		int lifes = -1;
		int shoots = -1;
		int steps = -1;

		try {
			ClientConfig clientConfig = (ClientConfig) client.readObject();
			System.out.println("Client with type " + clientConfig.getConnectionType() + " connected");
			// A client of the other game type gets no agent and no start info, and is not counted.
			if (serverConfig.getConnectionType() == clientConfig.getConnectionType()) {

				lifes = serverConfig.getLifes();
				if (serverConfig.isSizeKnown()) {
					fieldSizeX = field.getMaxX();
					fieldSizeY = field.getMaxY();
				}
				switch (clientConfig.getConnectionType()) {
				case Pacman:
					System.out.println("creating pacman");
					// With a server-fixed start, the agent already placed on the field is bound to
					// this client and its position is reported; otherwise a new agent is built
					// from the client's config, and the client's own start values are sent back.
					if (serverConfig.isServerFixStartPos()) {
						System.out.println("Start position fixed by server");
						Pacman pacman = (Pacman)field.getAgent();
						startPosX = pacman.getPosX();
						startPosY = pacman.getPosY(); 
						pacman.setAgentActive(client);
					} else {
						new Pacman(client, field, clientConfig);
						startPosX = clientConfig.getStartPosX();
						startPosY = clientConfig.getStartPosY();
					}

					PacmanStartInfo pacmanStartInfo = PacmanStartInfo.getInstance();
					pacmanStartInfo.setStartInfo(startPosX, startPosY, fieldSizeX, fieldSizeY, lifes);
					// This branch runs only for a Pacman server, whose constructor and
					// newBlankField build a PacmanField.
					PacmanField pField = (PacmanField) field;
					pacmanStartInfo.setCherryPosition(pField.getCherryPosition());
					System.out.println("Sending start information");
					client.writeObject(pacmanStartInfo);
					agentCount++;
					break;
				case Wumpus:
					System.out.println("creating wumpusAgent");
					shoots = serverConfig.getShoots();
					steps = serverConfig.getSteps();

					if (serverConfig.isServerFixStartPos()) {
						System.out.println("Start position fixed by server");
						Agent wumpusAgent = (Agent)field.getAgent();
						startPosX = wumpusAgent.getPosX();
						startPosY = wumpusAgent.getPosY();
						direction = wumpusAgent.getDirection(); 
						wumpusAgent.setAgentActive(client);
					} else {
						new Agent(client, field, clientConfig);
						startPosX = clientConfig.getStartPosX();
						startPosY = clientConfig.getStartPosY();
						direction = clientConfig.getDirection();
					}
					// The shared object is overwritten for each client before sending, so it
					// carries only this client's values.
					AgentStartInfo agentStartInfo = AgentStartInfo.getInstance();
					agentStartInfo.setStartInfo(startPosX,startPosY, direction, fieldSizeX, fieldSizeY, lifes, shoots, steps);
					System.out.println("Sending start information");
					client.writeObject(agentStartInfo);
					agentCount++;
					break;
				}
			} else {
				System.out.println("wrong client type connected!");
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Synchronized because both stopServer and the end of the loop call it; resetting agentCount
	 * lets a new set of connections fill up again, and the field is handed back to the view.
	 */
	private synchronized void disconnectFromClient() {
		System.out.println("disconnectFromClient");
		ArrayList<IAkteur> akteurList = field.getAkteurList();
		for (int i = 0; i < akteurList.size(); i++)
			akteurList.get(i).disconnect();
		agentCount = 0;
		if (updateField != null)
			updateField.setField(field);
	}

	/**
	 * Sizes below 1 become 2, so newBlankField(0, 5) builds a 4×7 field; a Pacman field gets 1 as
	 * its third argument, as at level one.
	 */
	public void newBlankField(int maxX, int maxY) {
		if (maxX <1)
			maxX =2;
		if (maxY <1)
			maxY =2;
		switch(serverConfig.getConnectionType()){
		case Pacman:
			field = new PacmanField(maxX+2, maxY+2, 1);
			break;
		case Wumpus:
			field = new WumpusField(maxX+2,maxY+2);
			break;
		}
		if (updateField != null)
			updateField.setField(field);
	}

	public void removeAgents() {
		field.removeAgents();
	}

	/**
	 * The field must exist before this call; the listener then calls newClient for each
	 * connection.
	 */
	public void runServer() {
		field.saveField(levelCache.getAbsolutePath());
		serverRuning = true;
		
		Agent.setServerConfiguration(serverConfig);
		server = Server.getServerSocket(serverConfig.getPort());
		server.addClientConnect(this);
		server.startServer();
		System.out.println(serverConfig.getConnectionType()+"-server started");
	}

	public void stopServer() {
		serverRuning = false;
		disconnectFromClient();
		server.stopServer();
		// A game stopped midway disconnects its agents twice (here and in the game loop), so the
		// count starts anew for the next start.
		setActiveAgents(0);
		System.out.println("Server beendet");
	}

	public void setField(Field field) {
		this.field = field;
		if (updateField != null)
			updateField.setField(field);
	}

	public void repaint() {
		if (updateField != null)
			updateField.updateView();
	}

	public void setSleepTime(int sleepTime) {
		this.sleepTime = sleepTime;
	}

	public Field getField() {
		return field;
	}

	/**
	 * Class-wide count shared by every GameServer; both accessors lock on the class.
	 */
	public static synchronized int getActiveAgents() {
		return activeAgents;
	}

	public static synchronized void setActiveAgents(int agents) {
		activeAgents = agents;
	}
	
	public ServerConfig getServerConfig(){
		return this.serverConfig;
	}
}
