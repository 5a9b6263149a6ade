package de.fh.helper.net;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

public class Client {

	private Socket socket;
	private transient ObjectInputStream in;
	private transient ObjectOutputStream out;

	public Client( Socket client ) {
		this.socket = client;
		try {
			this.out = new ObjectOutputStream( this.socket.getOutputStream() );
			this.in = new ObjectInputStream( this.socket.getInputStream() );
		} catch ( IOException e ) {
			e.printStackTrace();
		}
	}

	private Client( int port ) {
		this( "127.0.0.1", port );
	}

	public Client( String adresse, int port ) {
		try {
			this.socket = new Socket( adresse, port );
			this.out = new ObjectOutputStream( this.socket.getOutputStream() );
			this.in = new ObjectInputStream( this.socket.getInputStream() );
		} catch ( UnknownHostException e ) {
			e.printStackTrace();
		} catch ( IOException e ) {
			System.out.println( "Verbindung fehlgeschlagen" );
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
