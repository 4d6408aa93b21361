package com.dorrivan.game;

import com.badlogic.gdx.math.Rectangle;

/**
 * The bounds of a snow flake.
 */
public class RectBall extends Rectangle {
}
