/*
 * Purple 585x146 card that offers a reward for watching a video, in one of three states. After
 * construction it offers one free hint. dailyTask switches it to offering extra missions, and
 * dailyTaskNo turns it into a grey, inert notice that the mission limit is reached. Each state
 * change rewrites the text and icon visibility and replaces the click listener, so only the latest
 * state's tap action runs. A tap asks AndroidGame to play a video and, on success, tells MainGame
 * which reward to grant; otherwise it shows the video-not-ready notice.
 */
package com.priletor.game.actor.menu.dialogItem;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.alert.alertItem.VideoIsNotReady;
import com.priletor.game.actor.base.BaseGroup;
import com.priletor.game.assets.res.Res;
import com.priletor.game.manager.AndroidGame;
import com.priletor.game.manager.FlurryManager;
import com.priletor.game.util.VideoAdvType;

public class FreeItem extends BaseGroup {

    private Image bg, hint, dailyTask, adv;
    private Label num, word;

    private VideoIsNotReady videoIsNotReady;

    public FreeItem(MainGame mainGame) {
        super(mainGame);
        init();
    }

    private void init() {
        bg = new Image(new NinePatch(Resource.GameAsset.findRegion("dancidikuang"), 30, 30, 30, 30));
        bg.setSize(585, 146);
        setSize(585, 146);
        addActor(bg);
        bg.setColor(Res.Colors.advPurple);

        hint = new Image(Resource.GameAsset.findRegion("39dengpao"));

        // The mission icon is built up front but stays hidden until dailyTask shows it in place of
        // the bulb.
        dailyTask = new Image(new NinePatch(Resource.GameAsset.findRegion("dailytask")));
        hint.setPosition(28, getHeight() / 2 - hint.getHeight() / 2);

        // Enlarged by 10% before being centred vertically, so the centring uses the enlarged
        // height.
        dailyTask.setSize(dailyTask.getWidth() * 1.1f, dailyTask.getHeight() * 1.1f);
        dailyTask.setPosition(54, getHeight() / 2 - dailyTask.getHeight() / 2);

        adv = new Image(Resource.GameAsset.findRegion("guangaohei"));
        adv.setPosition(getWidth() - 19 - adv.getWidth(), 18);
        adv.setColor(Color.BLACK);

        Label.LabelStyle labelStyle2 = new Label.LabelStyle();
        labelStyle2.font = Resource.font36_700.getFont();
        labelStyle2.fontColor = Res.Colors.wordBlue;

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Resource.font48_700.getFont();
        labelStyle.fontColor = Res.Colors.wordBlue;

        num = new Label("x1", labelStyle);
        num.setPosition(98, getHeight() / 2 - num.getHeight() / 2);

        word = new Label("Get a free hint after\na short video", labelStyle2);
        word.setAlignment(Align.center);
        // Right-aligned with a 70-unit margin and centred vertically; dailyTask widens the margin
        // to 100 units.
        word.setPosition(getWidth() - 70 - word.getWidth(), getHeight() / 2 - word.getHeight() / 2);

        videoIsNotReady = new VideoIsNotReady();
        videoIsNotReady.setVisible(false);
        addActor(videoIsNotReady);

        addActor(adv);
        addActor(hint);
        addActor(num);
        addActor(word);
        addActor(dailyTask);

        dailyTask.setVisible(false);

        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The analytics tap event is logged only when a video could be shown.
                if (AndroidGame.showVideoAds()){
                    getMainGame().setVideoAdvType(VideoAdvType.freeHint, 0);
                    FlurryManager.flurryLog_item_hint_tab();
                }
                else {
                    // Placed at click time: subtracting the card's own y cancels its offset, so in
                    // the parent's coordinates the notice's top lines up with the world height
                    // wherever the card currently sits.
                    videoIsNotReady.setPosition(FreeItem.this.getWidth()/2-videoIsNotReady.getWidth()/2,
                            -FreeItem.this.getY()+mainGame.getWorldHeight()-videoIsNotReady.getHeight());
                    videoIsNotReady.addAction();
                }
            }
        });
    }



    /**
     * Switches to the mission offer; the background colour is reset too, undoing the grey set by
     * dailyTaskNo.
     */
    public void dailyTask() {
        word.setText("Get 3 more missions\nafter a short video");
        num.setVisible(false);
        hint.setVisible(false);
        dailyTask.setVisible(true);
        adv.setVisible(true);
        bg.setColor(Res.Colors.advPurple);
        word.setPosition(getWidth() - 100 - word.getWidth(), getHeight() / 2 - word.getHeight() / 2);
        // Removing the previous listener stops a tap from also claiming a free hint.
        clearListeners();
        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Unlike the hint offer, this tap is logged before it is known whether a video is
                // available.
                FlurryManager.flurryLog_task_reset_tap();
                if (AndroidGame.showVideoAds())
                    getMainGame().setVideoAdvType(VideoAdvType.dailyTask, 0);
                else {
                    videoIsNotReady.setPosition(FreeItem.this.getWidth()/2-videoIsNotReady.getWidth()/2,
                            -FreeItem.this.getY()+mainGame.getWorldHeight()-videoIsNotReady.getHeight());
                    videoIsNotReady.addAction();
                }
            }
        });
    }

    /**
     * Final state: every icon is hidden and the text centred; listeners are cleared and none are
     * added, so taps on the card do nothing.
     */
    public void dailyTaskNo() {
        word.setText("The number of missions has\nreached the maximum");
        num.setVisible(false);
        hint.setVisible(false);
        dailyTask.setVisible(false);
        adv.setVisible(false);
        word.setPosition(getWidth() / 2 - word.getWidth() / 2, getHeight() / 2 - word.getHeight() / 2);
        clearListeners();
        bg.setColor(Res.Colors.wordGray);
    }
}
