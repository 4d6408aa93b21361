/*
 * Starts the game in a 480 by 800 desktop window with desktop ad and store controllers. While the
 * window is minimised, the round is paused: the game is suspended, drawing stops and the libGDX
 * timer is held. On restore, everything is resumed in an order that keeps the round's timing. A
 * custom audio backend also hands music files with the mid extension to SilentMidiMusic.
 */
package com.obdero.game.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3WindowAdapter;
import com.badlogic.gdx.backends.lwjgl3.audio.Lwjgl3Audio;
import com.badlogic.gdx.backends.lwjgl3.audio.OpenALLwjgl3Audio;
import com.badlogic.gdx.utils.Timer;
import com.dorrivan.MyGame;

public class DesktopLauncher {

    public static void main(String[] arg) {
        // The controllers are set before the application is built, because building it runs the
        // game's create.
        final MyGame game = MyGame.getInstance();
        game.setAdsController(new DesktopAdsController());
        game.setGameController(new DesktopGameController());
        // a desktop has no vibrator
        game.setVibroExists(false);

        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Balls and buckets");
        config.setWindowedMode(480, 800);
        config.setWindowListener(new Lwjgl3WindowAdapter() {
            private long iconifiedAt;

            // The desktop's form of an interrupting phone call. As a phone stops the game during a
            // call, the round stands still while the window is minimised: nothing is drawn, so the
            // moves wait, and the timers keep the time they had left. The screen is resumed right
            // after this call, so the sound is given back after that.
            @Override
            public void iconified(boolean isIconified) {
                if (isIconified) {
                    game.suspendGame();
                    Gdx.graphics.setContinuousRendering(false);
                    // The time of minimising is recorded so that the time spent minimised can be
                    // added to the timer tasks on restore.
                    iconifiedAt = System.currentTimeMillis();
                    // Stopping the timer keeps pending tasks, such as a ball's landing, from
                    // firing while the round stands still.
                    Timer.instance().stop();
                } else {
                    // Timer.start() does not add the stopped time itself
                    Timer.instance().delay(System.currentTimeMillis() - iconifiedAt);
                    Timer.instance().start();
                    Gdx.graphics.setContinuousRendering(true);
                    // the first frame must not move the balls by the whole time away
                    ((Lwjgl3Graphics) Gdx.graphics).resetDeltaTime();
                    // Posting defers resumeGame to the render thread, after the screen's resume
                    // that follows this callback.
                    Gdx.app.postRunnable(game::resumeGame);
                }
            }
        });
        new Lwjgl3Application(game, config) {
            @Override
            public Lwjgl3Audio createAudio(Lwjgl3ApplicationConfiguration config) {
                Lwjgl3Audio audio = super.createAudio(config);
                ((OpenALLwjgl3Audio) audio).registerMusic("mid", SilentMidiMusic.class);
                return audio;
            }
        };
    }
}
