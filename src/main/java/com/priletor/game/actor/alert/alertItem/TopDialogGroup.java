/*
 * Builds a 640-by-146 header with a level icon, a chapter label and a level label, plus a progress
 * bar and a NewThemeGroup that hang below it at negative y and start hidden. The constructor sets
 * a default layout, and the owning dialog then calls one of the layout methods to restyle and move
 * these same actors. show and videoShow replace the icon actor each time, so a previous noIcon or
 * dailyShow does not carry over to the new icon.
 */
package com.priletor.game.actor.alert.alertItem;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.base.BaseGroup;
import com.priletor.game.assets.res.Res;
import com.priletor.game.stage.GameStage;
import com.priletor.game.util.FilesUtils;

public class TopDialogGroup extends BaseGroup {
    private Image bg;
    private Label chapter;
    private Label level;
    private Image icon;
    public Image processBg;
    public Image processBar;
    public Label processLable;
    public NewThemeGroup newThemeGroup;
    /**
     * Static, so all instances share it and each construction overwrites it with the newest stage.
     */
    public static GameStage gameStage;

    public TopDialogGroup(MainGame mainGame, GameStage gameStage) {
        super(mainGame, gameStage);
        TopDialogGroup.gameStage = gameStage;
        init();
    }

    private void init() {
        // The nine-patch keeps 18 pixels at left and right and 50 at top and bottom unstretched
        // while the middle grows to 640 by 146.
        bg = new Image(new NinePatch(Resource.GameAsset.findRegion("tanchuangdingkuang"), 18, 18, 50, 50));
        bg.setSize( 640,146);
        setSize(bg.getWidth(), bg.getHeight());
        addActor(bg);

        icon = new Image(Resource.LevelIconAsset.findRegion("ANIMALS"));
        icon.setSize(120,119);

        Label.LabelStyle small = new Label.LabelStyle();
        small.font = Resource.font36_700.getFont();
        small.fontColor = Res.Colors.wordBlue;
        level = new Label("Level-12", small);

        Label.LabelStyle big = new Label.LabelStyle();
        big.font = Resource.font48_700.getFont();
        big.fontColor = Res.Colors.wordBlue;
        chapter = new Label("Animals", big);

        // Both labels sit at x 300, their tops 25 and 79 below the header top and shifted down a
        // further 12; the icon then goes 15 to the left of the level label, at x 165.
        chapter.setPosition(300, getHeight() -25 - chapter.getHeight()-12);
        level.setPosition(300, getHeight() -79-  level.getHeight()-12);
        icon.setPosition(level.getX() -15 - icon.getWidth(), getHeight()/2 - icon.getHeight()/2-12);

       newThemeGroup = new NewThemeGroup(getMainGame());
        newThemeGroup.setOrigin(1);



       processBg = new Image(new NinePatch(Resource.GameAsset.findRegion("31jindu02"),9,9,0,0));
       processBar = new Image(new NinePatch(Resource.GameAsset.findRegion("31jindu01"),9,9,0,0));
        processBg.setWidth(400);
        // Alignment 1 centres the 400-wide track on x 320, so its left edge is 120; the badge is
        // then placed 80 in from the track's right end, at x 440.
        processBg.setPosition(getWidth()/2,-90,1);
        processBar.setPosition(processBg.getX(),processBg.getY());
        newThemeGroup.setPosition(processBg.getX()+processBg.getWidth()-80,
                processBg.getY()-80);

        processLable = new Label("15/30",big);
        processLable.setFontScale(0.875f);
        processLable.setPosition(getWidth()/2,processBg.getY()+20+processBg.getHeight()/2+processLable.getPrefHeight()/2,1);

        addActor(chapter);
        addActor(level);
        addActor(icon);
        addActor(processBg);
        addActor(processBar);
        addActor(processLable);
        addActor(newThemeGroup);

        processBg.setVisible(false);
        processBar.setVisible(false);
        processLable.setVisible(false);
       newThemeGroup.setVisible(false);
    }

    public void toClassic() {


    }

    public void toVideodialog() {
        // A height of 126 anchored to the top of the 146-high group leaves bg.y at 20, so the
        // centred caption lands at y 83.
        bg.setColor(Res.Colors.buttonYellow);
        bg.setSize( 640,126);
        bg.setY(getHeight()-bg.getHeight() );
        removeActor(chapter);
        Label.LabelStyle small = new Label.LabelStyle();
        small.font = Resource.font55_700.getFont();
        small.fontColor = Res.Colors.wordBlue;

        Label.LabelStyle big = new Label.LabelStyle();
        big.font = Resource.font72_700.getFont();
        big.fontColor = Res.Colors.wordBlue;

        level.setStyle(big);

        Label l = new Label("Level Cleared!", big);
        l.setAlignment(Align.center);
        l.setPosition(getWidth()/2,bg.getHeight()/2+bg.getY(),1);

        // The level label moves below the header to y -90, shifted right by half the icon width
        // plus 6 to leave room for an icon at its left.
        level.setPosition(getWidth() / 2 - level.getPrefWidth() / 2 + icon.getWidth()/2+6,-90);

        addActor(l);
    }

