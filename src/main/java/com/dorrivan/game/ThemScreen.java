/*
 * The theme shop. It fills ShopScreen's hooks from Assets.themInfo and Assets.activeThemIdx, and
 * choosing a theme sets the index and restarts the background music.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;
import com.dorrivan.MyGame;

public class ThemScreen extends ShopScreen {

    public ThemScreen(MyGame game) {
        super(game, Assets.activeThemIdx);
    }

    @Override
    int count() {
        // page wraps modulo this count, so themInfo must hold at least this many entries.
        return Assets.MAX_THEM_SUPPORTED;
    }

    @Override
    Texture itemTexture(int i) {
        // The shop shows the full texture, not the preview.
        return Assets.themInfo[i].texture;
    }

    @Override
    int price(int i) {
        return Assets.themInfo[i].price;
    }

    @Override
    boolean owned(int i) {
        return Assets.themInfo[i].active;
    }

    @Override
    void setOwned(int i) {
        Assets.themInfo[i].active = true;
    }

    @Override
    int activeIdx() {
        return Assets.activeThemIdx;
    }

    // The game's background shows the new theme at once; the music follows it.
    @Override
    void choose(int i) {
        Assets.activeThemIdx = i;
        Assets.resetBgMusic();
    }
}
