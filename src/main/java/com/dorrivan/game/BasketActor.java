/*
 * Builds a basket actor whose texture file is named after its colour; colour 1, for example, loads
 * bucket/basket_green.png.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;

/**
 * The basket of colour 0, 1 or 2, named as in GameInfo.ballColor.
 */
public class BasketActor extends TextureActor {

    public BasketActor(int color) {
        super(new Texture("bucket/basket_" + GameInfo.getInstance().ballColor[color] + ".png"));
    }
}
