/*
 * Forwards almost every Drawable call to one wrapped Drawable, so a subclass overrides only what
 * it changes. setWrapped registers this wrapper as the child's callback, so the child's invalidate
 * and schedule requests come back through invalidateDrawable, scheduleDrawable and
 * unscheduleDrawable and are reissued on this wrapper's own callback. Bounds and level changes
 * reach the child through onBoundsChange and onLevelChange. Tint, hotspot and auto-mirror calls go
 * through DrawableCompat. Most forwarding methods dereference the child directly, so they need a
 * non-null one.
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * 简单地包装一个Drawable(在 {@link #getWrapped()} 中)，把调用转发给它，便于子类扩展。
 */
public abstract class DrawableWrapper extends Drawable implements Drawable.Callback {
    /**
     * The current child; while it is set, its callback points at this wrapper.
     */
    private Drawable wrapped;

    /**
     * 包装提供的可绘制对象。
     *
     * @see #setWrapped(Drawable)
     */
    public DrawableWrapper(Drawable wrapped) {
        setWrapped(wrapped);
    }

    /**
     * 获取要包装的{@link Drawable}。
     *
     * @see #setWrapped(Drawable)
     */
    public Drawable getWrapped() {
        return wrapped;
    }

    /**
     * 设置要包装的{@link Drawable}，如果之前包装过，则断开连接。
     *
     * @see #getWrapped()
     */
    public void setWrapped(Drawable wrapped) {
        // Detaching the old child first stops it from still invalidating or scheduling through
        // this wrapper after it has been replaced.
        if (this.wrapped != null)
            this.wrapped.setCallback(null);

        this.wrapped = wrapped;

        // A null argument is accepted here and leaves the wrapper with no child.
        if (wrapped != null)
            wrapped.setCallback(this);
    }

    @Override
    public void draw(Canvas canvas) {
        wrapped.draw(canvas);
    }

    @Override
    public int getChangingConfigurations() {
        return wrapped.getChangingConfigurations();
    }

    @Override
    public Drawable getCurrent() {
        return wrapped.getCurrent();
    }

    @Override
    public int getIntrinsicHeight() {
        return wrapped.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return wrapped.getIntrinsicWidth();
    }

    @Override
    public int getMinimumHeight() {
        return wrapped.getMinimumHeight();
    }

    @Override
    public int getMinimumWidth() {
        return wrapped.getMinimumWidth();
    }

    @Override
    public int getOpacity() {
        return wrapped.getOpacity();
    }

    @Override
    public boolean getPadding(Rect padding) {
        return wrapped.getPadding(padding);
    }

    @Override
    public int[] getState() {
        return wrapped.getState();
    }

    @Override
    public Region getTransparentRegion() {
        return wrapped.getTransparentRegion();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Ignores which drawable asked and repaints this wrapper, so the wrapper's own host
        // redraws the child.
        invalidateSelf();
    }

    @Override
    public boolean isAutoMirrored() {
        return DrawableCompat.isAutoMirrored(wrapped);
    }

    @Override
    public boolean isStateful() {
        return wrapped.isStateful();
    }

    @Override
    public void jumpToCurrentState() {
        wrapped.jumpToCurrentState();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Keeps the child's bounds equal to the wrapper's; without this the child would draw at
        // whatever bounds it had before.
        wrapped.setBounds(bounds);
    }

    @Override
    protected boolean onLevelChange(int level) {
        return wrapped.setLevel(level);
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // Reposts the child's animation frame on this wrapper's callback, so the host schedules it
        // against the wrapper.
        scheduleSelf(what, when);
    }

    @Override
    public void setAlpha(int alpha) {
        wrapped.setAlpha(alpha);
    }

    @Override
    public void setAutoMirrored(boolean mirrored) {
        DrawableCompat.setAutoMirrored(wrapped, mirrored);
    }

    @Override
    public void setChangingConfigurations(int configs) {
        wrapped.setChangingConfigurations(configs);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        wrapped.setColorFilter(cf);
    }

    @Override
    public void setDither(boolean dither) {
        wrapped.setDither(dither);
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        wrapped.setFilterBitmap(filter);
    }

    @Override
    public void setHotspot(float x, float y) {
        DrawableCompat.setHotspot(wrapped, x, y);
    }

    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        DrawableCompat.setHotspotBounds(wrapped, left, top, right, bottom);
    }

    @Override
    public boolean setState(int[] stateSet) {
        return wrapped.setState(stateSet);
    }

    @Override
    public void setTint(int tintColor) {
        DrawableCompat.setTint(wrapped, tintColor);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        DrawableCompat.setTintList(wrapped, tint);
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        DrawableCompat.setTintMode(wrapped, tintMode);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // The super call records the wrapper's own visibility. The child call is the left operand,
        // so it always runs; if changed came first, short-circuiting would skip the child whenever
        // the wrapper changed. True means either one changed.
        boolean changed = super.setVisible(visible, restart);
        return wrapped.setVisible(visible, restart) || changed;
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        // Mirrors scheduleDrawable, cancelling the child's pending frame through this wrapper's
        // callback.
        unscheduleSelf(what);
    }
}
