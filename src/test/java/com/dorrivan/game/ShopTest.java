/*
 * Tests the theme and ball shops. Each test pages to an item with the right arrow, then taps the
 * action button and checks the coins, the active index and the saved preferences. A price the
 * coins cannot cover shows an offer of a rewarded video instead, and the ads mock is checked to
 * confirm the video was asked for.
 */
package com.dorrivan.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.verify;

import org.junit.jupiter.api.Test;

class ShopTest extends Harness {

    private static void pageTo(ShopScreen screen, int idx) throws Exception {
        // The page index is read on the application thread after every tap.
        while (onApp(() -> screen.idx) != idx) {
            tap(screen.btnRight);
        }
    }

    @Test
    void aThemeIsBoughtWhenTheCoinsCoverItsPrice() throws Exception {
        run(game::showThemScreen);
        ThemScreen screen = game.themScreen;
        // 1000 coins is set so the purchase can go ahead; the expected balance is then worked out
        // from the theme's own price.
        run(() -> Assets.coins = 1000);
        pageTo(screen, 3);
        tap(screen.btnAction);

        int coins = 1000 - Assets.themInfo[3].price;
        assertEquals(coins, Assets.coins);
        assertEquals(3, Assets.activeThemIdx);
        assertEquals(coins, Assets.prefs.getInteger("coins"));
        assertTrue(Assets.prefs.getBoolean("themActive3"));
        assertEquals(3, Assets.prefs.getInteger("themIndex"));
    }

    @Test
    void tooFewCoinsOfferAVideoThatAddsAHundred() throws Exception {
        run(game::showThemScreen);
        ThemScreen screen = game.themScreen;
        // The test relies on theme 5 costing more than 50.
        run(() -> Assets.coins = 50);
        pageTo(screen, 5);
        tap(screen.btnAction);
        assertTrue(screen.offerMoreCoins.isVisible());
        assertFalse(Assets.themInfo[5].active);
        assertEquals(50, Assets.coins);

        tap(screen, "Watch a video");
        verify(ads).showRewardedVideoAd(Assets.VIDEO_AD_COINS);
        // The video adds 100 coins, so 50 becomes 150, and the new total is saved.
        assertEquals(150, Assets.coins);
        assertEquals(150, Assets.prefs.getInteger("coins"));
        assertFalse(screen.offerMoreCoins.isVisible());
    }

    @Test
    void aChosenBallSetReachesTheGameScreensBalls() throws Exception {
        run(game::showBallExtraScreen);
        BallExtraScreen screen = game.ballExtraScreen;
        // Kept to show that buying a ball set builds a new GameScreen.
        GameScreen before = game.gameScreen;
        run(() -> Assets.coins = 5000);
        pageTo(screen, 2);
        tap(screen.btnAction);

        assertEquals(2, Assets.activeBallsIdx);
        assertNotSame(before, game.gameScreen);
        // Ball 0 of the new screen uses the red texture of set 2.
        assertSame(Assets.ballExtraInfo[2].ballRed, game.gameScreen.getBallsInfo()[0].texture);
    }
}
