/*
 * Holds the game's shared state in static fields: textures, fonts, sounds and music loaded from
 * internal files, the level, theme and extra-ball tables, and the player's progress kept in libGDX
 * Preferences. load builds the three tables first and then calls loadDB, which fills their passed
 * and active flags and the counters from stored keys. Only after that does load pick the
 * background music, because the choice depends on the loaded activeThemIdx and soundEnabled.
 * saveDB and the update and write helpers put keys back into the same store and flush after their
 * puts. Every field is static, so all screens share one copy, and loadDB must have run before any
 * helper that touches prefs.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.dorrivan.MyGame;

public class Assets {
    /**
     * Stays 0 until load sets it to 120.
     */
    public static float bottomDelta;
    /**
     * Reference screen size; load crops themScreenTextureRegion to exactly 480 by 800 from the
     * top-left corner of its texture.
     */
    public static float scrW = 480, scrH = 800;
    /**
     * Stay 0 until load sets them to 192 by 37.
     */
    public static float btnW, btnH;

    public static BitmapFont font;
    public static BitmapFont fontLevelInfo;
    public static BitmapFont fontLevelInfoPassed;
    public static BitmapFont fontLevelBallActor;
    public static BitmapFont fontScorePassed;
    public static BitmapFont themFont;
    public static Texture bgTexture;
    public static Texture scoreTexture;
    public static Texture scoreFaceNormal;
    public static Texture scoreFaceExpert;
    public static Texture bgTrans;
    public static Texture bgScores;
    public static Texture bgRateTexture;
    public static Texture btnResumePlay;
    public static Texture btnExitToMenu;
    public static Texture gameOver;
    public static Texture kubok;
    public static Texture sunduk;
    public static Texture btnLeftTexture;
    public static Texture btnRightTexture;
    public static Texture levelInfoGameScreen;
    public static TextureRegion themScreenTextureRegion;
    public static TextureRegion pause;
    public static TextureRegion coinsTextureRegion;
    public static Sound dropSound;
    public static Sound sndEndGame;
    public static Sound sndMoveBuckets;
    public static Sound sndBallLanded;
    public static Sound gameOverSound;
    public static Sound clickSound;
    public static Sound applauseSound;
    public static Music bgMusic;

    /**
     * Opened by loadDB; every put and flush helper below dereferences it, so they throw
     * NullPointerException if called before loadDB.
     */
    public static Preferences prefs;
    /**
     * Key name assigned in loadDB and reused by updateVibroState; null before loadDB.
     */
    public static String strVibroState;
    /**
     * vibro vibrates only while this is 0, and loadDB defaults it to 0, so a fresh store vibrates;
     * null until loadDB, where the == 0 check in vibro would throw on unboxing.
     */
    public static Integer vibroState;
    public static MyGame.GameMode dbMode;
    /**
     * Read from game_mode with default 1 and used directly as an index into the three-slot
     * dbHighScore, so it has to be 0, 1 or 2.
     */
    public static Integer dbIntMode;
    /**
     * Slot 0 holds highscore_beginer, slot 1 highscore and slot 2 highscore_expert, in the order
     * loadDB reads them.
     */
    public static Integer[] dbHighScore;

    public static Label.LabelStyle style;

    // offer for more coins dialog
    public static TextureRegion offerMoreCoinsRegion;
    public static TextureRegion offerMoreCoinsRegion2;
    public static TextureRegion offerMoreLifesRegion;
    // ads sizes
    public static final int MED_BANNER_WIDTH = 480;
    public static final int MED_BANNER_HEIGHT = 60;
    public static final int BANNER_AD_WIDTH = 320;
    public static final int BANNER_AD_HEIGHT = 50;
    public static final int IAB_LEADERBOARD_WIDTH = 728;
    public static final int IAB_LEADERBOARD_HEIGHT = 90;
    public static int numLevelsX;
    public static int numLevelsY;
    /**
     * Sized numLevelsX * numLevelsY, which is 20; loadDB and resetLevelInfoDB loop over the same
     * product, so the loops and the array stay the same length.
     */
    public static LevelInfo[] levelInfo;
    public static Texture snowFlakeTexture;

    public static Texture levelLockedTexture;
    public static Texture levelUnlockedTexture;
    public static Texture levelTexturePass;
    public static Texture levelTexturePass2;

    public static ThemInfo[] themInfo;
    /**
     * Sizes themInfo and bounds every theme loop; load fills exactly slots 0 to 23, so raising it
     * without adding entries leaves null slots that loadDB dereferences.
     */
    public static int MAX_THEM_SUPPORTED = 24;
    /**
     * Prefix for per-theme keys; the index is appended, e.g. themActive5.
     */
    public static String STR_THEM_ACTIVE = "themActive";
    public static String STR_ACTIVE_THEM_INDEX = "themIndex";
    /**
     * Index into themInfo, read in loadDB; values above 12 select the Halloween music in load and
     * playBgMusic.
     */
    public static int activeThemIdx;

    public static BallExtraInfo[] ballExtraInfo;
    /**
     * Matches the ten entries load creates in ballExtraInfo; the loops in loadDB, saveDB and
     * resetLevelInfoDB run up to it.
     */
    public static int MAX_BALLS_EXTRA_SUPPORTED = 10;
    public static int MAX_BALLS_SUPPORTED = 9;
    public static String STR_EXTRA_BALL_ACTIVE = "extraBallActive";
    public static String STR_ACTIVE_BALLS_INDEX = "ballsIndex";
    public static String STR_EXTRA_BALL_INDEX = "extraBallIndex";
    /**
     * Highest active extra-ball index as saveDB last wrote it; 0 both when none is active and when
     * only index 0 is.
     */
    public static int lastPurchasedExtrBallIdx;
    public static int activeBallsIdx;
    /**
     * Set only by loadDB: true once any extra ball is active, with extraBallMax the highest active
     * index, e.g. 5 when indices 2 and 5 are active.
     */
    public static boolean extraBallPurchased = false;
    public static int extraBallMax = 0;

    /**
     * Kept in descending order by addScore; loadDB overwrites these starting values with stored
     * score0 to score4, defaulting to 0.
     */
    public static int[] highscores = new int[]{100, 80, 50, 30, 10};
    public static int adCnt;
    public static int VIDEO_AD_COINS = 1;
    public static int VIDEO_AD_LIVES = 2;
    /**
     * 0 is the state in which sounds and music play; playSound, playBgMusic and load stay silent
     * for any other value.
     */
    public static Integer soundEnabled = 0;
    /**
     * Copied from soundEnabled by loadDB.
     */
    public static Integer soundStateBeforeCall = 0;
    public static int currentScore;
    public static int totalScore;
    public static int coins;
    public static int lifesCnt;
    /**
     * Recomputed by loadDB from the stored level flags and raised by updateMaxLevelpassed.
     */
    public static int maxLevelPassed;

    /**
     * Gives the same result as the new Texture(path) calls elsewhere, since that constructor also
     * resolves the path as an internal file.
     */
    public static Texture loadTexture (String file) {
        return new Texture(Gdx.files.internal(file));
    }

    /**
     * Creates GPU textures and audio, so it needs the libGDX context to be up. The order matters:
     * the level, theme and ball arrays have to exist before loadDB sets their flags, and the music
     * choice needs loadDB's values.
     */
    public static void load () {

        bottomDelta = 120f;
        numLevelsX = 4;
        numLevelsY = 5;
        // Each entry's first argument equals its slot; updatePassedLevelInfo builds its key from
        // that idx while loadDB reads keys by slot, so the two have to match.
        levelInfo = new LevelInfo[numLevelsX * numLevelsY];

        levelInfo[0] = new LevelInfo(0, 2, false, 20, new int[]{}, true, 1, 15000, false);
        levelInfo[1] = new LevelInfo(1, 3, true, 40, new int[]{}, true, 4, 14000, false);
        levelInfo[2] = new LevelInfo(2, 4, true, 50, new int[]{20}, true, 5, 13000, true);
        levelInfo[3] = new LevelInfo(3, 4, true, 80, new int[]{40}, true, 1, 12000, true);
        levelInfo[4] = new LevelInfo(4, 5, true, 100, new int[]{30, 70}, true, 1, 11500, true);
        levelInfo[5] = new LevelInfo(5, 6, true, 150, new int[]{30, 70, 100}, true, 2, 11000, true);
        levelInfo[6] = new LevelInfo(6, 7, true, 200, new int[]{30, 70, 100, 150}, true, 3, 10500, true);
        levelInfo[7] = new LevelInfo(7, 8, true, 250, new int[]{30, 70, 100, 200}, true, 4, 10000, true);
        levelInfo[8] = new LevelInfo(8, 8, true, 300, new int[]{30, 70, 100, 200}, true, 4, 9800, true);
        levelInfo[9] = new LevelInfo(9, 8, true, 350, new int[]{30, 70, 100, 200}, true, 4, 9750, true);
        levelInfo[10] = new LevelInfo(10, 8, true, 400, new int[]{30, 70, 100, 200}, true, 4, 9700, true);
        levelInfo[11] = new LevelInfo(11, 8, true, 450, new int[]{30, 70, 100, 200}, true, 4, 9650, true);
        levelInfo[12] = new LevelInfo(12, 8, true, 500, new int[]{30, 70, 100, 200}, true, 4, 9630, true);
        levelInfo[13] = new LevelInfo(13, 8, true, 550, new int[]{30, 70, 100, 200}, true, 4, 9620, true);
        levelInfo[14] = new LevelInfo(14, 8, true, 650, new int[]{30, 70, 100, 200}, true, 4, 9610, true);
        levelInfo[15] = new LevelInfo(15, 8, true, 750, new int[]{30, 70, 100, 200}, true, 4, 9500, true);
        levelInfo[16] = new LevelInfo(16, 8, true, 800, new int[]{30, 70, 100, 200}, true, 4, 9450, true);
        levelInfo[17] = new LevelInfo(17, 8, true, 850, new int[]{30, 70, 100, 200}, true, 4, 9400, true);
        levelInfo[18] = new LevelInfo(18, 8, true, 900, new int[]{30, 70, 100, 200}, true, 4, 9350, true);
        levelInfo[19] = new LevelInfo(19, 8, true, 999, new int[]{30, 70, 100, 200}, true, 4, 9300, true);

        levelLockedTexture = new Texture("bucket/lock_128.png");
        levelUnlockedTexture = new Texture("bucket/unlock_128.png");
        levelInfoGameScreen = new Texture("bucket/gameScreenLevelInfo2.png");
        scoreTexture = new Texture("bucket/ballScore.png");
        levelTexturePass = new Texture("bucket/pass.png");
        levelTexturePass2 = new Texture("bucket/pass2.png");

        snowFlakeTexture = new Texture("bucket/snowFlake66.gif");

        // themes

        int tRainbow = 100;
        int tDolar = 200;
        int tBlack = 300;
        int tRed = 500;
        int tBlue = 700;
        int tDodo = 800;
        int tGold = 1000;
        int tHeart = 1200;
        int tFish = 1500;
        int tSmile = 2000;
        int tArmenia = 2200;
        int tVision = 2400;
        int tHallowen = 2600;
        int tWater = 3800;

        themInfo = new ThemInfo[MAX_THEM_SUPPORTED];

        // Slot 0 is marked active by loadDB regardless of stored keys.
        themInfo[0] = new ThemInfo(0,  new Texture("bg/bg01.jpg"), null);
        themInfo[1] = new ThemInfo(tRainbow,  new Texture("bg/bg02.jpg"), null);
        themInfo[2] = new ThemInfo(tDolar,  new Texture("bg/bg03.jpg"), null);
        themInfo[3] = new ThemInfo(tBlack,  new Texture("bg/bg04.jpg"), null);
        themInfo[4] = new ThemInfo(tRed,  new Texture("bg/bg05.jpg"), null);
        themInfo[5] = new ThemInfo(tBlue,  new Texture("bg/bg06.jpg"), null);
        themInfo[6] = new ThemInfo(tDodo,  new Texture("bg/bg07.jpg"), null);
        themInfo[7] = new ThemInfo(tGold,  new Texture("bg/bg08.jpg"), null);
        themInfo[8] = new ThemInfo(tHeart,  new Texture("bg/bg09.jpg"), null);
        themInfo[9] = new ThemInfo(tFish,  new Texture("bg/bg10.jpg"), null);
        themInfo[10] = new ThemInfo(tSmile,  new Texture("bg/bg11.jpg"), null);
        themInfo[11] = new ThemInfo(tArmenia,  new Texture("bg/bg12.jpg"), null);
        themInfo[12] = new ThemInfo(tVision,  new Texture("bg/bg13.jpg"), null);
        themInfo[13] = new ThemInfo(tHallowen,  new Texture("bg/bgHallowen001.png"), null);
        themInfo[14] = new ThemInfo(tHallowen + 200,  new Texture("bg/bgHallowen01.png"), null);
        themInfo[15] = new ThemInfo(tHallowen + 400,  new Texture("bg/bgHallowen02.png"), null);
        themInfo[16] = new ThemInfo(tHallowen + 500,  new Texture("bg/bgHallowen03.png"), null);
        themInfo[17] = new ThemInfo(tHallowen + 600,  new Texture("bg/bgHallowen04.png"), null);
        themInfo[18] = new ThemInfo(tHallowen + 700,  new Texture("bg/bg14.jpg"), null);
        themInfo[19] = new ThemInfo(tHallowen + 800,  new Texture("bg/bg15.jpg"), null);
        themInfo[20] = new ThemInfo(tHallowen + 900,  new Texture("bg/bg16.jpg"), null);
        themInfo[21] = new ThemInfo(tHallowen + 1000,  new Texture("bg/bg17.jpg"), null);
        themInfo[22] = new ThemInfo(tHallowen + 1100,  new Texture("bg/bg18.jpg"), null);
        themInfo[23] = new ThemInfo(tWater,  new Texture("bg/bgWater2.jpg"), null);
        // balls

        ballExtraInfo = new BallExtraInfo[MAX_BALLS_EXTRA_SUPPORTED];
        // Only NullPointerException is caught; a missing file makes the Texture constructor throw
        // GdxRuntimeException, which leaves load.
        try {
            ballExtraInfo[0] = new BallExtraInfo(500, 11, new Texture("balls/balls01.jpg"), new Texture("balls/ballRegRed.png"),  new Texture("balls/ballRegGreen.png"), new Texture("balls/ballRegBlue.png"));
            ballExtraInfo[1] = new BallExtraInfo(1000, 12, new Texture("balls/balls02.jpg"), new Texture("balls/ballSnowRed.png"), new Texture("balls/ballSnowGreen.png"), new Texture("balls/ballSnowBlue.png"));
            ballExtraInfo[2] = new BallExtraInfo(1500, 13, new Texture("balls/balls03.jpg"), new Texture("balls/ballCubeRed.png"), new Texture("balls/ballCubeGreen.png"), new Texture("balls/ballCubeBlue.png"));
            ballExtraInfo[3] = new BallExtraInfo(1700, 14, new Texture("balls/balls04.jpg"), new Texture("balls/ballKlounRed.png"), new Texture("balls/ballKlounGreen.png"), new Texture("balls/ballKlounBlue.png"));
            ballExtraInfo[4] = new BallExtraInfo(2000, 15, new Texture("balls/balls05.jpg"), new Texture("balls/ballCirkRed.png"), new Texture("balls/ballCirkGreen.png"), new Texture("balls/ballCirkBlue.png"));
            ballExtraInfo[5] = new BallExtraInfo(2200, 16, new Texture("balls/balls06.jpg"), new Texture("balls/ballStekloRed.png"), new Texture("balls/ballStekloGreen.png"), new Texture("balls/ballStekloBlue.png"));
            ballExtraInfo[6] = new BallExtraInfo(2400, 17, new Texture("balls/ballsPumpkins.jpg"), new Texture("balls/pumpkin001-purple.png"), new Texture("balls/pumpkin001-green.png"), new Texture("balls/pumpkin001-orange.png"));
            ballExtraInfo[7] = new BallExtraInfo(2600, 17, new Texture("balls/balls07.jpg"), new Texture("balls/ball07Red.png"), new Texture("balls/ball07Green.png"), new Texture("balls/ball07Blue.png"));
            ballExtraInfo[8] = new BallExtraInfo(2800, 17, new Texture("balls/balls08.jpg"), new Texture("balls/ball08Red.png"), new Texture("balls/ball08Green.png"), new Texture("balls/ball08Blue.png"));
            ballExtraInfo[9] = new BallExtraInfo(3000, 17, new Texture("balls/balls09.jpg"), new Texture("balls/ball09Red.png"), new Texture("balls/ball09Green.png"), new Texture("balls/ball09Blue.png"));
        } catch (NullPointerException e){
            e.printStackTrace();
        }

        // Reads activeThemIdx and soundEnabled, which the music step below depends on, and sets
        // the flags on the arrays built above.
        loadDB();

        scoreFaceNormal = new Texture("bucket/faceLevel1.gif");
        scoreFaceExpert = new Texture("bucket/faceLevel2.gif");
        dropSound = Gdx.audio.newSound(Gdx.files.internal("bucket/drop.mp3"));
        sndBallLanded = Gdx.audio.newSound(Gdx.files.internal("newMms.mp3"));
        sndEndGame = Gdx.audio.newSound(Gdx.files.internal("vistrel.mp3"));
        sndMoveBuckets = Gdx.audio.newSound(Gdx.files.internal("zatvorKameri.mp3"));


        // If opening the music fails, the exception is dropped and bgMusic keeps its previous
        // value, null on a first load; playBgMusic, resetBgMusic and stopBgMusic then do nothing
        // because they check for null.
        try {
            // themes after index 12 use the halloween music

            if (activeThemIdx > 12) {
                bgMusic = Gdx.audio.newMusic(Gdx.files.internal("halloween_scary.mid"));
            } else {
                bgMusic = Gdx.audio.newMusic(Gdx.files.internal("konfVkus.mp3"));
            }
            bgMusic.setLooping(true);

            if (soundEnabled == 0) {
                bgMusic.play();
            }
        } catch (GdxRuntimeException e){}

        bgRateTexture = new Texture("bucket/rateScreen.jpg");
        btnResumePlay = new Texture("bucket/btnResumePlay.gif");
        btnExitToMenu = new Texture("bucket/btnExitMenu.gif");

        gameOver = new Texture("bucket/gameOver.gif");
        kubok = new Texture("bucket/kubok.gif");
        sunduk = new Texture("bucket/sunduk.gif");
        // Fixed pixel crops from the top-left of each texture; the sizes here and below must fit
        // inside the image files.
        themScreenTextureRegion = new TextureRegion(loadTexture("bucket/ThemScreen.png"), 0, 0, (int)scrW, (int)scrH);
        coinsTextureRegion = new TextureRegion(loadTexture("bucket/coins.gif"), 0, 0, 50, 51);
        pause = new TextureRegion(loadTexture("bucket/btnPause.png"), 0, 0, 64, 66);
        gameOverSound = Gdx.audio.newSound(Gdx.files.internal("bucket/vistrel.mp3"));
        applauseSound = Gdx.audio.newSound(Gdx.files.internal("bucket/applause.mp3"));

        // Counter reset on every load.
        adCnt = 0;
        btnH = 37f;
        btnW = 192f;

        bgTexture = new Texture("bucket/bgMenu-orig.jpg");
        bgTrans = new Texture("bucket/bgMenuTrans.png");
        bgScores = new Texture("bucket/bgHighScores.gif");
        font = new BitmapFont(Gdx.files.internal("font/test05.fnt"));
        // scale adds to the current factor rather than replacing it, so a fresh font at 1.0 ends
        // at 1.1; themFont below goes from 1.0 to 2.0.
        font.getData().scale(0.1f);
        themFont = new BitmapFont(Gdx.files.internal("font/test02.fnt"));
        themFont.getData().scale(1.0f);
        fontLevelInfo = new BitmapFont(Gdx.files.internal("font/aaaa.fnt"));
        fontLevelInfo.getData().scale(0.1f);
        fontLevelInfoPassed = new BitmapFont(Gdx.files.internal("font/levelDigitsGreen.fnt"));
        fontLevelInfoPassed.getData().scale(0.1f);
        fontLevelBallActor = new BitmapFont(Gdx.files.internal("font/levelDigitsGreen.fnt"));
        // setScale sets the factor outright, so this font draws at 0.9 while fontLevelInfoPassed,
        // loaded from the same file, draws at 1.1.
        fontLevelBallActor.getData().setScale(0.9f);
        fontScorePassed = new BitmapFont(Gdx.files.internal("font/aaaa.fnt"));
        fontScorePassed.getData().setScale(0.9f);
        clickSound = Gdx.audio.newSound(Gdx.files.internal("bucket/click.wav"));
        btnLeftTexture = new Texture("bucket/btnLeft.gif");
        btnRightTexture = new Texture("bucket/btnRight.gif");

        // The three dialog images are cropped to the same 380 by 376 area.
        offerMoreCoinsRegion = new TextureRegion(loadTexture("bucket/NotEnoughCoinsDlg.png"), 0, 0, 380, 376);
        offerMoreCoinsRegion2 = new TextureRegion(loadTexture("bucket/MoreCoinsDlg.png"), 0, 0, 380, 376);
        offerMoreLifesRegion = new TextureRegion(loadTexture("bucket/MoreLifesDlg.png"), 0, 0, 380, 376);
    }

    /**
     * Reads every stored value with a default, so a missing key yields 0 or false. levelInfo,
     * themInfo and ballExtraInfo must already be filled. Any Throwable is caught and printed, so a
     * failure partway leaves later fields at their previous values.
     */
    public static void loadDB(){
        // All keys in this class share the ObdeRo preferences store.
        prefs = Gdx.app.getPreferences("ObdeRo");
        try{
            // Default 1 makes a fresh store use slot 1 of dbHighScore, the highscore key.
            dbIntMode = prefs.getInteger("game_mode", 1);
            strVibroState = "vibro_state";
            vibroState = prefs.getInteger(strVibroState, 0);
            dbMode = MyGame.GameMode.fromInteger(dbIntMode);
            // A new array on each call, replacing any scores set through updateHighScore.
            dbHighScore = new Integer[3];
            dbHighScore[0] = prefs.getInteger("highscore_beginer", 0);
            dbHighScore[1] = prefs.getInteger("highscore", 0);
            dbHighScore[2] = prefs.getInteger("highscore_expert", 0);
            Gdx.app.log("DB", "ReadConfData: " + "game_mode " + dbMode);
            Gdx.app.log("DB", "ReadConfData: " + "highscore_beginer " + dbHighScore[0]);
            Gdx.app.log("DB", "ReadConfData: " + "highscore normal " + " " + dbHighScore[1]);
            Gdx.app.log("DB", "ReadConfData: " + "highscore expert " + " " + dbHighScore[2]);

            soundEnabled = prefs.getInteger("sound_state", 0);
            System.out.println("Settings:load: soundEnabled: " + soundEnabled);
            soundStateBeforeCall = soundEnabled;
            String str;
            // Reads keys score0 to score4, the same names saveDB writes.
            for (int i = 0; i < 5; ++i) {
                str = String.format("score%d", i);
                highscores[i] = prefs.getInteger(str, 0);
                System.out.println("Settings:load: highscore:: " + highscores[i]);
            }
            maxLevelPassed = 0;
            // The last passed index wins, not the count of passed levels: with levels 0, 1 and 4
            // passed, maxLevelPassed becomes 5.
            for (int i = 0; i < numLevelsX * numLevelsY; ++i) {
                str = String.format("levelPassed%d", i);
                levelInfo[i].passed = prefs.getBoolean(str, false);
                if(levelInfo[i].passed){
                    maxLevelPassed = i + 1;
                }

            }
            System.out.println("Settings:load: maxLevelPassed:" + maxLevelPassed);
            // Theme 0 is never read from prefs, so it stays active even after resetLevelInfoDB
            // clears themActive0; the loop below starts at 1.
            themInfo[0].active = true;
            System.out.println("Settings:load: themInfo[0] " + themInfo[0].active);
            for (int i = 1; i < MAX_THEM_SUPPORTED; ++i) {

                str = String.format(STR_THEM_ACTIVE + "%d", i);
                themInfo[i].active = prefs.getBoolean(str, false);
                System.out.println("Settings:load: themInfo[" + i + "] " + themInfo[i].active);
            }
            // Iterates in index order, so extraBallMax ends at the highest active index.
            for (int i = 0; i < MAX_BALLS_EXTRA_SUPPORTED; ++i) {

                str = String.format(STR_EXTRA_BALL_ACTIVE + "%d", i);
                ballExtraInfo[i].active = prefs.getBoolean(str, false);
                System.out.println("Settings:load: ballExtraInfo[" + i + "] " + ballExtraInfo[i].active);
                if(ballExtraInfo[i].active) {
                    extraBallPurchased = true;
                    extraBallMax = i;
                }
            }
            System.out.println("Settings:load: extraBallPurchased:" + extraBallPurchased + " extraBallMax:" + extraBallMax);
            lifesCnt = prefs.getInteger("lifesCnt", 0);
            System.out.println("Settings:load: lifesCnt: " + lifesCnt);
            totalScore = prefs.getInteger("totalScore", 0);
            System.out.println("Settings:load: totalScore: " + totalScore);
            coins = prefs.getInteger("coins", 0);
            System.out.println("Settings:load: coins: " + coins);

            // The running score is not stored and starts at 0 on each load.
            currentScore = 0;
            // Writing each value straight back stores the default when the key was absent, so the
            // key exists afterwards.
            activeThemIdx = prefs.getInteger(STR_ACTIVE_THEM_INDEX, 0);
            updateDB(STR_ACTIVE_THEM_INDEX, activeThemIdx);
            System.out.println("Settings:load: " + STR_ACTIVE_THEM_INDEX + ":" + activeThemIdx );
            activeBallsIdx = prefs.getInteger(STR_ACTIVE_BALLS_INDEX, 0);
            updateDB(STR_ACTIVE_BALLS_INDEX, activeBallsIdx);
            System.out.println("Settings:load: " + STR_ACTIVE_BALLS_INDEX + ":" + activeBallsIdx );
            lastPurchasedExtrBallIdx = prefs.getInteger(STR_EXTRA_BALL_INDEX, 0);
            updateDB(STR_EXTRA_BALL_INDEX, lastPurchasedExtrBallIdx);
            System.out.println("Settings:load: " + STR_EXTRA_BALL_INDEX + ":" + lastPurchasedExtrBallIdx );
        }
        catch (Throwable e)
        {
            System.out.println("Settings:load: Failed !!!: " + e.toString());
        }
    }
    /**
     * Writes the in-memory values back key by key; every updateDB call flushes, so this flushes
     * once per key. Theme and ball flags are written only when true, so a flag stored as true
     * stays true until resetLevelInfoDB.
     */
    public static void saveDB(){
        try {
            System.out.println("Settings:save: filehandle ok");
            String str;

            updateDB("sound_state", soundEnabled);
            System.out.println("Settings:save: soundEnabled: " + soundEnabled);
            for (int i = 0; i < 5; ++i) {
                str = String.format("score%d", i);
                updateDB(str, highscores[i]);
            }

            updateDB("lifesCnt", lifesCnt);
            System.out.println("Settings:save: lifesCnt: " + lifesCnt);
            updateDB("totalScore", totalScore);
            System.out.println("Settings:save: totalScore: " + totalScore);
            updateDB("coins", coins);
            System.out.println("Settings:save: coins: " + coins);

            for (int i = 0; i < MAX_THEM_SUPPORTED; ++i) {
                if (themInfo[i].active){
                    updateThemInfoActive(i);
                }
            }

            updateDB(STR_ACTIVE_THEM_INDEX, activeThemIdx);
            System.out.println("Settings:save: " + STR_ACTIVE_THEM_INDEX + ":" + activeThemIdx);
            updateDB(STR_ACTIVE_BALLS_INDEX, activeBallsIdx);
            System.out.println("Settings:save: " + STR_ACTIVE_BALLS_INDEX + ":" + activeBallsIdx);
            // write max ID of affordable balls
            int lastPurchased= 0;
            for (int i = 0; i < MAX_BALLS_EXTRA_SUPPORTED; ++i) {
                if (ballExtraInfo[i].active){
                    updateExtraBallActive(i);
                    lastPurchased = i;
                }
            }

            updateDB(STR_EXTRA_BALL_INDEX, lastPurchased);
            // Keeps the field in step with what was just stored.
            lastPurchasedExtrBallIdx = lastPurchased;
            System.out.println("Settings:save: LastPurchased:" + lastPurchased);
        } catch (Throwable e)
        {
            System.out.println("Settings:save: fail:! " + e.toString());
        }
    }

    public static Integer getVibroState(){
        return vibroState;
    }
    /**
     * Vibrates once whatever the new state is, then stores it under the vibro_state key.
     */
    public static void updateVibroState(Integer state){
        System.out.println("updateVibroState: " + state);
        vibroState = state;
        Gdx.input.vibrate(100); // vibrate for 100 ms
        prefs.putInteger(strVibroState, state);
        prefs.flush();
    }

    public static void vibro() {
        if(getVibroState() == 0) {
            Gdx.input.vibrate(100);
        }
    }

    /**
     * Clears only stored keys: level flags, theme and extra-ball flags, extraBallIndex and
     * already_rated. The in-memory passed and active flags and maxLevelPassed keep their values
     * until loadDB reads the cleared keys, and a saveDB before then writes true flags back. Coins,
     * lives and scores are untouched.
     */
    public static void resetLevelInfoDB(){
        System.out.println("<<<< ====  RESET LEVEL INFO DB ===== >>>>>");
        String str;

        for (int i = 0; i < numLevelsX * numLevelsY; ++i) {
            str = String.format("levelPassed%d", i);
            prefs.putBoolean(str, false);
        }
        prefs.flush();

        System.out.println("<<<< ====  RESET BUYED THEMS DB ===== >>>>>");

        // Starts at 0, though loadDB marks theme 0 active anyway.
        for (int i = 0; i < MAX_THEM_SUPPORTED; ++i) {
            str = String.format(STR_THEM_ACTIVE + "%d", i);
            prefs.putBoolean(str, false);
        }
        prefs.flush();

        System.out.println("<<<< ====  RESET BUYED EXTRA BALL DB ===== >>>>>");

        for (int i = 0; i < MAX_BALLS_EXTRA_SUPPORTED; ++i) {
            str = String.format(STR_EXTRA_BALL_ACTIVE + "%d", i);
            prefs.putBoolean(str, false);
        }
        prefs.flush();
        updateDB(STR_EXTRA_BALL_INDEX, 0);

        prefs.putInteger("already_rated", 0);
        prefs.flush();
    }

    /**
     * Stores the flag under the level's own idx and raises maxLevelPassed; levelInfo[].passed in
     * memory is not changed here.
     */
    public static void updatePassedLevelInfo(LevelInfo lInfo) {
        String str;
        str = String.format("levelPassed%d", lInfo.idx);
        prefs.putBoolean(str, true);
        prefs.flush();
        updateMaxLevelpassed(lInfo);
    }

    /**
     * Only ever stores true; resetLevelInfoDB is the only place these keys go back to false.
     */
    public static void updateThemInfoActive (int idx) {
        String str;
        str = String.format(STR_THEM_ACTIVE + "%d", idx);
        System.out.println("Settings:save: ThemInfo: " + idx + " active");
        prefs.putBoolean(str, true);
        prefs.flush();
    }

    /**
     * Like updateThemInfoActive, stores only true.
     */
    public static void updateExtraBallActive (int idx) {
        String str;
        str = String.format(STR_EXTRA_BALL_ACTIVE + "%d", idx);
        System.out.println("Settings:save: ExtraBall: " + idx + " active");
        prefs.putBoolean(str, true);
        prefs.flush();
    }

    public static void updateMaxLevelpassed(LevelInfo lInfo) {
        // As in loadDB, maxLevelPassed is one more than the highest passed index. For example, with
        // maxLevelPassed 3, passing idx 3 sets it to 4, while idx 1 leaves it at 3.
        if(lInfo.idx >= maxLevelPassed) maxLevelPassed = lInfo.idx + 1;
    }

    /**
     * Insertion into the descending five-entry list. With {100, 80, 50, 30, 10}, addScore(60)
     * stops at i = 2, shifts 50 and 30 down so 10 drops off, and gives {100, 80, 60, 50, 30}.
     * Because the test is strict, a tie goes below the equal entry, and a score not above the
     * lowest is dropped. Only memory changes; saveDB stores it.
     */
    public static void addScore(int s) {
        for (int i = 0; i < 5; i++) {
            if (highscores[i] < s) {
                for (int j = 4; j > i; j--)
                    highscores[j] = highscores[j - 1];
                highscores[i] = s;
                break;
            }
        }
    }

    /**
     * The phone-state check runs after every call, whether or not sound is on, and needs MyGame's
     * instance and its gameController to exist.
     */
    public static void playSound(Sound sound){
        if(soundEnabled == 0) {
            if (sound != null)
                sound.play(1.0f);
        }
        MyGame.getInstance().gameController.checkPhoneState();
    }
    /**
     * bgMusic being non-null only shows that music was opened before; a fresh Music is then opened
     * by the same activeThemIdx rule as load and started looping.
     */
    public static void playBgMusic(){

        if(soundEnabled == 0) {
            if (bgMusic != null) {
                if (activeThemIdx > 12) {
                    bgMusic = Gdx.audio.newMusic(Gdx.files.internal("halloween_scary.mid"));
                } else {
                    bgMusic = Gdx.audio.newMusic(Gdx.files.internal("konfVkus.mp3"));
                }

                bgMusic.setLooping(true);
                bgMusic.play();
            }
        }
    }
    // reload the music so it matches the active theme
    public static void resetBgMusic(){
        // Stopping and disposing first releases the old track before playBgMusic opens one for the
        // current theme.
        if (bgMusic != null) {
            bgMusic.stop();
            bgMusic.dispose();
            playBgMusic();
        }
    }

    /**
     * libGDX's Sound.stop with no id stops every playing instance of that sound.
     */
    public static void stopSound(Sound sound){
        if(sound != null)
            sound.stop();
    }
    public static void stopBgMusic(){
        if(bgMusic != null)
            bgMusic.stop();
    }

    /**
     * Chosen for boxed arguments such as soundEnabled; a null value would throw when unboxed. Both
     * overloads flush on every call.
     */
    public static void updateDB (String key, Integer value) {
        prefs.putInteger(key, value);
        prefs.flush();
    }
    public static void updateDB (String key, int value) {
        prefs.putInteger(key, value);
        prefs.flush();
    }

    /**
     * Keeps dbMode, dbIntMode and the stored game_mode in step, which updateHighScore and
     * getCurrentHighScore rely on.
     */
    public static void updateGameMode(MyGame.GameMode mode) {
        dbMode = mode;
        dbIntMode = MyGame.GameMode.toInt(mode);
        prefs.putInteger("game_mode", MyGame.GameMode.toInt(mode));
        prefs.flush();
    }

    public static MyGame.GameMode getDbMode() {return dbMode;}

    /**
     * Changes memory only; nothing is written to prefs here.
     */
    public static void updateHighScore(Integer HighScore) {
        // This indexes by dbIntMode, which loadDB reads and updateGameMode keeps in step with
        // dbMode.
        dbHighScore[dbIntMode] = HighScore;
    }

    public static Integer getCurrentHighScore() {
        return dbHighScore[dbIntMode];
    }

    /**
     * Picks the key from dbMode, using the same names loadDB reads, then updates the matching
     * dbHighScore slot. The slot comes from toInt(dbMode) rather than dbIntMode, and the log line
     * indexes GameInfo's ballColor with the same value.
     */
    public static void writeHighScore(Integer highScore) {

        switch (dbMode) {
            case MODE_BEGINER:
                prefs.putInteger("highscore_beginer", highScore);
                break;
            case MODE_NORMAL:
                prefs.putInteger("highscore", highScore);
                break;
            case MODE_EXPERT:
                prefs.putInteger("highscore_expert", highScore);
                break;
        }

        dbHighScore[MyGame.GameMode.toInt(dbMode)] = highScore;
        prefs.flush();
        Gdx.app.log("DB", "dbMode: " + GameInfo.getInstance().ballColor[MyGame.GameMode.toInt(dbMode)] + " write"  + " " + "Score: " + highScore);
    }

    /**
     * Releases the music and the four in-game sounds; each is checked for null first, so it can
     * run even if load stopped early.
     */
    public static void dispose(){
        try {
            if (bgMusic != null) {
                bgMusic.dispose();
            }
            if (sndEndGame != null) {
                sndEndGame.dispose();
            }
            if (sndMoveBuckets != null) {
                sndMoveBuckets.dispose();
            }
            if (dropSound != null) {
                dropSound.dispose();
            }
            if (sndBallLanded != null) {
                sndBallLanded.dispose();
            }
        } catch (NullPointerException e){
            e.printStackTrace();
        }
    }
}
