/*
 * Provides a message group that callers flash with addAction. The no-argument and Color
 * constructors give a bare label sized to its text; the int constructor gives a two-line message
 * centred on a dark panel 30 pixels wider than the text.
 */
package com.priletor.game.actor.alert.alertItem;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.priletor.game.Resource.Resource;

public class VideoIsNotReady extends Group {

    public Label label;
    public Image back;

    public VideoIsNotReady(){
        this(Color.WHITE);
    }

    public VideoIsNotReady(Color color){
        Label.LabelStyle small = new Label.LabelStyle();
        small.font = Resource.font55_700.getFont();
        small.fontColor = color;
        label = new Label("VideoAds is not Ready!", small);
        addActor(label);
        setSize(label.getWidth(),label.getHeight());
    }

    public VideoIsNotReady(int type){
        Label.LabelStyle small = new Label.LabelStyle();
        small.font = Resource.font36_700.getFont();
        small.fontColor = Color.WHITE;
        label = new Label("Connection Error.Please check your\n" +
                "network connection", small);
        label.setAlignment(Align.center);
        back = new Image( new NinePatch(Resource.GameAsset.findRegion("dancidikuang"),25,25,25,25));
        // Tinting the nine-patch black at alpha 0.6 turns it into a see-through backing for the
        // white text.
        back.setColor(0,0,0,0.6F);
        back.setSize(label.getWidth()+30,label.getHeight());
        setSize(back.getWidth(),back.getHeight());
        label.setPosition(getWidth()/2,getHeight()/2,1);
        addActor(back);
        addActor(label);
    }

    public void addAction(){
        // Made visible here because dialogs hide it at first; clearActions stops a fade still
        // running so a repeated call restarts it, and the two alpha actions are added separately,
        // so they run together, not in sequence.
        setVisible(true);
        clearActions();
        addAction(Actions.fadeIn(0.001f));
        addAction(Actions.fadeOut(1.8f));
    }
}
