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
}
