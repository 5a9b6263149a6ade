/*
 * Shows a modal dialog in which the user edits the game server's configuration across three tabs:
 * general limits and port, Wumpus perception ranges, and what the agent is told at the start.
 * Every input is built from the current values of the ServerConfig passed in. Nothing is written
 * back until OK is pressed. OK parses and checks all text fields first and then copies every value
 * and checkbox into the configuration in one pass. Cancel only closes the window. The constructor
 * returns only after the dialog has been closed.
 */
package de.fh.gui.server.wumpus;

import de.fh.connection.server.ServerConfig;
import de.fh.helper.gui.GuiMethoden;
import de.fh.helper.lang.Language;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * JDialog zum einstellen der Konfiguration
 *
 */
public class WumpusServerConfigDialog extends JDialog
{
	private static final long serialVersionUID = 3387991452577865885L;
	private JTextField tLifes;
	private JTextField tSteps;
	private JTextField tShoots;
	private JTextField tAgents;
	private JTextField tPort;
	private JTextField tRumbleDistance;
	private JTextField tStenchRadar;
	
	private JButton bOk;
	private JButton bCancel;
	
	private JCheckBox cbServerFixStartPos;
	private JCheckBox cbActivTeams;
	private JTextField tTeams;
	private JTextField tPlayerPerTeam;
	private JCheckBox cbStartPos;
	private JCheckBox cbDirection;
	private JCheckBox cbSize;
	
	private JTabbedPane tabbedPane;

	
	/**
	 * Configuration shared with the caller; it is read once to fill the inputs and written only by
	 * the OK handler.
	 */
	private ServerConfig serverConfig;
	
	public WumpusServerConfigDialog(JFrame frame, ServerConfig serverConfig) 
	{
		// The second argument makes the dialog modal, so the parent frame is blocked while it is
		// open.
		super(frame, true);
		this.serverConfig = serverConfig;
		
		this.setTitle(Language.getWord("KonfigurationServer"));
		// With no layout manager, every component below is placed by its setBounds pixel
		// coordinates.
		this.getContentPane().setLayout(null);
		
		tabbedPane = new JTabbedPane();
		tabbedPane.setBounds(5,5,390,215);
		getContentPane().add(tabbedPane);
		
		// The buttons are created before the tabs. Their listeners read the tab fields only when
		// clicked, and by then all tabs exist.
		initDialog();
		initTabAllgemein();
		initTabPerception();
		initTabStart();
	   
	    
	    pack();
	    // The fixed size set after pack decides the final window: the tab pane spans 390x215 and
	    // the buttons sit at y 230 below it.
	    setSize(420, 300);
	    GuiMethoden.setJDialogCenter(this);
	    // On a modal dialog this call blocks until it is hidden, so code after `new
	    // WumpusServerConfigDialog(...)` sees the already updated configuration.
	    setVisible(true);
	}

	private void initTabAllgemein()
	{
		JPanel panelAllgemein = new JPanel(null);
		
		JLabel lmaxTrails = new JLabel(Language.getWord("maxTrails"));
	     lmaxTrails.setBounds(5, 10, 250, 20);
	     panelAllgemein.add(lmaxTrails);
	        
	     tLifes = new JTextField();
	     tLifes.setText(String.valueOf(serverConfig.getLifes()));
	     tLifes.setBounds(260, 10, 50, 20);
	     panelAllgemein.add(tLifes);
	        
	     JLabel lmaxSteps = new JLabel(Language.getWord("maxSteps"));
	     lmaxSteps.setBounds(5, 40, 250, 20);
	     panelAllgemein.add(lmaxSteps);
	     
	     tSteps = new JTextField(Language.getWord("maxTrails"));
	     tSteps.setText(String.valueOf(serverConfig.getSteps()));
	     tSteps.setBounds(260, 40, 50, 20);
	     panelAllgemein.add(tSteps);
	     
	     JLabel lanzSchuesse = new JLabel(Language.getWord("maxArrows"));
	     lanzSchuesse.setBounds(5, 70, 250, 20);
	     panelAllgemein.add(lanzSchuesse);
	        
	     tShoots = new JTextField(Language.getWord("maxTrails"));
	     tShoots.setText(String.valueOf(serverConfig.getShoots()));
	     tShoots.setBounds(260, 70, 50, 20);
	     panelAllgemein.add(tShoots);
	     
	     
	     JLabel lPort = new JLabel(Language.getWord("port"));
	     lPort.setBounds(5, 110, 250, 20);
	     panelAllgemein.add(lPort);
	        
	     tPort = new JTextField();
	     tPort.setText(String.valueOf(serverConfig.getPort()));
	     tPort.setBounds(260, 110, 50, 20);
	     panelAllgemein.add(tPort);
	     
	     cbServerFixStartPos = new JCheckBox(Language.getWord("ServerLegtStartPosFest"));
	     cbServerFixStartPos.setBounds(5, 140, 280, 20);
	     panelAllgemein.add(cbServerFixStartPos);
	     // Mirrors the stored flag into the checkbox; both branches together amount to
	     // setSelected(isServerFixStartPos()).
	     if(serverConfig.isServerFixStartPos())
	     {
	    	 cbServerFixStartPos.setSelected(true);
	     }
	     else
	     {
	    	 cbServerFixStartPos.setSelected(false);
	     }
	     tabbedPane.addTab(Language.getWord("General"), panelAllgemein);
	}
	
