/*
 * Lets the player pick one of three modes. Each button passes the new mode to MyGame and returns
 * to the menu, and the current mode is highlighted.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dorrivan.MyGame;

public class SelectModeScreen extends BaseScreen {
    private final Label[] modeButtons = new Label[3];

    public SelectModeScreen(SpriteBatch batch, MyGame.GameMode gameMode, Texture[] bgTexture) {
        super(batch, gameMode, bgTexture);
        String[] names = {"Beginner", "Normal", "Expert"};
        for (int i = 0; i < modeButtons.length; i++) {
            // A final copy gives each listener its own mode; the loop variable i cannot be
            // captured by the lambda.
            final MyGame.GameMode mode = MyGame.GameMode.fromInteger(i);
            // The buttons sit at y 500, 410 and 320 for indices 0, 1 and 2.
            modeButtons[i] = button(names[i], 500 - i * 90, () -> {
                MyGame.getInstance().updateGameMode(mode);
                MyGame.getInstance().showMenu();
            });
        }
        markMode(gameMode);
    }

    @Override
    public void notifyGameMode(MyGame.GameMode gameMode) {
        super.notifyGameMode(gameMode);
        // The highlight is repainted for the new mode along with the background.
        markMode(gameMode);
    }

    // The current mode is shown in yellow.
    private void markMode(MyGame.GameMode gameMode) {
        for (int i = 0; i < modeButtons.length; i++) {
            modeButtons[i].setColor(i == MyGame.GameMode.toInt(gameMode) ? Color.YELLOW : Color.WHITE);
        }
    }
}
