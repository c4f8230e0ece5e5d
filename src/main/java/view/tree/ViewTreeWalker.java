/*
 * Visits the direct children of a ViewGroup and passes itself to the visitor as the traverser, so
 * the visitor can recurse through it. Children go in index order unless z priority is requested on
 * API 21 or later. Then they are grouped by getZ() and visited from lowest z to highest.
 * describeRootView reports a view's on-screen position and size as a rectangle JSON.
 */
package view.tree;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import viewutil.RectJson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class ViewTreeWalker implements ViewTraverser {

    @Override
    public void visitViews(View root,
                           JSONObject pathStack,
                           ViewVisitor visitor,
                           boolean prioritizeZIndex,
                           boolean captureScreenshots) {

        // Non-group views have no children, so nothing is visited.
        if (!(root instanceof ViewGroup)) {
            return;
        }

        final ViewGroup g = (ViewGroup) root;

        // View.getZ exists only from Lollipop, so older devices always fall back to index order.
        if (!prioritizeZIndex || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            traverseChildren(g, pathStack, visitor, captureScreenshots);
        } else {
            traverseByZOrder(g, pathStack, visitor, captureScreenshots);
        }
    }

    /* Visits children in ascending Z order (API 21+) */
    private void traverseByZOrder(final ViewGroup g,
                                  final JSONObject pathStack,
                                  final ViewVisitor visitor,
                                  final boolean captureScreenshots) {
        // Children with equal z share one list, keyed by the boxed getZ value, and keep their
        // child-index order within it. Example: z values 4, 0, 4 visit child 1, then children 0
        // and 2.
        final HashMap<Float, ArrayList<View>> siblingsMap = new HashMap<Float, ArrayList<View>>();

        // first collates views by Z-index
        for (int i = 0; i < g.getChildCount(); i++) {
            final View child = g.getChildAt(i);

            ArrayList<View> siblings = siblingsMap.get(child.getZ());
            if (null == siblings) {
                siblings = new ArrayList<View>();
                siblingsMap.put(child.getZ(), siblings);
            }
            siblings.add(child);
        }

        // create a sorted list of keys
        final ArrayList<Float> keys = new ArrayList<Float>(siblingsMap.keySet());
        // Natural Float order, lowest z first.
        Collections.sort(keys);

        // iterate through in sorted order
        final Iterator<Float> siblingKeys = keys.iterator();
        while (siblingKeys.hasNext()) {
            final float z = siblingKeys.next();
            final ArrayList<View> zSiblings = siblingsMap.get(z);

            final Iterator<View> siblingViews = zSiblings.iterator();
            while (siblingViews.hasNext()) {
                final View child = siblingViews.next();
                visitor.visit(child, this, pathStack, captureScreenshots);
            }
        }
    }

    private void traverseChildren(final ViewGroup g,
                                  final JSONObject pathStack,
                                  final ViewVisitor visitor,
                                  final boolean captureScreenshots) {

        // just traverses without priority
        for (int i = 0; i < g.getChildCount(); i++) {
            final View child = g.getChildAt(i);
            visitor.visit(child, this, pathStack, captureScreenshots);
        }
    }

    @Override
    public JSONObject describeRootView(View view) {
        // A null view yields a zero rectangle instead of failing.
        if (view == null) {
            return RectJson.fromBounds(0, 0, 0, 0);
        }

        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();

        // Fills the reused screenLocation array with x at index 0 and y at index 1, read right
        // below.
        view.getLocationOnScreen(screenLocation);

        return RectJson.fromBounds(screenLocation[0], screenLocation[1], viewWidth, viewHeight);
    }

    /**
     * Scratch buffer for getLocationOnScreen, allocated once per walker and overwritten on each
     * describeRootView call.
     */
    private final int[] screenLocation = new int[2];
}
