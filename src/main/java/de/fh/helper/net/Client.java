/*
 * Wraps one socket as a pair of object streams so that ints and serialized objects can be
 * exchanged with a peer, and passes every incoming object through an ObjectInputFilter. Both
 * public constructors open the streams and close the socket again if that fails. The write methods
 * flush after every value, and exitConnection closes the streams and then the socket.
 */
package de.fh.helper.net;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

public class Client {

	/** Only the game's own classes (de.fh, with their enums) and arrays of primitives are read from the network. */
	private static final ObjectInputFilter FILTER = ObjectInputFilter.Config.createFilter( "de.fh.**;java.lang.Enum;!*" );

	private Socket socket;
	private transient ObjectInputStream in;
	private transient ObjectOutputStream out;

	public Client( Socket client ) throws IOException {
		this.socket = client;
		try {
			// The output stream is created first because the ObjectInputStream constructor blocks
			// until it has read the peer's stream header; if both ends did it the other way round,
			// they would wait on each other.
			this.out = new ObjectOutputStream( this.socket.getOutputStream() );
			this.in = new ObjectInputStream( this.socket.getInputStream() );
			this.in.setObjectInputFilter( FILTER );
		} catch ( IOException e ) {
			this.socket.close();
			throw e;
		}
	}

	private Client( int port ) throws IOException {
		this( "127.0.0.1", port );
	}

	public Client( String adresse, int port ) throws IOException {
		try {
			this.socket = new Socket( adresse, port );
			this.out = new ObjectOutputStream( this.socket.getOutputStream() );
			this.in = new ObjectInputStream( this.socket.getInputStream() );
			this.in.setObjectInputFilter( FILTER );
		} catch ( UnknownHostException e ) {
			e.printStackTrace();
			throw e;
		} catch ( IOException e ) {
			System.out.println( "Verbindung fehlgeschlagen" );
			if ( this.socket != null )
				this.socket.close();
			throw e;
		}
	}

	public void exitConnection() throws IOException {
		try {
			this.in.close();
			this.out.close();
			this.socket.close();
		} catch ( IOException e ) {
			throw e;
		}
	}

	public void writeInteger( int wert ) throws IOException {
		try {
			this.out.writeInt( wert );
			this.out.flush();
		} catch ( IOException e ) {
			throw e;
		}
	}

	public void writeObject( Object object ) throws IOException {
		try {
			this.out.writeObject( object );
			this.out.flush();
		} catch ( IOException e ) {
			throw e;
		}
	}

	public Object readObject() throws IOException {
		try {
			// A class rejected by the filter surfaces as an IOException and is rethrown, while a
			// class that cannot be found yields null.
			return this.in.readObject();
		} catch ( IOException e ) {
			System.err.println( "fehler" );
			throw e;
		} catch ( ClassNotFoundException e ) {
			e.printStackTrace();
			return null;
		}
	}

	public int readInteger() throws IOException {
		try {
			return this.in.readInt();
		} catch ( IOException e ) {
			throw e;
		}
	}

}
