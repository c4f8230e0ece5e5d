/*
 * Shows the coin total as a background strip, a number label and a disabled add button. The
 * label's setText override passes every text change to setCoinValue. That method sets the width to
 * 159, plus 17 per digit of the thousands part and 10 once the value passes 999, then re-anchors
 * button and label. On a digit-count change it also shifts the end points of the shared coin-fly
 * animations and slides the widget left. slideIn, slideOut and alignToRight place it against the
 * UI width.
 */
package app.level.hint;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.SkeletonData;
import com.qs.ui.plist.PlistAtlas;

import java.text.DecimalFormat;

import asset.GameAssets;
import app.storage.GameData;
import app.ui.PressableButton;
import dialog.BaseWidget;
import game.main.MainGame;
import app.label.NumberLabel;

public class CoinCounter extends BaseWidget {
    public static DecimalFormat coinFormat = new DecimalFormat("####");
    /**
     * Static, so every counter shares it; it holds the value seen at the last digit-count change
     * and starts as a three-digit number.
     */
    public static int lastValue = 900;
    private final float baseWidth = 159;
    private Image background;
    private NumberLabel coinLabel;
    private PressableButton addButton;

    public CoinCounter(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        setSize(baseWidth, 44);
        // setCoinValue, reached through the label's setText override, resizes background and moves
        // addButton, so both are built before the label.
        buildAddButton();
        background = new Image(new NinePatch(MainGame.getAssetManager().get("cocosGroup/DialogPlist.plist", PlistAtlas.class).findRegion("common/coinBg"),
                80, 70, 21, 21));
        Label.LabelStyle coinStyle = new Label.LabelStyle();
        coinStyle.font = GameAssets.wordFont30.getFont();
        coinLabel = new NumberLabel(GameData.getCoinCount() + "", coinStyle, coinFormat) {
            @Override
            public void setText(CharSequence newText) {
                super.setText(newText);
                setCoinValue(Integer.parseInt(newText.toString()));
            }
        };
        coinLabel.setAlignment(Align.center);
        coinLabel.setFontScale(0.93333333f);
        coinLabel.setText(GameData.getCoinCount() + "");
        // Centres the label in the strip minus 89 units for the button area, offset 39 from the
        // left; at width 159 and label width 40 that gives (159 - 89 - 40) / 2 + 39 = 54.
        coinLabel.setPosition((getWidth() - 44 - 45 - coinLabel.getWidth()) / 2 + 39, (getHeight() - coinLabel.getHeight()) / 2);
        addActor(background);
        addActor(coinLabel);
        addActor(addButton);
        setCoinValue(GameData.getCoinCount());
    }

    private void buildAddButton() {
        PlistAtlas associateAtlas = MainGame.getAssetManager().get("cocosGroup/DialogPlist.plist");
        Image topImage = new Image(GameAssets.gameAtlas.getRegion("round_level"));
        Image bottomImage = new Image(GameAssets.gameAtlas.getRegion("round_level"));
        topImage.setSize(50, 50);
        bottomImage.setSize(50, 50);
        addButton = new PressableButton(topImage, bottomImage, new Color(0x06CC70FF), new Color((0x009751FF)));
        addButton.setIconRegion(associateAtlas.findRegion("common/ic_add"));
        addButton.setPosition(getWidth() - addButton.getWidth() / 2,
                getHeight() - addButton.getHeight() / 2 + 2, Align.center);
        addButton.setEnabled(false);
    }

