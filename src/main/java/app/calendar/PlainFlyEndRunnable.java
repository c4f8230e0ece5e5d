/*
 * Final step of the fly sequence for a day that is not completed: it removes the flyer, plays the
 * light animation on track 0 and reports the day to the calendar.
 */
package app.calendar;

/**
 * Runnable：飞行结束后移除飞行 actor、播放光效动画，并通知日历控件处理该日期。
 */
class PlainFlyEndRunnable implements Runnable {
    final PlainHolidayFlyListener listener;

    PlainFlyEndRunnable(PlainHolidayFlyListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.group.remove();
        this.listener.screen.owner.getLightActor().getAnimationState().setAnimation(0, "hg_guang", false);
        this.listener.screen.onDayCollected(this.listener.year, this.listener.month, this.listener.day);
    }
}
