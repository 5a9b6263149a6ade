/*
 * Serializable base type for the per-round observations the connectors read from the server.
 */
package de.fh.connection;

import java.io.Serializable;

public  abstract class Percept implements Serializable{

	private static final long serialVersionUID = -4757504010302273080L;

}
