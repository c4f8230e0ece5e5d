/*
 * Finds the distinct root views of visible tracked-session views and orders them by ascending Z.
 * It hands each root to the callback with the wrapped delegate as the visitor for that subtree.
 * visit ignores its view and canSort arguments, and toJson reports zero bounds plus the collected
 * environment info.
 */
package app.tracking;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

import registry.SessionRegistry;

import session.TrackedSession;

import viewutil.EnvironmentInfo;
import viewutil.JsonUtil;
import viewutil.ViewUtil;

public class RootViewCollector implements ViewTreeVisitor {
    private final ViewTreeVisitor delegate;

    public RootViewCollector(ViewTreeVisitor delegate) {
        this.delegate = delegate;
    }

    @Override
    public JSONObject toJson(View view) {
        JSONObject json = JsonUtil.createBounds(0, 0, 0, 0);
        JsonUtil.addEnvironment(json, EnvironmentInfo.collect());
        return json;
    }

    ArrayList<View> collectRootViews() {
        ArrayList<View> roots = new ArrayList<>();
        SessionRegistry registry = SessionRegistry.getInstance();
        // Without a registry there are no sessions, so visit calls the callback zero times.
        if (registry == null) {
            return roots;
        }
        Collection<TrackedSession> nodes = registry.getSessions();
        // Deduplicates by reference rather than equals, since several tracked views can share one
        // root.
        IdentityHashMap<View, View> seen = new IdentityHashMap<>(nodes.size() * 2 + 3);
        for (TrackedSession node : nodes) {
            View nodeView = node.getView();
            if (nodeView == null || !ViewUtil.isVisible(nodeView)) {
                continue;
            }
            View rootView = nodeView.getRootView();
            if (rootView == null || seen.containsKey(rootView)) {
                continue;
            }
            seen.put(rootView, rootView);
            float z = ViewUtil.getZ(rootView);
            // Insertion sort that steps back only past strictly greater Z, so equal-Z roots stay
            // in first-seen order. Example: Z values 1, 0, 1 end up as second, first, third.
            int insertAt = roots.size();
            while (insertAt > 0 && ViewUtil.getZ(roots.get(insertAt - 1)) > z) {
                insertAt--;
            }
            roots.add(insertAt, rootView);
        }
        return roots;
    }

    @Override
    public void visit(View view, JSONObject parentAnchor, NodeCallback callback, boolean canSort, boolean shouldHide) {
        ArrayList<View> roots = collectRootViews();
        for (View root : roots) {
            callback.onNode(root, delegate, parentAnchor, shouldHide);
        }
    }
}
