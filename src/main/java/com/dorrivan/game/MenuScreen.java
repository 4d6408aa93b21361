/*
 * The main menu. Each text button calls the matching MyGame method, and Exit saves before the
 * program ends.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dorrivan.MyGame;

public class MenuScreen extends BaseScreen {

    public MenuScreen(GameController gameController, SpriteBatch batch, MyGame.GameMode gameMode, Texture[] bgTexture) {
        super(batch, gameMode, bgTexture);
        MyGame game = MyGame.getInstance();
        // The buttons are spaced 70 units apart, from Play at y 620 down to Exit at y 130.
        button("Play", 620, game::showGame);
        button("Game mode", 550, game::showSelectMode);
        button("Themes", 480, game::showThemScreen);
        button("Balls", 410, game::showBallExtraScreen);
        button("High scores", 340, game::showShowScoresScreen);
        button("Rate", 270, game::showRateScreen);
        button("More games", 200, game::showMoreGamesScreen);
        button("Exit", 130, this::ExitGame);
    }

    /**
     * Saves the settings and releases the sounds before the program ends.
     */
    public void ExitGame() {
        System.out.println("MenuScreen ExitGame");
        // Saving comes before Assets.dispose and exit, so the settings are written before the app
        // ends.
        Assets.saveDB();
        Assets.dispose();
        Gdx.app.exit();
    }
}
