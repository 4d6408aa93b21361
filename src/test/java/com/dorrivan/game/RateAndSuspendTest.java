/*
 * Tests that the Rate button reaches the store mock and is remembered, and that suspending and
 * resuming a round restores the sound setting.
 */
package com.dorrivan.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.mockito.Mockito.verify;

import org.junit.jupiter.api.Test;

class RateAndSuspendTest extends Harness {

    @Test
    void rateAsksTheStoreAndStoresThatTheGameIsRated() throws Exception {
        run(game::showRateScreen);
        tap((RateScreen) onApp(game::getScreen), "Rate");
        verify(store).rateGame();
        assertEquals(1, Assets.prefs.getInteger("already_rated"));
        assertInstanceOf(MenuScreen.class, onApp(game::getScreen));
    }

    @Test
    void theSoundComesBackAfterASuspendInASecondRound() throws Exception {
        // Sound starts off, so the 1 seen after suspendGame and the 0 seen after resumeGame tell
        // the two steps apart.
        run(() -> Assets.soundEnabled = 0);
        // A second round checks that the value saved at suspend is still restored after the first
        // resume.
        for (int round = 0; round < 2; round++) {
            run(game::showGame);
            tap(game.gameScreen.btnStartGame);
            run(game::suspendGame);
            assertEquals(1, Assets.soundEnabled);
            run(game::resumeGame);
            assertEquals(0, Assets.soundEnabled, "round " + (round + 1));
            // Exit ends the round, so the next showGame starts a fresh one.
            tap(game.gameScreen.btnExitGame);
        }
    }
}
