/*
 * One day cell of the calendar grid: a day-number label over a highlight dot, a passed marker, a
 * star for a flash animation and a transparent touch area, all centred on the group's origin. The
 * owning calendar sets its date, selectable and passed states, and it listens on touchGroup.
 * Passed state overrides selection and hides the number and dot.
 */
package com.priletor.game.actor.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.base.BaseGroup;
import com.priletor.game.assets.res.Res;

public class CalendarItemGroup extends BaseGroup {

    private Label weekLabel;
    private Image yuandian;
    private Image passedSign;
    private Image actionStar;
    /**
     * Transparent hit area added last so it sits above the images; the calendar attaches its click
     * listeners here rather than to the cell.
     */
    public Group touchGroup;
    private int dayId;
    /**
     * isPassed blocks setSelected; isCanselected is remembered so that deselection can restore the
     * right colour.
     */
    private boolean isPassed = false,isCanselected=true;
    /**
     * Date stored by setData and copied into CalendarGroup's selection when this cell is chosen;
     * month is 0-based.
     */
    public  int day,month,year;

    public CalendarItemGroup(MainGame mainGame, int dayId) {
        super(mainGame);

        init(dayId);

    }

    private void init(int dayId) {
        this.dayId = dayId;

        Label.LabelStyle weekLabelStyle = new Label.LabelStyle();

        weekLabelStyle.font = Resource.font36_700.getFont();
        weekLabel = new Label(dayId + "", weekLabelStyle);

        weekLabel.setFontScale(0.85f);
        weekLabel.setAlignment(Align.center, Align.center);

        yuandian = new Image(Resource.GameAsset.findRegion("dangriyuandi"));


        passedSign = new Image(Resource.GameAsset.findRegion("jindutiaoxing"));
        passedSign.setSize(46,44);
        passedSign.setVisible(false);
        passedSign.setPosition(0,4,Align.center);

        actionStar = new Image(Resource.GameAsset.findRegion("yiguoguanka"));
        actionStar.setSize(passedSign.getWidth(),passedSign.getHeight());
        // The star copies passedSign's size and position, and its centred origin makes scaling
        // grow from the middle.
        actionStar.setPosition(passedSign.getX(),passedSign.getY());
        actionStar.setOrigin(Align.center);
        actionStar.setVisible(false);
        actionStar.setTouchable(Touchable.disabled);

        weekLabel.setPosition(0, 0, Align.center);
        yuandian.setPosition(0, 0, Align.center);

        yuandian.setColor(new Color(1, 1, 1, 0.8f));
        weekLabel.setTouchable(Touchable.disabled);
        yuandian.setTouchable(Touchable.disabled);

        touchGroup = new Group();
        // Ten units larger than the dot, so taps near its edge still count.
        touchGroup.setSize(yuandian.getWidth() + 10, yuandian.getHeight() + 10);
        touchGroup.setPosition(0, 0, Align.center);

        addActor(yuandian);
        addActor(weekLabel);
        addActor(passedSign);

        addActor(actionStar);
        // Sets the label to the selectable blue and hides the dot before any state is applied.
        setSelected(false);
        addActor(touchGroup);

    }


    private void unlock() {
        clearListeners();
    }

    private void lock() {
    }

    public void setSelected(boolean selected) {
        // Passed cells keep their marker and ignore selection entirely.
        if (isPassed)
            return;
        yuandian.setVisible(selected);

        if (selected) {
            weekLabel.setColor(Color.WHITE);
        } else {
            // Deselecting restores blue or gray according to the remembered selectability.
            setCanselected(isCanselected);
        }

    }

    public void setCanselected(boolean canselected) {
        this.isCanselected = canselected;

        if (!canselected) {
            weekLabel.setColor(Res.Colors.wordLightGray);
        } else {
            weekLabel.setColor(Res.Colors.wordBlue);
        }
    }


    public boolean getIsCanSelected(){
        // A cell with a visible passed sign is never selectable, even when its date allows it.
        return isCanselected&&!passedSign.isVisible();
    }

    public boolean setPassed(boolean passed) {
        this.isPassed = passed;
        passedSign.setVisible(passed);
        // A passed cell shows the sign instead of the number and loses its dot; the returned flag
        // lets the caller detect unpassed days.
        weekLabel.setVisible(!passed);
        if(isPassed)
            yuandian.setVisible(false);
        return passed;
    }

    public void setData(int year, int month, int day) {
         this.year=year;
         this.month=month;
         this.day=day;
    }

    public void addShowAction(int i){
        // Reduces the grid cell index to its column, so each column starts 0.08 s after the
        // previous one; column 3 waits 0.24 s.
        int cur = i%7 ;
        actionStar.setVisible(true);
        actionStar.setColor(new Color(1,1,1,0));
        actionStar.clearActions();
        // After the delay, the star fades in over 0.05 s starting at 0.08 s while growing to 1.3x
        // over 0.2 s. It then fades out over 0.1 s starting at 0.08 s while shrinking back to 1x,
        // ending transparent but still visible.
        actionStar.addAction(Actions.sequence(
                Actions.delay(cur*0.08f),
                Actions.parallel(
                    Actions.sequence(Actions.delay(0.08f),Actions.alpha(1,0.05f, Interpolation.linear)),
                     Actions.scaleTo(1.3f,1.3f,0.2f)
                ),
                Actions.parallel(
                    Actions.sequence(Actions.delay(0.08f),Actions.alpha(0,0.1f, Interpolation.linear)),
                    Actions.scaleTo(1,1,0.1f)
                )
        ));
    }



}
