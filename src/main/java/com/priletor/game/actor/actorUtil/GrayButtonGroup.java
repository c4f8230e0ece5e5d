/*
 * Button built from a background region, which is "c1" unless another name is given, and a picture
 * centred on it. Both come from Resource.GameAsset. The group takes the background's size.
 * Pressing with the first pointer scales the whole button to 1.08 around its centre, and releasing
 * scales it back.
 */
package com.priletor.game.actor.actorUtil;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.priletor.game.Resource.Resource;

public class GrayButtonGroup extends Group {
    private Image bg,pic;

    public GrayButtonGroup(String picName){
        bg = new Image(Resource.GameAsset.findRegion("c1"));
        addActor(bg);
        setSize(bg.getWidth(),bg.getHeight());
        pic = new Image(Resource.GameAsset.findRegion(picName));
        pic.setPosition(getWidth()/2,getHeight()/2,Align.center);
        addActor(pic);
        addTouchEventListener();
    }

    public GrayButtonGroup(String picName,String bgName){
        bg = new Image(Resource.GameAsset.findRegion(bgName));
        addActor(bg);
        setSize(bg.getWidth(),bg.getHeight());
        pic = new Image(Resource.GameAsset.findRegion(picName));
        pic.setPosition(getWidth()/2,getHeight()/2,Align.center);
        addActor(pic);
        addTouchEventListener();
    }

    private void addTouchEventListener(){
        // setOrigin uses the current width and height, which is why the listener is attached only
        // after setSize.
        setOrigin(Align.center);
        addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event,float x,float y,int pointer,int button){

                // Only the first pointer starts a press. Returning true claims the touch, so
                // touchUp arrives for that pointer.
                if(pointer!=0){
                    return false;
                }
                // For example, a 100-wide button grows to 108 over 0.1 seconds, centred because of
                // the origin set above.
                addAction(Actions.scaleTo(1.08f,1.08f,0.1f));
                return true;
            }

            @Override
            public void touchUp(InputEvent event,float x,float y,int pointer,int button){
                addAction(Actions.scaleTo(1f,1f,0.1f));
            }
        });
    }
}
