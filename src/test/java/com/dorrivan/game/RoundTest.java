/*
 * Plays rounds on the real GameScreen through the Harness. The test steers the centre basket to or
 * away from the falling ball's colour and then waits, by polling, for the score or the screen to
 * change. Timing matters: the baskets ignore taps until a round starts and for half a second after
 * each turn, so taps are retried with sleeps.
 */
package com.dorrivan.game;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.jupiter.api.Test;

class RoundTest extends Harness {

    /**
     * Reads the colour of the first visible ball on the application thread and gives -1 when no
     * ball is visible.
     */
    private static int fallingBallColor(GameScreen screen) throws Exception {
        return onApp(() -> {
            for (BallActor ball : screen.getBallsInfo()) {
                if (ball.isVisible()) return ball.getBallColor();
            }
            return -1;
        });
    }

    /**
     * Taps the arrow until the baskets turn and returns the new centre colour: a tap within half a
     * second of the last turn is ignored.
     */
    private static int turn(GameScreen screen, Actor arrow) throws Exception {
        int before = onApp(screen::getCenterBucketColor);
        // A ten-second limit makes a stuck game fail the test instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (onApp(screen::getCenterBucketColor) == before) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the baskets did not turn");
            tap(arrow);
            // With taps 150 ms apart, the half-second lockout usually swallows a few taps before
            // one turns the baskets.
            Thread.sleep(150);
        }
        return onApp(screen::getCenterBucketColor);
    }

    // One turn reaches any colour: left takes the centre one colour back, right one on.
    private static void turnCentreTo(GameScreen screen, int color) throws Exception {
        int centre = onApp(screen::getCenterBucketColor);
        if (centre != color) {
            turn(screen, screen.DecrementBucketIdx(centre) == color ? screen.btnArrowLeft : screen.btnArrowRight);
        }
    }

    @Test
    void aBallInItsColourScoresAndABallInAnotherEndsTheRound() throws Exception {
        run(game::showGame);
        GameScreen screen = game.gameScreen;
        int total = Assets.totalScore;
        int coins = Assets.coins;
        tap(screen.btnStartGame);
        // With the centre basket in the ball's own colour, the ball scores and currentScore goes
        // from 0 to 1.
        turnCentreTo(screen, fallingBallColor(screen));
        waitFor(() -> Assets.currentScore == 1, "a scored ball");

        int next = fallingBallColor(screen);
        // IncrementBucketIdx(next) is never the ball's colour, so the next ball lands in the wrong
        // basket and ends the round.
        turnCentreTo(screen, screen.IncrementBucketIdx(next));
        waitFor(() -> game.getScreen() instanceof ScoreScreen, "the round to end");
        // The single point of the round is added to the running totals and coins, and both are
        // saved to the preferences.
        assertEquals(total + 1, Assets.totalScore);
        assertEquals(coins + 1, Assets.coins);
        assertEquals(total + 1, Assets.prefs.getInteger("totalScore"));
        assertEquals(coins + 1, Assets.prefs.getInteger("coins"));

        // the next round shows the record just set
        run(game::showGame);
        // The label is read from the GameScreen captured before, so the test expects showGame to
        // reuse that instance.
        assertEquals("Score 1", onApp(() -> screen.lblHScore.getText().toString()));
    }

    @Test
    void theArrowsTurnTheBasketsOnlyWhileARoundRuns() throws Exception {
        run(game::showGame);
        GameScreen screen = game.gameScreen;
        int centre = onApp(screen::getCenterBucketColor);
        tap(screen.btnArrowLeft);
        // The 300 ms pause gives the ignored tap time to act if it were going to.
        Thread.sleep(300);
        assertEquals(centre, onApp(screen::getCenterBucketColor));

        tap(screen.btnStartGame);
        // Left then right returns the centre to its starting colour.
        assertEquals(screen.DecrementBucketIdx(centre), turn(screen, screen.btnArrowLeft));
        assertEquals(centre, turn(screen, screen.btnArrowRight));
        tap(screen.btnExitGame);
    }
}
