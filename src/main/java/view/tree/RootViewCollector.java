/*
 * Produces the top-level views to walk. It takes every visible view tracked by VisibilityTracker,
 * keeps each distinct root view once, and orders them by ascending z-index. visitViews ignores its
 * root argument and the z-priority flag. It hands each collected root to the visitor along with
 * the wrapped delegate, which walks below it. describeRootView returns a zero rectangle with the
 * current exposure config.
 */
package view.tree;

import android.view.View;

import viewutil.ExposureConfig;
import viewutil.RectJson;
import viewutil.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

import session.TrackedView;

import tracker.VisibilityTracker;

public class RootViewCollector implements ViewTraverser {
    private final ViewTraverser delegate;

    public RootViewCollector(ViewTraverser delegate) {
        this.delegate = delegate;
    }

    @Override
    public void visitViews(View root,
                           JSONObject pathStack,
                           ViewVisitor visitor,
                           boolean prioritizeZIndex,
                           boolean captureScreenshots) {
        ArrayList<View> views = collectRootViews();
        for (View rootView : views) {
            visitor.visit(rootView, delegate, pathStack, captureScreenshots);
        }
    }

    @Override
    public JSONObject describeRootView(View view) {
        // This is a special path through the tree for what is not, technically, a real view
        JSONObject ret = RectJson.fromBounds(0, 0, 0, 0);
        RectJson.putConfig(ret, ExposureConfig.current());
        return ret;
    }

    ArrayList<View> collectRootViews() {
        final ArrayList<View> liveRootViews = new ArrayList<View>();
        final VisibilityTracker visibilityTracker = VisibilityTracker.getInstance();
        // With no tracker instance the list stays empty and nothing is visited.
        if (visibilityTracker != null) {
            final Collection<TrackedView> trackedViews = visibilityTracker.getTrackedViews();
            // Identity keys deduplicate roots by reference rather than equals, so several tracked
            // views under one root add it once.
            final IdentityHashMap<View, View> liveViewMap = new IdentityHashMap<View, View>(trackedViews.size() * 2 + 3);

            for (TrackedView tv : trackedViews) {
                final View trackedView = tv.getView();
                if (null != trackedView && ViewUtils.isVisible(trackedView)) {
                    final View rootView = trackedView.getRootView();
                    if (null != rootView && !liveViewMap.containsKey(rootView)) {
                        liveViewMap.put(rootView, rootView);

                        // Insert in ascending z order
                        final float rootZIndex = ViewUtils.zIndexOf(rootView);
                        int i;
                        // Steps back from the end past roots with a greater z, so roots with equal
                        // z keep their discovery order. Example: existing z values [0, 2] and a
                        // new root at z 1 stop at index 1, giving [0, 1, 2].
                        for (i = liveRootViews.size(); i > 0; i--) {
                            final View v = liveRootViews.get(i - 1);
                            if (!(ViewUtils.zIndexOf(v) > rootZIndex)) {
                                break;
                            }
                        }

                        liveRootViews.add(i, rootView);
                    }
                }
            }
        }

        return liveRootViews;
    }
}
