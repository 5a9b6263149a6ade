/*
 * Builds the server window's main panel, which holds the menu entries, a start/stop toolbar, a
 * toolbar of mutually exclusive element buttons for editing the field, and the scrollable field
 * view. The constructor creates the field panel, menu and toolbars, then creates the GameServer
 * for that field panel and shows its field. Starting the server locks the menu's level entries,
 * all element buttons and field editing. Stopping unlocks them again. Throughout, the Agent button
 * is enabled only while the configuration says the server fixes the start position. The panel
 * registers with Language, and aktualisieren re-reads its texts when the language changes.
 */
package de.fh.gui.server.wumpus;

import de.fh.connection.server.GameServer;
import de.fh.connection.server.ServerConfig;
import de.fh.elements.Field;
import de.fh.elements.Element;
import de.fh.elements.WumpusField;
import de.fh.elements.aktoer.Agent;
import de.fh.gui.server.NewLevelDialog;
import de.fh.gui.server.ServerGUI;
import de.fh.helper.gui.ElementToggleButton;
import de.fh.helper.lang.ISpracheAendern;
import de.fh.helper.lang.Language;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public class WumpusServerPanel extends JPanel implements ISpracheAendern
{

	private static final long serialVersionUID = -8560127547753285449L;

	/** Buttons der Toolbar fuer die Spielelemente */
	private ArrayList <ElementToggleButton> mToolbarElementsButtons;

	/** Menubar */
	WumpusMenuBar wumpusMenuBar = null;
	
	/** Buttongroup fuer ToolBarElements */
	private ButtonGroup buttonGroup;

	/** JButton fuer starten des Servers */
	private JButton bstart;
	
	/** JButton fuer stoppen des Servers */
	private JButton bstop;
	
	/** Toolbar fuer den GameServer */
	private JToolBar toolBarServer;
	
	/** Toolbar fuer die Spielelemente */
	private JToolBar toolbarElement;
	
	/** Wumpus GUI */
	private ServerGUI mServerGUI;
	
	/** Referenz auf dieses */
	private WumpusServerPanel wumpusServerPanel = this;
	
	/** Feldanzeige */
	private WumpusFieldPanel mFieldPanel;

	/**
	 * The order matters: the field panel must exist before the element toolbar, which takes its
	 * icons from it. The menu bar must exist before the start/stop handlers use it.
	 */
	public WumpusServerPanel(ServerGUI serverGUI)
	{
		// Initialisiere GUI
		mServerGUI = serverGUI;
		mServerGUI.setTitle("Wumpus Server");
		Language.add(this);
		
		// Initialisiere Layout
		this.setLayout(new BorderLayout());
		
		// The field panel receives this panel so it can query the selected element type.
		mFieldPanel = new WumpusFieldPanel(this);
		
		initMenu();
		initToolbarServer();
		initToolbarElements();
		
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(toolBarServer, BorderLayout.NORTH);
		panel.add(toolbarElement, BorderLayout.SOUTH);
		this.add(panel, BorderLayout.NORTH);
	
		// The server is created only after the element toolbar exists, because
		// getElementButtonByID(Element.AGENT) below needs the filled button list.
		mServerGUI.setmServer(new GameServer(mFieldPanel));
		// Fails construction outright instead of leaving a panel without a server.
		if (mServerGUI.getServer() == null)
		{
			throw new NullPointerException("No Gameserver");
		}
		// Setze Feld
		mFieldPanel.setField(mServerGUI.getServer().getField());
		// Agent-Button (ID 5) nur aktiv, wenn der Server die Startposition festlegt
		this.getElementButtonByID(Element.AGENT).setEnabled(ServerConfig.getInstance().isServerFixStartPos());

		// The field view fills the centre, below the two toolbars stacked in the north.
		this.add(mFieldPanel.getScrollPane(), BorderLayout.CENTER);
	}

	/**
	 * Liefert den Button des entsprechenden Elements.
	 * 
	 * @param  elementID ID des Elements
	 * @return Button des Elements oder null
	 */
	public ElementToggleButton getElementButtonByID(int elementID)
	{
		// Linear search that returns the first button with the given ID, or null when none
		// matches. aktualisieren and the config handler depend on every used ID having a button.
		for(ElementToggleButton elementToggleButton : mToolbarElementsButtons)
		{
			if(elementToggleButton.getElementID()==elementID)
			{
				return elementToggleButton;
			}
		}
		return null;
	}
	
	/**
	 * Ermittelt den ausgewaehlten ElementTyp
	 * 
	 * @return ID des ausgewaehlten Elements oder -1
	 */
	public int getElementTyp()
	{
		// The buttons share one ButtonGroup, so at most one is selected. Before any button is
		// clicked none is, and the result is -1.
		for(ElementToggleButton elementToggleButton : mToolbarElementsButtons)
		{
			if(elementToggleButton.isSelected())
			{
				return elementToggleButton.getElementID();
			}			
		}
		return -1;
	}
	
	/**
	 * Initialisiere Menueleiste
	 */
	public void initMenu()
	{
		/** Menueleiste */
		wumpusMenuBar = null;
		
		/** ActionListener fuer Menuepunkte */
		ActionListener al = null;
		
		// Loads the menu definition from the properties resource and wraps the resulting menu bar
		// for the start/stop handlers.
		try
		{
			wumpusMenuBar = new WumpusMenuBar( mServerGUI.addMenue( "de/fh/gui/server/wumpus/WumpusMenu.prop" ));	
		}
      
      catch ( NullPointerException npe )
      {
         // A missing menu only prints the trace; the menu items below are still registered.
         npe.printStackTrace();
      }
      
      
      

		// Each handler is registered under a key. The same keys are used later to look up and
		// toggle the items while the server runs.
		al = new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				NewLevelDialog newLevel = new NewLevelDialog(
					mServerGUI);
				// Replaces the server's field with a blank one sized by the dimensions read from
				// the dialog.
				mServerGUI.getServer().newBlankField(
					newLevel.getNumberOfX(), newLevel.getNumberOfY());
			}
		};
		mServerGUI.addMenuItem("CreatNewLevel", al);
	
		al = new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				Field field;
				JFileChooser fileChooser = new JFileChooser();
				// Resolves to Daten/Level below the working directory, both for loading and
				// saving.
				fileChooser.setCurrentDirectory(new File(".", "/Daten/Level"));
				fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				if (fileChooser.showOpenDialog(mServerGUI) == JFileChooser.APPROVE_OPTION)
				{
					// Builds a field from the selected file and hands it to the server; a
					// cancelled chooser changes nothing.
					field = new WumpusField(
						fileChooser.getSelectedFile().getAbsolutePath());
					mServerGUI.getServer().setField(field);
				}
			}
		};
		mServerGUI.addMenuItem("LoadWumpusWorld", al);

		al = new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				JFileChooser fileChooser = new JFileChooser();
				fileChooser.setCurrentDirectory(new File(".", "/Daten/Level"));
				fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				if (fileChooser.showSaveDialog(mServerGUI) == JFileChooser.APPROVE_OPTION)
				{
					File file = fileChooser.getSelectedFile();
					// The suffix check is case-sensitive: "level1" is saved as "level1.txt",
					// "map.txt" stays as is, and "MAP.TXT" becomes "MAP.TXT.txt".
					if (file.getName().endsWith(".txt"))
					{
						mServerGUI.getServer().getField()
							.saveField(file.getAbsolutePath());
					}
					else
					{
						mServerGUI.getServer().getField().saveField(file
							.getAbsolutePath()
							+ ".txt");
					}
				}
			}
		};
		mServerGUI.addMenuItem("SaveWumpusWorld", al);

		al = new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				System.out.println();
            		ServerConfig config = ServerConfig.getInstance();
            		// The dialog is modal and its constructor blocks, so the lines below see the
            		// configuration as left by OK or Cancel.
            		new WumpusServerConfigDialog(mServerGUI, config);
            		
            		// Applies the possibly changed start-position rule to the Agent button at
            		// once.
            		wumpusServerPanel.getElementButtonByID(Element.AGENT).setEnabled(config.isServerFixStartPos());
            		// When the server no longer places the agent, any agents already on the field
            		// are removed.
            		if (!config.isServerFixStartPos())
            		{
            			wumpusServerPanel.mServerGUI.getServer().removeAgents();
            		}
			}
		};
		mServerGUI.addMenuItem("SetConfiguration", al);
	}
	 
	/**
	 * Erzeugt Toolbar fuer den Server.
	 */
	private void initToolbarServer()
	{
		toolBarServer = new JToolBar();
		toolBarServer.setFloatable(false);
		bstart = new JButton(Language.getWord("StartServer"));

		bstart.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				// The agent is needed only when the server fixes the start position. Without one,
				// a message is shown and nothing is locked or started.
				Agent wumpusAgent = (Agent)mServerGUI.getServer().getField().getAgent();
				if(ServerConfig.getInstance().isServerFixStartPos())
				{
					if(wumpusAgent==null)
					{
						JOptionPane.showMessageDialog(null, Language.getWord("ServerLegtStartPosFest")+"\n"+Language.getWord("PleaseSetAgent"));
						return;
					}
				}
				// Level creation, loading and saving are locked so the field cannot be replaced
				// while the server runs.
				wumpusMenuBar.getMyMenuBar().getJMenuItem("CreatNewLevel").setEnabled(false);
				wumpusMenuBar.getMyMenuBar().getJMenuItem("LoadWumpusWorld").setEnabled(false);
				wumpusMenuBar.getMyMenuBar().getJMenuItem("SaveWumpusWorld").setEnabled(false);
				bstart.setEnabled(false);
				bstop.setEnabled(true);
				for(ElementToggleButton elementToggleButton : mToolbarElementsButtons)
				{
					elementToggleButton.setEnabled(false);
				}
				// Field editing is switched off before runServer, so no edits arrive after the
				// game has started.
				mFieldPanel.setAbleToAlterField(false);
				mServerGUI.getServer().runServer();
			}
		});
		toolBarServer.add(bstart);

		bstop = new JButton(Language.getWord("StopServer"));
		bstop.setEnabled(false);
		bstop.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				// The server is stopped before the controls are unlocked, so editing resumes only
				// once it has stopped.
				mServerGUI.getServer().stopServer();
				wumpusMenuBar.getMyMenuBar().getJMenuItem("CreatNewLevel").setEnabled(true);
				wumpusMenuBar.getMyMenuBar().getJMenuItem("LoadWumpusWorld").setEnabled(true);
				wumpusMenuBar.getMyMenuBar().getJMenuItem("SaveWumpusWorld").setEnabled(true);
				bstart.setEnabled(true);
				bstop.setEnabled(false);
				// Re-enables every element button except Agent, which comes back only if the
				// server fixes the start position. A skipped button stays disabled from the start
				// handler.
				for(ElementToggleButton elementToggleButton : mToolbarElementsButtons)
				{
					// Agent-Button (ID 5) nur aktiv, wenn der Server die Startposition festlegt
					if(elementToggleButton.getElementID()!=Element.AGENT || ServerConfig.getInstance().isServerFixStartPos())
					{
						elementToggleButton.setEnabled(true);
					}
				}
				mFieldPanel.setAbleToAlterField(true);
			}
		});
		toolBarServer.add(bstop);
	}
	
	/**
	 * Initialisiere Elemente Toolbar
	 */
	private void initToolbarElements()
	{
		// ueberpruefe, ob so eben das WumpusField angelegt wurde
		if (mFieldPanel == null)
		{
			// The wall, pit, wumpus and gold icons come from the field panel, so it must exist
			// first.
			throw new NullPointerException("No Wumpusfield has been initialized");
		}
		
		// Erzeuge ToolbarSpielelemente
		toolbarElement = new JToolBar();
		toolbarElement.setFloatable(false);
		mToolbarElementsButtons = new ArrayList<ElementToggleButton>();
		
		// Fuege die verschiedenen Buttons fuer Elemente hinzu
		ElementToggleButton tb = null;
		// This local group is what makes the six buttons mutually exclusive; the field of the same
		// name is not used here.
		ButtonGroup buttonGroup = new ButtonGroup();
		
		// Mauer
		tb = new ElementToggleButton(Element.WALL, new ImageIcon(mFieldPanel.getMauerImage()));

		// Wall, pit, wumpus and gold get icons. The delete (FREE) and Agent buttons get text
		// labels further down.
		mToolbarElementsButtons.add(tb);
		tb.setToolTipText(Language.getWord("Wall"));
		toolbarElement.add(tb);
      
      	buttonGroup.add(tb);

		// Grube
		tb = new ElementToggleButton(Element.PIT, new ImageIcon(mFieldPanel.getPitImage()));

		mToolbarElementsButtons.add(tb);
		tb.setToolTipText(Language.getWord("Pit"));
		toolbarElement.add(tb);

	    buttonGroup.add(tb);

		// Wumpus
		tb = new ElementToggleButton(Element.WUMPUS, new ImageIcon(mFieldPanel.getWumpusImage()));

		mToolbarElementsButtons.add(tb);
		tb.setToolTipText(Language.getWord("Wumpus"));
		toolbarElement.add(tb);

	    buttonGroup.add(tb);
        
		// Gold
		tb = new ElementToggleButton(Element.GOLD, new ImageIcon(mFieldPanel.getGoldImage()));

		mToolbarElementsButtons.add(tb);
		tb.setToolTipText(Language.getWord("Gold"));
		toolbarElement.add(tb);

	    buttonGroup.add(tb);
	    
	    // Clean
	    tb = new ElementToggleButton(Element.FREE, Language.getWord("Delete"));
		// The FREE button clears a cell, which is why its label is the "Delete" word.
		mToolbarElementsButtons.add(tb);
		tb.setToolTipText(Language.getWord("Clean"));
		toolbarElement.add(tb);

	    buttonGroup.add(tb);
	    
	    // Agent
	    tb = new ElementToggleButton(Element.AGENT, Language.getWord("Agent"));
		mToolbarElementsButtons.add(tb);
		tb.setToolTipText(Language.getWord("Agent"));
		toolbarElement.add(tb);

	    buttonGroup.add(tb);
	    
	}
	
	/**
	 * Called through ISpracheAendern after a language change; it re-reads the start/stop labels,
	 * the delete label and all six tooltips.
	 */
	public void aktualisieren()
	{
		bstart.setText(Language.getWord("StartServer"));
		bstop.setText(Language.getWord("StopServer"));
		getElementButtonByID(Element.FREE).setText(Language.getWord("Delete"));
		
		getElementButtonByID(Element.WALL).setToolTipText(Language.getWord("Wall"));
		getElementButtonByID(Element.PIT).setToolTipText(Language.getWord("Pit"));
		getElementButtonByID(Element.WUMPUS).setToolTipText(Language.getWord("Wumpus"));
		getElementButtonByID(Element.GOLD).setToolTipText(Language.getWord("Gold"));
		getElementButtonByID(Element.FREE).setToolTipText(Language.getWord("Clean"));
		getElementButtonByID(Element.AGENT).setToolTipText(Language.getWord("Agent"));

	}
}
