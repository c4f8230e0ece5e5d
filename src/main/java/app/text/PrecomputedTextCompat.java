/*
 * Holds text layout parameters (paint, text direction, break strategy and hyphenation frequency)
 * and compares them using only the attributes each Android API level exposes. Params can be made
 * from single values, through Builder with defaults chosen by API level, or from a platform
 * PrecomputedText.Params. On API 29 and above it also keeps a matching platform Params.
 * isSameLayout compares the attributes that affect measurement, equals adds the text direction,
 * and hashCode hashes the fields available at the running level.
 */
package app.text;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.Spannable;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.core.util.ObjectsCompat;

public abstract class PrecomputedTextCompat implements Spannable {
    public static final class Params {
        private final int breakStrategy;
        private final TextDirectionHeuristic direction;
        private final int hyphenationFrequency;

        // Platform parameters, only set on API 29 and above
        final PrecomputedText.Params params;

        private final TextPaint paint;

        Params(TextPaint textPaint, TextDirectionHeuristic textDirectionHeuristic, int breakStrategy, int hyphenationFrequency) {
            // On API 29 and above a platform Params is built from the same four values, and below
            // that the field is null.
            this.params = Build.VERSION.SDK_INT >= 29 ? new PrecomputedText.Params.Builder(textPaint).setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).setTextDirection(textDirectionHeuristic).build() : null;
            this.paint = textPaint;
            this.direction = textDirectionHeuristic;
            this.breakStrategy = breakStrategy;
            this.hyphenationFrequency = hyphenationFrequency;
        }

