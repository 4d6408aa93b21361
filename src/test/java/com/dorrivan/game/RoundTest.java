package com.dorrivan.game;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RoundTest extends Harness {

    private static int fallingBallColor(GameScreen screen) throws Exception {
        return onApp(() -> {
            for (BallActor ball : screen.getBallsInfo()) {
                if (ball.isVisible()) return ball.getBallColor();
            }
            return -1;
        });
    }

    // One turn reaches any colour: left takes the centre one colour back, right one on.
    private static void turnCentreTo(GameScreen screen, int color) throws Exception {
        int centre = onApp(screen::getCenterBucketColor);
        if (centre == color) return;
        tap(screen.DecrementBucketIdx(centre) == color ? screen.btnArrowLeft : screen.btnArrowRight);
        waitFor(() -> screen.getCenterBucketColor() == color, "the baskets to turn");
    }

    @Test
    void aBallInItsColourScoresAndABallInAnotherEndsTheRound() throws Exception {
        run(game::showGame);
        GameScreen screen = game.gameScreen;
        int total = Assets.totalScore;
        int coins = Assets.coins;
        tap(screen.btnStartGame);
        turnCentreTo(screen, fallingBallColor(screen));
        waitFor(() -> Assets.currentScore == 1, "a scored ball");

        int next = fallingBallColor(screen);
        turnCentreTo(screen, screen.IncrementBucketIdx(next));
        waitFor(() -> game.getScreen() instanceof ScoreScreen, "the round to end");
        assertEquals(total + 1, Assets.totalScore);
        assertEquals(coins + 1, Assets.coins);
        assertEquals(total + 1, Assets.prefs.getInteger("totalScore"));
        assertEquals(coins + 1, Assets.prefs.getInteger("coins"));

        // the next round shows the record just set
        run(game::showGame);
        assertEquals("Score 1", onApp(() -> screen.lblHScore.getText().toString()));
    }

    @Test
    void theArrowsTurnTheBasketsOnlyWhileARoundRuns() throws Exception {
        run(game::showGame);
        GameScreen screen = game.gameScreen;
        int centre = onApp(screen::getCenterBucketColor);
        tap(screen.btnArrowLeft);
        Thread.sleep(300);
        assertEquals(centre, onApp(screen::getCenterBucketColor));

        tap(screen.btnStartGame);
        tap(screen.btnArrowLeft);
        waitFor(() -> screen.getCenterBucketColor() == screen.DecrementBucketIdx(centre), "a turn to the left");
        Thread.sleep(600);
        tap(screen.btnArrowRight);
        waitFor(() -> screen.getCenterBucketColor() == centre, "a turn to the right");
        tap(screen.btnExitGame);
    }
}
