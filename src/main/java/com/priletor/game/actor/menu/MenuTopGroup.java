/*
 * Lays out a 720-wide row of gray icon buttons, as tall as the setting button, and wires each to a
 * menu-screen action. back plays the close sound and then calls back, theme opens the theme
 * dialog, hint opens the shop and setting opens the settings dialog.
 */
package com.priletor.game.actor.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.priletor.game.MainGame;
import com.priletor.game.actor.actorUtil.GrayButtonGroup;
import com.priletor.game.actor.base.BaseGroup;
import com.priletor.game.manager.AudioManager;

public class MenuTopGroup extends BaseGroup {

    private GrayButtonGroup setting;
    private GrayButtonGroup theme;
    private GrayButtonGroup hint;
    private GrayButtonGroup back;

    public MenuTopGroup(MainGame mainGame) {
        super(mainGame);
        init();
    }

    private void init() {
        setting = new GrayButtonGroup("set");
        theme = new GrayButtonGroup("theme");
        hint = new GrayButtonGroup("tip");
        back = new GrayButtonGroup("fanhui");
        setSize(720,setting.getHeight());
        // Back sits 22 units from the left edge and hint 22 from the right; theme is placed left
        // of hint by the setting button's width plus a 30-unit gap.
        back.setX(22);
        hint.setX(getWidth()-22-hint.getWidth());
        theme.setX(hint.getX()-setting.getWidth()-30);

        back.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                AudioManager.PlaySound(AudioManager.AudioType.close_window);
                mainGame.getMenuScreen().back();
            }
        });

        theme.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                mainGame.getMenuScreen().getMenuStage().showThemeSelectD();
            }
        });

        hint.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                mainGame.getMenuScreen().showShop();
            }
        });

        setting.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                mainGame.getMenuScreen().showSettingDialog();
            }
        });

        addActor(theme);addActor(hint);addActor(back);


    }
}
