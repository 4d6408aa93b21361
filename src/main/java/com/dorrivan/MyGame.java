/*
 * Runs the game as a single shared libGDX Game: create() loads Assets, builds the shared
 * SpriteBatch, three background textures and every screen, then shows the menu. Navigation is done
 * by the show methods, which call setScreen on the prebuilt screens. During play, updateBall picks
 * each new ball color and counts score, and CheckGameOver compares the bottom ball with the center
 * bucket, ending the game through NotifyStopGame. Score, coins and mode are shared through the
 * static Assets fields and the GameInfo singleton. The controllers are handed to screens inside
 * create(), so setAdsController and setGameController must run before it if those screens are to
 * receive them.
 */
package com.dorrivan;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dorrivan.game.AdsController;
import com.dorrivan.game.Assets;
import com.dorrivan.game.BallExtraScreen;
import com.dorrivan.game.GameController;
import com.dorrivan.game.GameInfo;
import com.dorrivan.game.GameScreen;
import com.dorrivan.game.MenuScreen;
import com.dorrivan.game.RateScreen;
import com.dorrivan.game.ScoreScreen;
import com.dorrivan.game.SelectModeScreen;
import com.dorrivan.game.ShowMoreGamesScreen;
import com.dorrivan.game.ShowScoresScreen;
import com.dorrivan.game.ThemScreen;

public class MyGame extends Game {

    public boolean firstBall;
    public AdsController adsController;
    public ShowScoresScreen showScoresScreen;
    public GameMode dbMode;
    /**
     * Created eagerly, and the constructor is private, so getInstance is the only way to reach the
     * game object.
     */
    private static MyGame instance = new MyGame();


    final String FILENAME_SCORE = "record";

    final String DIR_SD = "MyFiles";
    final String FILENAME_SD = "fileSD";
    private boolean vibroExists;

    public GameController gameController;

    public SpriteBatch batch;
    private Texture[] bgTexture;
    private MenuScreen menuScreen;
    public GameScreen gameScreen;
    private ShowMoreGamesScreen moreGamesScreen;
    private RateScreen rateScreen;
    private ScoreScreen scoreScreen;
    private SelectModeScreen selectModeScreen;
    public ThemScreen themScreen;

    private static final boolean DEFINE_PREF = true;
    public boolean GameStopped;
    private int ballIndex;
    public BallExtraScreen ballExtraScreen;

    private MyGame() {
    }

    public void setAdsController(AdsController adsController) {
        this.adsController = adsController;
    }

    public void setGameController(GameController gameController) {
        this.gameController = gameController;
    }

    public void setVibroExists(boolean b) {
        vibroExists = b;
    }

    public boolean isVibroExists() {
        return vibroExists;
    }

    public static MyGame getInstance() {
        return instance;
    }

    /**
     * Setting firstBall means that in expert mode the next updateBall call adds no point.
     */
    public void resetBallCnt() {
        Assets.currentScore = 0;
        firstBall = true;
    }

    public void NotifyGameContinue() {
        System.out.println("NotifyGameContinue");
        setScreen(gameScreen);
    }

    public void NotifyGamePause() {
        System.out.println("NotifyGamePause");

    }

    /**
     * GameStopped is set first so that updateBall returns at once while the balls are disabled and
     * the game screen stops. The score screen is shown last.
     */
    public void NotifyStopGame(boolean coll) {

        GameStopped = true;
        GameInfo.getInstance().gameStarted = false;
        gameScreen.disableAllBalls();
        Gdx.app.log("BB", "StopGame Bucket Color: " + GameInfo.getInstance().ballColor[gameScreen.getCenterBucketColor()] + " bottomBallColor: " + GameInfo.getInstance().ballColor[gameScreen.bottomBallColorIdx]);
        gameScreen.StopGame(coll);
        if (GameInfo.GOOGLE_PLAY == 1)
            gameController.setGlobalScore(GameMode.MODE_NORMAL, Assets.totalScore);
        setScreen(scoreScreen);
    }

    /**
     * Chooses the next ball color from 0 to 2 and updates the score, doing nothing once the game
     * has stopped.
     */
    public void updateBall() {

        if (GameStopped) return;


        // In expert mode the first ball after resetBallCnt scores nothing and each later one
        // scores a point. Other modes add a point on every call.
        if (dbMode == GameMode.MODE_EXPERT) {
            if (firstBall) {
                firstBall = false;
            } else {
                Assets.currentScore++;
            }


            // Math.random() is in [0, 1), so the cast gives 0, 1 or 2. If that ball is visible,
            // NextColor moves one step, for example 2 to 0. The new index is not checked for
            // visibility again.
            ballIndex = (int) (Math.random() * 3.0);
            if (gameScreen.getBallsInfo()[ballIndex].isVisible()) {
                ballIndex = NextColor(ballIndex);
            }
            gameScreen.updateBallIndex(ballIndex);
        } else {
            Assets.currentScore++;

            ballIndex = (int) (Math.random() * 3.0);
            if (gameScreen.getBallsInfo()[ballIndex].isVisible()) {
                ballIndex = NextColor(ballIndex);
            }


            System.out.println("CheckPoint new ball color: " + GameInfo.getInstance().ballColor[ballIndex]);
            gameScreen.updateBallIndex(ballIndex);
        }
    }


    // cycles through the three ball colors
    public int NextColor(int col) {
        // Wraps the index after the last color, so 2 becomes 3 and then resets to 0.
        col++;
        if (col == 3) {
            col = 0;
        }
        return col;
    }


    public void CheckGameOver() {

        // The game ends as soon as the bottom ball's color index differs from the center bucket's.
        // The state is set to STOPPED after the screen has already switched.
        if (gameScreen.bottomBallColorIdx != gameScreen.getCenterBucketColor()) {
            MyGame.getInstance().NotifyStopGame(true);
            gameScreen.state = GameScreen.State.STOPPED;
        }
    }


