/*
 * Builds the Pacman server tab: a toolbar with start, stop, reset and random-maze buttons, a
 * toolbar of element buttons for editing the map, and the scrollable field view, and it registers
 * the Pacman menu entries with the enclosing server window. The constructor creates the field
 * panel first, because the element buttons take their icons from it, then hands that panel to a
 * new GameServer and shows the server's field in it. Start and stop switch between editing and
 * running by disabling or enabling the editing menus, buttons and field editing. Reset, load and
 * save share the remembered path lastFile, and the random button carves a maze into the current
 * field.
 */
package de.fh.gui.server.pacman;

import de.fh.connection.Vector2;
import de.fh.connection.server.GameServer;
import de.fh.connection.server.ServerConfig;
import de.fh.elements.Element;
import de.fh.elements.Field;
import de.fh.elements.PacmanField;
import de.fh.elements.aktoer.Pacman;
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
import java.util.Random;
import java.util.Stack;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public class PacmanServerPanel extends JPanel implements ISpracheAendern {
	private static final long serialVersionUID = -4716443029493031998L;

	/**
	 * Holds the five editing buttons in creation order; lookups by element ID and the bulk enable
	 * and disable loops all scan this list.
	 */
	private ArrayList<ElementToggleButton> mToolbarElementsButtons;
	private JToolBar toolbarElement;
	private JButton bstart, bstop, breset, brandom;
	private JToolBar toolBarServer;
	
	private final int MENU_NEWLEVEL = 0;	
	private final int MENU_LOAD = 1;	
	private final int MENU_SAVE = 2;	
	
	
	PacmanMenuBar pacmanMenuBar = null;
	
	/**
	 * Path of the last map loaded or saved; while it is still empty, Reset refills coins on the
	 * current field instead of reading a file.
	 */
	String lastFile = "";
	
	private ServerGUI mServerGUI;
	
	/**
	 * Seeded with the current time, so each session gives different mazes and dead-end links.
	 */
	private Random r = new Random(System.currentTimeMillis());
	
	
	private PacmanFieldPanel mFieldPanel;

	
	public PacmanServerPanel(ServerGUI serverGUI){
		super();	
		mServerGUI = serverGUI; 
		Language.add(this);
		
		this.setLayout(new BorderLayout());

		mFieldPanel = new PacmanFieldPanel(this);
		
		initToolbarServer();

		initToolbarElements();
		
		JPanel panel = new JPanel(new BorderLayout());
		
		panel.add(toolBarServer, BorderLayout.NORTH);
		panel.add(toolbarElement, BorderLayout.SOUTH);
		
		add(panel, BorderLayout.NORTH);
		
		// The GameServer is built with the field panel and stored in the ServerGUI; every later
		// call reaches the server only through mServerGUI.getServer().
		mServerGUI.setmServer(new GameServer(mFieldPanel));		
		if(mServerGUI.getServer() == null)
			throw new NullPointerException("No Gameserver");
		
		mFieldPanel.setField(mServerGUI.getServer().getField());
		
		// The Agent button is usable only when the server config fixes start positions; the stop
		// handler and the configuration dialog apply the same rule.
		getElementButtonByID(Element.AGENT).setEnabled(ServerConfig.getInstance().isServerFixStartPos());
		
		this.add(mFieldPanel.getScrollPane(), BorderLayout.CENTER);

		
		// Runs last because the menu actions and the start and stop handlers need the server set
		// above.
		initMenu();
	}
	
	/**
	 * Linear search over the editing buttons; gives null when no button has the ID, while the five
	 * IDs created in initToolbarElements always find one.
	 */
	public ElementToggleButton getElementButtonByID(int elementID) {
		for(ElementToggleButton etb : mToolbarElementsButtons) {
			if(etb.getElementID() == elementID)
				return etb;
		}
		return null;
	}
	
	
	/**
	 * Gives the element ID of the selected editing button, or -1 if none is selected; the
	 * ButtonGroup allows at most one, and Wall starts out selected.
	 */
	public int getObjektTyp() {
		for(ElementToggleButton etb : mToolbarElementsButtons) {
			if(etb.isSelected())
				return etb.getElementID();
		}
		return -1;
	}


	public void initMenu(){
		pacmanMenuBar = null;
		ActionListener al = null;
		try{
			// If this throws NullPointerException, the trace is printed and pacmanMenuBar stays
			// null; the start and stop handlers later use it to look items up by the same keys
			// registered below, so those key strings must match.
			pacmanMenuBar = new PacmanMenuBar(this.mServerGUI.addMenue("de/fh/gui/server/pacman/PacmanMenu.prop"));
		}
		catch (NullPointerException npe){
			npe.printStackTrace();
		}
		
		
		// Reads the size from a NewLevelDialog and has the server replace its field with a blank
		// one of that size.
		al  = new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				NewLevelDialog newLevel = new NewLevelDialog(mServerGUI);
				mServerGUI.getServer().newBlankField(newLevel.getNumberOfX(), newLevel.getNumberOfY());
			}
		};
		mServerGUI.addMenuItem("CreatNewLevel", al);
		
		
		
		al = new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				String filename = "map.txt";
				
				JFileChooser fileChooser = new JFileChooser();
				// Starts the chooser in Daten/Level under the working directory; only an approved
				// choice loads a file, and cancelling changes nothing.
				fileChooser.setCurrentDirectory(new File( "." , "/Daten/Level"));
				fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				int returnValue = fileChooser.showOpenDialog(mServerGUI);
				
				if(returnValue == JFileChooser.APPROVE_OPTION){
					filename = fileChooser.getSelectedFile().getAbsolutePath();
					
					loadAndRememberMap(filename);
				}				
			}
			
		};
		mServerGUI.addMenuItem("LoadPacmanWorld", al);

		
		al = new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				JFileChooser fileChooser = new JFileChooser();
				fileChooser.setCurrentDirectory(new File( "." , "/Daten/Level"));
				fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				int returnValue = fileChooser.showSaveDialog(mServerGUI);
				if(returnValue == JFileChooser.APPROVE_OPTION){
					File file = fileChooser.getSelectedFile();
					// A ".txt" suffix is appended when missing, and lastFile stores the path
					// actually written, so a later Reset reloads exactly this file; for example
					// "level1" is saved and remembered as "level1.txt".
					if(file.getName().endsWith(".txt"))
						mServerGUI.getServer().getField().saveField(file.getAbsolutePath());
					else
						mServerGUI.getServer().getField().saveField(file.getAbsolutePath() + ".txt");
					lastFile = file.getName().endsWith(".txt") ? file.getAbsolutePath() : file.getAbsolutePath() + ".txt";
				}
			}
		};
		mServerGUI.addMenuItem("SavePacmanWorld",al);


		al = new ActionListener() {
			public void actionPerformed(ActionEvent arg0){
				System.out.println();
				ServerConfig config = ServerConfig.getInstance();
				new PacmanServerConfigDialog(mServerGUI, config);
				// The config is read right after the dialog is built; if start positions are no
				// longer fixed, the Agent button is disabled and any placed agents are removed
				// from the field.
				getElementButtonByID(Element.AGENT).setEnabled(config.isServerFixStartPos());
				if(!config.isServerFixStartPos())
					mServerGUI.getServer().removeAgents();
			}
		};
		mServerGUI.addMenuItem("SetConfiguration", al);

	} // end of initMenu()

	/**
	 * Ist pathToMap leer, werden auf dem aktuellen Feld die Coins
	 * neu verteilt. Sonst wird die Map aus der Datei unter dem
	 * angegebenen Pfad geladen und der Pfad gemerkt.
	 * @param pathToMap
	 */
	private void loadAndRememberMap(String pathToMap) {
		// A path naming no regular file returns without any change, so lastFile keeps its old
		// value.
		if(!pathToMap.isEmpty()){
			File file = new File(pathToMap);
			if(!file.isFile())										// existiert die Datei gar nicht?
				return;												// -> dann wird nichts getan ;)
			Field field;
			ServerConfig sc = ServerConfig.getInstance();
			// The configured Pacman level picks the second PacmanField argument: level 2 gives 0,
			// level 3 gives 5, any other level gives 1.
			switch(sc.getPacmanLevel()){
			case 2:
				field = new PacmanField(pathToMap,0);
				break;
			case 3:
				field = new PacmanField(pathToMap,5);
				break;
			default:
				field = new PacmanField(pathToMap,1);
				break;
			}
			mServerGUI.getServer().setField(field);
			lastFile = pathToMap;
		} else {
			// Reuses the current field object: fillCoins redistributes the coins and setField
			// hands the same field back to the server.
			PacmanField pacmanField = (PacmanField) mServerGUI.getServer().getField();
			pacmanField.fillCoins();
			mServerGUI.getServer().setField(pacmanField);
		}
	}
	
	private void initToolbarServer(){

		toolBarServer = new JToolBar();
		toolBarServer.setFloatable(false);

		this.bstart=new JButton(Language.getWord("StartServer"));
		bstart.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent arg0) {
				Pacman pacman = (Pacman) mServerGUI.getServer().getField().getAgent();
				// With fixed start positions the server cannot start until an agent has been
				// placed; the message asks the user to place one and nothing else changes.
				if(ServerConfig.getInstance().isServerFixStartPos() && (pacman == null)){
					JOptionPane.showMessageDialog(null, Language.getWord("ServerLegtStartPosFest")+"\n"+
							Language.getWord("PleaseSetAgent"));
					return;
				}

				
				// Editing is locked before runServer: the new, load and save menu items, Reset,
				// Random, every element button and field editing are all disabled.
				pacmanMenuBar.getMyMenuBar().getJMenuItem("CreatNewLevel").setEnabled(false);
				pacmanMenuBar.getMyMenuBar().getJMenuItem("LoadPacmanWorld").setEnabled(false);
				pacmanMenuBar.getMyMenuBar().getJMenuItem("SavePacmanWorld").setEnabled(false);
				
				bstart.setEnabled(false);
				bstop.setEnabled(true);
				
				breset.setEnabled(false);
				brandom.setEnabled(false);
				
				for(ElementToggleButton etb : mToolbarElementsButtons)
					etb.setEnabled(false);
				
				mFieldPanel.setAbleToAlterField(false);
				
				mServerGUI.getServer().runServer();

			}


		});
		toolBarServer.add(bstart);

		this.bstop=new JButton(Language.getWord("StopServer"));
		bstop.setEnabled(false);

		bstop.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent arg0) {
				// Stops the server first, then restores what the start handler disabled.
				mServerGUI.getServer().stopServer();
				
				pacmanMenuBar.getMyMenuBar().getJMenuItem("CreatNewLevel").setEnabled(true);
				pacmanMenuBar.getMyMenuBar().getJMenuItem("LoadPacmanWorld").setEnabled(true);
				pacmanMenuBar.getMyMenuBar().getJMenuItem("SavePacmanWorld").setEnabled(true);
				
				bstart.setEnabled(true);
				bstop.setEnabled(false);
				breset.setEnabled(true);
				brandom.setEnabled(true);
				
				// The Agent button (ID 5) comes back only when the server fixes the start position.
				for(ElementToggleButton etb : mToolbarElementsButtons) {
					if(etb.getElementID() != Element.AGENT || ServerConfig.getInstance().isServerFixStartPos())
						etb.setEnabled(true);
				}
				
				mFieldPanel.setAbleToAlterField(true);

			}

		});
		toolBarServer.add(bstop);

		this.breset=new JButton(Language.getWord("Reset"));
		breset.setEnabled(true);

		// Reset goes through loadAndRememberMap, so it reloads lastFile or, if that is empty, only
		// refills the coins.
		breset.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				loadAndRememberMap(lastFile);
			}
		});
		toolBarServer.add(breset);
		
		this.brandom=new JButton(Language.getWord("Random"));
		brandom.setEnabled(true);
		brandom.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				PacmanField field = (PacmanField) mServerGUI.getServer().getField();
				int mx = field.getMaxX();
				int my = field.getMaxY();
				
				// generiere einen neuen filler
				for(int i=1;i<mx-1;i++)
					for(int j=1;j<my-1;j++)
						field.getElement(i,j).setTyp(Element.FREE);
				
				// Labyrinth per Tiefensuche in Zweierschritten erzeugen
				Stack<Vector2> stack = new Stack<Vector2>();
				// last is the cell just left, so the wall cell between it and the new top can be
				// opened; it is null after a pop, so backtracking carves nothing.
				Vector2 last = null;
				stack.add(new Vector2(1,1));
				
				while(!stack.isEmpty()){
					
					// The midpoint lies half the step back from the top; for example last (1,1)
					// and top (3,1) give diff (1,0), so cell (2,1) becomes GOLD.
					if(last != null){
						Vector2 diff = stack.lastElement().clone();
						diff.sub(last);
						diff.mul(0.5f);
						field.getObjekt(stack.lastElement().x-diff.x, stack.lastElement().y-diff.y).setTyp(Element.GOLD);
					}
					
					field.getObjekt(stack.lastElement().x, stack.lastElement().y).setTyp(Element.GOLD);	
					
					// Unvisited cells two steps away are still FREE, since each visited cell is
					// turned into GOLD, so this list holds only new cells.
					ArrayList<Vector2> list = getNeighborsWithType(stack.lastElement(),field,Element.FREE,2);

					// A random unvisited neighbour is pushed; with none left the cell is popped
					// and the search backtracks to the previous one.
					if(list.size() > 0){
						int rnd = r.nextInt(list.size());								
						last = stack.lastElement();	
						stack.push(list.get(rnd));
					} else {
						last = null;
						stack.pop();
					}
					
				}
				
				// Interior cells the search never reached become walls, leaving GOLD corridors
				// separated by WALL.
				for(int i=1;i<mx-1;i++)
					for(int j=1;j<my-1;j++)
						if(field.getElement(i,j).getType() == Element.FREE)
							field.getElement(i,j).setTyp(Element.WALL);
				

				// Dead ends are opened after the walls are set, so each one joins a GOLD corridor
				// two cells away.
				removeDeadEnds(field);
			
				mServerGUI.getServer().repaint();
			}
		});
		toolBarServer.add(brandom);
	}

	/**
	 * Checks the four orthogonal cells at the given distance in the order +x, +y, -x, -y, and
	 * keeps a cell only if 0 < x < maxX, 0 < y < maxY and its type matches; each result is a new
	 * Vector2, so callers may change it.
	 */
	private ArrayList<Vector2> getNeighborsWithType(Vector2 pos, PacmanField field, int type, int distance){	
		ArrayList<Vector2> result = new ArrayList<Vector2>();
		
		Vector2 v = new Vector2(pos.x+distance, pos.y);	
		if( (v.x > 0) && (v.y > 0) && (v.x < field.getMaxX()) && (v.y < field.getMaxY()) &&
			(field.getObjekt(v).getType() == type) ) 
				result.add(v);
					
		v = new Vector2(pos.x, pos.y+distance);	
		if( (v.x > 0) && (v.y > 0) && (v.x < field.getMaxX()) && (v.y < field.getMaxY()) &&
			(field.getObjekt(v).getType() == type) ) 
				result.add(v);
		
		v = new Vector2(pos.x-distance, pos.y);	
		if( (v.x > 0) && (v.y > 0) && (v.x < field.getMaxX()) && (v.y < field.getMaxY()) &&
			(field.getObjekt(v).getType() == type) ) 
				result.add(v);
		
		v = new Vector2(pos.x, pos.y-distance);	
		if( (v.x > 0) && (v.y > 0) && (v.x < field.getMaxX()) && (v.y < field.getMaxY()) &&
			(field.getObjekt(v).getType() == type) ) 
				result.add(v);
		return result;
	}
	
	// Sackgassen mit einer zufaelligen Nachbarzelle (ausser der Geradeaus-Richtung) verbinden
	private void removeDeadEnds(PacmanField field) {		
		// The field is changed while it is scanned, so a cell linked here can stop being a dead
		// end before it is reached.
		for(int i=1;i<field.getMaxX();i++)
			for(int j=0;j<field.getMaxY();j++){
				Vector2 curr = new Vector2(i,j);
				if(field.getObjekt(curr).getType() == Element.GOLD) {
					ArrayList<Vector2> neighbors = getNeighborsWithType(curr,field,Element.GOLD,1);
					// Exactly one GOLD neighbour at distance 1 marks a dead end; the candidates
					// are GOLD cells two steps away that could be joined.
					if(neighbors.size() == 1){
						ArrayList<Vector2> candidates = getNeighborsWithType(curr,field,Element.GOLD,2);
						Vector2 pastNeighbor = neighbors.get(0);
						// pastNeighbor ends up two cells past the only open neighbour, for example
						// curr (3,3) and neighbour (3,2) give pastNeighbor (3,1). That cell is already
						// reached through the neighbour, so it is dropped from the candidates. The
						// remove call relies on Vector2 equality.
						pastNeighbor.sub(curr);
						pastNeighbor.mul(2f);
						pastNeighbor.add(curr);
						candidates.remove(pastNeighbor);
						
						System.out.println(curr+" "+pastNeighbor);
						int rnd = r.nextInt(candidates.size());
						
						Vector2 vec = candidates.get(rnd);	
							
						// Halving the offset gives the cell between; for example curr (3,3) and
						// candidate (5,3) give vec (1,0), so (4,3) becomes GOLD.
						vec.sub(curr);
						vec.mul(0.5f);
						
						field.getObjekt(curr.x+vec.x, curr.y+vec.y).setTyp(Element.GOLD);
					}		
				}
			}
		mServerGUI.getServer().repaint();
	}


	
	/**
	 * Needs mFieldPanel, since the Wall, Dot and Cherry icons come from its images; the
	 * constructor therefore builds the field panel first.
	 */
	private void initToolbarElements(){
		if (mFieldPanel == null)
			throw new NullPointerException("No Pacmanfield has been initialized");
		
		toolbarElement = new JToolBar();
		toolbarElement.setFloatable(false);

		mToolbarElementsButtons = new ArrayList<ElementToggleButton>();
		
		ElementToggleButton tb = null;

		// The ButtonGroup keeps at most one element selected, and Wall is selected at the start,
		// so getObjektTyp begins by returning WALL.
		ButtonGroup buttonGroup = new ButtonGroup();

		tb = new ElementToggleButton(Element.WALL, new ImageIcon(mFieldPanel.getMauerImage()));
		mToolbarElementsButtons.add(tb);
		tb.setToolTipText("Wall");
		toolbarElement.add(tb);
		buttonGroup.add(tb);
		tb.setSelected(true);

		tb = new ElementToggleButton(Element.GOLD, new ImageIcon(mFieldPanel.getGoldImage()));
		mToolbarElementsButtons.add(tb);
		tb.setToolTipText("Dot");	
		toolbarElement.add(tb);
		buttonGroup.add(tb);		
			
		tb = new ElementToggleButton(Element.CHERRY, new ImageIcon(mFieldPanel.getCherryImage()));
		mToolbarElementsButtons.add(tb);
		tb.setToolTipText("Cherry");	
		toolbarElement.add(tb);
		buttonGroup.add(tb);
		
		tb = new ElementToggleButton(Element.FREE,Language.getWord("Delete"));
		mToolbarElementsButtons.add(tb);
		tb.setToolTipText(Language.getWord("Clean"));
		toolbarElement.add(tb);
		buttonGroup.add(tb);

		tb = new ElementToggleButton(Element.AGENT,Language.getWord("Agent"));
		mToolbarElementsButtons.add(tb);
		tb.setToolTipText(Language.getWord("Agent"));
		toolbarElement.add(tb);
		buttonGroup.add(tb);

	}

	/**
	 * Called for this panel after Language.add(this) registers it; it reapplies button texts and
	 * tooltips, and here the Wall, Gold and Cherry tooltips are looked up as language words
	 * instead of the fixed English texts set in initToolbarElements.
	 */
	@Override
	public void aktualisieren() {
		bstart.setText(Language.getWord("StartServer"));
		bstop.setText(Language.getWord("StopServer"));
		breset.setText(Language.getWord("Reset"));
		brandom.setText(Language.getWord("Random"));
		getElementButtonByID(Element.FREE).setText(Language.getWord("Delete"));

		getElementButtonByID(Element.WALL).setToolTipText(Language.getWord("Wall"));
		getElementButtonByID(Element.GOLD).setToolTipText(Language.getWord("Gold"));
		getElementButtonByID(Element.FREE).setToolTipText(Language.getWord("Clean"));
		getElementButtonByID(Element.AGENT).setToolTipText(Language.getWord("Agent"));
		getElementButtonByID(Element.CHERRY).setToolTipText(Language.getWord("Cherry"));		
	}

}
