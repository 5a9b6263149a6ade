/*
 * Runs a Pacman agent against the game server over a Client connection. Construction stores the
 * callbacks, tags the ClientConfig as Pacman, connects and performs a handshake: it sends the
 * config, reads a PacmanStartInfo and hands it to the state. run() then repeats a round of reading
 * a percept, updating the state, choosing and sending an action, and reading a PacmanInformation
 * reply. The loop ends on a finishing effect, on death or on an IO error. The effect from each
 * reply is fed into the next updateState call.
 */
package de.fh.connection.client;

import de.fh.agentI.IAgentActions;
import de.fh.agentI.IAgentError;
import de.fh.agentI.IAgentState;
import de.fh.connection.ActionEffect;
import de.fh.connection.pacman.PacmanInformation;
import de.fh.connection.pacman.PacmanPercept;
import de.fh.connection.pacman.PacmanStartInfo;
import de.fh.connection.server.ServerConfig;
import de.fh.gui.client.StateGui;
import de.fh.helper.net.Client;

import java.io.IOException;

public class PacmanClientConnector {

	private Client client = null;
	private IAgentActions aktion;
	private IAgentState state = null;
	private IAgentError error = null;
	private ClientConfig mClientConfig;
	
	
	public PacmanClientConnector(IAgentActions aktion, IAgentState state)
	{
		// Defaults to start cell (5,5), direction 1, no error callback, and a server on localhost
		// port 5000.
		this(aktion, state, null, new ClientConfig(5,5,1));
	}
	
	public PacmanClientConnector(IAgentActions aktion, IAgentState state, int startX, int startY, int direction)
	{
		this(aktion, state, null, new ClientConfig(startX, startY, direction));
	}
	
	public PacmanClientConnector(IAgentActions aktion, 
								 IAgentState state,
								 IAgentError fehler,
								 ClientConfig clientConfig) 
	{
		// Fills in localhost and port 5000 as the server address.
		this("127.0.0.1", 5000, aktion, state, fehler, clientConfig);
	}
	
	public PacmanClientConnector(String address, 
								  int port,
								  IAgentActions aktion,
								  IAgentState state,
								  IAgentError fehler,
								  ClientConfig clientConfig)
	{
		this.aktion = aktion;
		this.error	= fehler;
		this.state	= state;
		this.mClientConfig = clientConfig;
		
		// This must run before connectAgent, because the config object is serialized during the
		// handshake. Any type set by the caller is replaced. clientConfig must not be null here.
		this.mClientConfig.setClientType(ServerConfig.ConnectionType.Pacman);
		
		// Connecting inside the constructor means that on return the object either holds a live
		// client or a null client after a failed connection.
		this.connectAgent(address, port);
	}
	
	private void connectAgent(String adresse, int port)
	{
		try {

			this.client = new Client(adresse, port);
			System.out.println("Verbunden");
			
			// The config goes out before the start data is read, which fixes the order of the
			// handshake.
			this.client.writeObject(mClientConfig);
			
			// A wrong reply type throws ClassCastException, which the IOException handler does not
			// catch; setStartInfo runs only after a successful read.
			PacmanStartInfo startInfo = (PacmanStartInfo)this.client.readObject();
			this.state.setStartInfo(startInfo);
			
		} catch (IOException e) {
			e.printStackTrace();
			System.err.println("Fehler bei der Netzwerk-Verbindung");
		}
	}
	
	
	public void run()
	{
		// Holds the effect of the previous round, so the first updateState call sees FIRSTCALL.
		int actionEffect 				= ActionEffect.FIRSTCALL;
		 
		
		boolean agentActive				= true;
		
		PacmanInformation pacmanInformation = new PacmanInformation(0,0);
		
		// Without a connection (connectAgent failed) there is nothing to play.
		if(this.client == null)
			return;
		
		while(agentActive)
		{
			try {
				
				// Each round opens with a percept, and the state is updated before chooseAction so
				// the agent decides on the newest data.
				PacmanPercept percept = (PacmanPercept) this.client.readObject();
				this.state.updateState(percept, actionEffect);
								
				// Only the action's integer value travels to the server.
				int iAction = this.aktion.chooseAction().getValue();
					
				this.client.writeInteger(iAction);	
				
				// The reply carries the effect, the score and the time. Its effect is kept for the
				// next round's updateState.
				pacmanInformation = (PacmanInformation)this.client.readObject();
				actionEffect = pacmanInformation.getActionEffect();	
				
				
				// Effects not listed here, such as SUCCESS, leave agentActive true, so the next
				// round starts.
				switch (pacmanInformation.getActionEffect())
				{
					case ActionEffect.GAME_SUCCESSFUL_FINISHED:
						System.out.println("Server: Sie haben Gewonnnen");
						printScore(pacmanInformation);
						agentActive = false;
						break;
						
					case ActionEffect.GAME_OVER:
						System.out.println("Server: Sie Haben verloren");
						printScore(pacmanInformation);
						agentActive = false;
						break;
						
					case ActionEffect.GAME_FINISHED:
						System.out.println("Server: Sie haben das Spiel beendet, stehen aber nicht an der Startposition");
						printScore(pacmanInformation);
						agentActive = false;
						break;
						
					// An invalid field does not stop the game. The callback runs only when error
					// is a StateGui, so a null error or any other implementation is skipped.
					case ActionEffect.INVALID_LOCATION:
						System.out.println("Server: Unzulässiges Feld");
						if(this.error instanceof StateGui)
							this.error.invalidLocation();
						break;
						
					// In this connector, death ends the loop after the score is printed.
					case ActionEffect.AGENT_DEAD:
						System.out.println("Server: Agent ist tot");
						if(this.error instanceof StateGui)
							this.error.agentDead();
						printScore(pacmanInformation);
						agentActive = false;
						break;
				}
				
				
			} catch (IOException e) {
				// A network failure ends the loop, and control falls through to closing the
				// connection.
				e.printStackTrace();
				System.err.println("Fehler bei der Netzwerk-Verbindung");
				agentActive = false;
			} catch (NullPointerException e) {
				// A NullPointerException, for example from a null chooseAction result or a null
				// state, is printed, and the connection is closed.
				e.printStackTrace();
				System.err.println("Fehler bei der Netzwerk-Verbindung");
				try {
					this.client.exitConnection();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		
		try {
			// Reached after an ending effect or an IO error; an exception while closing is
			// ignored.
			this.client.exitConnection();
			
		} catch (IOException e) {
		}
	}
	
	/**
	 * Prints the score and the elapsed seconds from the last server reply.
	 */
	private void printScore(PacmanInformation info)
	{
		System.out.println(
				"\n\n-------------------------------------------------------\n" +
				"Punkte: " + info.getScore()						 +
				"\nBenötigte Zeit: "       + info.getTimeInSeconds() + " Sekunden");

	}
	
}
