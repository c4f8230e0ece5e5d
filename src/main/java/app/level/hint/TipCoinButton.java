/*
 * Shows a round hint button with a badge of remaining free hints or, when none are left, a coin
 * icon, and spends a hint when tapped. useTip draws first on the stored hint count, then on 100
 * coins, and otherwise opens the menu's second slot. Each spend asks the game stage to show a hint
 * and can disable further tips once the score bar has no unhinted word. usedThisSession and
 * tipDisabled are shared by useTip, undoUse and scheduleHintPulse, which only starts the attention
 * pulse while both are unset.
 */
package app.level.hint;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.qs.ui.plist.PlistAtlas;
import app.game.AudioManager;
import app.storage.GameData;
import app.ui.PressableButton;
import asset.GameAssets;
import dialog.BaseWidget;
import game.main.MainGame;

public class TipCoinButton extends BaseWidget {
    private PressableButton badge;
    private Image coinIcon;
    private Label countLabel;
    private Group countGroup;
    private Image progressBg;
    private float barWidth;
    /**
     * Set once a tip leaves no unhinted word; while true, useTip spends nothing and
     * scheduleHintPulse stops the pulse.
     */
    private boolean tipDisabled;
    /**
     * Counts tips spent since creation; any positive value suppresses the pulse.
     */
    private int usedThisSession = 0;
    private int coinCount;

    public TipCoinButton(MainGame g) {
        super(g);
        init();
        // Centered origin so the pulse scaling grows around the middle rather than the lower-left
        // corner.
        setOrigin(Align.center);
        updateView();
    }

    private void init() {
        setSize(68f, 72f);

        PlistAtlas atlas = MainGame.getAssetManager().get("cocosGroup/DialogPlist.plist");
        com.badlogic.gdx.scenes.scene2d.ui.Image bg1 = new com.badlogic.gdx.scenes.scene2d.ui.Image(atlas.findRegion("common/roundBt"));
        com.badlogic.gdx.scenes.scene2d.ui.Image bg2 = new com.badlogic.gdx.scenes.scene2d.ui.Image(atlas.findRegion("common/roundBt"));
        bg1.setSize(68f, 68f);
        bg2.setSize(68f, 68f);

        // Create button (same as WordHintButton style)
        badge = new PressableButton(bg1, bg2, new Color(0xfa8801ff), new Color(0xdf5e00ff));

        // Use hint icon from the atlas
        badge.setIconRegion(atlas.findRegion("common/ic_hint"));

        // Coin icon
        if (GameData.isDarkModeOn)
            coinIcon = new Image(atlas.findRegion("common/tipcoins_100"));
        else coinIcon = new Image(atlas.findRegion("common/tipcoins_100_gray"));
        // Coin count background
        countGroup = new Group();
        progressBg = new Image(new NinePatch(atlas.findRegion("common/jindu_roun_gray"), 15, 15, 15, 15));
        progressBg.setColor(new Color(0x1180efff));
        progressBg.setSize(30, 30);
        // Width for a one-digit count; updateCountLabel adds 16 per extra digit on top of this.
        barWidth = progressBg.getWidth();

        coinCount = GameData.getHintNumber();
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = GameAssets.wordFont30.getFont();
        labelStyle.fontColor = Color.WHITE;
        countLabel = new Label(coinCount + "", labelStyle);
        countLabel.setAlignment(Align.left, Align.center);
        countLabel.setFontScale(0.8f);
        countLabel.setSize(countLabel.getPrefWidth(), countLabel.getPrefHeight());
        countLabel.setPosition(8f, -1f);

        countGroup.addActor(progressBg);
        countGroup.addActor(countLabel);
        countGroup.setSize(progressBg.getWidth(), progressBg.getHeight());
        countGroup.setPosition(-10f, 2f);
        countGroup.setOrigin(Align.center);

        addActor(badge);
        addActor(coinIcon);
        addActor(countGroup);
        setTouchable(Touchable.enabled);
    }

    /**
     * Waits 10 seconds, then loops forever: scale to 1.2 in 0.2s, 0.95 in about 0.167s, 1.1 in
     * about 0.133s, 1.0 in 0.1s, then rests 5s. stopPulse clears both the pending delay and the
     * loop.
     */
    public void scheduleHintPulse() {
        if (usedThisSession > 0 || tipDisabled) {
            stopPulse();
            return;
        }
        addAction(Actions.delay(10f, Actions.run(new Runnable() {
            @Override
            public void run() {
                addAction(Actions.forever(Actions.sequence(
                        Actions.scaleTo(1.2f, 1.2f, 0.2f),
                        Actions.scaleTo(0.95f, 0.95f, 0.2f / 1.2f),
                        Actions.scaleTo(1.1f, 1.1f, 0.2f / 1.5f),
                        Actions.scaleTo(1.0f, 1.0f, 0.2f / 2f),
                        Actions.delay(5)
                )));
            }
        })));
    }

