/*
 * A texture actor for an arrow picture that adds nothing to TextureActor.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;

public class ArrowTextureActor extends TextureActor {

    public ArrowTextureActor(Texture texture) {
        super(texture);
    }
}
