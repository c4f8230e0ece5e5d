/*
 * Lays out one 637×240 row of the daily-task list: badge, description, reward count, a progress
 * bar with an n/max label, and Go and Claim buttons stacked in one spot. The constructor builds
 * every widget from the DailyTask and wires Go to a menu screen chosen by task type. refresh()
 * must then be called to read stored progress and claim state through DailyTaskDataUtils. It
 * clamps progress and fills the bar. Once the target is reached, it switches the row either to a
 * claimable state or to the claimed checkmark, which hasClaim() can also set directly.
 */
package com.priletor.game.actor.main.dialog.Item;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.actorUtil.UIButtonGroup;
import com.priletor.game.actor.base.BaseGroup;
import com.priletor.game.assets.res.Res;
import com.priletor.game.data.Classes.DailyTask;
import com.priletor.game.util.DailyTaskDataUtils;
import com.priletor.game.util.GameType;
import com.priletor.game.util.MyLable.Label3;

public class DailyTaskItem  extends BaseGroup
{
    private DailyTaskIconGroup dailyTaskIconGroup;

    private Image line,hint;
    private UIButtonGroup buttonGo,buttonClaim;
    public Image processBg,processBar;
    public Label processLable;
    private Label3 text,num;
    private Image redPoint;
    private Image claimed;
    private DailyTask dailyTask;

    /**
     * Claim state read from storage in refresh; hasClaim sets it to true.
     */
    public boolean isClaim = false;
    /**
     * True only while the target is reached and the reward is still unclaimed.
     */
    public boolean isFinish = false;

