/*
 * Stand-in for MIDI playback, which the desktop backend lacks: a .mid file plays as silence, for
 * as long as it is played, so the themes that use the MIDI tune keep working.
 */
package com.obdero.game.desktop;

import com.badlogic.gdx.backends.lwjgl3.audio.OpenALLwjgl3Audio;
import com.badlogic.gdx.backends.lwjgl3.audio.OpenALMusic;
import com.badlogic.gdx.files.FileHandle;

import java.util.Arrays;

public class SilentMidiMusic extends OpenALMusic {

    public SilentMidiMusic(OpenALLwjgl3Audio audio, FileHandle file) {
        super(audio, file);
        setup(1, 22050);
    }

    @Override
    public int read(byte[] buffer) {
        Arrays.fill(buffer, (byte) 0);
        // OpenALMusic ends or loops when read returns 0 or less; a full buffer on every call means
        // this stream never ends.
        return buffer.length;
    }

    @Override
    public void reset() {
    }
}
