/*
 * Implements the shop once for both kinds of item. Subclasses supply the count, textures, prices,
 * ownership and what choosing does. This class keeps the index of the item on show, pages through
 * the items, buys or chooses, and keeps the labels in step through update. Every action that
 * changes the coins or ownership ends in update. The offer group sits over the shop and stays
 * hidden until a purchase lacks coins.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dorrivan.MyGame;

/**
 * What ThemScreen and BallExtraScreen share: one item at a time, paged with the arrows, bought
 * with coins or chosen, and the offer of more coins when the coins are too few.
 */
abstract class ShopScreen extends BaseScreen {
    final MyGame game;
    /**
     * The index of the item on show; it starts at the item in use, and page keeps it within 0 to
     * count()-1.
     */
    int idx;
    private final TextureActor picture;
    private final Label lblPrice;
    private final Label lblCoins;
    final TextureActor btnLeft;
    final TextureActor btnRight;
    final Label btnAction;
    final Group offerMoreCoins = new Group();

    ShopScreen(final MyGame game, int idx) {
        // There is no mode background; the shop picture serves as the backdrop.
        super(game.batch, null, null);
        this.game = game;
        this.idx = idx;
        picture(Assets.themScreenTextureRegion, 0, 0);
        // Items are drawn at a fixed 240 by 360, whatever the texture size.
        picture = picture(itemTexture(idx), 120, 330);
        picture.setSize(240, 360);
        lblPrice = label("", 270, new Label.LabelStyle(Assets.themFont, Color.YELLOW));
        lblCoins = label("", 730);
        picture(Assets.coinsTextureRegion, 70, 725);
        btnLeft = button(new TextureActor(Assets.btnLeftTexture), () -> page(-1));
        btnLeft.setPosition(30, 480);
        btnRight = button(new TextureActor(Assets.btnRightTexture), () -> page(1));
        btnRight.setPosition(Assets.scrW - 94, 480);
        btnAction = button("", 190, this::buyOrChoose);
        button("Back", 110, game::showMenu);

        // Each helper has already put its actor on the stage; adding the actor to the group moves
        // it there, so hiding the group hides all four.
        offerMoreCoins.addActor(picture(Assets.offerMoreCoinsRegion, 50, 212));
        offerMoreCoins.addActor(label("Not enough coins", 480));
        offerMoreCoins.addActor(button("Watch a video", 380, () -> game.adsController.showRewardedVideoAd(Assets.VIDEO_AD_COINS)));
        offerMoreCoins.addActor(button("Close", 290, this::hideDrawOfferMoreCoins));
        offerMoreCoins.setVisible(false);
        // Added last, the offer is drawn above the shop controls and is hit-tested before them.
        stage.addActor(offerMoreCoins);
        // This calls the subclass hooks from the superclass constructor, so those hooks must not
        // depend on subclass fields.
        update();
    }

    abstract int count();

    abstract Texture itemTexture(int i);

    abstract int price(int i);

    abstract boolean owned(int i);

    abstract void setOwned(int i);

    abstract int activeIdx();

    // Makes item i the one in use.
    abstract void choose(int i);

    private void update() {
        picture.texture = itemTexture(idx);
        // The item in use reads "In use" even when it is not marked owned.
        lblPrice.setText(idx == activeIdx() ? "In use" : owned(idx) ? "Owned" : "Price " + price(idx));
        // The item in use also gets Choose, so pressing it again only chooses it again.
        btnAction.setText(owned(idx) || idx == activeIdx() ? "Choose" : "Buy");
        lblCoins.setText("Coins " + Assets.coins);
    }

    private void page(int step) {
        // Adding count keeps the sum non-negative: with 4 items, a left step from 0 gives (0 - 1 +
        // 4) % 4 = 3.
        idx = (idx + step + count()) % count();
        update();
    }

    /**
     * An item not owned is bought when the coins cover its price; either way it becomes the one
     * in use and all is saved. Too few coins open the offer of more coins.
     */
    private void buyOrChoose() {
        // Coins are checked and charged only for an item that is neither owned nor in use.
        if (!owned(idx) && idx != activeIdx()) {
            if (Assets.coins < price(idx)) {
                offerMoreCoins.setVisible(true);
                // Nothing is charged or chosen while the offer is open.
                return;
            }
            Assets.coins -= price(idx);
            setOwned(idx);
        }
        choose(idx);
        Assets.saveDB();
        update();
    }

    public void hideDrawOfferMoreCoins() {
        offerMoreCoins.setVisible(false);
        update();
    }

    @Override
    public void show() {
        super.show();
        // update runs again because the coins may have changed elsewhere, for example after a
        // round.
        update();
    }
}
