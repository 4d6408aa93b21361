/*
 * Stand-in for the ad network, which a desktop program has none of. An interstitial shows
 * nothing; a rewarded video acts as a test ad watched to the end: the reward is granted and the
 * ad reported closed, as the ad network's callbacks would.
 */
package com.obdero.game.desktop;

import com.badlogic.gdx.Gdx;
import com.dorrivan.MyGame;
import com.dorrivan.game.AdsController;
import com.dorrivan.game.Assets;

public class DesktopAdsController implements AdsController {

    @Override
    public void showInterstitialAd() {
        Gdx.app.log("Ads", "showInterstitialAd: no ad network on the desktop");
    }

    @Override
    public void showRewardedVideoAd(int adType) {
        Gdx.app.log("Ads", "showRewardedVideoAd: test ad watched, type " + adType);
        if (adType == Assets.VIDEO_AD_COINS) {
            MyGame.getInstance().addCoins();
        } else {
            MyGame.getInstance().addLive();
        }
        MyGame.getInstance().closeRewardedVideoAd(adType);
    }
}
