/*
 * Moves one ball down the screen. When its fall time runs out it reports the landing to the game,
 * which checks for game over and asks for the next ball. restartBall starts a fall and stopTimer
 * cancels a pending landing. The landing is a libGDX Timer task, separate from the move action, so
 * the two are cancelled separately.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Timer;
import com.dorrivan.MyGame;

/**
 * A ball of one colour that falls from the top centre into the centre basket.
 */
public class BallActor extends TextureActor {
    private final int buckHeight;
    private final int color;
    private MyGame.GameMode gameMode;
    private Timer.Task landing;

    public BallActor(Texture texture, int buckHeight, int color, MyGame.GameMode gameMode) {
        super(texture);
        this.buckHeight = buckHeight;
        this.color = color;
        this.gameMode = gameMode;
        setVisible(false);
    }

    /**
     * The fall ends at a third of buckHeight, below the line where GameScreen.render picks the
     * bottom ball, and the landing fires when the fall time is over, after the ball has crossed
     * that line.
     */
    public void restartBall(float time) {
        // Cancelling the old landing and actions first stops a restarted ball from landing twice
        // or finishing an old move.
        stopTimer();
        clearActions();
        // The ball starts at the full screen height, just above the top edge, and x centres it
        // horizontally.
        setPosition(Gdx.graphics.getWidth() / 2f - getWidth() / 2, Gdx.graphics.getHeight());
        // With buckHeight 300 the ball comes to rest at y 100 after time seconds.
        addAction(Actions.moveTo(getX(), buckHeight / 3f, time));
        landing = Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                landed();
            }
        }, time);
    }

    private void landed() {
        System.out.println("BallActor landed: " + GameInfo.getInstance().ballColor[color]);
        MyGame.getInstance().CheckGameOver();
        // If the check stopped the game, the ball stays visible and no next ball is asked for.
        if (!MyGame.getInstance().GameStopped) {
            setVisible(false);
            Assets.playSound(Assets.sndBallLanded);
            MyGame.getInstance().updateBall();
        }
    }

    public void stopTimer() {
        // landing is null until the first restartBall.
        if (landing != null) {
            landing.cancel();
        }
    }

    public int getBallColor() {
        return color;
    }

    public void notifyGameMode(MyGame.GameMode mode) {
        gameMode = mode;
    }
}
