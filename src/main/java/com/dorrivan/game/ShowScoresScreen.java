/*
 * Shows each mode's record, the top list, the total and the coins in one centred label, rebuilt on
 * every show so that it reflects the latest rounds.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dorrivan.MyGame;

public class ShowScoresScreen extends BaseScreen {
    private final Label lblScores;

    public ShowScoresScreen(final GameController gameController, AdsController adsController, SpriteBatch batch, MyGame.GameMode gameMode, Texture[] bgTexture) {
        super(batch, gameMode, bgTexture);
        picture(Assets.bgScores, Assets.scrW / 2 - Assets.bgScores.getWidth() / 2, 150);
        // The label's y is its bottom edge, and the label is sized to the text it has when built.
        lblScores = label(scoresText(), 250);
        button("Leaderboard", 180, gameController::showGlobalScores);
        button("Back", 100, MyGame.getInstance()::showMenu);
    }

    private String scoresText() {
        // Modes are read by index: 0 Beginner, 1 Normal, 2 Expert, the same order SelectModeScreen
        // uses.
        StringBuilder text = new StringBuilder("Beginner " + Assets.dbHighScore[0] + "\nNormal " + Assets.dbHighScore[1]
                + "\nExpert " + Assets.dbHighScore[2] + "\n\nTop five");
        for (int i = 0; i < Assets.highscores.length; i++) {
            // Each entry gets a numbered line, starting from 1.
            text.append("\n").append(i + 1).append(". ").append(Assets.highscores[i]);
        }
        return text.append("\n\nTotal ").append(Assets.totalScore).append("\nCoins ").append(Assets.coins).toString();
    }

    @Override
    public void show() {
        super.show();
        // The text is rebuilt here because the scores change after the screen is built.
        lblScores.setText(scoresText());
    }
}
