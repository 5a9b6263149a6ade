/*
 * Renders a Wumpus world grid of 32-pixel cells separated by 1-pixel borders and lets the user
 * edit it with the mouse. A left click places the element type currently chosen in the server
 * panel, or clears the cell, while a right click on a wumpus or agent opens a popup whose items
 * change that actor's direction or wumpus type. The right-click handler stores the clicked cell in
 * mouseX and mouseY, and every popup listener reads those two fields, so a popup always acts on
 * the last right-clicked cell. All editing is gated by the inherited ableToAlterField flag, and
 * painting draws either an image per cell or a coloured direction wedge for moving actors.
 */
package de.fh.gui.server.wumpus;

import de.fh.elements.Element;
import de.fh.elements.aktoer.Agent;
import de.fh.elements.aktoer.IAkteur;
import de.fh.elements.aktoer.Wumpus;
import de.fh.gui.server.FieldPanel;
import de.fh.gui.server.IUpdateField;
import de.fh.helper.gui.MyPopupMenu;
import de.fh.helper.io.FileIO;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;

public class WumpusFieldPanel extends FieldPanel implements IUpdateField{

	private static final long		serialVersionUID	= 7413790006959335194L;
	
	/**
	 * Supplies the element type placed by a left click.
	 */
	private WumpusServerPanel		wumpusServerPanel;
	
	//Wumpus Popup
	private JPopupMenu				popupMenuWumpus;
	
	/**
	 * The index in this array is the value passed to setDirection and is also used to preselect
	 * the item, so directions must lie in 0..3 in the order NORTH, EAST, SOUTH, WEST.
	 */
	private JMenuItem 				bGDirectionWumpus[];
	/**
	 * The index is the wumpus type, 0..4 in the order Stay, Random, GoToPit, GoToGold, GoToAgent;
	 * getWumpusType must return a value in that range for the right-click preselection to index
	 * this array.
	 */
	private JMenuItem				bGTypeWumpus[];
	JMenuItem						ableToKillAgent;
	
	private JMenuItem				menuDirectionWumpus;
	
	//Agent Popup
	private JPopupMenu				popupMenuAgent;
	
	private JMenuItem 				bGDirectionAgent[];
	private JMenuItem				menuTeamAgent;
	
	private JRadioButton			bGTeamsAgent[];
		
	/**
	 * Grid cell, not pixel, of the last right click; written before a popup is shown and read
	 * later by its listeners.
	 */
	private int						mouseX;
	private int						mouseY;
	
	
	
	/**
	 * The mouse listener is registered last, after the popup item arrays it indexes have been
	 * filled.
	 */
	public WumpusFieldPanel(WumpusServerPanel wumpusServerPanel){
		super(wumpusServerPanel);
		this.wumpusServerPanel 	= wumpusServerPanel;
	
		initImages();
		
		initPopupMenuWumpus();
		initPopupMenuAgent();
		addElementToField();
	}
	
