/*
 * Lets the game ask the platform for ads; the platform reports a watched reward video back to the
 * game.
 */
package com.dorrivan.game;

/**
 * The ad network, handed in by the platform launcher (MyGame.setAdsController).
 */
public interface AdsController {
    void showInterstitialAd();

    /**
     * When the video has been watched, the platform grants the reward and reports the ad closed
     * with MyGame.closeRewardedVideoAd(adType).
     */
    void showRewardedVideoAd(int adType);
}
