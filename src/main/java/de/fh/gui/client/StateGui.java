package de.fh.gui.client;

import de.fh.agentI.IAction;
import de.fh.agentI.IAgentActions;
import de.fh.agentI.IAgentError;
import de.fh.agentI.IAgentState;
import de.fh.connection.Percept;
import de.fh.connection.StartInfo;
import de.fh.connection.wumpus.AgentAction;
import de.fh.connection.wumpus.AgentPercept;
import de.fh.connection.wumpus.AgentStartInfo;
import de.fh.elements.Element;

/**
 * Holds the client's own picture of the game board and the player, and passes the action chosen by
 * a button press to the connector thread, which waits in chooseAction.
 */
public class StateGui implements IAgentActions, IAgentError, IAgentState
{
	/**
	 * -1 means no start info has set the value yet; setStartInfo overwrites these when the
	 * direction is not -1.
	 */
	private int playerX = -1;
	private int playerY = -1;
	private int direction = -1;
	private AgentAction lastAction = AgentAction.START_GAME;
	private AgentAction action;
	private int lifes = -1;
	private int shoots = -1;
	private int steps = -1;
	private int score = -1;
	private int posXMax = 22; // warum 22?
	private int posYMax = 22;
	private ObjektePercept[][] spielfeld;
	
	private AgentStartInfo agentStartInfo;
	
	private Player player;
	private WumpusClientFrame frame;
	
	static boolean HELP = true;

	public StateGui(WumpusClientFrame frame)
	{
		this.frame = frame;
		action = AgentAction.NO_ACTION;
		this.player = new Player();
	}

	@Override
	public void agentDead()
	{
		// The player marker is removed before the start position is read back into playerX and
		// playerY, which hold the current position.
		lifes--;
		// The server starts the new life with its score, steps and arrows reset.
		score = 0;
		steps = agentStartInfo.getSteps();
		shoots = agentStartInfo.getShoots();
		// Spieler an alte Position entfernen
		spielfeld[playerX][playerY].setAktoer(null);
		
		direction = agentStartInfo.getDirection();
		playerX = agentStartInfo.getStartPos().x;
		playerY = agentStartInfo.getStartPos().y;
		
		player.setPos(playerX, playerY);
		player.setDirection(direction);
		// START_GAME falls into the default branch of updateState, so the move that killed the
		// player is not applied again from the start cell.
		lastAction = AgentAction.START_GAME;
		spielfeld[playerX][playerY].setAktoer(player);

	}

