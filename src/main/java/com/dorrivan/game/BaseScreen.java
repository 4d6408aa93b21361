/*
 * Gives the screens other than the game a common base. Each one owns a stage drawn with the shared
 * batch over a fixed scrW by scrH world, stretched to the window. Screens build their content with
 * the helper methods, each of which creates an actor, places it and adds it to the stage. Buttons
 * are ordinary actors with a touch-down listener that plays the click and then runs the action.
 * show routes input to this stage, so only the screen on show reacts to touches.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.dorrivan.MyGame;

/**
 * What the screens beside GameScreen share: a stage on a StretchViewport sharing the batch, the
 * mode's background where they get the background array, pictures, labels and buttons.
 */
abstract class BaseScreen extends ScreenAdapter {
    final Stage stage;
    /**
     * One texture per game mode, indexed by GameMode.toInt, or null when the screen has no mode
     * background.
     */
    private final Texture[] bgTexture;
    TextureActor background;

    BaseScreen(SpriteBatch batch, MyGame.GameMode gameMode, Texture[] bgTexture) {
        stage = new Stage(new StretchViewport(Assets.scrW, Assets.scrH), batch);
        this.bgTexture = bgTexture;
        if (bgTexture != null) {
            // gameMode is read only when a background array is given, so it may be null without
            // one, as RateScreen passes. Adding the background first puts every later actor above
            // it.
            background = picture(bgTexture[MyGame.GameMode.toInt(gameMode)], 0, 0);
            background.setSize(Assets.scrW, Assets.scrH);
        }
    }

    public void notifyGameMode(MyGame.GameMode gameMode) {
        // Only the texture is swapped, so the actor keeps its place at the bottom of the stage.
        // This works only on screens built with a background array, because background is null
        // otherwise.
        background.texture = bgTexture[MyGame.GameMode.toInt(gameMode)];
    }

    TextureActor picture(Texture texture, float x, float y) {
        TextureActor picture = new TextureActor(texture);
        picture.setPosition(x, y);
        stage.addActor(picture);
        return picture;
    }

    Image picture(TextureRegion region, float x, float y) {
        Image picture = new Image(region);
        picture.setPosition(x, y);
        stage.addActor(picture);
        return picture;
    }

    /**
     * A line of text across the screen, centred on it.
     */
    Label label(String text, float y, Label.LabelStyle style) {
        Label label = new Label(text, style);
        // The label spans the full width at its preferred height, so centring the text centres it
        // on the screen; y is its bottom edge.
        label.setBounds(0, y, Assets.scrW, label.getPrefHeight());
        label.setAlignment(Align.center);
        stage.addActor(label);
        return label;
    }

    Label label(String text, float y) {
        // Each call builds a new white style on Assets.font.
        return label(text, y, new Label.LabelStyle(Assets.font, Color.WHITE));
    }

    <T extends Actor> T button(final T actor, final Runnable action) {
        actor.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                System.out.println(BaseScreen.this.getClass().getSimpleName() + " touchdown");
                Assets.playSound(Assets.clickSound);
                action.run();
                return true;
            }
        });
        // A text button's label is already on the stage; adding it again leaves one copy, now
        // drawn last.
        stage.addActor(actor);
        return actor;
    }

    Label button(String text, float y, Runnable action) {
        return button(label(text, y), action);
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void render(float delta) {
        // Only the colour buffer is cleared before the stage advances by delta and draws.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void dispose() {
        // The batch was passed in, so disposing the stage does not dispose the batch.
        stage.dispose();
    }
}
