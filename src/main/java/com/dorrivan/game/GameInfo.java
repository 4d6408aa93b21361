/*
 * Holds process-wide game state in static fields and in an eager singleton that carries the start
 * flag and the colour names.
 */
package com.dorrivan.game;

public class GameInfo {
    // 1 hands the total score to the games service when a round ends.
    public static int GOOGLE_PLAY = 1;
    // The number of the shown screen; GameScreen is 2.
    public static int gameScreen;
    private static GameInfo instance = new GameInfo();

    public boolean gameStarted;
    // Names of the colours 0, 1 and 2, in the order of the baskets and of the ball textures.
    public String[] ballColor = {"red", "green", "blue"};

    private GameInfo() {
    }

    /**
     * The instance is created when the class loads, so this never returns null.
     */
    public static GameInfo getInstance() {
        return instance;
    }
}