	/**
	 * Builds the agent popup from its properties resource, so the keys looked up below such as
	 * NORTH or Team must exist there.
	 */
	private void initPopupMenuAgent(){
		MyPopupMenu myPopupMenuAgent		= new MyPopupMenu("de/fh/gui/server/wumpus/AgentPopup.prop");
		popupMenuAgent					= myPopupMenuAgent.getPopupMenu();
		
		menuTeamAgent					= myPopupMenuAgent.getJMenuItem("Team");
		
		
		bGDirectionAgent					= new JMenuItem[4];
		
		// One listener serves all four direction items: it finds the firing item by identity and
		// uses its array index as the new direction, only when the stored cell holds an Agent.
		ActionListener listenerRichtung	= new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				if(field.getElement(mouseX, mouseY) instanceof Agent){
					for(int i = 0; i < bGDirectionAgent.length; i++) {
						if(e.getSource() == bGDirectionAgent[i]){
							((Agent)field.getElement(mouseX, mouseY)).setDirection(i);
							repaint();
						}
					}
				}
			}
		};
		
		// The group keeps only one direction item selected at a time.
		ButtonGroup buttonGroup					= new ButtonGroup();
		
		bGDirectionAgent[0]					= myPopupMenuAgent.getJMenuItem("NORTH");
		bGDirectionAgent[0].addActionListener(listenerRichtung);
		buttonGroup.add(bGDirectionAgent[0]);
		
		bGDirectionAgent[1]					= myPopupMenuAgent.getJMenuItem("EAST");
		bGDirectionAgent[1].addActionListener(listenerRichtung);
		buttonGroup.add(bGDirectionAgent[1]);
		
		bGDirectionAgent[2]					= myPopupMenuAgent.getJMenuItem("SOUTH");
		bGDirectionAgent[2].addActionListener(listenerRichtung);
		buttonGroup.add(bGDirectionAgent[2]);
		
		bGDirectionAgent[3]					= myPopupMenuAgent.getJMenuItem("WEST");
		bGDirectionAgent[3].addActionListener(listenerRichtung);
		buttonGroup.add(bGDirectionAgent[3]);
		
		// Acts only when the stored cell's element reports type WUMPUS, then sets its wumpus type
		// to the index of the firing radio button.
		ActionListener listenerTeam	= new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				Element element = field.getObjekt(mouseX, mouseY);
				if(element.getType() == Element.WUMPUS){
					for(int i = 0; i < bGTeamsAgent.length; i++) {
						if(e.getSource() == bGTeamsAgent[i]){
							((Wumpus)field.getElement(mouseX, mouseY)).setWumpusType(i);
							repaint();
						}
					}
				}
			}
		};
		
		menuTeamAgent						= myPopupMenuAgent.getJMenuItem("Team");
		
		// Five radio buttons labelled 1 to 5, button i standing for value i, grouped so only one
		// is selected.
		bGTeamsAgent						= new JRadioButton[5];
		buttonGroup							= new ButtonGroup();
		for(int i = 0; i < bGTeamsAgent.length; i++) {
			bGTeamsAgent[i]					= new JRadioButton((i+1)+"");	
			bGTeamsAgent[i].addActionListener(listenerTeam);
			buttonGroup.add(bGTeamsAgent[i]);
		}
	}

	/**
	 * Builds the wumpus popup; its Directions submenu is enabled or disabled per right click
	 * depending on what the cell holds.
	 */
	private void initPopupMenuWumpus(){
		MyPopupMenu myPopupMenuWumpus		= new MyPopupMenu("de/fh/gui/server/wumpus/WumpusPopup.prop");
		popupMenuWumpus					= myPopupMenuWumpus.getPopupMenu();
		
		menuDirectionWumpus					= myPopupMenuWumpus.getJMenuItem("Directions");
		
		//MenuItem Array für die Richtungen und ein gemeinsamer ActionListener dafür
		bGDirectionWumpus				= new JMenuItem[4];
		
		ActionListener listenerRichtung	= new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				if(field.getElement(mouseX, mouseY) instanceof Wumpus){
					for(int i = 0; i < bGDirectionWumpus.length; i++) {
						if(e.getSource() == bGDirectionWumpus[i]){
							((Wumpus)field.getElement(mouseX, mouseY)).setDirection(i);
							repaint();
						}
					}
				}
			}
		};
		
		ButtonGroup buttonGroup					= new ButtonGroup();
		
		bGDirectionWumpus[0]				= myPopupMenuWumpus.getJMenuItem("NORTH");
		bGDirectionWumpus[0].addActionListener(listenerRichtung);
		buttonGroup.add(bGDirectionWumpus[0]);
		
		bGDirectionWumpus[1]				= myPopupMenuWumpus.getJMenuItem("EAST");
		bGDirectionWumpus[1].addActionListener(listenerRichtung);
		buttonGroup.add(bGDirectionWumpus[1]);
		
		bGDirectionWumpus[2]				= myPopupMenuWumpus.getJMenuItem("SOUTH");
		bGDirectionWumpus[2].addActionListener(listenerRichtung);
		buttonGroup.add(bGDirectionWumpus[2]);
		
		bGDirectionWumpus[3]				= myPopupMenuWumpus.getJMenuItem("WEST");
		bGDirectionWumpus[3].addActionListener(listenerRichtung);
		buttonGroup.add(bGDirectionWumpus[3]);
		
		bGTypeWumpus						= new JMenuItem[5];
		
		// Same pattern as the direction listener: the index of the firing item becomes the wumpus
		// type.
		ActionListener listenerTyp	= new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				Element element = field.getObjekt(mouseX, mouseY);
				if(element instanceof Wumpus){
					for(int i = 0; i < bGTypeWumpus.length; i++) {
						if(e.getSource() == bGTypeWumpus[i]){
							((Wumpus)field.getElement(mouseX, mouseY)).setWumpusType(i);
							repaint();
						}
					}
				}
			}
		};
		
		buttonGroup						= new ButtonGroup();
		
		bGTypeWumpus[0]		= myPopupMenuWumpus.getJMenuItem("Stay");
		bGTypeWumpus[0].addActionListener(listenerTyp);
		buttonGroup.add(bGTypeWumpus[0]);
		
		bGTypeWumpus[1]		= myPopupMenuWumpus.getJMenuItem("Random");
		bGTypeWumpus[1].addActionListener(listenerTyp);
		buttonGroup.add(bGTypeWumpus[1]);
		
		bGTypeWumpus[2]		= myPopupMenuWumpus.getJMenuItem("GoToPit");
		bGTypeWumpus[2].addActionListener(listenerTyp);
		buttonGroup.add(bGTypeWumpus[2]);
		
		bGTypeWumpus[3]		= myPopupMenuWumpus.getJMenuItem("GoToGold");
		bGTypeWumpus[3].addActionListener(listenerTyp);
		buttonGroup.add(bGTypeWumpus[3]);
		
		bGTypeWumpus[4]		= myPopupMenuWumpus.getJMenuItem("GoToAgent");
		bGTypeWumpus[4].addActionListener(listenerTyp);
		buttonGroup.add(bGTypeWumpus[4]);
		
	}
	
	/**
	 * Pixel to cell is (p - 1) / 33 because each cell is 32 pixels plus a 1-pixel border; for
	 * example x = 67 gives 66 / 33 = 2, the third column.
	 */
	private void addElementToField(){
		addMouseListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				super.mouseClicked(e);
				
				if(ableToAlterField){
					int size = 32 + 1;
					if (e.getButton() == MouseEvent.BUTTON1){			//Linksklick
						int x = e.getX();
						int y = e.getY();
						
						// Prints the clicked cell to the console.
						System.out.println("x="+((x-1)/size) + " y=" + ((y-1)/ size));
						
						//Füge den gewählten Block hinzu oder entferne ihn
						int typ = wumpusServerPanel.getElementTyp();
						// Types of 1 or more are placed; otherwise the cell is cleared only when
						// the chosen type equals Element.FREE, and any other value leaves the
						// field unchanged.
						if(typ >= 1)
							field.addObjekte((x-1)/size, (y-1)/size, typ);
						else if(typ == Element.FREE)
							field.removeObjekt((x-1)/size, (y-1)/size);
						
						repaint();
					}
					else if (e.getButton() == MouseEvent.BUTTON3){

						//Menu, wenn denn ein Wumpus drauf ist
						mouseX = (e.getX() - 1)/size;
						mouseY = (e.getY() - 1)/ size;
						
						// The cell is kept in fields because the menu listeners run later, outside
						// this click event.
						Element ele = field.getObjekt(mouseX, mouseY);
						if(ele.getType() == Element.WUMPUS){
							// A real Wumpus gets its current direction and type preselected; an
							// element only typed WUMPUS gets the direction submenu disabled and
							// Stay shown.
							if(ele instanceof Wumpus){
								//markiere momentane Richtung
								//entmarkiere die alte
								bGDirectionWumpus[((Wumpus)ele).getDirection()].setSelected(true);
								bGTypeWumpus[((Wumpus)ele).getWumpusType()].setSelected(true);
								menuDirectionWumpus.setEnabled(true);
							}
							else{
								menuDirectionWumpus.setEnabled(false);
								bGTypeWumpus[0].setSelected(true);
							}
							
							// The popup opens at the click pixel, not at the cell origin.
							popupMenuWumpus.show(WumpusFieldPanel.this, e.getX(), e.getY());
							popupMenuWumpus.requestFocus();
						}
						//Menu, wenn denn ein Agent drauf ist
						else if (ele.getType() == Element.AGENT){
							// Only a real Agent gets its direction preselected; the menu opens
							// either way.
							if(ele instanceof Agent){
								//markiere momentane Richtung
								//entmarkiere die alte
								bGDirectionAgent[((IAkteur)ele).getDirection()].setSelected(true);
							}
							
							popupMenuAgent.show(WumpusFieldPanel.this, e.getX(), e.getY());
							popupMenuAgent.requestFocus();
						}
					}

				}
			}
		});
	}

	@Override
	protected void paintComponent(Graphics g){
		super.paintComponent(g);
		
		// Grids wider or taller than 100 cells are not drawn at all.
		if(field.getMaxX() > 100 || field.getMaxY() > 100)
			return;
		g.setColor(BORDERCOLOR);
		// Fills the background in the border colour, which shows between tiles as grid lines; 10
		// columns give 32 * 10 + 10 + 1 = 331 pixels.
		g.fillRect(0,0,32 * field.getMaxX() + field.getMaxX() + 1, 32 * field.getMaxY() + field.getMaxY() + 1);
		
		for(int i = 0; i < field.getMaxX(); i++){
			for(int j = 0; j < field.getMaxY(); j++){
				// Plain elements use their type directly as the image index, so such types must
				// lie in 0..5; a null cell is drawn like a free one.
				Element ele = field.getElement(i,j);	
				// Always 0, so only the full-size image row is used here.
				int zoomStufe = 0;
				
					if(ele == null || ele.getType() == Element.FREE){
						// Cell (i, j) starts at i * 33 + 1, after the 1-pixel border before it.
						g.drawImage(images[zoomStufe][0], i * 32 + i + 1, j * 32 + j + 1, 32, 32, null);
						continue;
					}
					
					if(ele.isWumpus()){
						// Moving wumpi get a red wedge plus a letter; a standing one gets the
						// wumpus image at index 3.
						if (((Wumpus)ele).getWumpusType() != Wumpus.TYP_STANDING){
							g.setColor(Color.red);
							paintAktoer(g,(IAkteur)ele);
						}
					    else 
					    	g.drawImage(images[zoomStufe][3], i * 32 + i + 1, j * 32 + j + 1, 32, 32, null);
					}
					else if (ele.isAgent()){
						g.setColor(Color.green);
						paintAktoer(g,(IAkteur)ele);
					}
					else
						g.drawImage(images[zoomStufe][ele.getType()], i * 32 + i + 1, j * 32 + j + 1, 32, 32, null);
			}
		}
	}
	
	/**
	 * Draws a 40-degree wedge cut from a 56-pixel circle whose centre sits on the cell edge the
	 * actor faces, so the point marks the direction and the wedge opens into the cell; the caller
	 * sets the fill colour. NORTH at cell (0,0): box x = 0 - 16 + 5 = -11, y = 0 - 33 + 5 + 2 =
	 * -26, centre (17, 2) on the top edge, arc centred at 270 degrees, opening downward.
	 */
	private void	paintAktoer(Graphics g, IAkteur akteur){
		final int FIELDSIZE				= 32;
		final int REAL_FIELDSIZE		= 33;
		final int SCALE					= 10;
		
		final int ANGLE					= 40;
		final int POSITIONCORRECTION	= 5;
		final int CENTERCORRECTION		= 2;
			
		// Directions 0..3 mean NORTH, EAST, SOUTH, WEST; any other value draws no wedge.
		switch (akteur.getDirection()){
			case 0:
				g.fillArc(akteur.getPosX()*REAL_FIELDSIZE	-	FIELDSIZE/2	+	SCALE/2, 
						  akteur.getPosY()*REAL_FIELDSIZE	-	REAL_FIELDSIZE	+	SCALE/2 + CENTERCORRECTION, 
						  56,
						  56,  
						  270-ANGLE/2, 
						  ANGLE);
			break;
			case 1:
				// Box x = posX * 33 + 3 puts the centre at posX * 33 + 31 on the right edge, with
				// the arc centred at 180 degrees.
				g.fillArc(akteur.getPosX()*REAL_FIELDSIZE	+	POSITIONCORRECTION	- CENTERCORRECTION, 
						  akteur.getPosY()*REAL_FIELDSIZE	-	FIELDSIZE/2	+	SCALE/2, 
						  56,
						  56,  
						  180-ANGLE/2, 
						  ANGLE);
			break;
			case 2:
				g.fillArc(akteur.getPosX()*REAL_FIELDSIZE	-	FIELDSIZE/2	+	SCALE/2,
                        akteur.getPosY()*REAL_FIELDSIZE	+	POSITIONCORRECTION	- CENTERCORRECTION,
                        56,
						  56,
						  90-ANGLE/2,
						  ANGLE);
			break;
			case 3:
				g.fillArc(akteur.getPosX()*REAL_FIELDSIZE	-	REAL_FIELDSIZE	+	SCALE/2 + CENTERCORRECTION,
						  akteur.getPosY()*REAL_FIELDSIZE	-	FIELDSIZE/2	+	SCALE/2, 
						  56,
						  56,
						  360-ANGLE/2, 
						  ANGLE);
			break;	
			default:
			break;
		}
		// Moving wumpi also get a black letter near the cell centre naming their type; other types
		// get none, and the colour is left black afterwards.
		if(akteur instanceof Wumpus){
			switch(((Wumpus)akteur).getWumpusType()){
			case Wumpus.TYP_RANDOM:
				g.setColor(Color.BLACK);
				g.drawString("Z", akteur.getPosX()*REAL_FIELDSIZE+1+13,akteur.getPosY()*REAL_FIELDSIZE+1+21);
				
				
			break;
			case Wumpus.TYP_GOTOPIT:
				g.setColor(Color.BLACK);
				g.drawString("P", akteur.getPosX()*REAL_FIELDSIZE+1+13,akteur.getPosY()*REAL_FIELDSIZE+1+21);
				
			break;
			case Wumpus.TYP_GOTOGOLD:
				g.setColor(Color.BLACK);
				g.drawString("G", akteur.getPosX()*REAL_FIELDSIZE+1+12,akteur.getPosY()*REAL_FIELDSIZE+1+21);
				
			break;
			case Wumpus.TYP_GOTOAGENT:
				g.setColor(Color.BLACK);
				g.drawString("A", akteur.getPosX()*REAL_FIELDSIZE+1+13,akteur.getPosY()*REAL_FIELDSIZE+1+21);
				
			break;
			default:
			break;
			}
		}
		
	}
	
	/**
	 * Turns mouse editing and both popups on or off; the click handler checks it on every click.
	 */
	public void setAbleToAlterField(boolean b){
		ableToAlterField = b;
	}

	@Override
	public void initImages(){
		// Row 0 holds 32-pixel tiles indexed by element type, row 1 holds 16-pixel copies of the
		// first five; index 0 is a plain white tile built in memory.
		images					= new Image[2][6];
		
		BufferedImage leer		= new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
		int color = Color.WHITE.getRGB();
		for(int i = 0; i < 32; i++)
			for(int j = 0; j < 32; j++)
				leer.setRGB(i,j,color);
		images[0][0]			= leer;
		// Files are read from Daten/Bilder under the working directory.
		images[0][1]	= FileIO.readImageExtern(new File(".", "/Daten/Bilder/mauer.png"));
		images[0][2]	= FileIO.readImageExtern(new File(".", "/Daten/Bilder/pit.png"));
		images[0][3]	= FileIO.readImageExtern(new File(".", "/Daten/Bilder/wumpus.png"));
		images[0][4]	= FileIO.readImageExtern(new File(".", "/Daten/Bilder/gold.png"));
		// Index 5 reuses the wumpus picture.
		images[0][5]    = FileIO.readImageExtern(new File(".", "/Daten/Bilder/wumpus.png"));
		
		images[1][0]			= leer.getScaledInstance(16, 16, Image.SCALE_DEFAULT);
		images[1][1]	= images[0][1].getScaledInstance(16, 16, Image.SCALE_DEFAULT);
		images[1][2]= images[0][2].getScaledInstance(16, 16, Image.SCALE_DEFAULT);
		images[1][3]= images[0][3].getScaledInstance(16, 16, Image.SCALE_DEFAULT);
		images[1][4]= images[0][4].getScaledInstance(16, 16, Image.SCALE_DEFAULT);
	}
	
	
	
	/**
	 * These getters hand out the full-size images from row 0.
	 */
	public Image getPitImage(){
		return images[0][2];
	}
	
	public Image getWumpusImage(){
		return images[0][3];
	}
	
	public Image getMauerImage(){
		return images[0][1];
	}
	
	public Image getGoldImage(){
		return images[0][4];
	}
}
