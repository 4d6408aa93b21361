/*
 * Runs the play screen of a game of colored balls and buckets. The constructor builds three
 * scene2d stages: a background stage, one for the buckets, labels and buttons, and one for the
 * balls. It also builds the shared star animation and attaches touch listeners to the buttons.
 * Touching start shows one ball of a random color, and the arrow buttons rotate the three buckets
 * between two upper side slots and one lower center slot, animating positions first and shifting
 * the slot indices halfway through. Shared state includes scrTimer, which sets each ball's restart
 * timing and each rotation's length and shrinks on every ball restart, plus the GameInfo and
 * Assets singletons. show resets the screen for a new round, StopGame(boolean) banks the score and
 * saves it, and render acts on and draws the stages only in RUN, then draws stars and snow flakes
 * over them.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.dorrivan.MyGame;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Timer;

public class GameScreen implements Screen {
    /**
     * Seconds an arrow press locks out further presses; the lock is released by a scheduled task
     * that clears bucketsMoves, whatever the rotation's own animation length.
     */
    private static final float BACKT_MOVE_TIME = 0.5f;
    /**
     * Size of ballActors and basketActors; every per-ball loop and the three bucket index fields
     * assume exactly three entries, indexed 0 to 2.
     */
    public static final int MAX_BALLS_SUPPORTED = 3;
    /**
     * Pixels each flake falls per rendered frame, not per second, so the fall speed follows the
     * frame rate.
     */
    public static final float SNOW_FLAKE_SPEED = 0.7f;
    /**
     * Static, so it is shared by every GameScreen; each call to addStars replaces it.
     */
    static Animation animStar;
    static Texture starTexture;
    public State state = State.RUN;
    /**
     * Starting value of scrTimer for each mode, indexed by the mode's integer, so mode indices
     * must stay within 0 to 2.
     */
    public static final float[] startTimer = {
            3.0f, 2.0f, 3.0f
    };
    /**
     * Subtracted from scrTimer on every call to updateBallIndex; at 0.02, a mode starting at 2.0
     * reaches 1.0 after 50 restarts, and this class never clamps it.
     */
    public static final float[] decTimer = {
            0.0f, .02f, .02f
    };

    /**
     * render only tells RUN apart from every other state. show treats STOPPED and RUN alike as a
     * full reset and PAUSE as a plain return to RUN, while GAME_OFFER_LIFE is left by
     * ExtraLifeReached.
     */
    public enum State {
        PAUSE,              // Game is paused
        RUN,                // Game is running (normal)
        RESUME,             // Game is resuming (from the paused state, but not yet running)
        STOPPED,
        GAME_OFFER_LIFE
    }
   public static enum Colors {COLOR_RED, COLOR_BLUE, COLOR_GREEN};
    /**
     * False from the constructor, after show and after resume; true after hide or pause.
     */
    private boolean isHidden = true;
    /**
     * Set once in the constructor and not refreshed by notifyGameMode; the other methods derive
     * the index from gameMode each time they need it.
     */
    private int gameModeIdx;
    private MyGame.GameMode gameMode;
    private Texture[] bgArrTexture;
    /**
     * Record shown under "Highest"; replaced by StopGame when the round beats it and by
     * notifyGameMode when the mode changes.
     */
    private Integer highScore;
    /**
     * Passed in by the caller and shared by all three stages and the star and snow pass; dispose
     * does not dispose it.
     */
    SpriteBatch batch;
    int scrW;
    int scrH;
    private Stage stage;
    private Stage bgStage;
    private Stage ballStage;
    /**
     * Current timing value in seconds; restartBall receives it, and each bucket rotation uses a
     * fraction of it as its animation length.
     */
    public float scrTimer;
    public Timer timer;
    BackTextureActor     bkTexture;
    private int btnWidth;
    private int buckHeight;
    /**
     * After each rotation's index shift, these hold the basketActors index of the bucket sitting
     * in the left, center and right slot respectively; they start as 0, 1 and 2.
     */
    int bucketIdxRed;
    int bucketIdxGreen;
    int bucketIdxBlue;
    private BallActor[]    ballActors;
    private BasketActor[]  basketActors;
    /**
     * Slot coordinates for the buckets, in pixels: the two side slots sit at 4/20 of the screen
     * height and the center slot at 1/20, with the right slot inset from the right edge by the
     * left slot's margin.
     */
    float floor2LeftX;
    float floor2LeftY;
    float floor1CenterX;
    float floor1CenterY;
    float floor2RightX;
    float floor2RightY;
    /**
     * Starts at 1 and is shifted together with the three index fields, so it always equals
     * bucketIdxGreen, the index of the center-slot bucket.
     */
    private int centerBucketColor;
    /**
     * True while an arrow press's lock is active; set by the arrow listeners and cleared
     * BACKT_MOVE_TIME seconds later.
     */
    private boolean bucketsMoves;
    private boolean bottomBucketStartMove;
    BitmapFont font;
    Color  scoreLabelColor;
    Label.LabelStyle style;
    Label lblHighest;
    Label lblHScore;
    Label lblYour;
    private Integer intCurVal;
    Label lblCurScore;
    TextureActor btnStartGame;
    ArrowTextureActor btnArrowLeft;
    ArrowTextureActor btnArrowRight;
    TextureActor btnExitGame;
    SoundButtonActor btnSound;
    VibroButtonActor btnVibro;
    private float centerXstored;
    private float centerYstored;
    Array<RectBall> snowFlakes;
    /**
     * TimeUtils.nanoTime of the last spawn; render compares against it to space new flakes.
     */
    long lastSnowFlakeTime;
    /**
     * Spawn interval in nanoseconds; the constructor sets it to 1,000,000,000, one flake per
     * second.
     */
    public float deltaTimeSnowFlakes;
    /**
     * Color index of a visible ball found in the lower part of the screen; written only by render.
     */
    public int bottomBallColorIdx;
    private List<Star> stars;

    /**
     * Starts a round by hiding the start button, clearing the stopped flag and showing one ball.
     * Math.random()*3.0 lies in [0, 3), so the cast picks color index 0, 1 or 2 with equal chance.
     */
    class StartGameInputListener extends InputListener {

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            System.out.println("StartGameInputListener touchdown");
            btnStartGame.setVisible(false);
            MyGame.getInstance().GameStopped = false;

            int colorIdx = (int)(Math.random() * 3.0);
            Gdx.app.log("MoveBucket", "Start ball color: " + GameInfo.getInstance().ballColor[colorIdx]);
            ballActors[colorIdx].restartBall(scrTimer);
            ballActors[colorIdx].setVisible(true);
            // The arrow listeners ignore presses until this flag is true.
            GameInfo.getInstance().gameStarted = true;

            return true;
        }
    }

    class ExitGameInputListener extends InputListener {

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            System.out.println("ExitGameInputListener touchdown");
            StopGame();
            return true;
        }
    }

    class VibroInputListener extends InputListener {

        GameScreen parentScreen;

        VibroInputListener(GameScreen _parent) {
            parentScreen = _parent;
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            System.out.println("Vibro touchdown cur State: " + Assets.getVibroState());
            // Flips the stored vibration setting between 1 and 0, then refreshes the button image
            // to match the new value.
            if (Assets.getVibroState() == 1) {
                Assets.updateVibroState(0);
            } else {
                Assets.updateVibroState(1);
            }
            btnVibro.UpdateState();
            return true;
        }
    }

    /**
     * Plays the click, flips soundEnabled between 0 and 1 and saves it, then starts or pauses the
     * background music according to the new value.
     */
    class VolumeInputListener extends InputListener {

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            System.out.println("VolumeInputListener touchdown");
            Assets.playSound(Assets.clickSound);
            if (Assets.soundEnabled == 0){
                Assets.soundEnabled = 1;
            } else {
                Assets.soundEnabled = 0;
            }
            Assets.saveDB();
            if (Assets.soundEnabled == 0 && Assets.bgMusic != null)  {
                Assets.playBgMusic();
            } else {
                    Assets.bgMusic.pause();
            }
            return true;
        }
    }

    /**
     * Ignores presses before the round starts and while a rotation lock is active. Otherwise it
     * vibrates, starts the left rotation and locks further presses for BACKT_MOVE_TIME; with
     * scrTimer at 3.0 the left animation takes 0.375 s, inside the 0.5 s lock.
     */
    class LeftInputListener extends InputListener {

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            System.out.println("Left touchdown <<<<<");
            if (GameInfo.getInstance().gameStarted && !bucketsMoves) {
                Assets.vibro();
                UpdateBucketsLeft();
                bucketsMoves = true;
                // The lock is released by libGDX's Timer, not by the swing Timer imported above,
                // so the full class name is needed.
                com.badlogic.gdx.utils.Timer.schedule(new com.badlogic.gdx.utils.Timer.Task() {
                    @Override
                    public void run() {
                        bucketsMoves = false;
                    }
                }, BACKT_MOVE_TIME);

                Assets.playSound(Assets.sndMoveBuckets);
            }

            return true;
        }
    }
    /**
     * Same gate and lock as the left listener, but the right rotation runs for scrTimer/4, so with
     * scrTimer at 3.0 its 0.75 s animation outlasts the 0.5 s lock.
     */
    class RightInputListener extends InputListener {

        Preferences prefs = Gdx.app.getPreferences("My Preferences");

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            System.out.println("Right touchdown >>>>>>");
            if (GameInfo.getInstance().gameStarted && !bucketsMoves) {
                Assets.vibro();
                UpdateBucketsRight();
                bucketsMoves = true;
                com.badlogic.gdx.utils.Timer.schedule(new com.badlogic.gdx.utils.Timer.Task() {
                    @Override
                    public void run() {
                        bucketsMoves = false;
                    }
                }, BACKT_MOVE_TIME);

                Assets.playSound(Assets.sndMoveBuckets);
            }
            return true;
        }
    }

    /**
     * Screen size is read before addStars, which places stars from scrW and scrH. The buckets must
     * exist before the slot coordinates are computed, because those use the first bucket's width.
     * _highScore must be non-null, since its toString is called for the label.
     */
    public GameScreen(SpriteBatch _batch, final MyGame.GameMode _gameMode, Texture[] _bgArrTexture, Integer _highScore) {
        gameModeIdx = MyGame.GameMode.toInt(_gameMode);
        gameMode = _gameMode;
        bgArrTexture = _bgArrTexture;
        highScore = _highScore;
        batch = _batch;
        scrW = Gdx.graphics.getWidth();
        scrH = Gdx.graphics.getHeight();
        isHidden = false;
        // Keeps arrow presses ignored until the start button is touched.
        GameInfo.getInstance().gameStarted = false;

        Assets.resetBgMusic();

        // All three stages share the batch and get a stretch viewport matching the screen size at
        // construction, so their world units equal pixels then.
        stage = new Stage(new StretchViewport(Gdx.graphics.getWidth(),  Gdx.graphics.getHeight()), batch);
        bgStage   = new Stage (new StretchViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), batch);
        ballStage = new Stage (new StretchViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), batch);

        // Takes the starting value for the chosen mode; the same value is restored by restartGame
        // and by notifyGameMode.
        scrTimer  = startTimer[MyGame.GameMode.toInt(gameMode)];

        bkTexture = new BackTextureActor();
        bkTexture.toBack();
        bgStage.addActor(bkTexture);

        // One ninth of the screen width, used as the horizontal margin for the labels and the top
        // buttons.
        btnWidth  = Gdx.graphics.getWidth()/9;
        buckHeight = 240;
        bucketIdxRed = 0;
        bucketIdxGreen = 1;
        bucketIdxBlue = 2;
        ballActors = new BallActor[MAX_BALLS_SUPPORTED];

        System.out.println("GameScreen: activeBallsIdx:" + Assets.activeBallsIdx);

        // Ball i is built with color index i, so ballActors is indexed by color; its textures come
        // from the active ball set.
        ballActors[bucketIdxRed] = new BallActor(Assets.ballExtraInfo[Assets.activeBallsIdx].ballRed, buckHeight, bucketIdxRed, gameMode);
        ballActors[bucketIdxGreen] = new BallActor(Assets.ballExtraInfo[Assets.activeBallsIdx].ballGreen, buckHeight, bucketIdxGreen, gameMode);
        ballActors[bucketIdxBlue] = new BallActor(Assets.ballExtraInfo[Assets.activeBallsIdx].ballBlue, buckHeight, bucketIdxBlue, gameMode);

        basketActors = new BasketActor[MAX_BALLS_SUPPORTED];

        basketActors[bucketIdxRed] = new BasketActor(0);
        basketActors[bucketIdxGreen] = new BasketActor(1);
        basketActors[bucketIdxBlue] = new BasketActor(2);

        // These use integer division where the operands are ints. Example on a 1080x1920 screen
        // with a 200-pixel bucket: left slot (108, 384), center slot (440, 96), right slot (772,
        // 384).
        floor2LeftX     = Gdx.graphics.getWidth() / 10;
        floor2LeftY     = (Gdx.graphics.getHeight() / 20) * 4 ;
        floor1CenterX   = Gdx.graphics.getWidth()/2 - basketActors[0].getWidth()/2;
        floor1CenterY   = Gdx.graphics.getHeight()/20;
        floor2RightX    = Gdx.graphics.getWidth() -  basketActors[0].getWidth() - floor2LeftX;
        floor2RightY    = (Gdx.graphics.getHeight() / 20) * 4 ;

        basketActors[bucketIdxRed].setPosition(floor2LeftX, floor2LeftY);
        basketActors[bucketIdxGreen].setPosition(floor1CenterX, floor1CenterY);
        basketActors[bucketIdxBlue].setPosition(floor2RightX, floor2RightY);

        for (int i = 0; i< MAX_BALLS_SUPPORTED; i++) {
            ballStage.addActor(ballActors[i]);
        }

        stage.addActor(basketActors[bucketIdxRed]);
        stage.addActor(basketActors[bucketIdxGreen]);
        stage.addActor(basketActors[bucketIdxBlue]);
        // The green-index bucket starts in the center slot.
        centerBucketColor = bucketIdxGreen;
        bucketsMoves = false;
        bottomBucketStartMove = false;

        font = new BitmapFont(Gdx.files.internal("AlikTahoma.fnt"));
        font.getData().setScale(2.5f);

        scoreLabelColor = new Color(0.2f, 0.6f, 1.0f, 1.0f); // Ярко-синий цвет
        style = new Label.LabelStyle(font, scoreLabelColor);
        lblHighest = new Label("Highest", style); // Создаем метку с текстом
        // Both label columns sit at 89% and 85% of the screen height; the left column starts at
        // btnWidth and the right column at 14/20 of the width.
        lblHighest.setPosition(btnWidth, Gdx.graphics.getHeight()*89/100); // Задаем позицию метки
        lblHScore =  new Label("Score " + highScore.toString(), style); // Создаем метку с текстом
        lblHScore.setPosition(btnWidth, Gdx.graphics.getHeight()*85/100); // Задаем позицию метки
        lblYour = new Label("Your", style); // Создаем метку с текстом
        lblYour.setPosition(Gdx.graphics.getWidth()/20*14, Gdx.graphics.getHeight()*89/100); // Задаем позицию метки
        intCurVal = 0;
        lblCurScore =  new Label("Score", style); // Создаем метку с текстом
        lblCurScore.setPosition(Gdx.graphics.getWidth()/20*14, Gdx.graphics.getHeight()*85/100); // Задаем позицию метки
        lblCurScore.setText("Score " + intCurVal.toString());
        btnStartGame = new TextureActor(new Texture("btnStart.png"));
        btnStartGame.setPosition(Gdx.graphics.getWidth()/2 - btnStartGame.getWidth()/2, Gdx.graphics.getHeight()*45/100 - btnStartGame.getHeight()/2);
        btnStartGame.addListener(new StartGameInputListener());

        btnArrowLeft = new ArrowTextureActor(new Texture("arrowRight2.png"));
        btnArrowLeft.setPosition(0, Gdx.graphics.getHeight() / 20);
        btnArrowLeft.addListener(new LeftInputListener());
        btnArrowRight = new ArrowTextureActor(new Texture("arrowLeft2.png"));
        btnArrowRight.setPosition(Gdx.graphics.getWidth() - btnArrowRight.getWidth(), Gdx.graphics.getHeight() / 20);
        btnArrowRight.addListener(new RightInputListener());
        btnExitGame  = new TextureActor(new Texture("Exit2.png"));
        btnExitGame.setSize(Gdx.graphics.getWidth()/6,  Gdx.graphics.getHeight()/17);
        btnExitGame.setPosition(btnWidth, Gdx.graphics.getHeight() - Gdx.graphics.getHeight()/15);
        btnExitGame.addListener(new ExitGameInputListener());

        btnSound  = new SoundButtonActor();
        btnSound.setSize(Gdx.graphics.getHeight()/15,  Gdx.graphics.getHeight()/17);
        btnSound.setPosition(Gdx.graphics.getWidth() - btnWidth *2, Gdx.graphics.getHeight() - Gdx.graphics.getHeight()/15);
        btnSound.addListener(new VolumeInputListener());

        // btnVibro is created only on devices with vibration and stays null otherwise, so both
        // this block and the addActor below test the same condition.
        if (MyGame.getInstance().isVibroExists()) {
            btnVibro = new VibroButtonActor();
            btnVibro.setSize(Gdx.graphics.getHeight() / 15, Gdx.graphics.getHeight() / 17);
            btnVibro.setPosition(Gdx.graphics.getWidth() - btnVibro.getWidth() * 2 * 2, Gdx.graphics.getHeight() - Gdx.graphics.getHeight() / 15);
            btnVibro.addListener(new VibroInputListener(this));
        }

        stage.addActor(lblHighest);
        stage.addActor(lblHScore);
        stage.addActor(lblYour);
        stage.addActor(lblCurScore);
        stage.addActor(btnExitGame);
        stage.addActor(btnSound);
        if (MyGame.getInstance().isVibroExists()) {
            stage.addActor(btnVibro);
        }
        stage.addActor(btnArrowLeft);
        stage.addActor(btnArrowRight);
        // Added last, so it is drawn over the other actors in this stage and receives touches
        // first where they overlap.
        stage.addActor(btnStartGame);

        addStars();

        snowFlakes = new Array<RectBall>();
        deltaTimeSnowFlakes = 1000000000;
    }

    public BallActor[]  getBallsInfo() {
        return ballActors;
    }

    public void StopGame() {
        MyGame.getInstance().NotifyStopGame(false);
        state = State.STOPPED;
    }

    /**
     * Cuts nine 64-pixel regions from a 3x3 grid of the sheet, row by row, into the shared
     * animation, then places one star at each fixed screen fraction.
     */
    public void addStars() {
        starTexture = new Texture("zvezda64.png");
        animStar = new Animation(.3f,
                new TextureRegion(starTexture,   0, 0, 64, 64),
                new TextureRegion(starTexture,   64, 0, 64, 64),
                new TextureRegion(starTexture,   128, 0, 64, 64),
                new TextureRegion(starTexture,   0, 64, 64, 64),
                new TextureRegion(starTexture,   64, 64, 64, 64),
                new TextureRegion(starTexture,   128, 64, 64, 64),
                new TextureRegion(starTexture,   0, 128, 64, 64),
                new TextureRegion(starTexture,   64, 128, 64, 64),
                new TextureRegion(starTexture,   128, 128, 64, 64)
        );

        stars = new ArrayList<Star>();
        // Positions use integer math on scrW and scrH; for example, on a 1080-pixel width, 15%
        // gives 1080*15/100 = 162.
        float[][] starPositions = {
                {scrW * 15 / 100, scrH * 15 / 100},
                {scrW * 85 / 100, scrH * 80 / 100},
                {scrW * 15 / 100, scrH * 15 / 100},
                {scrW * 20 / 100, scrH * 85 / 100},
                {scrW * 10 / 100, scrH * 23 / 100},
                {scrW * 20 / 100, scrH * 47 / 100},
                {scrW * 8 / 100, scrH * 63 / 100},
                {scrW * 12 / 100, scrH * 90 / 100},
                {scrW * 80 / 100, scrH * 20 / 100},
                {scrW * 88 / 100, scrH * 32 / 100},
                {scrW * 84 / 100, scrH * 40 / 100},
                {scrW * 90 / 100, scrH * 63 / 100},
                {scrW * 95 / 100, scrH * 78 / 100},
                {scrW * 82 / 100, scrH * 94 / 100},
                {scrW * 30 / 100, scrH * 65 / 100},
                {scrW * 37 / 100, scrH * 72 / 100},
                {scrW * 63 / 100, scrH * 68 / 100},
                {scrW * 72 / 100, scrH * 73 / 100},
                {scrW * 52 / 100, scrH * 80 / 100},
                {scrW * 58 / 100, scrH * 87 / 100},
                {scrW * 45 / 100, scrH * 92 / 100},
                {scrW * 50 / 100, scrH * 64 / 100}
        };


                for (int i = 0; i < starPositions.length; i++) {
                    Star star = new Star(starPositions[i][0], starPositions[i][1]);
                    stars.add(star);
                }
    }

    /**
     * Advances each star's own clock by delta and draws the frame for that clock; it must run
     * between batch.begin and batch.end, which render provides.
     */
    private void renderStars(float delta) {
        int sz = stars.size();
        for(int i=0; i<sz; i++) {
            Star star = stars.get(i);
                star.update(delta); // анимация
                TextureRegion currentFrame = animStar.getKeyFrame(star.stateTime, 0);
                batch.draw(currentFrame, star.position.x, star.position.y);
            }
    }

    /**
     * Spawns a 64x64 flake at the top edge, with x chosen between 64 and scrW - 64, and stamps the
     * spawn time used for the interval.
     */
    private void GenerateNewSnowFlake() {
        RectBall snowFlake = new RectBall();
        snowFlake.x = MathUtils.random(64, scrW - 64);
        snowFlake.y =  scrH;
        snowFlake.width = 64;
        snowFlake.height = 64;
        snowFlakes.add(snowFlake);
        lastSnowFlakeTime = TimeUtils.nanoTime();
    }

    /**
     * Moves every flake down and removes it through the iterator. The test y + 64 < 64 holds once
     * y drops below 0; starting from y = 1920 at 0.7 pixels per frame, that takes about 2743
     * frames.
     */
    private void updateSnowFlakes() {
        Iterator<RectBall> iter = snowFlakes.iterator();
        while (iter.hasNext()) {
            RectBall snowFlake = iter.next();
            snowFlake.y -= SNOW_FLAKE_SPEED;
            if (snowFlake.y + 64 < 64) iter.remove();
        }
    }

    /**
     * Any state other than RUN makes render skip acting on and drawing the stages until
     * ExtraLifeReached restores RUN.
     */
    private void OfferExtraLife() {
        state = State.GAME_OFFER_LIFE;
    }

    public void ExtraLifeReached() {
        Assets.lifesCnt++;
        state = State.RUN;
    }

    /**
     * Only a real mode change has any effect: scrTimer is reset to the new mode's start value, the
     * passed record replaces highScore, and every ball is told the new mode. When the mode is
     * unchanged, _highScore is ignored.
     */
    public void notifyGameMode(MyGame.GameMode _gameMode, Integer _highScore) {
        Gdx.app.log("Game", "notifyGameMode curMode: " +  gameMode + " new mode: " + _gameMode);
        if (gameMode != _gameMode) {
           gameMode = _gameMode;
            scrTimer = startTimer[MyGame.GameMode.toInt(_gameMode)];
           Gdx.app.log("Game", "notifyGameMode update bkTexture: " + MyGame.GameMode.toInt(_gameMode));
           highScore = _highScore;
            for (int i = 0; i < MAX_BALLS_SUPPORTED; i++) {
                ballActors[i].notifyGameMode(_gameMode);
            }
        }
    }

    public void disableAllBalls() {
        // Exceptions from unfocusAll are swallowed so that the loop below still stops and hides
        // every ball.
        try {
            ballStage.unfocusAll();
        } catch (IllegalStateException e) {
        } catch (ArrayIndexOutOfBoundsException ex) {
        }

            for (int i = 0; i < MAX_BALLS_SUPPORTED; i++) {
                ballActors[i].stopTimer();
                // Actor.clear removes the ball's actions and listeners, so after this call it no
                // longer moves or reacts to input.
                ballActors[i].clear();
                ballActors[i].setVisible(false);
            }
    }

    /**
     * Returns to the pre-start layout: start button shown, gameStarted false, and scrTimer back to
     * the mode's start value. Input is routed only to the main stage. Music restarts if it has
     * stopped.
     */
    private void restartGame() {
       GameInfo.getInstance().gameStarted = false;
       btnStartGame.setVisible(true);
       scrTimer   = startTimer[MyGame.GameMode.toInt(gameMode)];
       Gdx.input.setInputProcessor(stage);

        System.out.println("restartGame Play bgMusic: ");
        if (!Assets.bgMusic.isPlaying()) {
            Assets.playBgMusic();
        }
    }

    /**
     * Ends a round: stops music, plays the end sound only when asked, hides the balls, adds the
     * round score to the totals and the record, then saves. currentScore is not cleared here, so
     * each call adds it again.
     */
    public void StopGame(boolean callOnEndGame){
        System.out.println("StopGame: " + Assets.currentScore + " Current Score: " + highScore);
        Assets.stopBgMusic();
        if (callOnEndGame) {
            Assets.playSound(Assets.sndEndGame);
        }
        for (int i = 0; i < MAX_BALLS_SUPPORTED; i++) {
            ballActors[i].setVisible(false);
        }
        Assets.totalScore += Assets.currentScore;
        Assets.coins += Assets.currentScore; // сохраняем кол-во очков в качестве монеток

        // The record changes only when the score is strictly higher. A tie keeps the old value.
        // The screen's own record follows, so show() writes the new one under "Highest".
        if (Assets.currentScore > Assets.dbHighScore[MyGame.GameMode.toInt(gameMode)]) {
            Assets.dbHighScore[MyGame.GameMode.toInt(gameMode)] = Assets.currentScore;
            highScore = Assets.currentScore;
        }

        // Saving runs after every total and the record are updated, so they are written together.
        Assets.saveDB();
    }

    /**
     * Runs halfway through the right rotation. Each index moves +1 modulo 3; for example, 0, 1, 2
     * becomes 1, 2, 0, because bucket 1 went from the center slot to the left slot.
     */
    public void MoveBucketsIdxRight() {
        centerBucketColor = IncrementBucketIdx(centerBucketColor);
        bucketIdxRed = IncrementBucketIdx(bucketIdxRed);
        bucketIdxGreen = IncrementBucketIdx(bucketIdxGreen);
        bucketIdxBlue = IncrementBucketIdx(bucketIdxBlue);
        Gdx.app.log("MoveBucket", "MoveBucketsIdxRight Bucket Color: " + GameInfo.getInstance().ballColor[getCenterBucketColor()]);
        bottomBucketStartMove = false;
    }

    /**
     * Runs halfway through the left rotation. Each index moves -1 modulo 3; for example, 0, 1, 2
     * becomes 2, 0, 1, because bucket 0 went from the left slot to the center slot.
     */
    public void MoveBucketsIdxLeft() {
            centerBucketColor = DecrementBucketIdx(centerBucketColor);
            bucketIdxRed = DecrementBucketIdx(bucketIdxRed);
            bucketIdxGreen = DecrementBucketIdx(bucketIdxGreen);
            bucketIdxBlue = DecrementBucketIdx(bucketIdxBlue);
            Gdx.app.log("MoveBucket", "MoveBucketsIdxLeft Bucket Color: " + GameInfo.getInstance().ballColor[getCenterBucketColor()]);
            bottomBucketStartMove = false;
    }

    /**
     * The right-slot bucket moves to the center, the center bucket to the left, and the left
     * bucket to the right, each over scrTimer/4 seconds. The bucket heading to the right slot is
     * sent to the back so it passes behind the others. With scrTimer at 3.0, the move takes 0.75 s
     * and the index shift runs at 0.375 s.
     */
    public void UpdateBucketsRight() {
        float beforeMoveTimer = scrTimer/4;
            basketActors[bucketIdxBlue].toFront();
            basketActors[bucketIdxBlue].addAction(Actions.moveTo(floor1CenterX, floor1CenterY, beforeMoveTimer));
            basketActors[bucketIdxGreen].toFront();
            basketActors[bucketIdxGreen].addAction(Actions.moveTo(floor2LeftX, floor2LeftY, beforeMoveTimer));
            basketActors[bucketIdxRed].toBack();
            basketActors[bucketIdxRed].addAction(Actions.moveTo(floor2RightX, floor2RightY, beforeMoveTimer));
            com.badlogic.gdx.utils.Timer.schedule(new com.badlogic.gdx.utils.Timer.Task() {
                @Override
                public void run() {
                    MoveBucketsIdxRight();
                }
            }, beforeMoveTimer/2);

        // Runs before the scheduled shift, so the logged color is still that of the old center
        // bucket.
        Gdx.app.log("MoveBucket", "UpdateBucketsRight Bucket Color: " + GameInfo.getInstance().ballColor[getCenterBucketColor()]);
    }

    /**
     * The left-slot bucket moves to the center, the center bucket to the right, and the right
     * bucket to the left, each over scrTimer/8 seconds. With scrTimer at 3.0, the move takes 0.375
     * s and the index shift runs at 0.1875 s.
     */
    public void UpdateBucketsLeft() {
        float beforeMoveTimer = scrTimer/8;
            basketActors[bucketIdxRed].toFront();
            basketActors[bucketIdxRed].addAction(Actions.moveTo(floor1CenterX, floor1CenterY, beforeMoveTimer) );
            basketActors[bucketIdxGreen].toFront();
            basketActors[bucketIdxGreen].addAction(Actions.moveTo(floor2RightX, floor2RightY, beforeMoveTimer));
            basketActors[bucketIdxBlue].toBack();
            basketActors[bucketIdxBlue].addAction(Actions.moveTo(floor2LeftX, floor2LeftY, beforeMoveTimer));
            com.badlogic.gdx.utils.Timer.schedule(new com.badlogic.gdx.utils.Timer.Task() {
                @Override
                public void run() {
                    MoveBucketsIdxLeft();
                }
            }, beforeMoveTimer/2);
        Gdx.app.log("MoveBucket", "UpdateBucketsLeft Bucket Color: " + GameInfo.getInstance().ballColor[getCenterBucketColor()]);
    }

    /**
     * Returns the center-slot index; between the start of a rotation and its scheduled shift, it
     * still names the bucket that is leaving the center.
     */
    public int getCenterBucketColor() { return centerBucketColor; }

    /**
     * Refreshes the score label, shortens scrTimer by the mode's step, then shows ball idx and
     * restarts it with the reduced value; for example, mode 1 goes from 2.0 to 1.98.
     */
    public void updateBallIndex(int idx) {
        lblCurScore.setText("Score " + Assets.currentScore);
        scrTimer -= decTimer[MyGame.GameMode.toInt(gameMode)];
        ballActors[idx].setVisible(true);
        ballActors[idx].restartBall(scrTimer);
    }
    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void render(float delta) {
        // An IllegalStateException anywhere in the frame is swallowed, and the rest of that frame
        // is skipped.
        try {
            // In every state but RUN no stage is drawn or acted. Stars and snow flakes are still
            // drawn, and snow flakes still spawned and moved.
            switch (state) {
                case RUN:
                    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                    Gdx.gl.glEnable(GL20.GL_BLEND);
                    Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
                    // bgStage is drawn but never acted on, so its actors' actions do not advance.
                    // Drawing the stages in this order puts the balls over the buckets and
                    // buttons.
                    bgStage.draw();
                    stage.act(delta);
                    stage.draw();
                    try {
                        // A NullPointerException from the balls' act is swallowed, so the frame
                        // still draws.
                        ballStage.act(delta);
                    }catch (NullPointerException e) { }
                    for (int i = 0; i < MAX_BALLS_SUPPORTED; i++) {
                        // The threshold uses integer division, for example 1920 / 10 * 3 = 576.
                        // When several visible balls are below it, the highest index checked last
                        // wins.
                        if (ballActors[i].isVisible() && (ballActors[i].getY() <= Gdx.graphics.getHeight() / 10 * 3)) {
                            if (ballActors[i].getBallColor() != bottomBallColorIdx) {
                                bottomBallColorIdx = ballActors[i].getBallColor();
                                Gdx.app.log("MoveBucket", "Bottom ball: " + GameInfo.getInstance().ballColor[bottomBallColorIdx]);
                            }
                        }
                    }
                    ballStage.draw();
                    Gdx.gl.glDisable(GL20.GL_BLEND);
                    break;
                default:
                    break;
            }
            // The stars and snow flakes are drawn in their own batch pass after all stages have
            // finished drawing, so they appear on top.
            batch.begin();
            renderStars(delta);
            updateSnowFlakes();
            for (RectBall snowFlake : snowFlakes) {
                batch.draw(Assets.snowFlakeTexture, snowFlake.x, snowFlake.y, snowFlake.width, snowFlake.height);
            }
            batch.end();
            // The spawn check runs after drawing, so a new flake first appears on the next frame.
            if (TimeUtils.nanoTime() - lastSnowFlakeTime > deltaTimeSnowFlakes) GenerateNewSnowFlake();
        }catch (IllegalStateException e) {}
    }

    public void end () {
        System.out.println("GameScreen End called");
    }

    /**
     * STOPPED and RUN both lead to a full reset: the labels are refreshed, the balls hidden and
     * the start button shown. intCurVal is set only in the constructor, so the current-score label
     * shows 0. PAUSE just returns to RUN, and GAME_OFFER_LIFE is left unchanged.
     */
    @Override
    public void show() {
        GameInfo.gameScreen = 2;
        isHidden = false;
        System.out.println("Game - show state: " + state);
        if ((state == State.STOPPED) || (state == State.RUN))
        {
            lblHScore.setText("Score " + highScore.toString());
            lblCurScore.setText("Score " + intCurVal.toString());

            MyGame.getInstance().resetBallCnt();
            for (int i = 0; i< MAX_BALLS_SUPPORTED; i++) {
                ballActors[i].setVisible(false);
            }
            restartGame();
            state = State.RUN;
        } else if (state == State.PAUSE)
        {
            state = State.RUN;
        }
    }

    @Override
    public void hide() {
        // Only flags the screen as hidden; the state is unchanged, so render still draws the
        // stages if it is called.
        Gdx.app.log("Game", "GameScreen hide Score:" + highScore.toString() + " CurVal: " + intCurVal.toString());
        isHidden = true;
        System.out.println("GameScreen hide, isHidden=" + isHidden);
    }

    @Override
    public void pause() {
        // Sets the flag only; the state stays as it was.
        isHidden = true;
        System.out.println("GameScreen pause, isHidden=" + isHidden);
    }

    @Override
    public void resume() {
        // Clears the flag that resumeSound checks and restarts the background music if it is not
        // playing.
        isHidden = false;
        Gdx.app.log("Game", "GameScreen resume");
        System.out.println("GameScreen resume, isHidden = " + isHidden);
        if (!Assets.bgMusic.isPlaying()) {
            Assets.playBgMusic();
        }

    }

    /**
     * Frees the stages, the font, the shared star texture and the textures of the start, arrow and
     * exit buttons; the batch passed to the constructor is left to its owner.
     */
    @Override
    public void dispose() {
        Gdx.app.log("Game", "GameScreed dispose");
        System.out.println("GameScreen dispose, isHidden = " + isHidden);
        stage.dispose();
        bgStage.dispose();
        ballStage.dispose();
        font.dispose();
        starTexture.dispose();
        btnStartGame.texture.dispose();
        btnArrowLeft.texture.dispose();
        btnArrowRight.texture.dispose();
        btnExitGame.texture.dispose();
    }

    /**
     * Saves soundEnabled before forcing it to 1; it must run before resumeSound, which restores
     * the saved value.
     */
    public void suspendSound() {
        System.out.println("suspendSound");
        Assets.soundStateBeforeCall = Assets.soundEnabled;
        Assets.soundEnabled = 1;
    }

    /**
     * Restores the saved value only while the screen is not hidden; otherwise soundEnabled keeps
     * the value set by suspendSound.
     */
    public void resumeSound() {
        System.out.println("resumeSound");
        if (!isHidden) {
            Assets.soundEnabled = Assets.soundStateBeforeCall;
        }

    }

    /**
     * Steps an index 0 to 2 backwards with wraparound: 2 becomes 1, 1 becomes 0, and 0 becomes 2.
     */
    public int DecrementBucketIdx(int curIdx) {
        int result;
        result = curIdx - 1;
        if (result < 0) {
            return 2;
        } else {
            return result;
        }
    }

    /**
     * Steps an index 0 to 2 forwards with wraparound: 0 becomes 1, 1 becomes 2, and 2 becomes 0.
     */
    public int IncrementBucketIdx(int curIdx) {
        int result;
        result = curIdx + 1;
        if (result >= 3) {
            return 0;
        } else {
            return result;
        }
    }

}
