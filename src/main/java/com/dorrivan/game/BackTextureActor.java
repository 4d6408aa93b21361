/*
 * A full-screen actor that shows the current theme's background.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * Draws the active theme over the whole screen, so a newly chosen theme shows at once.
 */
public class BackTextureActor extends TextureActor {

    public BackTextureActor() {
        super(Assets.themInfo[Assets.activeThemIdx].texture);
        setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Reading the texture on every draw lets a theme chosen in ThemScreen appear without
        // rebuilding this actor.
        texture = Assets.themInfo[Assets.activeThemIdx].texture;
        super.draw(batch, parentAlpha);
    }
}
