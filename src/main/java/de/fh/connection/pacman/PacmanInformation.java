/*
 * Serializable record of one Pacman step result: score, action effect, field bounds and a timing
 * value. The time field first holds a start timestamp set by startTime and is then replaced by the
 * elapsed span when stopTime runs, so getTime is a duration only after stopTime follows startTime.
 */
package de.fh.connection.pacman;

import java.io.Serializable;

public class PacmanInformation implements Serializable {
	private static final long serialVersionUID = -5789406822383860099L;
	private int lastAction;
	private int score;
	/**
	 * -1 means no effect has been set yet; it stays -1 until a constructor or setActionEffect sets
	 * it.
	 */
	private int actionEffect = -1;
	private int maxPosX;
	private int maxPosY;
	private long time = -1;

	public PacmanInformation() {
	}

	public PacmanInformation(int score, int actionEffect) {
		this();
		this.score = score;
		this.actionEffect = actionEffect;
	}

	public PacmanInformation(int actionEffect, long time) {
		this(0, actionEffect);
		this.time = time;

	}

	/**
	 * Copies only the timing value from info; the score starts again at 0.
	 */
	public PacmanInformation(int actionEffect, PacmanInformation info) {
		this(actionEffect, info.time);
	}

	/**
	 * Only the first call counts: once time is no longer -1, later calls leave the stored start
	 * unchanged.
	 */
	public void startTime(long time) {
		if (this.time == -1)
			this.time = time;
	}

	public void stopTime(long time) {
		this.time = time - this.time;
	}

	public void setMaxPos(int maxPosX, int maxPosY) {
		this.maxPosX = maxPosX;
		this.maxPosY = maxPosY;
	}

	public void setActionEffect(int actionEffect) {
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

	public int getLastAction() {
		return lastAction;
	}

	public long getTime() {
		return time;
	}

	public int getScore() {
		return score;
	}

	/**
	 * Divides by 1e9, so time is read as nanoseconds: 2,500,000,000 gives 2.5.
	 */
	public double getTimeInSeconds() {
		return time / 1000000000d;
	}
}
