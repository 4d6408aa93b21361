/*
 * Asks for a rating. Rate calls the controller, stores a flag and returns to the menu; Later only
 * returns.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dorrivan.MyGame;

public class RateScreen extends BaseScreen {

    public RateScreen(final GameController gameController, AdsController adsController, SpriteBatch batch) {
        super(batch, null, null);
        // The full-screen backdrop is added before the text so that it is drawn beneath it.
        picture(Assets.bgRateTexture, 0, 0).setSize(Assets.scrW, Assets.scrH);
        label("Do you like the game?", 520);
        button("Rate", 400, () -> {
            gameController.rateGame();
            // resetLevelInfoDB clears this key again.
            Assets.updateDB("already_rated", 1);
            MyGame.getInstance().showMenu();
        });
        button("Later", 300, MyGame.getInstance()::showMenu);
    }
}
