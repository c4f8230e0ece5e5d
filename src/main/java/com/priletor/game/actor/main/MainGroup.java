/*
 * Fills the world with the main menu: a top icon bar 25 below the top edge, the logo under it and
 * the button group. refresh() updates the level caption and adds tutorial 10 while that tutorial
 * is not yet marked finished.
 */
package com.priletor.game.actor.main;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.base.BaseGroup;
import com.priletor.game.util.FilesUtils;

public class MainGroup extends BaseGroup {
    private MainTopGroup mainTopGroup;
    private MainButtonGroup mainButtonGroup;
    private Image wordSearch;

    public MainGroup(MainGame mainGame) {
        super(mainGame);
        init();
    }

    private void init() {
        setSize(mainGame.getWorldWidth(), mainGame.getWorldHeight());

        mainTopGroup = new MainTopGroup(mainGame);
        mainTopGroup.setPosition((getWidth() - mainTopGroup.getWidth()) / 2, getHeight() - 25 - mainTopGroup.getHeight());

        mainButtonGroup = new MainButtonGroup(mainGame);
        // The x offset uses mainTopGroup's width, and both groups are 720 wide, so they centre
        // alike; y assumes a 1280-tall design area centred vertically and places the group 130
        // above its bottom.
        mainButtonGroup.setPosition((getWidth() - mainTopGroup.getWidth()) / 2, (getHeight() - 1280) / 2 + 130);

        wordSearch = new Image(Resource.GameAsset.findRegion("logo"));
        // The logo is centred and placed 130 below the bottom of the top bar.
        wordSearch.setPosition((getWidth() - wordSearch.getWidth()) / 2, mainTopGroup.getY() - 130 - wordSearch.getHeight());

        addActor(mainTopGroup);
        addActor(wordSearch);
        addActor(mainButtonGroup);
    }

    public void refresh() {
        mainButtonGroup.refresh();
        if (!FilesUtils.getIsTutorFinished(10)) {
            mainButtonGroup.addTutor();
        }
    }
}
