/*
 * A plain record of one level's settings, built from one row of the table and then read and
 * changed in place.
 */
package com.dorrivan.game;

/**
 * One row of the level table in Assets.load; passed is read from the preferences by loadDB.
 */
public class LevelInfo {
    public int idx;
    public int ballsNum;
    public boolean speedUp;
    public int scoreToPass;
    public int[] speedUpScores;
    public boolean enabled;
    public int bonus;
    public int ballTime;
    public boolean locked;
    /**
     * The constructor leaves passed false, so a level counts as not passed until loadDB reads the
     * stored value.
     */
    public boolean passed;

    public LevelInfo(int idx, int ballsNum, boolean speedUp, int scoreToPass, int[] speedUpScores,
                     boolean enabled, int bonus, int ballTime, boolean locked) {
        this.idx = idx;
        this.ballsNum = ballsNum;
        this.speedUp = speedUp;
        this.scoreToPass = scoreToPass;
        this.speedUpScores = speedUpScores;
        this.enabled = enabled;
        this.bonus = bonus;
        this.ballTime = ballTime;
        this.locked = locked;
    }
}
