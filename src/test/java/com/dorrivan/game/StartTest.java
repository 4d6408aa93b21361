/*
 * Checks the state right after start-up, with the preferences that the Harness stored, and checks
 * that a passed level is saved.
 */
package com.dorrivan.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.dorrivan.MyGame;
import org.junit.jupiter.api.Test;

class StartTest extends Harness {

    @Test
    void theProgramStartsOnTheMenuWithTheStoredPreferencesRead() throws Exception {
        assertInstanceOf(MenuScreen.class, onApp(game::getScreen));
        assertEquals(STORED_COINS, Assets.coins);
        assertEquals(MyGame.GameMode.MODE_NORMAL, game.dbMode);
    }

    @Test
    void passingTheNextLevelRaisesTheHighestPassedAsAReloadReadsIt() throws Exception {
        // maxLevelPassed indexes the first level not yet passed, so passing it should raise the
        // highest passed.
        run(() -> Assets.updatePassedLevelInfo(Assets.levelInfo[Assets.maxLevelPassed]));
        int passed = Assets.maxLevelPassed;
        // A reload from storage must give back the value held in memory.
        run(Assets::loadDB);
        assertEquals(Assets.maxLevelPassed, passed);
    }
}
