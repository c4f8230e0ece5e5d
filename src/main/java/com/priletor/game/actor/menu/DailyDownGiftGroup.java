/*
 * Builds the daily-mode panel that sits under a calendar: a Spine character, a Play button, and a
 * progress bar with three milestone markers, count labels and gift-box images. Every position in
 * init is an offset from the calendar's Y at construction time, so the calendar must be placed
 * before this group is built. setProcess sizes the bar and recolours the milestone labels from a
 * finished-day count over the number of days in the calendar's month. refresh feeds setProcess the
 * count stored for that month. addShowAction replays the entrance animations each time the panel
 * is shown.
 */
package com.priletor.game.actor.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jallara.MySpineActor;
import com.priletor.game.Common.CGame;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.actorUtil.EitherImage;
import com.priletor.game.actor.actorUtil.FlowLightGroup;
import com.priletor.game.actor.actorUtil.UIButtonGroup;
import com.priletor.game.actor.base.BaseGroup;
import com.priletor.game.data.Classes.DailyAward;
import com.priletor.game.data.GameDataCsv;
import com.priletor.game.manager.AudioManager;
import com.priletor.game.manager.SkeletonManager;
import com.priletor.game.manager.TutorManager;
import com.priletor.game.util.FilesUtils;

import java.util.Calendar;

public class DailyDownGiftGroup extends BaseGroup {
    //player
    private MySpineActor mySpineActor;


    private Image barBg;
    private Image bar;
    private EitherImage jinduka1;
    private EitherImage jinduka2;
    private EitherImage jinduka3;

    private Image icon;

    private Image giftBox1;
    private Image giftBox2;
    private Image giftBox3;

    private Label processLabel;

    private Image star;

    private Label giftLabel1;
    private Label giftLabel2;
    private Label giftLabel3;

    private Group downProcessGroup;

     /**
      * The listener added in init only scales this group on press and release and plays a sound on
      * press; no click action is attached in this class.
      */
     public Group playGroup;
    public PlayButtonActor playButton;

    public TutorManager tutorManager;

    private CalendarGroup calendarGroup;

    public DailyDownGiftGroup(MainGame mainGame, CalendarGroup calendarGroup) {
        super(mainGame);
        // Stored before init runs, because init ends with setProcess(0), which reads the
        // calendar's month length.
        this.calendarGroup = calendarGroup;
        init(calendarGroup.getY());
    }

