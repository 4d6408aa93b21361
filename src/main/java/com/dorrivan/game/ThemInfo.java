/*
 * Data for one background theme that can be bought, read by ThemScreen and, through the active
 * index, by BackTextureActor.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;

/**
 * A background theme: its price in coins and its picture. active means owned.
 */
public class ThemInfo {
    public int price;
    public Texture texture;
    public Texture preview;
    public boolean active;

    public ThemInfo(int price, Texture texture, Texture preview) {
        this.price = price;
        this.texture = texture;
        this.preview = preview;
    }
}
