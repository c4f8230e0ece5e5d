/*
 * Final step of the completed-day fly sequence, run once the move reaches the light actor: it
 * removes the flyer, plays the light animation on track 0 and reports the day through
 * onDayCollected.
 */
package app.calendar;

/**
 * Runnable，负责在已完成日期的飞行动画到达目标后：
 * - 移除飞行 spine Actor
 * - 播放光效动画
 * - 通知 CalendarScreen 处理该日期
 */

class GoldFlyEndRunnable implements Runnable {
    final GoldHolidayFlyListener listener;

    GoldFlyEndRunnable(GoldHolidayFlyListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.group.remove();
        this.listener.screen.owner.getLightActor().getAnimationState().setAnimation(0, "hg_guang", false);
        this.listener.screen.onDayCollected(this.listener.year, this.listener.month, this.listener.day);
    }
}
