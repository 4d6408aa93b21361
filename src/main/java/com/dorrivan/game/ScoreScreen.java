/*
 * Closes a round. On every show it compares the round's score with the remembered record, adds the
 * score to the totals, stores a new record with applause, saves, and fills the label. The record
 * is kept in a field because writeHighScore changes the stored one. notifyGameMode reloads the
 * record when the mode changes.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dorrivan.MyGame;

/**
 * Shown after each round: it records the round and shows its score, the mode's record and the
 * coins.
 */
public class ScoreScreen extends BaseScreen {
    private final AdsController adsController;
    private final Label lblScore;
    final TextureActor kubok;
    // The mode's record as it stood before the round that is shown.
    private int record;

    public ScoreScreen(GameController gameController, AdsController adsController, MyGame game, Texture[] bgTexture) {
        super(game.batch, game.dbMode, bgTexture);
        this.adsController = adsController;
        picture(Assets.gameOver, Assets.scrW / 2 - Assets.gameOver.getWidth() / 2, 660);
        kubok = picture(Assets.kubok, Assets.scrW / 2 - Assets.kubok.getWidth() / 2, 510);
        lblScore = label("Score\nRecord\nCoins", 360);
        picture(Assets.coinsTextureRegion, 90, 360);
        button(new TextureActor(Assets.btnResumePlay), game::showGame).setPosition(Assets.scrW / 2 - 96, 220);
        button(new TextureActor(Assets.btnExitToMenu), game::showMenu).setPosition(Assets.scrW / 2 - 96, 130);
        // The record is read once here; after that, show and notifyGameMode keep it current.
        record = Assets.getCurrentHighScore();
    }

    @Override
    public void notifyGameMode(MyGame.GameMode gameMode) {
        super.notifyGameMode(gameMode);
        record = Assets.dbHighScore[MyGame.GameMode.toInt(gameMode)];
    }

    @Override
    public void show() {
        super.show();
        int score = Assets.currentScore;
        // This is decided before writeHighScore updates the stored record. With a record of 40, a
        // score of 55 is a new record, and a score of 40 is not.
        boolean newRecord = score > record;
        Assets.addScore(score);
        if (newRecord) {
            record = score;
            Assets.writeHighScore(score);
            Assets.playSound(Assets.applauseSound);
        }
        Assets.saveDB();
        // The trophy shows only for a new record.
        kubok.setVisible(newRecord);
        lblScore.setText("Score " + score + "\nRecord " + Assets.getCurrentHighScore() + "\nCoins " + Assets.coins);
        // Every third round asks for an interstitial ad.
        Assets.adCnt++;
        if (Assets.adCnt % 3 == 0) {
            adsController.showInterstitialAd();
        }
    }
}
