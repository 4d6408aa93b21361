/*
 * Data for one ball set that can be bought, read by BallExtraScreen for its preview, price and
 * ownership.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;

/**
 * A ball set: its price in coins, its preview and the textures of the red, green and blue ball.
 * active means owned.
 */
public class BallExtraInfo {
    public int price;
    public int level;
    public Texture preview;
    public Texture ballRed;
    public Texture ballGreen;
    public Texture ballBlue;
    public boolean active;

    public BallExtraInfo(int price, int level, Texture preview, Texture ballRed, Texture ballGreen, Texture ballBlue) {
        this.price = price;
        this.level = level;
        this.preview = preview;
        this.ballRed = ballRed;
        this.ballGreen = ballGreen;
        // active is not set here and starts false; buying the set makes it true.
        this.ballBlue = ballBlue;
    }
}