    // 位数变化时，平移金币飞行动画的终点横坐标
    private float updateAnimationOffset(int beforeValue, int afterValue, int digitChange) {
        float widthOffset;
        // The offset equals the width change made by setCoinValue: 999 to 1000 gives 1 * 17 + 10 =
        // 27 (159 to 186), 1000 to 999 gives -27, 9999 to 10000 gives 17, and two values below
        // 1000 keep width 159, so 0.
        if (beforeValue > 999 && afterValue > 999) {
            widthOffset = digitChange * 17;

        } else if (beforeValue > 999) {
            widthOffset = 17 * digitChange - 10;
        } else if (afterValue > 999) {
            widthOffset = digitChange * 17 + 10f;
        } else {
            return 0;
        }
        SkeletonData data = MainGame.getAssetManager()
                .get("animation/coinfly/Complete_coin.json", SkeletonData.class);
        // Edits the loaded SkeletonData in place, so shifts accumulate over digit changes and
        // reach every later use; the second-to-last frame entry is the final key's x, and only
        // keys ending beyond 180 move.
        for (Animation.Timeline timeline : data.findAnimation("shao").getTimelines()) {
            if (timeline instanceof Animation.TranslateTimeline) {
                Animation.TranslateTimeline timeline1 = (Animation.TranslateTimeline) timeline;
                float value = timeline1.getFrames()[timeline1.getFrames().length - 2];
                if (value > 180) {
                    timeline1.getFrames()[timeline1.getFrames().length - 2] -= widthOffset;
                }
            }
        }
        for (Animation.Timeline timeline : data.findAnimation("duo").getTimelines()) {
            if (timeline instanceof Animation.TranslateTimeline) {
                Animation.TranslateTimeline timeline1 = (Animation.TranslateTimeline) timeline;
                float value = timeline1.getFrames()[timeline1.getFrames().length - 2];
                if (value > 180) {
                    timeline1.getFrames()[timeline1.getFrames().length - 2] -= widthOffset;
                }
            }
        }
        return widthOffset;
    }

    public void setCoinValue(int newValue) {
        // Digit counts come from string lengths, so 999 to 1000 gives 1; lastValue only moves when
        // this is non-zero.
        int digitChange = ("" + newValue).length() - ("" + lastValue).length();
        float widthOffset = 0;
        if (digitChange != 0) {
            widthOffset = updateAnimationOffset(lastValue, newValue, digitChange);
            lastValue = newValue;
        }
        if (newValue > 999) {
            // Counts the digits of the thousands part: 12345 gives 12, two digits, so width 2 * 17
            // + 159 + 10 = 203.
            int coinValue = (newValue / 1000);
            int width = 0;
            while (coinValue != 0) {
                coinValue = coinValue / 10;
                width++;
            }
            setWidth(width * 17 + baseWidth + 10);
            background.setWidth(width * 17 + baseWidth + 10);
        } else {
            setWidth(baseWidth);
            background.setWidth(baseWidth);
        }
        addButton.setPosition(getWidth() - addButton.getWidth() / 2,
                getHeight() - addButton.getHeight() / 2 + 2, Align.center);
        // Only a digit change, with the widget attached and visible, moves it; for parents 1280 or
        // wider the shift also subtracts half of uiScale minus the parent width.
        if (widthOffset != 0 && getParent() != null && this.isVisible()) {
            if (getParent().getWidth() >= 1280) {
                setX(getX() - widthOffset - (MainGame.getInstance().getUiScale() - getParent().getWidth()) / 2);
            } else {
                setX(getX() - widthOffset);
            }
        }
        coinLabel.setPosition((getWidth() - 44 - 45 - coinLabel.getWidth()) / 2 + 39, (getHeight() - coinLabel.getHeight()) / 2);
    }

    public void slideOut() {   //   右移动隐藏
        clearActions();
        // Targets 200 beyond the UI width, so the widget ends off screen on the right in 0.2
        // seconds; clearActions first stops a running slide.
        addAction(Actions.sequence(
                Actions.moveTo(MainGame.getInstance().getUiScale() + 200, getY(), 0.2f)));
    }

    public void slideIn() {   //   移动显示
        clearActions();
        addAction(Actions.sequence(
                Actions.moveTo(MainGame.getInstance().getUiScale() - 30 - getWidth(), getY(), 0.2f)));
    }

    public PressableButton getAddButton() {
        return addButton;
    }

    public NumberLabel getCoinLabel() {
        return coinLabel;
    }

    public void alignToRight() {
        setX(MainGame.getInstance().getUiScale() - 30 - getWidth());
    }
}
