/*
 * Wraps the libGDX frame animation so that callers choose looping with an int mode.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Animation extends com.badlogic.gdx.graphics.g2d.Animation<TextureRegion> {

    public Animation(float frameDuration, TextureRegion... keyFrames) {
        super(frameDuration, keyFrames);
    }

    /**
     * Mode 0 loops through the frames; any other mode stops on the last one.
     */
    public TextureRegion getKeyFrame(float stateTime, int mode) {
        // With three frames of 0.1 s, stateTime 0.45 gives frame 1 when looping (4 mod 3) and
        // frame 2 otherwise.
        return getKeyFrame(stateTime, mode == 0);
    }
}
