/*
 * Wraps a MyMenuBar and names the properties resource and item keys of the Wumpus level menu.
 */
package de.fh.gui.server.wumpus;

import de.fh.helper.gui.MyMenuBar;

public class WumpusMenuBar{
	public static final String	MENU_PROP			= "de/fh/gui/server/wumpus/WumpusMenu.prop";
	
	public static final String	MENU_NEWLEVEL		= "CreatNewLevel";
	public static final String	MENU_LOADLEVEL		= "LoadWumpusWorld";
	public static final String	MENU_SAVELEVEL		= "SaveWumpusWorld";
	public static final String	MENU_SETCONF		= "SetConfiguration";
	
	private MyMenuBar			myMenuBar;
	
	public WumpusMenuBar(MyMenuBar myMenuBar){
		this.myMenuBar	= myMenuBar;
	}

	public MyMenuBar getMyMenuBar(){
		return myMenuBar;
	}
}
