/*
 * Tests of the main menu that drive the game through the Harness: screens are shown with run, read
 * back with onApp, and buttons are tapped by their label. The game's final screen is then checked,
 * along with what was written to Assets and the preferences. Each test shows the menu itself
 * first, so it does not depend on the screen an earlier test left open.
 */
package com.dorrivan.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.badlogic.gdx.graphics.Texture;
import com.dorrivan.MyGame;
import org.junit.jupiter.api.Test;

class MenuTest extends Harness {

    @Test
    void aModeChosenOnTheSelectScreenIsStoredAndReachesTheScreens() throws Exception {
        run(game::showMenu);
        MenuScreen menu = (MenuScreen) onApp(game::getScreen);
        // Keeps the normal-mode background so the test can show later that choosing Expert swapped
        // it.
        Texture normalBackground = menu.background.texture;
        // Seeds slot 2 of the high-score table, the slot that matches game_mode 2 and
        // startTimer[2], so getCurrentHighScore returning 9 proves it reads the chosen mode's
        // slot.
        run(() -> Assets.dbHighScore[2] = 9);
        run(game::showSelectMode);
        SelectModeScreen select = (SelectModeScreen) onApp(game::getScreen);
        tap(select, "Expert");

        // Choosing a mode returns to the same MenuScreen instance rather than building a new one.
        assertSame(menu, onApp(game::getScreen));
        assertEquals(2, Assets.prefs.getInteger("game_mode", -1));
        assertEquals(MyGame.GameMode.MODE_EXPERT, game.dbMode);
        assertEquals(GameScreen.startTimer[2], game.gameScreen.scrTimer);
        assertEquals(9, Assets.getCurrentHighScore());
        assertNotSame(normalBackground, menu.background.texture);
        assertSame(select.background.texture, menu.background.texture);
    }

    @Test
    void theMenuButtonsReachTheirScreens() throws Exception {
        String[] buttons = {"Play", "Game mode", "Themes", "Balls", "High scores", "Rate", "More games"};
        Class<?>[] screens = {GameScreen.class, SelectModeScreen.class, ThemScreen.class, BallExtraScreen.class,
                ShowScoresScreen.class, RateScreen.class, ShowMoreGamesScreen.class};
        // The menu is shown again on each pass because every button leaves it; buttons[i] names
        // the failing button in the message.
        for (int i = 0; i < buttons.length; i++) {
            run(game::showMenu);
            tap((MenuScreen) onApp(game::getScreen), buttons[i]);
            assertInstanceOf(screens[i], onApp(game::getScreen), buttons[i]);
        }
    }
}
