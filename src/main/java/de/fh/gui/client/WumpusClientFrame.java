/*
 * Builds a Swing window for playing the Wumpus game by hand over a server connection. Choosing the
 * connect menu item creates a StateGui and a WumpusClientConnector that uses it for all three
 * agent callbacks, then runs the connector on a thread named "State". Each button click passes an
 * AgentAction to StateGui.setAktion, which wakes that thread while it waits in chooseAction. After
 * each percept StateGui calls setSpielstand to rewrite the score labels and repaint the field
 * panel, and a language change calls aktualisieren to relabel everything.
 */
package de.fh.gui.client;

import de.fh.connection.client.ClientConfig;
import de.fh.connection.client.WumpusClientConnector;
import de.fh.connection.wumpus.AgentAction;
import de.fh.helper.gui.GuiMethoden;
import de.fh.helper.gui.MyMenuBar;
import de.fh.helper.lang.ISpracheAendern;
import de.fh.helper.lang.Language;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;

public class WumpusClientFrame extends JFrame implements ISpracheAendern
{

	private static final long serialVersionUID = 7581088362075179796L;
	private MyMenuBar myMenuBar;
	private FieldPanel spielfeldPanel;

	private JButton bLeft, bRight, bGoForward, bShoot, bGrab, bExit;
	
	private JPanel pPunkteAnzeige;
	private JLabel lLifes, lScore, lArrows, lSteps;
	
	private WumpusClientConnector wumpusClient;

	private StateGui stateGui;

	private WumpusClientFrame()
	{
		super("Wumpus Client");
		
		setSize(500, 500);
		
		setLayout(new BorderLayout());

		// Damit das Fenster geschloßen werden kann
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		
		GuiMethoden.setCenter(this);
		
		// Sprach init
		Language.createInstance(new File(".", "/Daten/language/"));
		Language.add(this);
		
		// Menü init
		myMenuBar = new MyMenuBar("de/fh/gui/client/Menu.prop");
		setJMenuBar(myMenuBar.getMenuBar());
		((JMenu) myMenuBar.getMenuBar().getComponent(1)).add(Language.createMenu());
		initMenuListener();
		
		// Spielfeld Panel
		spielfeldPanel = new FieldPanel(false);
		spielfeldPanel.setPreferredSize(new Dimension(500, 500));
		getContentPane().add(spielfeldPanel.getScrollPane(), BorderLayout.CENTER);
		
		initScoreView();
		
		initButtons();
		// Buttons stay disabled and the score bar hidden until verbinden runs, so no click can
		// reach stateGui while it is still null.
		setButtenActive(false);
		pPunkteAnzeige.setVisible(false);
		
		
		pack();
		setVisible(true);
	}
	
	/**
	 * Erzeugt die Aktionsknöpfe, die die gewählte Aktion an den StateGui weitergeben.
	 */
	private void initButtons()
	{
		JPanel pButtons = new JPanel();

		// One listener serves all six buttons and picks the action by comparing the event source
		// with each button field by identity.
		ActionListener listener = new ActionListener()
		{
			
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if (e.getSource() == bLeft)
				{
					stateGui.setAktion(AgentAction.TURN_LEFT);
				}
				else if (e.getSource() == bRight)
				{
					stateGui.setAktion(AgentAction.TURN_RIGHT);
				}
				else if (e.getSource() == bGoForward)
				{
					stateGui.setAktion(AgentAction.GO_FORWARD);
				}
				else if (e.getSource() == bShoot)
				{
					stateGui.setAktion(AgentAction.SHOOT);
				}
				else if (e.getSource() == bGrab)
				{
					stateGui.setAktion(AgentAction.GRAB);
				}
				else if (e.getSource() == bExit)
				{
					// The button labelled "Climb" sends EXIT_TRIAL.
					stateGui.setAktion(AgentAction.EXIT_TRIAL);
				}
			}
		};
		
		bLeft = new JButton(Language.getWord("Left"));
		bLeft.addActionListener(listener);
		pButtons.add(bLeft);
		
		bRight = new JButton(Language.getWord("Right"));
		bRight.addActionListener(listener);
		pButtons.add(bRight);
		
		bGoForward = new JButton(Language.getWord("Goforward"));
		bGoForward.addActionListener(listener);
		pButtons.add(bGoForward);
		
		bShoot = new JButton(Language.getWord("Shoot"));
		bShoot.addActionListener(listener);
		pButtons.add(bShoot);
		
		bGrab = new JButton(Language.getWord("Grab"));
		bGrab.addActionListener(listener);
		pButtons.add(bGrab);
		
		bExit = new JButton(Language.getWord("Climb"));
		bExit.addActionListener(listener);
		pButtons.add(bExit);
		
