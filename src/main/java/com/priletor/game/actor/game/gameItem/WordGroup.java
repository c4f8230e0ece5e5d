/*
 * Shows one word inside a rounded nine-patch pill that resizes to fit the text. The pill keeps 44
 * px of padding on each side and stays centred within the group's width, which is fixed at the
 * initial 88 px. refresh() restores the empty starting size. The other methods show, tint, hide or
 * animate the whole group.
 */
package com.priletor.game.actor.game.gameItem;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.base.BaseGroup;

public class WordGroup extends BaseGroup {

    private Label word;
    private Image wordBg;

    private float beginX;
    private float beginWidth;

    public WordGroup(MainGame mainGame) {
        super(mainGame);
        init();
    }

    private void init() {
        wordBg = new Image(new NinePatch(Resource.GameAsset.findRegion("xuancikuang"),25,25,0,0));
        wordBg.setWidth(44*2);
        // Records the initial position and width so refresh() can put the pill back the same way.
        beginX = wordBg.getX();
        beginWidth = wordBg.getWidth();
        addActor(wordBg);
        setHeight(wordBg.getHeight());
        setWidth(wordBg.getWidth());
        setOrigin(Align.center);
        Label.LabelStyle style =new Label.LabelStyle();
            style.font = Resource.fontCard.getFont();
            style.fontColor = Color.WHITE;
            word = new Label("",style);
            word.setFontScale(1.1f);
            word.setPosition(wordBg.getX()+44,getHeight()/2-word.getHeight()/2);
            addActor(word);

    }
    //投入的单词
    public void changeWord(String text, int index){
        word.setText(text);
        // The width is the text width plus 44 px on each side, so an empty word gives the initial
        // 88. The pill is then recentred on the fixed group width, which means a long word extends
        // past both sides equally.
        wordBg.setWidth(word.getPrefWidth()+44*2);
        wordBg.setX(getWidth()/2-wordBg.getWidth()/2);
        word.setX(wordBg.getX()+44);

    }
    public void reStart(){
        word.setText("");
    }
    public void rightAlert(){

    }
    //单词反馈的缩放操作
    public void rightReaction(){
        setOrigin(Align.center);
        // A squash-and-stretch lasting 0.9 s in total: wide, then tall, then back to 1.
        addAction(Actions.sequence(Actions.scaleTo(1.25f,0.9f,0.3f),Actions.scaleTo(0.9f,1.25f,0.3f),Actions.scaleTo(1,1,0.3f)));
    }

    public void isShow(Color color){
        setVisible(true);
        wordBg.setColor(color);
    }
    public void hide(){
        setVisible(false);
    }
    //回收
    public void refresh(){
        // Unlike reStart(), this also shrinks the pill back to its initial size.
        word.setText("");
        wordBg.setWidth(beginWidth);
        wordBg.setX(beginX);
    }


}
