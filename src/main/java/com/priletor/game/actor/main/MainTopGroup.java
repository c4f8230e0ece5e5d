/*
 * Builds a 720-wide icon bar as tall as the settings button, with settings at the left and theme
 * and hint at the right. Each click handler asks the main screen's stage to open a dialog: shop,
 * theme selection, settings or daily tasks. Positions depend on the GrayButtonGroup sizes, so they
 * are computed after the buttons are created.
 */
package com.priletor.game.actor.main;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.priletor.game.MainGame;
import com.priletor.game.actor.actorUtil.GrayButtonGroup;
import com.priletor.game.actor.base.BaseGroup;

public class MainTopGroup extends BaseGroup {

    private GrayButtonGroup daily, theme, setting, hint;

    public MainTopGroup(MainGame mainGame) {
        super(mainGame);
        init();
    }

    private void init() {
        setting = new GrayButtonGroup("set");
        theme = new GrayButtonGroup("theme");
        hint = new GrayButtonGroup("tip");
        daily = new GrayButtonGroup("dailytask", "dailyDark");

        // Height is taken from the settings button, so the bar's size follows that button's image.
        setSize(720, setting.getHeight());

        setting.setX(22);

        // Hint keeps a 22-pixel right margin, matching settings' 22-pixel left margin.
        hint.setX(getWidth() - 22 - hint.getWidth());

        // Subtracts settings' width, not theme's, so theme ends 30 before hint only when those two
        // widths are equal.
        theme.setX(hint.getX() - setting.getWidth() - 30);

        // This equals hint.getX() minus half of (daily width minus hint width), so daily's centre
        // lines up with hint's centre; y puts its top 20 below theme's y.
        daily.setX(getWidth() - 22 - daily.getWidth() + (daily.getWidth() - hint.getWidth()) / 2);
        daily.setY(theme.getY() - 20 - daily.getHeight());

        hint.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The dialogs are opened on the main screen's stage, not on this group.
                mainGame.getMainScreen().getMainstage().showShop();
            }
        });

        theme.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                mainGame.getMainScreen().getMainstage().showThemeSelectD();
            }
        });

        setting.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                mainGame.getMainScreen().getMainstage().showSettingDialog();
            }
        });

        daily.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                mainGame.getMainScreen().getMainstage().showDailyTaskD();
            }
        });

        addActor(setting);
        addActor(theme);
        addActor(hint);
    }
}
