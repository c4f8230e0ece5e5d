/*
 * Drop-down banner showing a coin icon and a rolling coin count, parked hidden just above
 * uiScaleY. showCount sets the starting value, centres icon and label and slides the banner down.
 * collectReward then rolls the label by the given change and plays a coin sound. Through hide, it
 * waits out the roll before sliding back up and hiding.
 */
package app.level.hint;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.qs.ui.plist.PlistAtlas;

import app.game.AnalyticsFacade;
import app.game.AudioManager;
import app.storage.GameData;
import asset.GameAssets;
import config.GameConfig;
import game.main.MainGame;
import app.label.NumberLabel;

public class CoinReward extends Group {
    private Image background;
    private Image coinIcon;
    private NumberLabel coinLabel;

    public CoinReward() {
        init();
        // Centred on the UI width and 20 units above the top, so it starts out of view.
        setX((MainGame.getInstance().getUiScale() - background.getWidth()) / 2);
        setY(MainGame.getInstance().getUiScaleY() + 20);
        setVisible(false);
    }

    private void init() {
        background = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("xuancikuang"), 25, 25, 0, 0));

        background.setColor(Color.WHITE);
        background.setSize(268, 60);
        PlistAtlas associateAtlas = MainGame.getAssetManager().get("cocosGroup/DialogPlist.plist");
        coinIcon = new Image(associateAtlas.findRegion("specialLevel/coin"));
        coinIcon.setSize(34, 34);
        coinIcon.setPosition(88, 13);

        Label.LabelStyle coinStyle = new Label.LabelStyle();
        coinStyle.font = GameAssets.wordFont30.getFont();
        // Shares CoinCounter's pattern, so amounts show without grouping symbols.
        coinLabel = new NumberLabel(GameData.getCoinCount() + "", coinStyle, CoinCounter.coinFormat);
        coinLabel.setColor(Color.BLACK);
        coinLabel.setFontScale(0.93333333f);
        coinLabel.setPosition(131, (background.getHeight() - coinLabel.getPrefHeight()) / 2);
        addActor(background);
        addActor(coinIcon);
        addActor(coinLabel);
    }

    public void collectReward(int changeValue) {
        coinLabel.changeBy(changeValue);
        coinLabel.startRolling(GameConfig.coinCountDuration);
        hide();
        AudioManager.playEffect(AudioManager.SoundEffect.gianCoin);
    }

    public Image getCoinIcon() {
        return coinIcon;
    }

    public void showCount(int initialCount) {
        // Sets the starting value before measuring, since the centring below depends on the
        // label's preferred width.
        coinLabel.setValue(initialCount, true);
        float labelWidth = coinLabel.getPrefWidth();
        // Centres icon, 10-unit gap and label as one row in the 268-wide background: a 60-wide
        // label puts the icon at (268 - 34 - 10 - 60) / 2 = 82 and the label at 126.
        coinIcon.setX((background.getWidth() - coinIcon.getWidth() - 10 - labelWidth) / 2);
        coinLabel.setX(coinIcon.getRight() + 10);
        setVisible(true);
        // Drops to 20 px below the top, further down by the top inset.
        addAction(Actions.moveTo(getX(), MainGame.getInstance().getUiScaleY() - background.getHeight() - 20 - AnalyticsFacade.getTopInsetRatio(), 0.2f, Interpolation.pow2));
    }

    public void hide() {
        // The delay outlasts the roll by 0.1 seconds, so the count finishes before the banner
        // slides back above the top.
        addAction(Actions.sequence(
                Actions.delay(GameConfig.coinCountDuration + 0.1f),
                Actions.moveTo(getX(), MainGame.getInstance().getUiScaleY() + 20, 0.2f, Interpolation.pow2),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        setVisible(false);
                    }
                })
        ));
    }
}
