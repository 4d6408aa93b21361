/*
 * The base picture actor of the screens; subclasses and screens swap its texture field to change
 * the picture in place.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws its texture over its bounds; the size starts at the texture's size.
 */
public class TextureActor extends Actor {
    Texture texture;

    public TextureActor(Texture texture) {
        this.texture = texture;
        setSize(texture.getWidth(), texture.getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Stretches the texture to the actor's size; neither parentAlpha nor the actor's colour is
        // applied.
        batch.draw(texture, getX(), getY(), getWidth(), getHeight());
    }
}