    public void refreshCoinIcon(){
        PlistAtlas atlas = MainGame.getAssetManager().get("cocosGroup/DialogPlist.plist");
        if (GameData.isDarkModeOn)
            coinIcon.setDrawable(new TextureRegionDrawable(atlas.findRegion("common/tipcoins_100")));
        else coinIcon.setDrawable(new TextureRegionDrawable(atlas.findRegion("common/tipcoins_100_gray")));
    }

    public void stopPulse() {
        clearActions();
        setScale(1f);
    }

    public PressableButton getBadge() {
        return badge;
    }

    /**
     * Hints are spent before coins: with 2 hints and 500 coins, a tap drops hints to 1 and leaves
     * coins alone. Only the hint branch refreshes the count label, since the coin branch leaves
     * the hint count unchanged. If tipDisabled is set while a hint or 100 coins are available,
     * nothing is spent.
     */
    public void useTip() {
        if (GameData.getHintNumber() > 0) {
            if (!tipDisabled) {
                usedThisSession++;
                GameData.addHintNumber(-1);
                // The header's help button has its pulse stopped, which covers this widget when it
                // is that button.
                TipCoinButton tipButton = game.getGameScreen().getStage().getGame().header.getHelpButton();
                if (tipButton != null) tipButton.stopPulse();
                getGame().getGameScreen().getStage().showHint();
                updateCountLabel();
                // Once the score bar has no unhinted word left, later taps spend nothing until
                // setTipDisabled(false).
                if (!getGame().getGameScreen().getStage().getGame().scoreBar.hasUnhintedWord()) {
                    tipDisabled = true;
                }
                AudioManager.playEffect(AudioManager.SoundEffect.hint);
            }
        } else if (GameData.getCoinCount() >= 100) {
            if (!tipDisabled) {
                usedThisSession++;
                GameData.setCoinCount(GameData.getCoinCount() - 100);
                TipCoinButton tipButton = game.getGameScreen().getStage().getGame().header.getHelpButton();
                if (tipButton != null) tipButton.stopPulse();
                getGame().getGameScreen().getStage().showHint();
                if (!getGame().getGameScreen().getStage().getGame().scoreBar.hasUnhintedWord()) {
                    tipDisabled = true;
                }
                AudioManager.playEffect(AudioManager.SoundEffect.hint);
            }
        } else {
            // With no hints and under 100 coins, the header button view is refreshed and the
            // menu's second slot opened instead of giving a hint.
            game.getGameScreen().getStage().getGame().header.getHelpButton().updateView();
            getGame().getGameScreen().getStage().getMenu().getSecondSlot(true).open(true);
        }
        // Drops the hint icon to y 18 once no free hints remain, the same layout updateView uses.
        if (GameData.getHintNumber() < 1) {
            badge.getIcon().setY(18);
        }

    }

    public void startShimmer() {
        getGame().getGameScreen().getStage().startShimmer();
    }

    public void setTipDisabled(boolean isDisabled) {
        tipDisabled = isDisabled;
    }

    /**
     * Only decrements when flag is false; the guard keeps the count from going negative, and
     * reaching zero lets scheduleHintPulse pulse again.
     */
    public void undoUse(boolean flag) {
        if (!flag && usedThisSession > 0) {
            usedThisSession--;
        }
    }

    public void updateView() {
        // coinCount is the cached value, so a positive cache still takes the badge branch even
        // when GameData now reports zero.
        if (coinCount > 0 || GameData.getHintNumber() > 0) {
            coinIcon.setVisible(false);
            badge.getIcon().setScale(1f);
            updateCountLabel();
        } else {
            coinIcon.setVisible(true);
            countGroup.setVisible(false);
            badge.getIcon().setScale(0.875f);
        }
        if (GameData.getHintNumber() < 1) {
            badge.getIcon().setY(18);
        } else {
            badge.getIcon().setY(badge.getHeight() / 2f, Align.center);
        }

        if (GameData.isTutorialFinished(5)) {
            setVisible(true);
        } else {
            // Before tutorial step 5 is finished the button is hidden and the stored hint count is
            // reset to 1.
            setVisible(false);
            GameData.setHintNumber(1);
        }
    }

    public void updateCountLabel() {
        coinCount = GameData.getHintNumber();
        countLabel.setText(coinCount + "");
        // Counts decimal digits, then subtracts one so a single digit adds no width: 7 gives width
        // 30, 42 gives 46, 123 gives 62. Zero yields no digits and keeps width 30.
        int digits = 0;
        int value = coinCount;
        while (value != 0) {
            value /= 10;
            digits++;
        }
        if (digits > 0) digits--;
        progressBg.setWidth(barWidth + digits * 16);
        countGroup.setWidth(progressBg.getWidth());
        countGroup.setOrigin(Align.center);
        // The badge is only ever shown here, never hidden; updateView does the hiding.
        if (coinCount > 0) {
            countGroup.setVisible(true);
        }
    }
}
