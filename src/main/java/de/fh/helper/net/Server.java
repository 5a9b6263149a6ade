/*
 * Runs one process-wide listening socket on a background thread and wraps each accepted connection
 * in a Client. It tells the registered INewClientConnected listeners about the client and keeps it
 * in a list until closeConnection closes it. getServerSocket creates the shared instance,
 * startServer launches the accept loop and stopServer interrupts and joins it.
 */
package de.fh.helper.net;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

public class Server implements Runnable {

	private static Server server;
	private static ServerSocket serverSocket;
	private Thread thread;
	private ArrayList<Client> aktiveClients = new ArrayList<Client>();
	private ArrayList<INewClientConnected> clientConnecteds = new ArrayList<INewClientConnected>();

	private Server( int port ) {
		try {
			serverSocket = new ServerSocket( port );
		} catch ( IOException e ) {
			e.printStackTrace();
		}

	}

	/**
	 * The port only matters when a new instance is built; while a bound server exists, a call with
	 * another port returns that same server.
	 */
	public static Server getServerSocket( int port ) {
		// A server whose port could not be bound is not kept, so the next start tries again.
		if ( server == null || serverSocket == null ) {
			server = new Server( port );
		}
		return server;
	}

	public void startServer() {
		// Without a bound port there is nothing to listen on.
		if ( serverSocket != null && ( this.thread == null || !this.thread.isAlive() ) ) {
			this.thread = new Thread( this, "Server" );
			this.thread.start();
		}

	}

	public void stopServer() {
		if ( this.thread != null && this.thread.isAlive() ) {
			try {
				this.thread.interrupt();
				this.thread.join();
			} catch ( InterruptedException e ) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void run() {
		Socket socketClient = null;
		try {
			// The 200 ms accept timeout lets the loop re-check the interrupt flag, so stopServer's
			// join returns within about one timeout.
			serverSocket.setSoTimeout( 200 );
		} catch ( SocketException e1 ) {
			e1.printStackTrace();
		}
		while ( !this.thread.isInterrupted() ) {
			try {
				socketClient = serverSocket.accept();
				System.out.println( "Neuer Client" );
				Client client = new Client( socketClient );
				this.newClient( client );
				this.aktiveClients.add( client );
			} catch ( SocketTimeoutException e ) {
				continue;
			} catch ( IOException e1 ) {
				e1.printStackTrace();
			}
		}
	}

	private void newClient( Client client ) {
		for ( INewClientConnected clients : clientConnecteds ) {
			clients.newClient( client );
		}

	}

	public void closeConnection( Client client ) {
		// Only a client still in the list is closed, so a second call for the same client does
		// nothing.
		if ( this.aktiveClients.remove( client ) ) {
			try {
				client.exitConnection();
			} catch ( IOException e ) {
			}
		}
	}

	public void addClientConnect( INewClientConnected newClientConnected ) {
		this.clientConnecteds.add( newClientConnected );
	}

}
