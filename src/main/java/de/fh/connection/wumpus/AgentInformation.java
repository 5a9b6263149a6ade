/*
 * Serializable snapshot of an agent's lifes, shoots, score and steps, plus the effect code of its
 * last action, the field bounds and a timing value. The time field is reused: startTime stores a
 * start timestamp and stopTime replaces it with the elapsed nanoseconds, so it holds a duration
 * only after a start then stop pair. Until then it keeps -1 or whatever the constructors set.
 */
package de.fh.connection.wumpus;

import java.io.Serializable;

/**
 * The information about the current state of the agent he gets every
 * turn
 *
 */
public class AgentInformation implements Serializable{

	private static final long serialVersionUID = 8495708777651418433L;

	private int lifes;
	private int shoots;
	private int score;
	private int steps;
	private int actionEffect = -1;
	private int maxPosX;
	private int maxPosY;
	private long time = -1;
	private boolean timeRunning = false;
	
	private AgentInformation(){
		
	}
	
	public AgentInformation(int lifes, int shoots, int score, int steps,
			int actionEffect) {
		this();
		this.lifes        = lifes;
		this.steps        = steps;
		this.shoots       = shoots;
		this.score        = score;
		this.actionEffect = actionEffect;
	}
	
	public AgentInformation(int lifes, int shoots, int score, int steps,
			int actionEffect, long timeInNanoSec) {
		this(lifes,  shoots,  score,  steps,
				actionEffect);
		this.time = timeInNanoSec;
	}
	
	/**
	 * Takes only the time value from other, which must be non-null; timeRunning is not copied, so
	 * the new instance starts stopped.
	 */
	public AgentInformation(int lifes, int shoots, int score, int steps,
			int actionEffect, AgentInformation other) {
		this(lifes,  shoots,  score,  steps,
				actionEffect, other.time);
	}
	
	public void startTime(long timeInNanoSec){
		// A second start while running is ignored, so the original start timestamp survives.
		if(!timeRunning){
			this.timeRunning = true;
			this.time = timeInNanoSec; 
		}
	}
	
	public void stopTime(long timeInNanoSec){
		if(timeRunning){
			this.timeRunning = false;
			// For example, a start at 2000 and a stop at 5000 leave time = 3000 nanoseconds.
			this.time = timeInNanoSec - this.time; 
		}
	}
	
	public void setMaxPos(int x, int y){
		maxPosX = x;
		maxPosY = y;
	}
	
	public void setActionEffect(int actionEffect){
		this.actionEffect = actionEffect;
	}

	public int getMaxPosX() {
		return maxPosX;
	}

	public int getMaxPosY() {
		return maxPosY;
	}

	public int getActionEffect() {
		return actionEffect;
	}

	/**
	 * @return the life
	 */
	public int getLifes() {
		return lifes;
	}

	/**
	 * @return the steps
	 */
	public int getSteps() {
		return steps;
	}

	/**
	 * @return the shoots
	 */
	public int getShoots() {
		return shoots;
	}
	
	/**
	 * returns the current score
	 * @return the score
	 */
	public int getScore() {
		return score;
	}

	public long getTime() {
		return time;
	}
	
	public double getTimeInSeconds() {
		// For example, 1500000000 ns gives 1.5; an unset time of -1 gives -0.000000001.
		return (double) time/1000000000;
	}
}
