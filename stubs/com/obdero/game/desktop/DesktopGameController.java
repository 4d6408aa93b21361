/*
 * Stand-in for the store and the games service, which a desktop program has none of: each call
 * logs what it was asked. There is no phone whose state could be checked.
 */
package com.obdero.game.desktop;

import com.badlogic.gdx.Gdx;
import com.dorrivan.MyGame;
import com.dorrivan.game.GameController;

public class DesktopGameController implements GameController {

    @Override
    public void setGlobalScore(MyGame.GameMode mode, int score) {
        Gdx.app.log("GameController", "setGlobalScore " + mode + " " + score);
    }

    @Override
    public void checkPhoneState() {
    }

    @Override
    public void showGlobalScores() {
        Gdx.app.log("GameController", "showGlobalScores");
    }

    @Override
    public void rateGame() {
        Gdx.app.log("GameController", "rateGame");
    }

    @Override
    public void showMoreGames() {
        Gdx.app.log("GameController", "showMoreGames");
    }
}
