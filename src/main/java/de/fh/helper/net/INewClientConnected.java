/*
 * Callback the server calls with each newly connected Client.
 */
package de.fh.helper.net;

public interface INewClientConnected {
	
	void newClient( Client client );
	
}
