/*
 * A 384×82 "Play" button made of two stacked green buttons of the same size, one plain and one
 * carrying a video icon. switchRegion shows exactly one of them and records which, and
 * isNeedShowAD reports that choice. Until switchRegion is first called both are visible and
 * isNeedShowAD returns false.
 */
package com.priletor.game.actor.menu;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.actorUtil.UIButtonGroup;
import com.priletor.game.assets.res.Res;

public class PlayButtonActor extends Group {
    private UIButtonGroup completeButtonNoVideo, completeButtonHasVideo;
    private boolean isHasVideo;

    public PlayButtonActor() {
        setSize(384, 82);
        completeButtonNoVideo = new UIButtonGroup(UIButtonGroup.ButtonType.circle, Res.Colors.buttonGreen);
        completeButtonNoVideo.setSize(getWidth(), getHeight());

        completeButtonNoVideo.addInfo(null, "Play", 1.1f);
        // Offsets the plain button's text by (0, 4); the video version is laid out with its icon
        // instead.
        completeButtonNoVideo.addInfoXY(0, 4);

        completeButtonHasVideo = new UIButtonGroup(UIButtonGroup.ButtonType.circle, Res.Colors.buttonGreen);
        completeButtonHasVideo.setSize(getWidth(), getHeight());

        Image videoAni = new Image(Resource.GameAsset.findRegion("guangaohei"));
        videoAni.setY(7);

        completeButtonHasVideo.addInfo(videoAni, "Play", 1.1f);

        // A centred origin lets scale actions on the whole button grow from its middle.
        setOrigin(Align.center);

        addActor(completeButtonNoVideo);
        addActor(completeButtonHasVideo);
    }

    /**
     * The flag is stored before the visibility change so isNeedShowAD reflects the variant on
     * screen.
     */
    public void switchRegion(boolean isHasVideo) {
        this.isHasVideo = isHasVideo;
        if (!isHasVideo) {
            completeButtonNoVideo.setVisible(true);
            completeButtonHasVideo.setVisible(false);
        } else {
            completeButtonNoVideo.setVisible(false);
            completeButtonHasVideo.setVisible(true);
        }
    }

    public boolean isNeedShowAD() {
        return isHasVideo;
    }
}
