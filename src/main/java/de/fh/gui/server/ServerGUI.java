/*
 * Main server window: a frame with a step-delay slider at the bottom and, in the center, a Wumpus
 * or Pacman panel chosen by an int mode. main picks the mode from a single command-line argument
 * or from ChooseMissionDialog, then calls addMissionPanel, which also sets the server type and the
 * Pacman level in ServerConfig. The slider passes its value to the GameServer given through
 * setmServer, and menus are added on demand from a given path.
 */
package de.fh.gui.server;

import de.fh.connection.server.GameServer;
import de.fh.connection.server.ServerConfig;
import de.fh.gui.server.pacman.PacmanServerPanel;
import de.fh.gui.server.wumpus.WumpusServerPanel;
import de.fh.helper.gui.GuiMethoden;
import de.fh.helper.gui.MyMenuBar;
import de.fh.helper.lang.ISpracheAendern;
import de.fh.helper.lang.Language;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <h1>Server GUI for the Game. </h1><p> Here you can configure your server  with comfort! Have fun!</p>
 */
public class ServerGUI extends JFrame implements ISpracheAendern {
    private static final long serialVersionUID = -132366861592199506L;
	
	private JSlider slider;
	private JLabel lStepSpeedWait;
	
	private GameServer mServer;
	private MyMenuBar myMenuBar;
	
	private WumpusServerPanel mWumpusPanel;
	private PacmanServerPanel mPacmanPanel;
    /**
     * Initial creation of Server Panel, add later another Panel for Pac Man or Wumpus
     */
    public ServerGUI() {
    	super("Server");
    	this.setSize(500, 700);
    	this.setLayout(new BorderLayout());
    	this.setDefaultCloseOperation(EXIT_ON_CLOSE);
        GuiMethoden.setCenter(this);
        // Language must exist before erstellSlider runs, because that method reads the slider
        // caption through getWord.
        Language.createInstance(new File(".", "/Daten/language/"));
        Language.add(this);
        erstellSlider();
        // The frame is shown before any mission panel exists; addMissionPanel revalidates, so a
        // panel added later still appears.
        this.setVisible(true);
    }
    
    /**
     * With mode it is possible instantly to create Pac Man or Wumpus GUI
     * @param mode
     */
    public ServerGUI(int mode) {
    	this();
    	addMissionPanel(mode);
    }
    
    /**
     * Adds a predefined Panel at position (A1) - 1,2,3 (A4) - (0)
     */
    public void addMissionPanel(int mode) {
           // Mode 0 selects Wumpus, and every other value selects Pacman. Values above 3 become
           // level 1, so 7 gives level 1 and 2 gives level 2.
           switch (mode) {
			case 0:
				System.out.println("Wumpus GUI loaded");
				ServerConfig.getInstance().setServerType(
						ServerConfig.ConnectionType.Wumpus);
				mWumpusPanel = new WumpusServerPanel(this);
				mWumpusPanel.setVisible(true);
				this.add(mWumpusPanel, BorderLayout.CENTER);
				break;
			default:
				System.out.println("Pacman GUI loaded");
				ServerConfig.getInstance().setServerType(
						ServerConfig.ConnectionType.Pacman);
				if (mode > 3)
					ServerConfig.getInstance().setPacmanLevel(1);
				else ServerConfig.getInstance().setPacmanLevel(mode);
				mPacmanPanel = new PacmanServerPanel(this);
				mPacmanPanel.setVisible(true);
				this.add(mPacmanPanel, BorderLayout.CENTER);
				break;
			}
           this.revalidate();
    }
    
    /**
     * Returns the current GameServer
     * @return {@link GameServer}
     */
    public GameServer getServer() {
		return mServer;
	}

	public void setmServer(GameServer mServer) {
		this.mServer = mServer;
	}

	/**
	 * Builds the menu bar only on the first call; later calls return the same bar and ignore the
	 * path. The second top-level menu (index 1) must be a JMenu, since the language menu is
	 * appended to it, and Exit gets its listener here.
	 */
	public MyMenuBar addMenue(String pathToMenuProp) throws NullPointerException{
		 if(myMenuBar==null){
	            myMenuBar = new MyMenuBar(pathToMenuProp);
	            if(myMenuBar==null)
	                throw new NullPointerException();
	            setJMenuBar(myMenuBar.getMenuBar());
	            ((JMenu)myMenuBar.getMenuBar().getComponent(1)).add(Language.createMenu());
	            initStandardMenuAL();
	        }
	        return  myMenuBar;
	}
   
	public void removeMenue(){
	}
	
    /**
     * Needs addMenue to have run first, because the item is looked up in myMenuBar.
     */
    public void addMenuItem(String menuItem, ActionListener al){
    	JMenuItem jmi = myMenuBar.getJMenuItem(menuItem);
    	jmi.addActionListener(al);
    }
    
    /**
     * Exit Button!
     */
    private void initStandardMenuAL(){
    	myMenuBar.getJMenuItem("Exit").addActionListener(new ActionListener(){
    		public void actionPerformed(ActionEvent e) {
    			System.exit(1);
    		}
    	});
    }
    
    private void erstellSlider(){
    	//Slider
        slider = new JSlider();
        slider.setMajorTickSpacing(200);
        slider.setMinorTickSpacing(50);
        slider.setPaintTicks(true);
        slider.setPaintLabels(true);
        slider.setMinimum(0);
        slider.setMaximum(1000);
        // The slider runs from 0 to 1000. Its start value is set before the listener is attached,
        // so no sleep-time change is sent while mServer may still be unset.
        slider.setValue(800);
        slider.addChangeListener(new ChangeListener(){
        	public void stateChanged(ChangeEvent e) {
        		// Every slider move calls into mServer, so setmServer must have been called before
        		// the user touches the slider.
        		mServer.setSleepTime(slider.getValue());
        	}
        });

        JPanel panel = new JPanel(new BorderLayout());
        lStepSpeedWait = new JLabel(Language.getWord("StepSpeedWait"), SwingConstants.CENTER);
        panel.add(lStepSpeedWait, BorderLayout.NORTH);
        panel.add(slider, BorderLayout.CENTER);
        add(panel, BorderLayout.SOUTH);
    }


	public void aktualisieren() {
		lStepSpeedWait.setText(Language.getWord("StepSpeedWait"));
	}
    

	/**
	 * With one argument, "godmode" in any letter case keeps mode 0 (Wumpus), a number is used as
	 * the mode, and anything else becomes -1, which addMissionPanel treats as Pacman. Otherwise
	 * the modal ChooseMissionDialog blocks in its constructor until a mission is picked.
	 */
	public static void main(String args[]){
		ServerGUI sg = new ServerGUI();
		  int i = 0;
          if (args.length == 1) {
		System.out.println(args[0]);
              if (args[0].compareToIgnoreCase("godmode") != 0){
            	  try{
            		  i = Integer.valueOf(args[0]);
            	  }catch(NumberFormatException nfe){
            		  i = -1;
            	  }
              }
              sg.addMissionPanel(i);
          } else {
        	  ChooseMissionDialog cmd = new ChooseMissionDialog(sg);
              sg.addMissionPanel(cmd.getMission());
          }
	}
}