    public DailyTaskItem(MainGame mainGame, DailyTask dailyTask)
    {
        super(mainGame);
        this.dailyTask = dailyTask;
        setSize(637, 240);

        this.dailyTaskIconGroup = new DailyTaskIconGroup(dailyTask);
        this.buttonGo = new UIButtonGroup(UIButtonGroup.ButtonType.circle, Res.Colors.buttonGreen);
        buttonGo.setSize(177,82);
        buttonGo.addInfo("Go");
        this.buttonClaim = new UIButtonGroup(UIButtonGroup.ButtonType.circle,Res.Colors.buttonGreen);
        buttonClaim.setSize(177,82);
        buttonClaim.addInfo("Claim");

        dailyTaskIconGroup.setPosition(30,26);

        line = new Image(Resource.GameAsset.findRegion("tanchuanghengtiao"));
        line.setX(getWidth()/2 - line.getWidth()/2);
        hint =  new Image(Resource.GameAsset.findRegion("dailyHint"));
        hint.setPosition(255,40);

        // Go and Claim occupy the same spot. Claim starts hidden, and the later state changes show
        // at most one of them.
        buttonGo.setPosition(427,26);
        buttonClaim.setPosition(427,26);
        buttonClaim.setVisible(false);

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Resource.font30_900.getFont();
        labelStyle.fontColor = Res.Colors.wordBlue;
        String textInfo = dailyTask.Text;
        if(dailyTask.Type == 1 || dailyTask.Type == 2)
        {
            // Param[1] becomes a capital letter by adding 64, so 1 gives 'A' and 3 gives 'C'.
            textInfo = textInfo + " with " + ( (char) (dailyTask.Param[1] + 65 - 1) );
        }
        else
        if(dailyTask.Type == 5)
        {
            textInfo = textInfo + " Daily Puzzle";
            // Param[0] is also the target count shown in the progress label, so a target of 1
            // keeps the singular.
            if( dailyTask.Param[0] > 1)
            {
                textInfo = textInfo + "s";
            }
        }
        // Types below 5 and above 5 both open the classic menu; only type 5 opens the daily
        // puzzles.
        if(dailyTask.Type < 5)
        {
            buttonGo.addListener(new ClickListener()
            {
                @Override
                public void clicked(InputEvent event, float x, float y)
                {
                    super.clicked(event, x, y);
                    getMainGame().gotoMenuScreen(GameType.classic);
                }
            });
        }
        else
        if(dailyTask.Type == 5)
        {
            buttonGo.addListener(new ClickListener()
            {
                @Override
                public void clicked(InputEvent event, float x, float y)
                {
                    super.clicked(event, x, y);
                    getMainGame().gotoMenuScreen(GameType.daily);
                }
            });
        }
        else
        {
            buttonGo.addListener(new ClickListener()
            {
                @Override
                public void clicked(InputEvent event, float x, float y)
                {
                    super.clicked(event, x, y);
                    getMainGame().gotoMenuScreen(GameType.classic);
                }
            });
        }
        buttonClaim.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
            }
        });
        // The nine-patches keep 6 px on the left and right unstretched, so the bar ends keep their
        // shape at any width.
        processBg = new Image(new NinePatch(Resource.GameAsset.findRegion("probg"), 6, 6, 0, 0));
        processBar = new Image(new NinePatch(Resource.GameAsset.findRegion("probar"), 6, 6, 0, 0));
        processBg.setWidth(350);
        processBg.setPosition(hint.getX(), 133+11);
        processBar.setPosition(processBg.getX(), processBg.getY());
        // Shows 0 out of the target until refresh supplies real progress.
        processLable = new Label("0/" + dailyTask.Param[0], labelStyle);
        processLable.setFontScale(0.7f);
        processLable.setPosition(processBg.getX() + 350/2, processBg.getY() - 20 ,Align.center);
        text = new Label3(textInfo, labelStyle);
        num = new Label3("x" + (dailyTask.Award), labelStyle);
        text.setFontScale(0.9f);
        num.setPosition(297, 44);
        text.setPosition(processBg.getX() , 159+11);
        text.setModkern(-2);

        redPoint = new Image(Resource.GameAsset.findRegion("redpoint"));
        // The red dot is centered on the Claim button's top edge, 40 px right of the button's
        // center.
        redPoint.setPosition(buttonClaim.getX() + buttonClaim.getWidth()/2 + 40 ,buttonClaim.getY() + buttonClaim.getHeight(),Align.center);
        redPoint.setVisible(false);

        claimed = new Image(Resource.GameAsset.findRegion("wanchegnduihao"));
        claimed.setPosition(dailyTaskIconGroup.getX() + dailyTaskIconGroup.getWidth()/2 + 60 ,dailyTaskIconGroup.getY() + dailyTaskIconGroup.getHeight() - 30,Align.center);
        claimed.setVisible(false);

        addActor(processBg);
        addActor(processBar);
        addActor(processLable);
        addActor(text);
        addActor(num);

        // Add order is drawing order. Go is added after Claim, and the checkmark is added last so
        // it draws over the badge.
        addActor(buttonClaim);
        addActor(buttonGo);
        addActor(redPoint);

        addActor(line);
        addActor(hint);
        addActor(dailyTaskIconGroup);
        addActor(claimed);
    }

    public void refresh()
    {
        int max = dailyTask.Param[0];
        int process;
        // Types 1 and 2 count progress per Param[1] value, so that value is passed along; other
        // types are looked up by type alone.
        if(dailyTask.Type == 1 ||dailyTask.Type == 2)
        {
            process = DailyTaskDataUtils.getDate(dailyTask.Type, dailyTask.Param[1]);
        }
        else
        {
            process = DailyTaskDataUtils.getDate(dailyTask.Type);
        }

        // Progress past the target is capped, so 7 of 5 shows as 5/5 and counts as finished.
        if(process > max)
        {
            process = max;
        }
        isClaim = DailyTaskDataUtils.getisClaim(dailyTask.ID);
        setProcess(process, max);
        // Below the target no button visibility is changed, leaving Go as the constructor set it.
        if(process == max)
        {
            isFinish();
        }
    }

    private void isFinish()
    {
        // An already claimed task goes straight to the checkmark state. Otherwise Go gives way to
        // Claim plus a red dot.
        if(isClaim)
        {
            hasClaim();
            isFinish = false;
        }
        else
        {
            isFinish = true;
            redPoint.setVisible(true);
            buttonClaim.setVisible(true);
            buttonGo.setVisible(false);
        }
    }
    /**
     * Hides both buttons and the red dot, shows the checkmark and marks the row claimed. It can be
     * called directly as well as from refresh.
     */
    public void hasClaim()
    {
        buttonClaim.setVisible(false);
        buttonGo.setVisible(false);
        isClaim = true;
        redPoint.setVisible(false);
        claimed.setVisible(true);
    }

    private void setProcess(int process, int max)
    {
        // The ratio is clamped to 0..1. For example, 3 of 5 gives 0.6, so the bar is 210 of 350 px
        // wide.
        float rate = Math.min(1,  Math.max(process * 1f / max, 0) );
        // At zero progress the bar is hidden rather than drawn with no fill.
        processBar.setVisible(process != 0);
        processBar.setWidth(processBg.getWidth() * rate);
        processLable.setText(process + "/" + max);
    }

    public DailyTask getDailyTask()
    {
        return dailyTask;
    }
}
