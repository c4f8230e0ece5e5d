/*
 * Builds a 720x542 group of three centred, stacked buttons: one starts the next classic level, one
 * opens the daily menu and one opens the categories menu. The level caption comes from
 * FilesUtils.getMixedLv() plus one, both when the group is built and in refresh(), so callers must
 * call refresh after progress changes. addTutor passes getStage() to TutorManager, so the group
 * must already be on a stage. The tutor it creates is hidden when the level button is clicked.
 */
package com.priletor.game.actor.main;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.actorUtil.ShadowButton;
import com.priletor.game.actor.base.BaseGroup;
import com.priletor.game.assets.res.Res;
import com.priletor.game.manager.TutorManager;
import com.priletor.game.util.FilesUtils;
import com.priletor.game.util.GameType;

public class MainButtonGroup extends BaseGroup {
    private ShadowButton level, daily, categories;
    private TutorManager tutorManager;

    public MainButtonGroup(MainGame mainGame) {
        super(mainGame);
        init();
    }

    private void init() {
        setSize(720, 542);

        // The caption shows the next level, one past the stored value; a stored 4 gives "Level 5".
        level = new ShadowButton(1, "Level " + (FilesUtils.getMixedLv() + 1) , Res.Colors.mainYellow);
        daily = new ShadowButton(2, "Daily", Res.Colors.mainGreen);
        categories = new ShadowButton(2, "Categories", Res.Colors.mainPurple);


        // Each button is centred horizontally; level sits against the top edge, daily one button
        // height plus 54 above the bottom, and categories 10 above the bottom.
        level.setPosition(getWidth() / 2 - level.getWidth() / 2, getHeight() - level.getHeight());
        daily.setPosition(getWidth() / 2 - daily.getWidth() / 2, daily.getHeight() + 54);
        categories.setPosition(getWidth() / 2 - categories.getWidth() / 2, 10);

        level.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The +1 matches the caption, so the level started is the one shown; tutorManager
                // stays null until addTutor runs, hence the check.
                mainGame.gotoGameScreen(GameType.classic, 0, FilesUtils.getMixedLv() + 1);
                if (tutorManager != null)
                    tutorManager.hide();
            }
        });

        daily.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                mainGame.gotoMenuScreen(GameType.daily);
            }
        });

        categories.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                mainGame.gotoMenuScreen(GameType.classic);
            }
        });

        addActor(level);
        addActor(daily);
        addActor(categories);
    }

    public void refresh() {
        level.changeWord("Level " + (FilesUtils.getMixedLv() + 1));
    }

    public void addTutor() {
        int id = 10;
        // Id 10 is the same id MainGroup.refresh checks with getIsTutorFinished before calling
        // this.
        tutorManager = new TutorManager(getStage(), id);
        // The point returned for the highlighted level button anchors both the hand and the hint
        // bubble below.
        Vector2 p1 = tutorManager.showActor(level);
        Group actor = new Group();
        Image bg = new Image(new NinePatch(Resource.GameAsset.findRegion("faguangkuang"), 27, 27, 25, 25));
        bg.setSize(520, 160);
        actor.setSize(bg.getWidth(),bg.getHeight());
        Image up = new Image(Resource.GameAsset.findRegion("xinshousanjiao"));
        // The arrow sits one pixel below the top of the 160-tall bubble (y = 159) and 415 from its
        // left edge, so it overlaps the bubble edge and points up at the button.
        up.setPosition(415, bg.getHeight() - 1);
        Label.LabelStyle textStyle = new Label.LabelStyle(Resource.font48_700.getFont(), Color.BLACK);
        Label text = new Label("Tap here to start.", textStyle);
        text.setFontScale(0.9f);
        text.setAlignment(Align.center);
        text.setPosition(bg.getWidth()/2,bg.getHeight()/2, Align.center);

        // The arrow is added before the background, so the bubble draws over the one-pixel
        // overlap.
        actor.addActor(up);
        actor.addActor(bg);
        actor.addActor(text);
        tutorManager.addHand(p1.x + 400, p1.y - 105);
        // The hand goes 400 right of and 105 below the anchor; the bubble is centred on the world
        // width, 330 below the anchor.
        tutorManager.addActor(actor, mainGame.getWorldWidth() / 2 - actor.getWidth()/2, p1.y - 330);
        tutorManager.addHintAction(actor,up.getX(),up.getY());
    }
}