	private void initTabPerception()
	{
		JPanel panelPerception = new JPanel(null);
		tabbedPane.addTab(Language.getWord("Perceptions"), panelPerception);
		JLabel lRumbleDistance = new JLabel(Language.getWord("WumpusRumbleDistance"));
	     lRumbleDistance.setBounds(5, 10, 250, 20);
	     panelPerception.add(lRumbleDistance);
	        
	     tRumbleDistance = new JTextField();
	     tRumbleDistance.setText(String.valueOf(serverConfig.getWumpusRumbleDistance_Fields()));
	     tRumbleDistance.setBounds(260, 10, 50, 20);
	     panelPerception.add(tRumbleDistance);
	        
	     JLabel lStenchRadar = new JLabel(Language.getWord("WumpusStenchRadar"));
	     lStenchRadar.setBounds(5, 40, 250, 20);
	     panelPerception.add(lStenchRadar);
	     
	     tStenchRadar = new JTextField();
	     tStenchRadar.setText(String.valueOf(serverConfig.getWumpusStenchRadar_Fields()));
	     tStenchRadar.setBounds(260, 40, 50, 20);
	     panelPerception.add(tStenchRadar);
	}
	
	private void initTabStart()
	{
		JPanel panelStart = new JPanel(null);
	     
	     cbStartPos = new JCheckBox(Language.getWord("AgentStartPos"));
	     cbStartPos.setSelected(serverConfig.isStartPosKnown());
	     cbStartPos.setBounds(5, 10, 280, 20);
	     panelStart.add(cbStartPos);
	     
	     cbDirection = new JCheckBox(Language.getWord("AgentDirection"));
	     cbDirection.setSelected(serverConfig.isDirectionKnown());
	     cbDirection.setBounds(5, 40, 280, 20);
	     panelStart.add(cbDirection);
	     
	     cbSize = new JCheckBox(Language.getWord("GameSize"));
	     cbSize.setSelected(serverConfig.isSizeKnown());  
	     cbSize.setBounds(5, 70, 280, 20);
	     panelStart.add(cbSize);
	     tabbedPane.addTab(Language.getWord("StartConfig"), panelStart);
	}
	
	private void initDialog()
	{
		 bOk = new JButton(Language.getWord("OK"));
	     bOk.setBounds(70, 230, 75, 25);
	     this.getContentPane().add(bOk);
	     bOk.addActionListener(new ActionListener() {

	        public void actionPerformed(ActionEvent e) 
	        {
	           try
	           {
	               // All six fields are parsed before any setter runs, so a single bad entry
	               // leaves the whole configuration unchanged.
	               int lifes = Integer.parseInt(tLifes.getText());
	               int steps = Integer.parseInt(tSteps.getText());
	               int shoots = Integer.parseInt(tShoots.getText());
	               int rumbleDistance = Integer.parseInt(tRumbleDistance.getText());
	               int stenchRadar = Integer.parseInt(tStenchRadar.getText());
	               int port = Integer.parseInt(tPort.getText());
	               // Lives and steps must be at least 1, arrows at least 0, and the port within
	               // 1..65535; rumble distance and stench radar only have to parse. For example,
	               // port "70000" parses but fails here and leaves the dialog open.
	               if (lifes < 1 || steps < 1 || shoots < 0 || port < 1 || port > 65535)
	                  throw new Exception();
	               
	               // Reached only after every check has passed; the general, perception and start
	               // values are then all written together.
	               serverConfig.setLifes(lifes);
	               serverConfig.setSteps(steps);
	               serverConfig.setShoots(shoots);
	               serverConfig.setWumpusRumbleDistance_Fields(rumbleDistance);
	               serverConfig.setWumpusStenchRadar_Fields(stenchRadar);
	               serverConfig.setPort(port);
	               serverConfig.setServerFixStartPos(cbServerFixStartPos.isSelected());
	               
	               serverConfig.setStartPosKnown(cbStartPos.isSelected());
	               serverConfig.setDirectionKnown(cbDirection.isSelected());
	               serverConfig.setSizeKnown(cbSize.isSelected());
	              
	               // Closing happens only on success, so after an error the user can correct the
	               // input in place.
	               setVisible(false);
	               dispose();
	           }
	           catch (NumberFormatException e1)
	           {
	              // Raised by non-numeric or empty text such as "abc" or "".
	              JOptionPane.showMessageDialog(null, "Please enter only positive integer values");
	           }
	           catch (Exception e2)
	           {
	              // Raised by the range check above; it shows the same message as a parse error.
	              JOptionPane.showMessageDialog(null, "Please enter only positive integer values");
	           }
	        }
	     });
	     
	     bCancel = new JButton(Language.getWord("Cancel"));
	     bCancel.setBounds(210, 230, 110, 25);
	     // Closes without touching serverConfig, so the values loaded at construction stay in
	     // effect.
	     bCancel.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) 
	        {
	        	// Keine Aenderungen uebernehmen
	           setVisible(false);
	           dispose();
	        }
	     });
	     getContentPane().add(bCancel);

	}
	
	public void setOKDisabled()
	{
		bOk.setEnabled(false);
	}
	
}
