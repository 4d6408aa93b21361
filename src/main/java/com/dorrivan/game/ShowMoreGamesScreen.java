/*
 * A screen with a backdrop, a button that hands off to the controller's more-games call, and a way
 * back to the menu.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dorrivan.MyGame;

public class ShowMoreGamesScreen extends BaseScreen {

    public ShowMoreGamesScreen(final GameController gameController, AdsController adsController, SpriteBatch batch) {
        super(batch, null, null);
        picture(Assets.bgTexture, 0, 0).setSize(Assets.scrW, Assets.scrH);
        button("More games", 400, gameController::showMoreGames);
        button("Back", 300, MyGame.getInstance()::showMenu);
    }
}
