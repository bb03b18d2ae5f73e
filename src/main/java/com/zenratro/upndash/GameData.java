/*
 * Holds player settings and score statistics through plain getters and setters, with no checks or
 * logic of its own. Callers decide how values are stored and combined, since no field here is
 * derived from another.
 */
package com.zenratro.upndash;

import com.badlogic.gdx.graphics.Color;

public class GameData {

    private int chosenSkin, highScore;
    private boolean musicOn, vibrationOn;
    private Color color;

    private int[] colorScores;
    private int sumScore, continueScore, colorScoresSum;
    private int scoreByOrange, scoreByRed;
    private boolean isSkinsVisited;

    /**
     * Numbers start at 0 and flags at false. color and colorScores stay null until they are set.
     */
    public GameData() {

    }

    public int getChosenSkin() {
        return chosenSkin;
    }

    public void setChosenSkin(int chosenSkin) {
        this.chosenSkin = chosenSkin;
    }

    public int getHighScore() {
        return highScore;
    }

    public void setHighScore(int highScore) {
        this.highScore = highScore;
    }

    public boolean isMusicOn() {
        return musicOn;
    }

    public void setMusicOn(boolean musicOn) {
        this.musicOn = musicOn;
    }

    public boolean isVibrationOn() {
        return vibrationOn;
    }

    public void setVibrationOn(boolean vibrationOn) {
        this.vibrationOn = vibrationOn;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    /**
     * Returns the stored array itself, so a caller that changes its elements changes this object's
     * data.
     */
    public int[] getColorScores() {
        return colorScores;
    }

    /**
     * Keeps the reference it is given, so later changes the caller makes to that array show up
     * here.
     */
    public void setColorScores(int[] colorScores) {
        this.colorScores = colorScores;
    }

    public int getSumScore() {
        return sumScore;
    }

    public void setSumScore(int sumScore) {
        this.sumScore = sumScore;
    }

    public int getContinueScore() {
        return continueScore;
    }

    public void setContinueScore(int val) {
        continueScore = val;
    }

    public int getColorScoresSum() { return colorScoresSum; }

    public void setColorScoresSum(int val) {
        colorScoresSum = val;
    }

    public int getScoreByOrange() {
        return scoreByOrange;
    }

    public void setScoreByOrange(int val) {
        scoreByOrange = val;
    }

    public int getScoreByRed() {
        return scoreByRed;
    }

    public void setScoreByRed(int val) {
        scoreByRed = val;
    }

    public boolean isSkinsVisited() {
        return isSkinsVisited;
    }

    public void setSkinsVisited(boolean val) {
        this.isSkinsVisited = val;
    }
}
