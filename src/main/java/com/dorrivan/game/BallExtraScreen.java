/*
 * The ball shop. It fills ShopScreen's hooks from Assets.ballExtraInfo and Assets.activeBallsIdx,
 * and choosing a set rebuilds the game screen so that its balls use the new textures.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;
import com.dorrivan.MyGame;

public class BallExtraScreen extends ShopScreen {

    public BallExtraScreen(MyGame game) {
        // Paging starts at the set in use.
        super(game, Assets.activeBallsIdx);
    }

    @Override
    int count() {
        // page wraps modulo this count, so ballExtraInfo must hold at least this many entries.
        return Assets.MAX_BALLS_EXTRA_SUPPORTED;
    }

    @Override
    Texture itemTexture(int i) {
        return Assets.ballExtraInfo[i].preview;
    }

    @Override
    int price(int i) {
        return Assets.ballExtraInfo[i].price;
    }

    @Override
    boolean owned(int i) {
        return Assets.ballExtraInfo[i].active;
    }

    @Override
    void setOwned(int i) {
        Assets.ballExtraInfo[i].active = true;
    }

    @Override
    int activeIdx() {
        return Assets.activeBallsIdx;
    }

    /**
     * The balls take their textures when the game screen is built, so it is built anew. Its
     * background array is passed as null: GameScreen keeps it but draws the theme instead.
     */
    @Override
    void choose(int i) {
        Assets.activeBallsIdx = i;
        // The old game screen's stage is disposed before the screen is replaced.
        game.gameScreen.dispose();
        game.gameScreen = new GameScreen(game.batch, game.dbMode, null, Assets.getCurrentHighScore());
    }
}
