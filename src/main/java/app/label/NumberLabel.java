package app.label;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.text.DecimalFormat;

/**
 * A Label showing a whole number that rolls from its start value to its end value over the
 * duration, shown through the given format.
 */
public class NumberLabel extends Label {
    private final DecimalFormat format;
    private long value;
    private long startValue;
    private long endValue;
    private float duration = 1.0f;
    private float elapsed;
    private boolean rolling;
    private Runnable onComplete;

    public NumberLabel(CharSequence text, LabelStyle style, DecimalFormat format) {
        super(text, style);
        this.format = format;
        long initial = 0;
        try {
            initial = Long.parseLong(String.valueOf(text).trim());
        } catch (NumberFormatException e) {
            // Text that is no number (such as "03:00") starts the count at 0.
        }
        value = startValue = endValue = initial;
    }

    public long getValue() {
        return value;
    }

    /** Shows the value at once, or rolls to it from the shown value when immediate is false. */
    public void setValue(long newValue, boolean immediate) {
        if (immediate) {
            rolling = false;
            value = startValue = endValue = newValue;
            showValue();
        } else {
            setEndValue(newValue);
        }
    }

    /** Shows this value now; the next roll starts from it. */
    public void setStartValue(long newValue) {
        rolling = false;
        value = startValue = endValue = newValue;
        showValue();
    }

    /** Rolls from the shown value to this one. */
    public void setEndValue(long newValue) {
        startValue = value;
        endValue = newValue;
        elapsed = 0;
        rolling = true;
    }

    /** Rolls to the changed count: its one caller, CoinReward.collectReward, hands on the new coin total. */
    public void changeBy(long newValue) {
        setEndValue(newValue);
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    /** Restarts the roll from the shown value to the end value, taking this many seconds. */
    public void startRolling(float duration) {
        this.duration = duration;
        setEndValue(endValue);
    }

    /** Runs once when the current roll reaches its end value. */
    public void setOnComplete(Runnable onComplete) {
        this.onComplete = onComplete;
    }

    private void showValue() {
        setText(format != null ? format.format(value) : String.valueOf(value));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!rolling) {
            return;
        }
        elapsed += delta;
        float progress = duration <= 0 ? 1.0f : Math.min(1.0f, elapsed / duration);
        value = startValue + Math.round((endValue - startValue) * (double) progress);
        showValue();
        if (progress >= 1.0f) {
            rolling = false;
            Runnable done = onComplete;
            onComplete = null;
            if (done != null) {
                done.run();
            }
        }
    }
}
