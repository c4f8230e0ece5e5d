/*
 * Resolves color state lists and drawables for a Context. On API 23 and newer, color lookups go
 * straight to the framework. On older versions, getColorStateList first checks a per-Context
 * cache, then inflates the XML itself with ColorStateListInflaterCompat and stores the result, and
 * finally falls back to ContextCompat. All cache reads and writes hold cacheLock, and each entry
 * keeps the Configuration that was current when it was stored.
 */
package appcompat.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ColorStateListInflaterCompat;

import java.util.WeakHashMap;

public abstract class AppCompatResources {
    private static final Object cacheLock = new Object();
    /**
     * Keyed weakly by Context, so a context's entries can be dropped once nothing else holds that
     * context; each value is a SparseArray of ColorStateListEntry keyed by resource id.
     */
    private static final WeakHashMap colorStateListCaches = new WeakHashMap(0);
    /**
     * One TypedValue per thread, reused by isColorResource so that no new TypedValue is allocated
     * on each lookup.
     */
    private static final ThreadLocal typedValueCache = new ThreadLocal();

    /**
     * The inner SparseArray is created the first time a Context is seen. When resId is not larger
     * than the existing keys, SparseArray.append falls back to an ordinary put, so ids may arrive
     * in any order and a repeated id replaces its earlier entry.
     */
    private static void addToCache(Context context, int resId, ColorStateList colorStateList) {
        Object obj = cacheLock;
        synchronized (obj) {
            WeakHashMap weakHashMap = colorStateListCaches;
            SparseArray sparseArray = (SparseArray) weakHashMap.get(context);
            if (sparseArray == null) {
                sparseArray = new SparseArray();
                weakHashMap.put(context, sparseArray);
            }
            sparseArray.append(resId, new ColorStateListEntry(colorStateList, context.getResources().getConfiguration()));
        }
    }

    /**
     * Returns an entry only if its stored Configuration equals the context's current one. A stale
     * entry, for example one stored before a night-mode or locale change, is removed so the next
     * call inflates again. Returns null on a miss.
     */
    private static ColorStateList getCachedColorStateList(Context context, int resId) {
        synchronized (cacheLock) {
            SparseArray sparseArray = (SparseArray) colorStateListCaches.get(context);
            if (sparseArray != null && sparseArray.size() > 0) {
                ColorStateListEntry colorStateListEntry = (ColorStateListEntry) sparseArray.get(resId);
                if (colorStateListEntry != null) {
                    if (colorStateListEntry.configuration.equals(context.getResources().getConfiguration())) {
                        return colorStateListEntry.colorStateList;
                    }
                    sparseArray.remove(resId);
                }
            }
            return null;
        }
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        // On API 23 and newer the cache is bypassed entirely.
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColorStateList(resId);
        }
        ColorStateList cachedColorStateList = getCachedColorStateList(context, resId);
        if (cachedColorStateList != null) {
            return cachedColorStateList;
        }
        // A null result means the id is a plain color value or inflation failed; either case falls
        // through to ContextCompat.
        ColorStateList inflateColorStateList = inflateColorStateList(context, resId);
        if (inflateColorStateList != null) {
            addToCache(context, resId, inflateColorStateList);
            return inflateColorStateList;
        }
        return ContextCompat.getColorStateList(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }

    /**
     * The returned object is shared per thread, so a caller must finish reading it before the next
     * call on the same thread overwrites it.
     */
    private static TypedValue getTypedValue() {
        ThreadLocal threadLocal = typedValueCache;
        TypedValue typedValue = (TypedValue) threadLocal.get();
        if (typedValue != null) {
            return typedValue;
        }
        TypedValue typedValue2 = new TypedValue();
        threadLocal.set(typedValue2);
        return typedValue2;
    }

    /**
     * Returns null for plain color values so the caller leaves them to ContextCompat. Any
     * exception during parsing is logged and also yields null. The finally block closes the parser
     * on the success path and on the failure path.
     */
    private static ColorStateList inflateColorStateList(Context context, int resId) {
        if (isColorResource(context, resId)) {
            return null;
        }
        Resources resources = context.getResources();
        XmlResourceParser xmlResourceParser = resources.getXml(resId);
        try {
            return ColorStateListInflaterCompat.createFromXml(resources, xmlResourceParser, context.getTheme());
        } catch (Exception e) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
            return null;
        } finally {
            xmlResourceParser.close();
        }
    }

    // True when the resource resolves to a plain color int (TypedValue types 28..31)
    private static boolean isColorResource(Context context, int resId) {
        Resources resources = context.getResources();
        TypedValue typedValue = getTypedValue();
        // With resolveRefs set to true, a reference to another resource is followed, so an alias
        // to a color is judged by the type of its final value.
        resources.getValue(resId, typedValue, true);
        int type = typedValue.type;
        return type >= 28 && type <= 31;
    }

    /**
     * Pairs an inflated list with the Configuration it was created under, so
     * getCachedColorStateList can detect when the entry has gone stale.
     */
    private static class ColorStateListEntry {
        final ColorStateList colorStateList;
        final Configuration configuration;

        ColorStateListEntry(ColorStateList colorStateList, Configuration configuration) {
            this.colorStateList = colorStateList;
            this.configuration = configuration;
        }
    }
}
