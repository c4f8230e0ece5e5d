/*
 * Groups several animator objects so that one duration, interpolator and listener are applied to
 * each of them before it is started. start pushes the settings into every element in list order
 * and calls l on it. The started flag then blocks further configuration until cancel or the shared
 * listener's reset clears it. The inner listener is attached only when a listener was set. It
 * forwards the first c callback once, and forwards b only after it has counted as many b callbacks
 * as there are elements.
 */
package animation;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.r0_2;
import androidx.core.view.s0_2;
import androidx.core.view.t0_2;

import java.util.ArrayList;

public class AnimatorSet {

    /**
     * -1 means no duration was set; start passes the value on only when it is zero or more.
     */
    private long duration = -1L;
    s0_2 listener;
    private Interpolator interpolator;
    private boolean started;

    private final t0_2 animatorListener = new t0_2() {
        private int count = 0;
        private boolean startFired = false;

        @Override
        public void b(View view) {
            // The target is the list size at callback time. With three elements, the outer
            // listener's b runs on the third b call, with null as its argument.
            if (++count == animators.size()) {
                s0_2 temp = listener;
                if (temp != null) {
                    temp.b(null);
                }
                // Clears the counter and the start flag, and also the outer set's started flag, so
                // the set can be configured and started again.
                reset();
            }
        }

        @Override
        public void c(View view) {
            // Only the first c callback after a reset is forwarded, so several elements starting
            // together report a single start.
            if (startFired) {
                return;
            } else {
                startFired = true;
            }

            s0_2 temp = listener;
            if (temp != null) {
                temp.c(null);
            }
        }

        void reset() {
            count = 0;
            startFired = false;
            AnimatorSet.this.reset();
        }
    };
    /**
     * Raw list of r0_2 elements that is cast on iteration; insertion order is the order in which
     * start configures and starts them.
     */
    final ArrayList animators = new ArrayList<>();

    public void cancel() {
        // Does nothing unless the set is running; a finished set has already had started cleared
        // by the listener's reset.
        if (!started) {
            return;
        }

        for (r0_2 v : (ArrayList<r0_2>) animators) {
            v.c();
        }
        started = false;
    }

    void reset() {
        started = false;
    }

    /**
     * Ignored once started, but the set is still returned so calls can be chained.
     */
    public AnimatorSet add(r0_2 value) {
        if (!started) {
            animators.add(value);
        }
        return this;
    }

    /**
     * Appends without checking started; right receives left's d value through j before both sit in
     * the list in that order.
     */
    public AnimatorSet playSequentially(r0_2 left, r0_2 right) {
        animators.add(left);
        right.j(left.d());
        animators.add(right);
        return this;
    }

    public AnimatorSet setDuration(long duration) {
        if (!started) {
            this.duration = duration;
        }
        return this;
    }

    public AnimatorSet setInterpolator(Interpolator interpolator) {
        if (!started) {
            this.interpolator = interpolator;
        }
        return this;
    }

    public AnimatorSet setListener(s0_2 listener) {
        if (!started) {
            this.listener = listener;
        }
        return this;
    }

    /**
     * A second start while running is ignored. Without a listener, the counting listener is never
     * attached, so no completion reset clears started; only cancel does.
     */
    public void start() {
        if (started) {
            return;
        }

        for (r0_2 v : (ArrayList<r0_2>) animators) {
            if (duration >= 0) {
                v.f(duration);
            }
            if (interpolator != null) {
                v.g(interpolator);
            }
            if (listener != null) {
                v.h(animatorListener);
            }
            v.l();
        }
        started = true;
    }
}
