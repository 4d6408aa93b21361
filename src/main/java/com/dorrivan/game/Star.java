/*
 * Holds a position and the time elapsed, which update advances by each frame's delta.
 */
package com.dorrivan.game;

import com.badlogic.gdx.math.Vector2;

public class Star {
    public Vector2 position;
    public float stateTime;

    public Star(float x, float y) {
        position = new Vector2(x, y);
    }

    public void update(float delta) {
        stateTime += delta;
    }
}