        /**
         * Break strategy and hyphenation are compared only on API 23+, and size, scale and skew
         * always. Letter spacing and font features are compared on 21+, and locales as a list on
         * 24+ or as one locale on 17 to 23. Direction is never compared here, and params must not
         * be null.
         */
        public boolean isSameLayout(Params params) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 23 && (this.breakStrategy != params.getBreakStrategy() || this.hyphenationFrequency != params.getHyphenationFrequency())) {
                return false;
            }
            // A difference in text size, X scale or X skew goes straight to the final false.
            if (this.paint.getTextSize() == params.getTextPaint().getTextSize() && this.paint.getTextScaleX() == params.getTextPaint().getTextScaleX() && this.paint.getTextSkewX() == params.getTextPaint().getTextSkewX()) {
                if (sdkInt >= 21) {
                    if (this.paint.getLetterSpacing() != params.getTextPaint().getLetterSpacing() || !TextUtils.equals(this.paint.getFontFeatureSettings(), params.getTextPaint().getFontFeatureSettings())) {
                        return false;
                    }
                }
                if (this.paint.getFlags() != params.getTextPaint().getFlags()) {
                    return false;
                }
                if (sdkInt >= 24) {
                    if (!this.paint.getTextLocales().equals(params.getTextPaint().getTextLocales())) {
                        return false;
                    }
                } else if (Build.VERSION.SDK_INT >= 17 && !this.paint.getTextLocale().equals(params.getTextPaint().getTextLocale())) {
                    return false;
                }
                // Two null typefaces count as the same, while null against non-null does not.
                if (this.paint.getTypeface() == null) {
                    if (params.getTextPaint().getTypeface() != null) {
                        return false;
                    }
                } else if (!this.paint.getTypeface().equals(params.getTextPaint().getTypeface())) {
                    return false;
                }
                return true;
            }
            return false;
        }

        public int getBreakStrategy() {
            return this.breakStrategy;
        }

        public int getHyphenationFrequency() {
            return this.hyphenationFrequency;
        }

        public TextDirectionHeuristic getTextDirection() {
            return this.direction;
        }

        public TextPaint getTextPaint() {
            return this.paint;
        }

        /**
         * Two Params are equal when isSameLayout holds and, on API 18+, their directions are the
         * same object. Below 18 the direction is ignored.
         */
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (obj instanceof Params) {
                Params params = (Params) obj;
                if (isSameLayout(params)) {
                    return Build.VERSION.SDK_INT < 18 || this.direction == params.getTextDirection();
                }
                return false;
            }
            return false;
        }

        /**
         * Hashes size, scale, skew, flags, typeface, direction, break strategy and hyphenation. On
         * 21+ it adds letter spacing and elegant text height. It adds the locale list on 24+ and
         * the single locale on 17 to 23.
         */
        public int hashCode() {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 24) {
                return ObjectsCompat.hash(this.paint.getTextSize(), this.paint.getTextScaleX(), this.paint.getTextSkewX(), this.paint.getLetterSpacing(), this.paint.getFlags(), this.paint.getTextLocales(), this.paint.getTypeface(), this.paint.isElegantTextHeight(), this.direction, this.breakStrategy, this.hyphenationFrequency);
            } else if (sdkInt >= 21) {
                return ObjectsCompat.hash(this.paint.getTextSize(), this.paint.getTextScaleX(), this.paint.getTextSkewX(), this.paint.getLetterSpacing(), this.paint.getFlags(), this.paint.getTextLocale(), this.paint.getTypeface(), this.paint.isElegantTextHeight(), this.direction, this.breakStrategy, this.hyphenationFrequency);
            } else if (sdkInt >= 18) {
                return ObjectsCompat.hash(this.paint.getTextSize(), this.paint.getTextScaleX(), this.paint.getTextSkewX(), this.paint.getFlags(), this.paint.getTextLocale(), this.paint.getTypeface(), this.direction, this.breakStrategy, this.hyphenationFrequency);
            } else if (sdkInt >= 17) {
                return ObjectsCompat.hash(this.paint.getTextSize(), this.paint.getTextScaleX(), this.paint.getTextSkewX(), this.paint.getFlags(), this.paint.getTextLocale(), this.paint.getTypeface(), this.direction, this.breakStrategy, this.hyphenationFrequency);
            } else {
                return ObjectsCompat.hash(this.paint.getTextSize(), this.paint.getTextScaleX(), this.paint.getTextSkewX(), this.paint.getFlags(), this.paint.getTypeface(), this.direction, this.breakStrategy, this.hyphenationFrequency);
            }
        }

        /**
         * Builds "{textSize=…, …}" and adds letter spacing and elegant height on 21+, locales on
         * 17+, and variation settings on 26+.
         */
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("textSize=" + this.paint.getTextSize());
            sb.append(", textScaleX=" + this.paint.getTextScaleX());
            sb.append(", textSkewX=" + this.paint.getTextSkewX());
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 21) {
                sb.append(", letterSpacing=" + this.paint.getLetterSpacing());
                sb.append(", elegantTextHeight=" + this.paint.isElegantTextHeight());
            }
            if (sdkInt >= 24) {
                sb.append(", textLocale=" + this.paint.getTextLocales());
            } else if (Build.VERSION.SDK_INT >= 17) {
                sb.append(", textLocale=" + this.paint.getTextLocale());
            }
            sb.append(", typeface=" + this.paint.getTypeface());
            if (sdkInt >= 26) {
                sb.append(", variationSettings=" + this.paint.getFontVariationSettings());
            }
            sb.append(", textDir=" + this.direction);
            sb.append(", breakStrategy=" + this.breakStrategy);
            sb.append(", hyphenationFrequency=" + this.hyphenationFrequency);
            sb.append("}");
            return sb.toString();
        }

        /**
         * Copies every value from the platform params, but keeps the platform object itself only
         * on API 29+.
         */
        public Params(PrecomputedText.Params params) {
            this.paint = params.getTextPaint();
            this.direction = params.getTextDirection();
            this.breakStrategy = params.getBreakStrategy();
            this.hyphenationFrequency = params.getHyphenationFrequency();
            this.params = Build.VERSION.SDK_INT >= 29 ? params : null;
        }

        public static class Builder {
            private int breakStrategy;
            private TextDirectionHeuristic direction;
            private int hyphenationFrequency;

            private final TextPaint paint;

            /**
             * Break strategy and hyphenation default to 1 on API 23+ and to 0 below. Direction
             * defaults to FIRSTSTRONG_LTR on 18+ and to null below.
             */
            public Builder(TextPaint textPaint) {
                this.paint = textPaint;
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 23) {
                    this.breakStrategy = 1;
                    this.hyphenationFrequency = 1;
                } else {
                    this.hyphenationFrequency = 0;
                    this.breakStrategy = 0;
                }
                this.direction = sdkInt >= 18 ? TextDirectionHeuristics.FIRSTSTRONG_LTR : null;
            }

            /**
             * Each call makes a new Params from the builder's current values, so one builder can
             * produce several.
             */
            public Params build() {
                return new Params(this.paint, this.direction, this.breakStrategy, this.hyphenationFrequency);
            }

            /**
             * The setters return this so calls can be chained.
             */
            public Builder setBreakStrategy(int strategy) {
                this.breakStrategy = strategy;
                return this;
            }

            public Builder setHyphenationFrequency(int frequency) {
                this.hyphenationFrequency = frequency;
                return this;
            }

            public Builder setTextDirection(TextDirectionHeuristic textDirectionHeuristic) {
                this.direction = textDirectionHeuristic;
                return this;
            }
        }
    }
}
