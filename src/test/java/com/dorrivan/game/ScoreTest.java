/*
 * Tests the end of a round, reached with Exit after setting currentScore directly. The score
 * screen's trophy and the stored record are checked, and reloading with Assets.loadDB proves the
 * record was written to storage and not only held in memory. The last test calls addScore directly
 * on a known top-five table.
 */
package com.dorrivan.game;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import org.junit.jupiter.api.Test;

class ScoreTest extends Harness {

    // A round that ends with the Exit button after scoring the given points.
    private static ScoreScreen playRound(int score) throws Exception {
        run(game::showGame);
        tap(game.gameScreen.btnStartGame);
        // The score is written straight into Assets, so no balls need to be played.
        run(() -> Assets.currentScore = score);
        tap(game.gameScreen.btnExitGame);
        return (ScoreScreen) onApp(game::getScreen);
    }

    @Test
    void aRoundThatSetsARecordStoresItWithTheTopFiveAndShowsTheTrophy() throws Exception {
        // Fifty above the current record is always a new record for this mode.
        int record = Assets.getCurrentHighScore() + 50;
        ScoreScreen screen = playRound(record);
        assertTrue(screen.kubok.isVisible());
        run(Assets::loadDB);
        assertEquals(record, Assets.getCurrentHighScore());
        assertEquals(record, Assets.highscores[0]);
    }

    @Test
    void aRoundBelowTheRecordShowsNoTrophyAndKeepsTheRecord() throws Exception {
        // This first round sets a record 20 above the old one, so the next round at 10 below it is
        // sure to fall short.
        playRound(Assets.getCurrentHighScore() + 20);
        int record = Assets.getCurrentHighScore();
        ScoreScreen screen = playRound(record - 10);
        assertFalse(screen.kubok.isVisible());
        run(Assets::loadDB);
        assertEquals(record, Assets.getCurrentHighScore());
        // every third round asks for an interstitial
        verify(ads, times(Assets.adCnt / 3)).showInterstitialAd();
    }

    @Test
    void theTopFiveTakeAHigherScoreInItsPlaceAndKeepTies() throws Exception {
        // The real table is kept and restored at the end so other tests see their own scores.
        int[] stored = Assets.highscores;
        run(() -> {
            Assets.highscores = new int[]{100, 80, 50, 30, 10};
            Assets.addScore(60);
            Assets.addScore(30);
        });
        // 60 goes in between 80 and 50 and pushes 10 out; the second 30 only equals the last
        // entry, so it changes nothing.
        assertArrayEquals(new int[]{100, 80, 60, 50, 30}, Assets.highscores);
        Assets.highscores = stored;
    }
}
