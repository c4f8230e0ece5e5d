/*
 * Runs the second stage of the fly animation for a day whose level is already completed.
 * playDayFlyAnimation registers it after starting the first animation. When that animation
 * finishes, complete starts the next one and moves the flyer to the light actor, taking a duration
 * from flightDuration. It then hands off to GoldFlyEndRunnable, which reads this listener's
 * fields.
 */
package app.calendar;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.esotericsoftware.spine.AnimationState;

import app.game.AudioManager;
import skeleton.SkeletonGroup;

/**
 * 该日已完成时的飞行动画监听器。
 * 首段动画结束后播放飞行动画移动到光效目标，到达后触发完成回调。
 */
class GoldHolidayFlyListener extends AnimationState.AnimationStateAdapter {
    // 持有外部类引用与日期信息
    final CalendarScreen screen;
    final SkeletonGroup group;
    final int year;
    final int month;
    final int day;

    // 绑定日历控件、飞行 actor 与日期
    GoldHolidayFlyListener(CalendarScreen screen, SkeletonGroup flyActor, int year, int month, int day) {
        this.screen = screen;
        this.group = flyActor;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    // 动画完成时切换到下一阶段动画，并添加飞向目标的移动 Action
    @Override
    public void complete(AnimationState.TrackEntry entry) {
        super.complete(entry);
        // Clearing listeners first keeps this listener from reacting when the second animation
        // completes, which would start the flight again.
        this.group.getAnimationState().clearListeners();
        this.group.getAnimationState().setAnimation(0, "2_hg2", false);
        // The light actor's position is read once, when the action is built, so a later move of
        // that actor does not redirect the flyer.
        this.group.addAction(
                Actions.sequence(
                        Actions.moveTo(
                                screen.owner.getLightActor().getX(),
                                screen.owner.getLightActor().getY(),
                                screen.flightDuration(
                                        this.group.getX(), this.group.getY(),
                                        screen.owner.getLightActor().getX(),
                                        screen.owner.getLightActor().getY()),
                                Interpolation.pow2In),
                        Actions.run(
                                new GoldFlyEndRunnable(this)
                        )
                )
        );
        AudioManager.playEffect(AudioManager.SoundEffect.hgFly);
    }
}