		getContentPane().add(pButtons, BorderLayout.SOUTH);
	}

	/**
	 * Erzeugt die Punkteanzeige.
	 */
	private void initScoreView()
	{
		pPunkteAnzeige = new JPanel();

		
		// Each label starts as "word: 0" so that aktualisieren always finds a ':' to split on,
		// even before the first setSpielstand.
		lLifes = new JLabel (Language.getWord("Trails")+": 0");
		pPunkteAnzeige.add(lLifes);
		
		lArrows = new JLabel(Language.getWord("Arrow")+": 0");
		pPunkteAnzeige.add(lArrows);
		
		lScore = new JLabel(Language.getWord("Score")+": 0");
		pPunkteAnzeige.add(lScore);
		
		lSteps = new JLabel(Language.getWord("Step")+": 0");
		pPunkteAnzeige.add(lSteps);
		
		getContentPane().add(pPunkteAnzeige, BorderLayout.NORTH);
	}

	/**
	 * Setzt die Listener der Menüeinträge.
	 */
	private void initMenuListener()
	{
		
		// Item Verbinden
		myMenuBar.getJMenuItem("NewConnection").addActionListener(
				new ActionListener()
				{
					@Override
					public void actionPerformed(ActionEvent e)
					{
						LoginDialog anmeldung = new LoginDialog(WumpusClientFrame.this);
						
						// A null address from the dialog means nothing is connected.
						if (anmeldung.getAdresse() != null)
						{
							//verbinden
							verbinden(anmeldung.getAdresse(), anmeldung.getPort());
						}
					}
				});
		
		// Item Beenden
		myMenuBar.getJMenuItem("Exit").addActionListener(
				new ActionListener()
				{
					@Override
					public void actionPerformed(ActionEvent e)
					{
						// Ends the whole program with exit status 1.
						System.exit(1);
					}
				});
		
	}
	
	/**
	 * @param adresse 
	 * @param port 
	 */
	private void verbinden(String adresse, int port)
	{
		// Each connection gets a fresh StateGui, so lives, score and field from an earlier game
		// are not carried over.
		stateGui = new StateGui(this);
		
		ClientConfig clientConfig = new ClientConfig(1, 1, 1);
		
		// The same StateGui is passed three times because it implements IAgentActions, IAgentError
		// and IAgentState.
		wumpusClient = new WumpusClientConnector(adresse, port, stateGui, stateGui, stateGui, clientConfig);

		

		spielfeldPanel.setField(stateGui.getSpielfeld());
		new Thread(new Runnable()
		{
			
			@Override
			public void run()
			{
				// The connector runs here because it blocks in chooseAction until a button sets an
				// action, which would freeze the Swing event thread.
				wumpusClient.run();
				
			}
		},"State").start();
		
		setButtenActive(true);
		pPunkteAnzeige.setVisible(true);
	}



	private void disconnect()
	{
		setButtenActive(true);
	}

	/* (non-Javadoc)
	 * @see de.fh.helper.lang.ISpracheAendern#aktualisieren()
	 */
	@Override
	public void aktualisieren()
	{
		bLeft.setText(Language.getWord("Left"));
		bRight.setText(Language.getWord("Right"));
		bGoForward.setText(Language.getWord("Goforward"));
		bShoot.setText(Language.getWord("Shoot"));
		bGrab.setText(Language.getWord("Grab"));
		bExit.setText(Language.getWord("Climb"));
		// The numbers behind the ':' stay as setSpielstand wrote them.
		lLifes.setText(Language.getWord("Trails") + lLifes.getText().substring(lLifes.getText().indexOf(':')));
		lArrows.setText(Language.getWord("Arrow") + lArrows.getText().substring(lArrows.getText().indexOf(':')));
		lScore.setText(Language.getWord("Score") + lScore.getText().substring(lScore.getText().indexOf(':')));
		lSteps.setText(Language.getWord("Step") + lSteps.getText().substring(lSteps.getText().indexOf(':')));
	}

	/**
	 * @param b
	 */
	private void setButtenActive(boolean b)
	{
		// Enables or disables all six action buttons together.
		bLeft.setEnabled(b);
		bRight.setEnabled(b);
		bGoForward.setEnabled(b);
		bShoot.setEnabled(b);
		bExit.setEnabled(b);
		bGrab.setEnabled(b);
	}

	/**
	 * @param punkte 
	 * @param schritte 
	 * @param leben 
	 * @param pfeile 
	 * @param wumpusStenchRadar 
	 * @param playerX 
	 * @param playerY 
	 */
	public void setSpielstand(int punkte, int schritte, int leben, int pfeile, int[][] wumpusStenchRadar, int playerX, int playerY)
	{
		// Writes each label as "word: number", the form aktualisieren depends on when it relabels.
		lLifes.setText(Language.getWord("Trails")+": "+leben);
		lArrows.setText(Language.getWord("Arrow")+": "+pfeile);
		lScore.setText(Language.getWord("Score")+": "+punkte);
		lSteps.setText(Language.getWord("Step")+": "+schritte);	
		// Radar and player position are handed to the panel before repaint so the redraw shows the
		// state from this percept.
		spielfeldPanel.setWumpusStenchRadar_GuiClient(wumpusStenchRadar);
		spielfeldPanel.setPlayerX(playerX);
		spielfeldPanel.setPlayerY(playerY);
		spielfeldPanel.repaint();
	}
	
	public static void main(String[] args)
	{

		// The constructor builds, packs and shows the window itself, so no reference needs to be
		// kept.
		new WumpusClientFrame();
	}
}
