/*
 * An icon actor for the vibration setting; unlike the sound icon, its texture changes only when
 * UpdateState is called.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;

/**
 * Shows whether vibration is on (Assets.getVibroState() 0) or off; UpdateState refreshes it.
 */
public class VibroButtonActor extends TextureActor {
    private final Texture vibroOn;
    private final Texture vibroOff = new Texture("bucket/vibroOff.png");

    public VibroButtonActor() {
        super(new Texture("bucket/vibroOn.png"));
        vibroOn = texture;
        // Sets the right icon from the start, since the superclass began with the on texture.
        UpdateState();
    }

    public void UpdateState() {
        texture = Assets.getVibroState() == 0 ? vibroOn : vibroOff;
    }
}
