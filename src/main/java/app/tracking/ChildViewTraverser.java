/*
 * Walks the direct children of one ViewGroup and hands each child to a NodeCallback, along with
 * this traverser, the parent anchor and the hide flag. It also builds screen-space bounds JSON for
 * a view. visit picks between plain child-index order and ascending Z order. The callback receives
 * this traverser as its visitor argument.
 */
package app.tracking;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

import viewutil.JsonUtil;

public class ChildViewTraverser implements ViewTreeVisitor {

    /**
     * Scratch buffer reused by every toJson call; getLocationOnScreen overwrites both entries each
     * time.
     */
    private final int[] screenLocation = new int[2];

    private void visitChildren(ViewGroup group, JSONObject parentAnchor, NodeCallback callback, boolean shouldHide) {
        for (int n = 0; n < group.getChildCount(); n++) {
            callback.onNode(group.getChildAt(n), this, parentAnchor, shouldHide);
        }
    }

    /**
     * Groups children by exact Float Z value, then visits the groups in ascending Z, keeping
     * child-index order inside a group. Example: children A (z 0), B (z 2), C (z 0) are visited A,
     * C, B.
     */
    private void visitSortedByZ(ViewGroup group, JSONObject parentAnchor, NodeCallback callback, boolean shouldHide) {
        final HashMap<Float, ArrayList<View>> groupedChildren = new HashMap<>();

        final int baseIndex = 0;
        for (int i = baseIndex; i < group.getChildCount(); i++) {
            final View view = group.getChildAt(i);
            ArrayList<View> views = groupedChildren.get(view.getZ());
            if (views == null) {
                views = new ArrayList<>();
                groupedChildren.put(view.getZ(), views);
            }
            views.add(view);
        }

        ArrayList<Float> keys = new ArrayList<>(groupedChildren.keySet());
        Collections.sort(keys);
        for (Float key : keys) {
            ArrayList<View> children = groupedChildren.get(key);
            for (View child : children) {
                callback.onNode(child, this, parentAnchor, shouldHide);
            }
        }
    }

    @Override
    public JSONObject toJson(View view) {
        JSONObject json;
        if (view == null) {
            // A null view yields bounds of all zeros instead of throwing.
            json = JsonUtil.createBounds(0, 0, 0, 0);
        } else {
            int width = view.getWidth();
            int height = view.getHeight();

            // Position comes from the screen location, while size comes from the laid-out width
            // and height.
            view.getLocationOnScreen(screenLocation);

            json = JsonUtil.createBounds(
                    screenLocation[0],
                    screenLocation[1],
                    width,
                    height
            );
        }

        return json;
    }

    @Override
    public void visit(View view, JSONObject parentAnchor, NodeCallback callback, boolean canSort, boolean shouldHide) {
        // A view that is not a ViewGroup has no children, so the callback is never called.
        if (!(view instanceof ViewGroup)) return;
        ViewGroup group = (ViewGroup) view;

        // View.getZ exists only from API 21 (LOLLIPOP), so older devices fall back to index order
        // even when sorting is requested.
        if (canSort && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            visitSortedByZ(group, parentAnchor, callback, shouldHide);
        } else {
            visitChildren(group, parentAnchor, callback, shouldHide);
        }
    }
}
