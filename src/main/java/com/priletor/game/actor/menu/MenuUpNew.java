/*
 * Lays out two mode buttons side by side, centred across the world width with a 40-unit gap, and
 * sends the menu stage a game kind when either is clicked. showLevelSelectScreen lights the button
 * for the given kind and darkens the other.
 */
package com.priletor.game.actor.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.priletor.game.MainGame;
import com.priletor.game.actor.base.BaseGroup;
import com.priletor.game.assets.res.Res;
import com.priletor.game.util.GameType;

public class MenuUpNew extends BaseGroup {
    private MenuButton levels, classic;

    public MenuUpNew(MainGame mainGame) {
        super(mainGame);
        init();
    }

    private void init() {
        setWidth(getMainGame().getWorldWidth());
        levels = new MenuButton("levels", Res.Colors.buttonLightYellow, "Levels");
        classic = new MenuButton("calssic", Res.Colors.buttonLightBlue, "Challenge");
        // The first button's right edge ends 20 left of centre and the second starts 20 right of
        // it, leaving a 40 gap.
        levels.setX(getWidth() / 2 - levels.getWidth() - 20f);
        classic.setX(getWidth() / 2 + 20);
        levels.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The "Levels" button selects classic mode and the "Challenge" button selects
                // times mode.
                mainGame.getMenuScreen().getMenuStage().setGameKind(GameType.classic);
            }
        });

        classic.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                mainGame.getMenuScreen().getMenuStage().setGameKind(GameType.times);
            }
        });

        addActor(levels);
        addActor(classic);
    }

    /**
     * Classic lights the first button; any other kind, times included, lights the second.
     */
    public void showLevelSelectScreen(GameType gameKind) {
        if (gameKind == GameType.classic) {
            levels.Light();
            classic.Dark();
        }else {
            levels.Dark();
            classic.Light();
        }
    }
}
