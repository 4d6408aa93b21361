/*
 * An icon actor that switches between two loaded textures to match the sound setting on every
 * draw.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * Shows whether the sound is on (Assets.soundEnabled 0) or off, read every frame.
 */
public class SoundButtonActor extends TextureActor {
    private final Texture soundOn;
    private final Texture soundOff = new Texture("bucket/soundOff.png");

    public SoundButtonActor() {
        super(new Texture("bucket/soundOn.png"));
        // The superclass constructor stored the on texture; keeping it here lets draw switch back
        // to it.
        soundOn = texture;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        texture = Assets.soundEnabled == 0 ? soundOn : soundOff;
        super.draw(batch, parentAlpha);
    }
}
