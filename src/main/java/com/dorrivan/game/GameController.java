/*
 * Lets the game reach platform services: posting and showing scores, rating, more games and the
 * phone state check.
 */
package com.dorrivan.game;

import com.dorrivan.MyGame;

/**
 * The store and the games service, handed in by the platform launcher (MyGame.setGameController).
 */
public interface GameController {
    void setGlobalScore(MyGame.GameMode mode, int score);

    void checkPhoneState();

    void showGlobalScores();

    void rateGame();

    void showMoreGames();
}
