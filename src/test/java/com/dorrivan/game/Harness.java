/*
 * A test base that starts the whole game once per test JVM on the headless backend and gives tests
 * ways to drive it. start seeds the stored preferences and installs spied desktop controllers. It
 * then starts the headless app, whose create swaps in a mock GL and a 480 by 800 graphics before
 * calling the game's create. Tests run every step on the app thread through onApp, run and tap, so
 * steps fall between the game's frames rather than during them. waitFor polls game state the same
 * way.
 */
package com.dorrivan.game;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.AdditionalAnswers.delegatesTo;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dorrivan.MyGame;
import com.obdero.game.desktop.DesktopAdsController;
import com.obdero.game.desktop.DesktopGameController;
import org.junit.jupiter.api.BeforeAll;

import java.io.File;
import java.nio.IntBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Starts the program once per test JVM (each test class has its own) as the desktop launcher
 * joins it, but on the headless backend with a mocked GL20 and a 480x800 screen, and runs the
 * tests' steps on its thread.
 */
abstract class Harness {
    static final MyGame game = MyGame.getInstance();
    /**
     * The spies keep the desktop behaviour while letting tests verify calls such as
     * showInterstitialAd.
     */
    static final DesktopAdsController ads = spy(new DesktopAdsController());
    static final DesktopGameController store = spy(new DesktopGameController());
    /**
     * The coin count written to the preferences before the game loads them, for tests to compare
     * against.
     */
    static final int STORED_COINS = 321;

    @BeforeAll
    static void start() throws Exception {
        // A player who has played before: the stored preferences hold coins.
        File prefsDir = new File(System.getProperty("user.home"), ".prefs");
        // Deletes the file these preferences are stored in, so no key from an earlier run
        // survives; only coins is written back.
        new File(prefsDir, "ObdeRo").delete();
        Preferences stored = new HeadlessPreferences("ObdeRo", ".prefs/");
        stored.putInteger("coins", STORED_COINS);
        // The preferences are flushed before the game starts so that its loading finds the coins.
        stored.flush();

        // The controllers are set before the app is built, as the desktop launcher does.
        game.setAdsController(ads);
        game.setGameController(store);
        game.setVibroExists(false);
        CompletableFuture<Void> created = new CompletableFuture<>();
        new HeadlessApplication(new ApplicationAdapter() {
            @Override
            public void create() {
                // The GL is replaced before game.create, so the game's shaders and textures are
                // made against the mock.
                Gdx.gl = Gdx.gl20 = mockGl();
                // Everything else still comes from the headless graphics; only the size is fixed,
                // to match the desktop window.
                Graphics graphics = mock(Graphics.class, delegatesTo(Gdx.graphics));
                doReturn(480).when(graphics).getWidth();
                doReturn(800).when(graphics).getHeight();
                Gdx.graphics = graphics;
                game.create();
                // start returns only once the game is built; if create throws, the future is never
                // completed and get times out after 30 seconds.
                created.complete(null);
            }

            @Override
            public void render() {
                // Each headless frame renders the game, so actions and animations advance in real
                // time between test steps.
                game.render();
            }
        });
        created.get(30, TimeUnit.SECONDS);
    }

    // Shaders compile and link; everything else the GL is asked does nothing.
    private static GL20 mockGl() {
        GL20 gl = mock(GL20.class);
        // A nonzero id makes shader and program creation count as succeeded.
        doReturn(1).when(gl).glCreateShader(anyInt());
        doReturn(1).when(gl).glCreateProgram();
        // Writes 1 into the status buffer to report a successful compile; the next line does the
        // same for the link status.
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        return gl;
    }

    /**
     * Queues the step for the app thread and blocks the test thread for up to 10 seconds. An error
     * thrown by the step comes back wrapped by get, and a step that never runs ends in a
     * TimeoutException.
     */
    static <T> T onApp(Callable<T> step) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(step.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        return result.get(10, TimeUnit.SECONDS);
    }

    static void run(Runnable step) throws Exception {
        onApp(() -> {
            step.run();
            return null;
        });
    }

    /** Touches the actor as a finger would, on the program's thread. */
    static void tap(Actor actor) throws Exception {
        run(() -> {
            // A bare touchDown event with no coordinates is enough, because BaseScreen buttons act
            // on touch-down.
            InputEvent event = new InputEvent();
            event.setType(InputEvent.Type.touchDown);
            // fire needs the stage on the event; it delivers the event to the actor and its
            // ancestors.
            event.setStage(actor.getStage());
            actor.fire(event);
        });
    }

    /** Touches the line of text that the screen shows. */
    static void tap(BaseScreen screen, String text) throws Exception {
        // The label's whole text must match exactly, so "Play" matches but "Pla" does not.
        Label label = find(screen.stage.getRoot(), text);
        if (label == null) throw new AssertionError("no label " + text);
        tap(label);
    }

    private static Label find(Group group, String text) {
        // Searches depth-first in drawing order and returns the first match; visibility is not
        // checked, so labels in the hidden offer group are found too.
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) return (Label) actor;
            if (actor instanceof Group) {
                Label found = find((Group) actor, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void waitFor(BooleanSupplier condition, String what) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Each check runs on the app thread between frames, every 20 ms, until the ten-second
        // deadline passes.
        while (!onApp(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }
}
