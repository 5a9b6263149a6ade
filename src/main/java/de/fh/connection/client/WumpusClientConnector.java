/*
 * Runs a Wumpus agent against the game server, following the same protocol as the Pacman connector
 * but with AgentStartInfo, AgentPercept and AgentInformation objects. The constructor tags the
 * ClientConfig as Wumpus, connects, sends the config and passes the received start info to the
 * state. run() loops: it reads a percept, updates the state with the last effect code, sends the
 * chosen action and reads the reply. Only the three game-ending effects or an IO error stop it.
 */
package de.fh.connection.client;

import de.fh.agentI.IAgentActions;
import de.fh.agentI.IAgentError;
import de.fh.agentI.IAgentState;
import de.fh.connection.ActionEffect;
import de.fh.connection.server.ServerConfig;
import de.fh.connection.wumpus.AgentInformation;
import de.fh.connection.wumpus.AgentPercept;
import de.fh.connection.wumpus.AgentStartInfo;
import de.fh.gui.client.StateGui;
import de.fh.helper.net.Client;

import java.io.IOException;

public class WumpusClientConnector {

	/**
	 * Stays null when connecting fails, and run() checks for that before looping.
	 */
	private Client server = null;
	private IAgentActions aktion;
	private IAgentState state = null;
	private IAgentError error = null;
	private ClientConfig clientConfig;
	
	
	public WumpusClientConnector(IAgentActions aktion, IAgentState state)
	{
		// Defaults to start cell (1,1), direction 1, no error callback, and a server on localhost
		// port 5000.
		this(aktion, state, null, new ClientConfig(1,1,1));
	}
	
	public WumpusClientConnector(IAgentActions aktion, IAgentState state, 
								  int startX, int startY, int direction)
	{
		this(aktion, state, null, new ClientConfig(startX, startY, direction));
	}
	
	public WumpusClientConnector(IAgentActions aktion, IAgentState state, IAgentError fehler, ClientConfig ClientEinstellungen) 
	{
		this("127.0.0.1", 5000, aktion, state, fehler, ClientEinstellungen);
	}
	
	public WumpusClientConnector(String address, 
						  int port,
						  IAgentActions aktion,
						  IAgentState state,
						  IAgentError fehler,
						  ClientConfig clientConfig)
	{
		this.aktion = aktion;
		this.error	= fehler;
		this.state	= state;
		this.clientConfig = clientConfig;
		
		// Set before connecting because the config is serialized during the handshake. A type set
		// by the caller is replaced, and clientConfig must not be null.
		this.clientConfig.setClientType(ServerConfig.ConnectionType.Wumpus);
		
		this.connectAgent(address, port);
	}
	
	private void connectAgent(String adresse, int port)
	{
		try {

			this.server = new Client(adresse, port);
			System.out.println("Verbunden");
			
			// The config is written before the start info is read, keeping the handshake order.
			this.server.writeObject(clientConfig);
			
			// A reply that is not an AgentStartInfo throws ClassCastException, which is not caught
			// here.
			AgentStartInfo startInfo = (AgentStartInfo)this.server.readObject();
			this.state.setStartInfo(startInfo);
			
		} catch (IOException e) {
			e.printStackTrace();
			System.err.println("Fehler bei der Netzwerk-Verbindung");
		}
	}
	
	
	public void run()
	{
		// Carries the previous round's effect into updateState, starting with FIRSTCALL.
		int actionEffect = ActionEffect.FIRSTCALL;

		boolean agentActive = true; 
		AgentInformation info = new AgentInformation(0,0,0,0,0);
		
		// Without a connection (connectAgent failed) there is nothing to play.
		if(this.server == null)
			return;
		
		while(agentActive)
		{
			try {
				
				// The state is updated with the new percept before the agent chooses, so the
				// choice sees current data.
				AgentPercept percept = (AgentPercept) this.server.readObject();
				this.state.updateState(percept, actionEffect);
				
				
				int iAction = this.aktion.chooseAction().getValue();					
				this.server.writeInteger(iAction);
				
				
				// The reply's effect is stored so the next updateState receives it along with the
				// next percept.
				info = (AgentInformation)this.server.readObject();
				actionEffect = info.getActionEffect();
				
				
				// Unlisted effects such as SUCCESS, WUMPUS_KILLED or GOLD_FOUND only pass through
				// to the next round.
				switch (info.getActionEffect())
				{
					case ActionEffect.GAME_SUCCESSFUL_FINISHED:
						System.out.println("Server: Sie haben Gewonnnen");
						printScore(info);
						agentActive = false;
						break;
						
					case ActionEffect.GAME_OVER:
						System.out.println("Server: Sie Haben verloren");
						printScore(info);
						agentActive = false;
						break;
						
					case ActionEffect.GAME_FINISHED:
						System.out.println("Server: Sie haben das Spiel beendet, stehen aber nicht an der Startposition");
						printScore(info);
						agentActive = false;
						break;
						
					// The callback fires only when error is a StateGui; a null error is skipped by
					// instanceof.
					case ActionEffect.INVALID_LOCATION:
						System.out.println("Server: Unzulässiges Feld");
						if(this.error instanceof StateGui)
							this.error.invalidLocation();
						break;
						
					// Death is reported but does not clear agentActive, so the loop keeps reading
					// percepts, unlike the Pacman connector.
					case ActionEffect.AGENT_DEAD:
						System.out.println("Server: Agent ist tot");
						if(this.error instanceof StateGui)
							this.error.agentDead();
						break;
						
					// Running out of arrows is only printed; play continues.
					case ActionEffect.NO_MORE_SHOOTS:
						System.out.println("Server: Keine Pfeile mehr");
						break;
						
					// Being unable to move reuses the agentDead callback and also leaves the loop
					// running.
					case ActionEffect.AGENT_NO_MORE_STEPS:
						System.out.println("Server: Agent kann sich nicht mehr bewegen");
						if(this.error instanceof StateGui)
							this.error.agentDead();
						break;
				}
				
				
			} catch (IOException e) {
				// Only network errors end the loop from inside the catch blocks.
				e.printStackTrace();
				System.err.println("Fehler bei der Netzwerk-Verbindung");
				agentActive = false;
			} catch (NullPointerException e) {
				// A NullPointerException, for example from a null action or state, is printed, and
				// the connection is closed.
				e.printStackTrace();
				System.err.println("Fehler bei der Netzwerk-Verbindung");
				try {
					this.server.exitConnection();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		
		try {
			// Reached after a game-ending effect or an IO error; an error while closing is
			// swallowed.
			this.server.exitConnection();
			
		} catch (IOException e) {
		}
	}
	
	/**
	 * Besides score and time, prints steps, remaining lives and remaining shots from the final
	 * reply.
	 */
	private void printScore(AgentInformation info)
	{
		System.out.println(
				"\n\n-------------------------------------------------------\n" +
				"Punkte: " + info.getScore()						 +
				"\nAnzahl der Schritte: " + info.getSteps()			+ 
				"\nAnzahl der übrigen Leben: "  + info.getLifes()		+
				"\nAnzahl der übrigen Schüsse: " + info.getShoots() 	+
				"\nBenötigte Zeit: "       + info.getTimeInSeconds() + " Sekunden");

	}
}