    private void init(float startY){
        giftBox1 = new Image(Resource.GameAsset.findRegion("jiangbei1"));
        giftBox2 = new Image(Resource.GameAsset.findRegion("jiangbei2"));
        giftBox3 = new Image(Resource.GameAsset.findRegion("jiangbei3"));

        //中心的大图标 奖杯
        icon = new Image(Resource.GameAsset.findRegion("jiangbei"));
        icon.setPosition(mainGame.getWorldWidth()/2,startY-100,Align.center);



        //player
        float rate = (startY-400-215);
        if(rate<0)rate=0;
        mySpineActor = new MySpineActor(SkeletonManager.skeletonRenderer, SkeletonManager.mySpineStatusJiesuanSmall);
        mySpineActor.setClip(false);
        mySpineActor.setPosition(mainGame.getWorldWidth()/2,startY-110-rate/3,Align.center);


        //play按钮
        playGroup = new Group();
        UIButtonGroup group1 = new UIButtonGroup(UIButtonGroup.ButtonType.circle, Color.GRAY);
        group1.setSize(384,82);
        group1.addInfo(null,"Play",1.1f);
        playButton = new PlayButtonActor();
        playGroup.setSize(group1.getWidth(),group1.getHeight());
        playGroup.setPosition(mainGame.getWorldWidth()/2,startY-385-rate/3*2,Align.center);



        playGroup.setOrigin(Align.center);
        // touchDown returns true so the same listener receives touchUp, which restores the 1.05
        // press scale to 1.
        playGroup.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                playGroup.setScale(1.05f);
                AudioManager.PlaySound(AudioManager.AudioType.open_window);
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                playGroup.setScale(1f);
                super.touchUp(event, x, y, pointer, button);
            }
        });


        //底部

        //每日进度条
        NinePatch ninePatch = new NinePatch(Resource.GameAsset.findRegion("meirijindutiao"),12,12,0,0);
        barBg = new Image(ninePatch);
        barBg.setWidth(512);
        barBg.setPosition(mainGame.getWorldWidth()/2, startY-280-rate/3,Align.center);

        bar = new Image(new NinePatch(Resource.GameAsset.findRegion("jindutiaohuang"),12,12,0,0));
        // The fill starts at the background's origin so its right end marks progress; setProcess
        // later changes only its width and visibility.
        bar.setPosition(barBg.getX(),barBg.getY());
        bar.setWidth(barBg.getWidth());


        jinduka1 = new EitherImage(Resource.GameAsset.findRegion("jinduka"),Resource.GameAsset.findRegion("jindukahui"));
        jinduka2 = new EitherImage(Resource.GameAsset.findRegion("jinduka"),Resource.GameAsset.findRegion("jindukahui"));
        jinduka3 = new EitherImage(Resource.GameAsset.findRegion("jinduka"),Resource.GameAsset.findRegion("jindukahui"));

        // Markers sit at fixed thirds of the full bar width, not at the award thresholds: with a
        // 512 bar their X offsets are 150.7, 321.3 and 502 from the bar's left edge.
        jinduka1.setPosition(bar.getX()+bar.getWidth()/3-20,bar.getY()+jinduka1.getHeight()/2);
        jinduka2.setPosition(bar.getX()+bar.getWidth()/3*2-20,bar.getY()+jinduka2.getHeight()/2);
        jinduka3.setPosition(bar.getX()+bar.getWidth()-10,bar.getY()+jinduka3.getHeight()/2);

        giftBox1.setOrigin(Align.center);
        giftBox2.setOrigin(Align.center);
        giftBox3.setOrigin(Align.center);
        // All three boxes take the first marker's Y; the markers share one Y, so the boxes line up
        // in one row above them.
        giftBox1.setPosition(jinduka1.getX()+20,jinduka1.getY()+45,Align.center);
        giftBox2.setPosition(jinduka2.getX()+20,jinduka1.getY()+45,Align.center);
        giftBox3.setPosition(jinduka3.getX()+20,jinduka1.getY()+45,Align.center);

        Label.LabelStyle style2 = new Label.LabelStyle();
        style2.font = Resource.font36_700.getFont();

        star = new Image(Resource.GameAsset.findRegion("jindutiaoxing"));
        star.setPosition(barBg.getX()-39,barBg.getY()+barBg.getHeight()-5,Align.center);
        star.setOrigin(Align.center);

        //进度label
        processLabel = new Label("0",style2);
        //礼物label
        giftLabel1 = new Label("10",style2);
        giftLabel2 = new Label("20",style2);
        giftLabel3 = new Label("30",style2);

        giftLabel1.setPosition(jinduka1.getX()+jinduka1.getWidth()/2-25,jinduka1.getY()+65-25,Align.center);
        giftLabel2.setPosition(jinduka2.getX()+jinduka2.getWidth()/2-25,jinduka2.getY()+65-25,Align.center);
        giftLabel3.setPosition(jinduka3.getX()+jinduka3.getWidth()/2-25,jinduka3.getY()+65-25,Align.center);

        // Only Y is fixed here; setProcess moves X to the right end of the fill each time the
        // count changes.
        processLabel.setY(bar.getY()-44);

        giftLabel1.setFontScale(0.85f);giftLabel2.setFontScale(0.85f);giftLabel3.setFontScale(0.85f);
        processLabel.setFontScale(0.85f);

        processLabel.setColor(new Color(0xFFC107FF));







        playGroup.addActor(group1);
        playGroup.addActor(playButton);


        // Children draw in the order they are added, so the box container added last at the end of
        // init sits above the bar, markers and labels.
        downProcessGroup = new Group();
        downProcessGroup.addActor(mySpineActor);
        downProcessGroup.addActor(barBg);
        downProcessGroup.addActor(bar);
        downProcessGroup.addActor(jinduka1);
        downProcessGroup.addActor(jinduka2);
        downProcessGroup.addActor(jinduka3);
        downProcessGroup.addActor(giftLabel1);
        downProcessGroup.addActor(giftLabel2);
        downProcessGroup.addActor(giftLabel3);
        downProcessGroup.addActor(processLabel);
        downProcessGroup.addActor(star);

        addActor(downProcessGroup);

        // Added after the progress group so the Play button draws above it and is hit-tested
        // first.
        addActor(playGroup);

        Group box;
        // The FlowLightGroup container is used only when CGame.screen_size is non-zero and
        // MainGame.VersionInt is at least 16; otherwise the boxes go into a plain Group.
        if (CGame.screen_size == 0|| MainGame.VersionInt <16)
            box = new Group();
        else {
            box = new FlowLightGroup((int)mainGame.getWorldWidth(),(int)mainGame.getWorldHeight());
            ((FlowLightGroup)box).setSpeedFactor(0.5f);
        }



        box.addActor(giftBox1);
        box.addActor(giftBox2);
        box.addActor(giftBox3);

        downProcessGroup.addActor(box);


        setProcess(0);
    }

    /**
     * Resets the star, gift boxes and Play button to scale 0 and schedules them to pop back with
     * swingOut, staggered after delay: star at +0.1 s, boxes at +0.15, +0.2 and +0.25 s, each
     * taking 0.2 s, and the button at +0.15 s taking 0.3 s. Clearing the boxes' actions first
     * stops a repeated call from stacking scale actions.
     */
    public void addShowAction(float delay){
        clearActions();
        giftBox1.clearActions();
        giftBox2.clearActions();
        giftBox3.clearActions();
        giftBox1.setScale(0);
        giftBox2.setScale(0);
        giftBox3.setScale(0);
        star.setScale(0);

        star.addAction(Actions.sequence(Actions.delay(delay+0.1f),Actions.scaleTo(1,1,0.2f, Interpolation.swingOut)));
        giftBox1.addAction(Actions.sequence(Actions.delay(delay+0.15f),Actions.scaleTo(1,1,0.2f, Interpolation.swingOut)));
        giftBox2.addAction(Actions.sequence(Actions.delay(delay+0.2f),Actions.scaleTo(1,1,0.2f, Interpolation.swingOut)));
        giftBox3.addAction(Actions.sequence(Actions.delay(delay+0.25f),Actions.scaleTo(1,1,0.2f, Interpolation.swingOut)));


        // Resetting the pose and clearing the tracks restarts the character: animation "1" plays
        // once, then "2" is queued to loop after it.
        mySpineActor.getSkeleton().setToSetupPose();
        mySpineActor.getAnimationState().clearTracks();
        mySpineActor.getAnimationState().addAnimation(0, "1", false, 0.0f);
        mySpineActor.getAnimationState().addAnimation(0, "2", true, 0.0f);



        playGroup.setScale(0);

        playGroup.addAction(Actions.sequence(Actions.delay(delay+0.15f)
               ,Actions.parallel(Actions.scaleTo(1,1,0.3f,Interpolation.swingOut)
                       ,Actions.run(new Runnable() {
                           @Override
                           public void run() {



                           }
                       }))));

    }

    public void refresh(){
        // Calendar.MONTH is zero-based and is passed unchanged; the day count is the month's
        // actual length, for example 29 for a leap-year February.
        int curmonth = calendarGroup.getCalendar().get(Calendar.MONTH);
        int num = FilesUtils.getCurMonthDailyFinishedNum(calendarGroup.getCalendar().get(Calendar.YEAR),(curmonth)
                ,calendarGroup.getCalendar().getActualMaximum(Calendar.DAY_OF_MONTH));

        setProcess(num);
    }

    /**
     * process is the finished-day count. Example for a 31-day month: 10 gives part 0.3226 and a
     * fill of about 165 of 512; 0 hides the fill, though its width is still set to the 20 minimum;
     * 40 clamps to the full 512. The first two labels turn 0xFFC107 once their threshold is
     * reached and show 0xF04E51 before that. The third label turns 0xFFC107 only when process
     * reaches the month length.
     */
    private void setProcess(int process){
        int all = calendarGroup.getCalendar().getActualMaximum(Calendar.DAY_OF_MONTH);
        float part = process*1.0f/all;
        part = Math.min(Math.max(0,part),1);
        if(process<=0)bar.setVisible(false); else bar.setVisible(true);
        // The 20-unit floor keeps a small positive count visible as a short stub rather than a
        // sliver.
        bar.setWidth(Math.max(20,part*barBg.getWidth()));

        processLabel.setText(""+ process);
        processLabel.setX(bar.getWidth()+bar.getX());
        // Award data is looked up by 1-based month number, while refresh passes the zero-based
        // value when reading the saved count.
        DailyAward awards = GameDataCsv.getDailyAward(calendarGroup.getCalendar().get(Calendar.MONTH)+1);

        Color orange = new Color(0xFFC107FF);
        Color orange2 = new Color(0xF04E51FF);
        giftLabel1.setText(""+ awards.AwardLevel[0][0]);
        giftLabel2.setText(""+ awards.AwardLevel[1][0]);
        giftLabel3.setText(""+ all);
        giftLabel1.setColor(process>=awards.AwardLevel[0][0]?orange:orange2);
        giftLabel2.setColor(process>=awards.AwardLevel[1][0]?orange:orange2);
        giftLabel3.setColor(process<all?orange2:orange);


    }





}