    public void dailyShow(int dailyType) {
        removeActor(icon);
        String content = "";
        if(dailyType ==2){
            content = "Good Job!";

        }else {
            content = "What Amazing!";
        }

        level.setText(content);
        level.setPosition(getWidth() / 2 - level.getPrefWidth() / 2,-90);
    }

    public void noIcon() {
        icon.setVisible(false);
        level.setPosition(getWidth() / 2 - level.getPrefWidth() / 2,-90);
    }

    public void process() {
        level.setVisible(false);

        int number = FilesUtils.getClearNumber();
        // Only the last digit counts, so progress cycles every ten clears: 23 clears shows 3 of
        // 10.
        number = number%10;

        newThemeGroup.clearActions();

        processBg.setVisible(true);
        processBar.setVisible(true);
        processLable.setVisible(true);
        newThemeGroup.setVisible(true);

        setProcess(number,10);
    }

    private void setProcess(int current, int all) {
        // The ratio is clamped to 0..1; for 3 of 10 the bar is 0.3 of 400, so 120 wide, and a zero
        // value hides the bar.
        float scale = Math.min(1.0f, Math.max(current * 1.0f / all, 0f));
        float wid = processBg.getWidth() * scale;

        processBar.setVisible(current != 0);
        processBar.setWidth(wid);

        // Values below ten get a leading zero, so 3 reads as 03/10.
        if(current<10){
            processLable.setText("0"+current + "/" + all);
        }else {
            processLable.setText(current + "/" + all);
        }
    }



    public void videoShow(GameStage gameStage) {
        removeActor(icon);
        icon = new Image(Resource.LevelIconAsset.findRegion(gameStage.getIconName()));
        addActor(icon);
        icon.setSize(120,119);
        level.setText("Level " + gameStage.getLevel());

        // Chapter 0 centres the label and puts a 160-square icon centred at y -215 below it; other
        // chapters put the 120-wide icon 12 to the left of the label, centred on its height.
        if(gameStage.getChapterId() ==0){
            level.setPosition(getWidth() / 2 - level.getPrefWidth() / 2,-90);
            icon.setSize(160,160);

            icon.setPosition(getWidth()/2,-215,1);
        }else {
            level.setPosition(getWidth() / 2 - level.getPrefWidth() / 2 + icon.getWidth()/2+6,-90);
            icon.setPosition(level.getX() -12 - icon.getWidth(),level.getY() + level.getHeight()/2 - icon.getHeight() / 2);
        }
    }

    public void show(GameStage gameStage) {
        removeActor(icon);
        icon = new Image(Resource.LevelIconAsset.findRegion(gameStage.getIconName()));
        icon.setSize(120,119);
        addActor(icon);
        bg.setColor(Color.WHITE);
        chapter.setText(gameStage.getChaperName());
        level.setText("Level " + gameStage.getLevel());

        // Centres icon, a 15 gap and the wider label as one block: with a 200-wide label, mentiton
        // = 320 - 60 - 100 - 7.5 = 152.5, text starts at 287.5 and the block ends at 487.5,
        // centred on 320.
        if(level.getPrefWidth()<chapter.getPrefWidth()){
            float mentiton = bg.getWidth() / 2 - icon.getWidth() / 2 - chapter.getPrefWidth() / 2
                    - 7.5F;
            icon.setPosition(mentiton, getHeight() / 2 - icon.getHeight() / 2 - 10);
            chapter.setX(mentiton + icon.getWidth() + 15);
            // The narrower level label is centred under the chapter label; in the other branch
            // both labels share one left edge.
            level.setX(chapter.getX() + chapter.getPrefWidth()/2 - level.getPrefWidth()/2);
        }else {
            float mentiton = bg.getWidth() / 2 - icon.getWidth() / 2 - level.getPrefWidth() / 2
                    - 7.5F;
            icon.setPosition(mentiton, getHeight() / 2 - icon.getHeight() / 2 - 10);
            chapter.setX(mentiton + icon.getWidth() + 15);
            level.setX(chapter.getX());
        }

    }
}
