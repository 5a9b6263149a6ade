import de.fh.agentI.IAction;
import de.fh.agentI.IAgentActions;
import de.fh.agentI.IAgentState;
import de.fh.connection.ActionEffect;
import de.fh.connection.Percept;
import de.fh.connection.StartInfo;
import de.fh.connection.client.PacmanClientConnector;
import de.fh.connection.pacman.PacmanAction;
import de.fh.connection.pacman.PacmanPercept;

/**
 * Beispielagent fuer Pacman: frisst den Punkt unter sich, laeuft sonst geradeaus weiter, dreht
 * sich im Uhrzeigersinn, wenn der Server INVALID_LOCATION meldet, und verlaesst das Spiel nach
 * einer festen Zahl von Zuegen.
 */
public class PacmanAgent implements IAgentActions, IAgentState {

	private static final PacmanAction[] RICHTUNGEN = { PacmanAction.GO_NORTH, PacmanAction.GO_EAST,
			PacmanAction.GO_SOUTH, PacmanAction.GO_WEST };
	private static final int MAX_ZUEGE = 60;

	private PacmanPercept percept;
	private int richtung = 1;
	private int zuege = 0;

	@Override
	public void setStartInfo(StartInfo startInfo) {
		System.out.println(startInfo);
	}

	@Override
	public void updateState(Percept p, int actionEffect) {
		percept = (PacmanPercept) p;
		if (actionEffect == ActionEffect.INVALID_LOCATION)
			richtung = (richtung + 1) % 4;
		System.out.println("Position " + percept.getPosition() + ", Sicht " + percept.getView().length + "x"
				+ percept.getView()[0].length);
	}

	@Override
	public IAction chooseAction() {
		if (++zuege > MAX_ZUEGE)
			return PacmanAction.EXIT_TRIAL;
		if (percept.isDotBelow())
			return PacmanAction.EAT;
		return RICHTUNGEN[richtung];
	}

	public static void main(String[] args) {
		PacmanAgent agent = new PacmanAgent();
		new PacmanClientConnector(agent, agent).run();
	}
}
