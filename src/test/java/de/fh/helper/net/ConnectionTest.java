/*
 * Tests the connectors and the Server and Client classes on ports from freePort. Connectors facing
 * no server must end quickly, a server can start once its port is free, and object reads reject
 * classes that are not the game's.
 */
package de.fh.helper.net;

import static de.fh.GuiTestHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import de.fh.agentI.IAgentState;
import de.fh.connection.Percept;
import de.fh.connection.StartInfo;
import de.fh.connection.client.ClientConfig;
import de.fh.connection.client.PacmanClientConnector;
import de.fh.connection.client.WumpusClientConnector;
import de.fh.connection.pacman.PacmanAction;
import de.fh.connection.wumpus.AgentAction;

import java.io.InvalidClassException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

/** The network's error paths: a missing server, a busy port, objects that are not the game's. */
class ConnectionTest {

	@Test
	void agentsWithoutAServerEndAtOnce() throws Exception {
		int port = freePort();
		// Fails on any callback, so a connector must end without ever reaching the game.
		IAgentState state = new IAgentState() {
			public void updateState(Percept p, int actionEffect) {
				fail("no percept without a server");
			}

			public void setStartInfo(StartInfo startInfo) {
				fail("no start info without a server");
			}
		};
		// Stops the test after 20 seconds if a connector keeps waiting.
		assertTimeoutPreemptively(Duration.ofSeconds(20), () -> {
			new PacmanClientConnector("127.0.0.1", port, () -> PacmanAction.EXIT_TRIAL, state, null, new ClientConfig(1, 1, 1)).run();
			new WumpusClientConnector("127.0.0.1", port, () -> AgentAction.EXIT_TRIAL, state, null, new ClientConfig(1, 1, 1)).run();
		});
	}

	@Test
	void aServerStartsOnceItsPortIsFree() throws Exception {
		int port = freePort();
		try (ServerSocket busy = new ServerSocket(port)) {
			// Starting while another socket holds the port must not throw.
			Server.getServerSocket(port).startServer();
		}
		// Taken again once the busy socket is closed, then started for real.
		Server server = Server.getServerSocket(port);
		List<Client> joined = new CopyOnWriteArrayList<Client>();
		server.addClientConnect(joined::add);
		server.startServer();
		Client agent = new Client("127.0.0.1", port);
		// Polls up to 100 times at 50 ms, about 5 seconds, for the connect callback.
		for (int i = 0; i < 100 && joined.isEmpty(); i++)
			Thread.sleep(50);
		server.stopServer();
		assertEquals(1, joined.size());
		agent.exitConnection();
	}

	@Test
	void onlyTheGamesOwnObjectsAreRead() throws Exception {
		// socketPair returns two connected Clients; what pair[1] writes, pair[0] reads.
		Client[] pair = socketPair();
		pair[1].writeObject(new ClientConfig(2, 3, 1));
		assertEquals(3, ((ClientConfig) pair[0].readObject()).getStartPosY());
		pair[1].writeObject(new Date());
		// A Date is refused with InvalidClassException even though it is serializable.
		assertThrows(InvalidClassException.class, pair[0]::readObject);
	}
}
