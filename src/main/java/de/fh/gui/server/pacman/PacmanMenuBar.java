/*
 * Holds the menu property-file path and menu entry keys as constants, and keeps the MyMenuBar
 * given at construction, which getMyMenuBar returns as is.
 */
package de.fh.gui.server.pacman;

import de.fh.helper.gui.MyMenuBar;

public class PacmanMenuBar
{
  public static final String MENU_PROP = "de/fh/gui/server/pacman/PacmanMenu.prop";
  
  public static final String MENU_NEWLEVEL = "CreatNewLevel";
  public static final String MENU_LOADLEVEL = "LoadPacmanWorld";
  public static final String MENU_SAVELEVEL = "SavePacmanWorld";
  public static final String MENU_SETCONF= "SetConfiguration";
  
  private MyMenuBar myMenuBar;


  public PacmanMenuBar(MyMenuBar mmb)
  {
    myMenuBar = mmb;
  }

  public MyMenuBar getMyMenuBar()
  {
    return this.myMenuBar;
  }

}
