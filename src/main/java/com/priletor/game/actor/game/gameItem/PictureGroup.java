/*
 * Lays out the level's picture clues, three per row, each with a grey image, a colour image and a
 * caption taken from pwords. startLevel must run first, since it clears old children and sizes the
 * arrays that showColor and changeColor index. showColor crossfades the matched clue from grey to
 * colour and plays a Spine animation over it, chosen by the index set in changeColor.
 * addtutorSpecial spotlights the first clue with an instruction panel, and clearTutor hides it.
 */
package com.priletor.game.actor.game.gameItem;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jallara.MySpineActor;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.base.BaseGroup;
import com.priletor.game.manager.TutorManager;

public class PictureGroup extends BaseGroup {

    public Image imagesColor[];
    public Image imagesGray[];
    public Label words[];
    public String [] pwords;
    private MySpineActor mySpineActor;
    private TutorManager tutorManager;
    private int colorIndex;
    public PictureGroup(MainGame mainGame) {
        super(mainGame);
        setWidth(mainGame.getWorldWidth());
    }

    public void startLevel(String[] words,String[] pwords){
        // Removing all children drops the previous level's actors; the Spine actor is added again
        // last so it draws above the pictures.
        clearChildren();
        this.pwords = pwords;
        this.imagesColor = new Image[words.length];
        this.imagesGray = new Image[words.length];
        this.words = new Label[words.length];
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Resource.font30_900.getFont();
        labelStyle.fontColor = Color.WHITE;
        // The loop runs over words.length, so pwords must have at least that many entries.
        for (int i = 0; i < imagesColor.length; i++) {
            this.words[i] = new Label(pwords[i] ,labelStyle);
            addActor(imagesGray[i]);
            addActor(imagesColor[i]);
            addActor(this.words[i]);
            this.words[i].setAlignment(1);
            Gdx.app.log(pwords[i],""+i);
            Gdx.app.log(this.pwords[i],""+i);
            // A near-instant fade hides the colour image, so only the grey one shows until
            // showColor.
            imagesColor[i].addAction(Actions.fadeOut(0.01f));
            // Columns centre at 1/6, 3/6 and 5/6 of the world width, and rows step 150 down; with
            // width 720, i = 4 lands at (360, -150).
            imagesColor[i].setPosition(((getMainGame().getWorldWidth() / 3) * (i % 3 + 1)) - (getMainGame().getWorldWidth() / 6), -150*(i /3),1);
            imagesGray[i].setPosition(imagesColor[i].getX(),imagesColor[i].getY());
            // Each caption is centred under its picture's centre, 80 units below the row line.
            this.words[i].setPosition(imagesColor[i].getX(1),-150*(i /3) - 80,1);
        }
        addActor(mySpineActor);
    }

    public void showColor(String mRandomReTextWrap){
        int i1 = 0;
        for (int i = 0; i < pwords.length; i++) {
            // Takes the first caption contained in the text and ends the loop by jumping i to the
            // end; if none match, clue 0 is coloured.
            if(mRandomReTextWrap.contains(pwords[i])){
                i1 = i;
                i = pwords.length;
            }
        }
        imagesGray[i1].addAction(Actions.fadeOut(1));
        imagesColor[i1].addAction(Actions.fadeIn(1));
        mySpineActor.setPosition(imagesColor[i1].getX(1),imagesColor[i1].getY(1),1);
        // colorIndex comes from changeColor, so colour 1 plays "animation1".
        String name = "animation" + colorIndex;
        mySpineActor.setAnimation(name,false);
    }

    public void addtutorSpecial(){
        // Spotlights the first clue's picture and caption, then places a 700 by 120 instruction
        // panel centred horizontally, 260 units below this group.
        tutorManager = new TutorManager(getMainGame().getGameScreen().getGameStage(), false, 12);
        tutorManager.showActor(imagesGray[0]);
        tutorManager.showActor(words[0]);
        Image bg = new Image(new NinePatch(Resource.GameAsset.findRegion("faguangkuang"), 27, 27, 25, 25));
        bg.setSize(700, 120);
        Group tutorContinue = new Group();
        tutorContinue.setSize(bg.getWidth(), bg.getHeight());
        Label.LabelStyle labelStyle = new Label.LabelStyle(Resource.font48_700.getFont(), Color.BLACK);
        final Label label = new Label("Find words according to pictures.", labelStyle);
         label.setFontScale(0.9f);
         label.setAlignment(Align.center);
         label.setPosition(bg.getWidth() / 2, bg.getHeight() / 2, Align.center);
         tutorContinue.addActor(bg);
         tutorContinue.addActor(label);
         tutorManager.addActor(tutorContinue, getMainGame().getWorldWidth() / 2 - tutorContinue.getWidth() / 2, getY() - 260);
    }

    public void clearTutor (){
        // Hiding happens only if addtutorSpecial has created a tutorial.
        if(tutorManager != null){
            tutorManager.hide();
        }
    }

    public void changeColor(int color){
        colorIndex = color;
        Color colorTg;
        // Colour 1 gives white captions and anything else black; the value is also kept to pick
        // the animation in showColor.
        if(color == 1){
            colorTg = Color.WHITE;
        }else {
            colorTg = Color.BLACK;
        }
        for (int i = 0; i < imagesColor.length; i++) {
            words[i].setColor(colorTg);
        }
    }
}