	/* (non-Javadoc)
	 * @see de.fh.agentI.IAgentActions#chooseAction()
	 */
	@Override
	synchronized public IAction chooseAction()
	{
		try
		{
			// The loop re-checks after every wake-up, so only a real setAktion call releases the
			// thread.
			while (action == AgentAction.NO_ACTION)
			{
				System.out.println("warte");
				wait();
			}
			lastAction  = action;
			// Resetting here makes each button press count for exactly one turn. After an
			// interrupt, the previous action is returned again.
			action = AgentAction.NO_ACTION;
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		return lastAction;
	}

	@Override
	public void setStartInfo(StartInfo startInfo) 
	{
		agentStartInfo = (AgentStartInfo) startInfo;
		lifes = agentStartInfo.getLifes();
		shoots =agentStartInfo.getShoots();
		steps = agentStartInfo.getSteps();
		score =  0;
		
		//Startinfo in direction zeigt an wann die StartConfig gelesen wurde; eine unbekannte
		//Feldgröße (-1) laesst setGameSize bei der Standardgroesse
		if (agentStartInfo.getDirection() != -1)
		{
			setGameSize(agentStartInfo.getFieldSize().x, agentStartInfo.getFieldSize().y);
			
			direction = agentStartInfo.getDirection();
			playerX = agentStartInfo.getStartPos().x;
			playerY = agentStartInfo.getStartPos().y;
			
			player.setPos(playerX, playerY);
			player.setDirection(direction);
			
			spielfeld[playerX][playerY].setAktoer(player);
		}
	}

	/**
	 * Erzeugt die Startspielfeldgröße, diese Funktion muss erst nach dem lesen der StartConfig
	 * gerufen werden.
	 * @param maxX
	 * @param maxY
	 */
	private void setGameSize(int maxX, int maxY)
	{
		// If either side is at least 4, both given sizes are used; otherwise the earlier values
		// stay. For example, 6x5 gives walls at x 0 and 5 and y 0 and 4, with 4x3 empty inner
		// cells.
		if (maxX >= 4 || maxY >= 4)
		{
			posXMax = maxX;
			posYMax = maxY;
		}
		this.spielfeld = new ObjektePercept[posXMax][posYMax];
		//Außenwand auf setzen (Typ 1 = Wand, Typ 0 = leer)
		for (int i = 0; i < posXMax; i++) 
		{
			spielfeld[i][0] = new ObjektePercept(Element.WALL);
			spielfeld[i][posYMax-1] = new ObjektePercept(Element.WALL);
		}
		for (int i = 0; i < posYMax; i++) 
		{
			spielfeld[0][i] = new ObjektePercept(Element.WALL);
			spielfeld[posXMax-1][i] = new ObjektePercept(Element.WALL);
		}

		//FeldInit
		for (int i = 1; i < spielfeld.length-1; i++) 
		{
			for (int j = 1; j < spielfeld[i].length-1; j++) 
			{
				spielfeld[i][j] = new ObjektePercept(Element.FREE);
			}
		}
	}
	
	@Override
	public void invalidLocation()
	{
		//wand auf feld setzen (Richtung: 0=Norden, 1=Osten, 2=Süden, 3=Westen)
		int posX = 0;
		int posY = 0;
		// The offsets follow direction codes 0..3. Facing 1 at (3,2) marks (4,2) as a wall.
		switch (direction)
		{
		case 0:
			posY--;
			break;
		case 1:
			posX++;
			break;
		case 2:
			posY++;
			break;
		case 3:
			posX--;
			break;

		default:
			break;
		}
		spielfeld[playerX + posX][playerY + posY].setTyp(Element.WALL);
		
		// SIT matches no position case in updateState, so the player is not moved into the wall.
		lastAction = AgentAction.SIT;
	}

	@Override
	public void updateState(Percept p, int actionEffect)
	{
		if (p instanceof AgentPercept )
		{
			AgentPercept percept = (AgentPercept)p;
			// Every percept after an action costs one step and one point, as the server counts
			// them; the first one at the start does not. A shot that brings a scream nets +199.
			if (lastAction != AgentAction.START_GAME)
			{
				steps--;
				score--;
			}
			//Position updaten
			switch (lastAction)
			{
			case GO_FORWARD:
				// The old cell is cleared before the coordinates change; afterwards it could no
				// longer be found.
				spielfeld[playerX][playerY].setAktoer(null);
				switch (direction)
				{
					case 0:
						playerY--;
						break;
					case 1:
						playerX++;
						break;
					case 2:
						playerY++;
						break;
					case 3:
						playerX--;
						break;

					default:
						break;
				}
				player.setPos(playerX, playerY);
				spielfeld[playerX][playerY].setAktoer(player);
				break;
			case TURN_RIGHT:
				// Turning wraps around, 3 -> 0 on the right and 0 -> 3 on the left.
				direction++;
				if (direction > 3)
					direction = 0;
				player.setDirection(direction);
				break;
			case TURN_LEFT:
				direction--;
				if (direction < 0)
					direction = 3;
				player.setDirection(direction);
				break;
			case GRAB:
				if (spielfeld[playerX][playerY].isGlitter())
				{
					score = score + 1000;
				}
				break;
			case SHOOT:
				shoots--;
				int posX = 0;
				int posY = 0;
				switch (direction)
				{
				case 0:
					posY--;
					break;
				case 1:
					posX++;
					break;
				case 2:
					posY++;
					break;
				case 3:
					posX--;
					break;

				default:
					break;
				}
				if (percept.isScream())
				{
					score = score + 200;
					// The cell in front is set back to type 0 after a scream.
					spielfeld[playerX + posX][playerY + posY].setTyp(Element.FREE);
				}
				break;
			default:
				break;
			}
			//Neue ObjektePercept Position unter spielfeld[playerX][playerY] setzen
			ObjektePercept objekte = spielfeld[playerX][playerY];
			objekte.setBesucht(true, percept.isGold());
			
			//OebjektePercept Nachbarn sichten
			ObjektePercept[] nachbarn = getObjektePerceptNachbarn(playerX, playerY);
			// All four entries are used. This relies on the player standing on an inner cell,
			// which always has four neighbours inside the array.
			for (int i = 0; i < 4; i++) 
			{
				nachbarn[i].setPercepts(percept.isBump(), percept.isStench(), percept.isBreeze());

				//Empfindungen auf normal Setzen (F=F)
				if (!percept.isBreeze() && !percept.isStench())
				{
					nachbarn[i].setFree(percept.isBump());
				}
			}
			
			//Gui Updaten
			frame.setSpielstand(score,steps,lifes,shoots,percept.getWumpusStenchRadar(),player.getPosX(),player.getPosY());
			
		}
	}

	/**
	 * liefert die Nachbarn in der Form {Norden,Osten,Süden,Westen}
	 * @param posX
	 * @param posY
	 * @return
	 */
	private ObjektePercept[] getObjektePerceptNachbarn(int posX, int posY)
	{
		// The order {N,E,S,W} matches direction codes 0..3. An entry stays null where the
		// neighbour would lie outside the array.
		ObjektePercept[] nachbarn = new ObjektePercept[4];
		
		if (posY-1 >= 0)
			nachbarn[0] = spielfeld[posX][posY-1];
		if (posX+1 < posXMax)
			nachbarn[1] = spielfeld[posX+1][posY];
		if (posY+1 < posYMax)
			nachbarn[2] = spielfeld[posX][posY+1];
		if (posX-1 >= 0)
			nachbarn[3] = spielfeld[posX-1][posY];
		
		return nachbarn;
	}
	
	/**
	 * Setzt die aktion
	 * @param aktion
	 */
	synchronized public void setAktion(AgentAction aktion)
	{
		// notify wakes chooseAction. A second press before the first is taken overwrites it.
		action = aktion;
		notify();
	}
	
	public ObjektePercept[][] getSpielfeld()
	{
		// Returns the live array, which is null until setStartInfo has built the field.
		return spielfeld;
	}
}