    @Override
    public void create() {
        Assets.load();
        ballIndex = 0;
        Assets.currentScore = 0;

        // All three backgrounds are shared by several screens and are released only in dispose().
        bgTexture = new Texture[3];
        bgTexture[0] = new Texture("bg1.jpg");
        bgTexture[1] = new Texture("bg2.jpg");
        bgTexture[2] = new Texture("bg3.jpg");
        // Read after Assets.load(), so the stored mode is available.
        dbMode = Assets.getDbMode();

        batch = new SpriteBatch();


        menuScreen = new MenuScreen(gameController,batch, dbMode, bgTexture);
        gameScreen = new GameScreen(batch, dbMode, bgTexture, Assets.dbHighScore[Assets.dbIntMode]);
        scoreScreen = new ScoreScreen(gameController,adsController, this, bgTexture);
        selectModeScreen = new SelectModeScreen(batch, dbMode, bgTexture);
        moreGamesScreen = new ShowMoreGamesScreen(gameController,adsController, batch);
        rateScreen = new RateScreen(gameController,adsController, batch);
        themScreen = new ThemScreen(this);
        ballExtraScreen = new BallExtraScreen(this);
        showScoresScreen = new ShowScoresScreen(gameController,adsController, batch, dbMode, bgTexture);
        GameStopped = false;
        setScreen(menuScreen);
    }


    /**
     * Passes the new mode to Assets and to each mode-aware screen. The game screen also gets that
     * mode's high score, using toInt to pick the index. The screens exist only after create(), so
     * this method needs create() to have run.
     */
    public void updateGameMode(GameMode gmMode) {
        dbMode = gmMode;
        Assets.updateGameMode(gmMode);
        menuScreen.notifyGameMode(dbMode);
        gameScreen.notifyGameMode(dbMode, Assets.dbHighScore[GameMode.toInt(dbMode)]);
        scoreScreen.notifyGameMode(dbMode);
        selectModeScreen.notifyGameMode(dbMode);
        showScoresScreen.notifyGameMode(dbMode);
    }


    public void showMenu() {
        setScreen(menuScreen);
    }


    public void showThemScreen() {
        setScreen(themScreen);
    }

    public void BackBtnStopGame() {
        gameScreen.StopGame();

    }


    public void showBallExtraScreen() {
        setScreen(ballExtraScreen);
    }


    public void addLive() {
    }

    public void addCoins() {
        // Adds a fixed 100 coins and saves at once, so the reward persists.
        Assets.coins = Assets.coins + 100;
        Assets.saveDB();
    }

    public void closeRewardedVideoAd(int adType) {
        // A coin video hides the more-coins offer on both shop screens. Any other ad type grants
        // an extra life in the game screen.
        if (adType == Assets.VIDEO_AD_COINS) {
            themScreen.hideDrawOfferMoreCoins();
            ballExtraScreen.hideDrawOfferMoreCoins();
        } else
            gameScreen.ExtraLifeReached();
    }


    public void showGame() {
        setScreen(gameScreen);
    }

    public void showMoreGamesScreen() {
        setScreen(moreGamesScreen);
    }

    public void showScore() {
        setScreen(scoreScreen);
    }


    public void showRateScreen() {
        setScreen(rateScreen);
    }

    public void menuExitGame() {
        // A NullPointerException thrown from the menu's exit is printed and swallowed, so callers
        // never see it.
        try {

            menuScreen.ExitGame();
        } catch (NullPointerException e) {

            e.printStackTrace();
        }


    }

    public void showSelectMode() {
        Gdx.app.log("DB", "showSelectMode:");
        setScreen(selectModeScreen);
    }

    /**
     * Maps modes to integers in declaration order, for example MODE_EXPERT maps to 2. fromInteger
     * returns null for any value outside 0 to 3, and toInt throws on a null mode because Java
     * cannot switch on null.
     */
    public enum GameMode {
        MODE_BEGINER,
        MODE_NORMAL,
        MODE_EXPERT,
        MODE_NUM;

        public static GameMode fromInteger(int idx) {
            switch (idx) {
                case 0:
                    return MODE_BEGINER;
                case 1:
                    return MODE_NORMAL;
                case 2:
                    return MODE_EXPERT;
                case 3:
                    return MODE_NUM;


            }
            return null;
        }

        public static int toInt(GameMode idx) {
            switch (idx) {
                case MODE_BEGINER:
                    return 0;
                case MODE_NORMAL:
                    return 1;
                case MODE_EXPERT:
                    return 2;
                case MODE_NUM:
                    return 3;

            }
            // No constant reaches this line, because all four are returned above.
            return 0;
        }
    }

    public void showShowScoresScreen() {
        Gdx.app.log("DB", "showScoresScreen:");
        setScreen(showScoresScreen);
    }

    @Override
    public void dispose() {
        // super.dispose() hides the current screen. After that every screen is disposed, then the
        // textures, and the batch last because the screens drew with it.
        super.dispose();

        for (Screen screen : new Screen[]{menuScreen, gameScreen, scoreScreen, selectModeScreen, moreGamesScreen, rateScreen, themScreen, ballExtraScreen, showScoresScreen})
            screen.dispose();
        for (Texture texture : bgTexture)
            texture.dispose();
        batch.dispose();
    }

    public void suspendGame() {
        // Guarded because the lifecycle may pause or resume before create() has built the game
        // screen.
        if (gameScreen != null)
            gameScreen.suspendSound();
    }

    public void resumeGame() {
        if (gameScreen != null)
            gameScreen.resumeSound();
    }




}
