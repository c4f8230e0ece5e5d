/*
 * A stage that tracks open popup pages and fireworks overlays on two stacks and keeps a local
 * bottom banner bar in step with the backend banner. Pages and overlays become visible when
 * pushed, are rejected if already present, and are hidden when removed. clear empties both stacks
 * along with the stage's actors. Every act copies the backend banner's loaded state and the banner
 * height onto the local bar. showBanner adds the bar and, unless the backend banner is already
 * loaded, requests it after a half-second delay.
 */
package app.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.Stack;

import app.game.AnalyticsFacade;
import asset.GameAssets;
import stage.ViewportStage;
import game.main.MainGame;

/**
 *
 * 场景舞台 弹窗管理 和 本地广告栏
 *
 */
public abstract class BannerStage extends ViewportStage {

    /**
     * Raw stacks hold PopupLayer and FireworksDialog objects, so every read casts.
     */
    public Stack pageStack;
    private Stack overlayStack;
    public Image banner;

    public BannerStage(MainGame app, Viewport viewport, Batch batch) {
        super(app, viewport, batch);
        initBanner();
    }

    private void initBanner() {
        pageStack = new Stack();
        overlayStack = new Stack();
        //初始化底部本地广告条
        NinePatch bannerBg = new NinePatch(GameAssets.gameAtlas.getRegion("youxibg"));
        banner = new Image(bannerBg);
        // The width is fixed to the stage width at construction and is not updated in act.
        banner.setWidth(getWidth());
        // The height is reset to the banner height on every act.
        banner.setHeight(app.getBannerHeight());
        // Starts hidden and untouchable, so it shows nothing before act syncs it and never
        // receives touches.
        banner.setVisible(false);
        banner.setTouchable(Touchable.disabled);
        banner.setColor(Color.BLACK);
        banner.setPosition(0, 0);
    }

    private static void showBackendBanner() {
        AnalyticsFacade.setBannerVisible(true);
        System.out.println("android game doodle banner show fuck");
    }


    @Override
    public void act(float delta) {
        super.act(delta);
        //保持和本地广告条状态一致
        banner.setVisible(AnalyticsFacade.backend.isBannerLoaded());
        banner.setHeight(app.getBannerHeight());
    }

    public boolean pushPage(PopupLayer page) {
        // A duplicate push returns false and leaves the stack and the page's visibility unchanged.
        if (containsPage(page)) {
            return false;
        }
        page.setVisible(true);
        pageStack.push(page);
        return true;
    }

    @Override
    public void clear() {
        super.clear();
        clearPages();
        overlayStack.clear();
    }

    public boolean pushOverlay(FireworksDialog overlay) {
        if (containsOverlay(overlay)) {
            return false;
        }
        overlay.setVisible(true);
        overlayStack.push(overlay);
        return true;
    }

    /** The page on top, or null when none is open. */
    public PopupLayer getPopup() {
        // Peeks without removing; use popPage to take the page off.
        return pageStack.isEmpty() ? null : (PopupLayer) pageStack.peek();
    }

    public PopupLayer popPage() {
        Object cPage;
        if (pageStack.size() == 0) {
            return null;
        } else {
            cPage = pageStack.pop();
        }
        PopupLayer cui = (PopupLayer) cPage;
        if (cui != null)
            cui.setVisible(false);
        return cui;
    }

    public PopupLayer removePage(PopupLayer uiLayer) {
        // The page is hidden even when it is not on the stack.
        if (uiLayer == null)
            return null;
        uiLayer.setVisible(false);
        PopupLayer cui = null;
        if (pageStack.size() == 0)
            return null;
        // Finds the page by equals and removes it by index, so it can come out of the middle of
        // the stack, not only the top.
        int cui2 = pageStack.indexOf(uiLayer);
        if (cui2 >= 0) {
            cui = (PopupLayer) pageStack.get(cui2);
            pageStack.remove(cui2);
        }
        return cui;
    }

    public FireworksDialog popOverlay(FireworksDialog uiLayer) {
        // The overlay is hidden before any check. It is popped only if it is on top; otherwise
        // null is returned and the stack is unchanged, though the overlay stays hidden.
        if (uiLayer == null) {
            return null;
        }
        uiLayer.setVisible(false);
        FireworksDialog cui;
        if (overlayStack.size() == 0) {
            return null;
        } else {
            cui = (FireworksDialog) overlayStack.peek();
        }
        if (cui != uiLayer) {
            return null;
        }
        cui = (FireworksDialog) overlayStack.pop();
        return cui;
    }

    public void clearPages() {
        // Empties the stack without hiding the pages it held.
        pageStack.clear();
    }

    public void hideBanner() {
        AnalyticsFacade.setBannerVisible(false);
        banner.setVisible(false);
    }

    public boolean isEmpty() {
        // True only when both stacks are empty.
        return pageStack.size() <= 0 && overlayStack.size() <= 0;
    }

    public boolean containsPage(PopupLayer uiLayer) {
        for (int i = 0; i < pageStack.size(); i += 1) {
            if (((PopupLayer) pageStack.get(i)).equals(uiLayer)) {
                return true;
            }
        }
        return false;
    }

    public boolean containsOverlay(FireworksDialog uiLayer) {
        for (int i = 0; i < overlayStack.size(); i += 1) {
            if (((FireworksDialog) overlayStack.get(i)).equals(uiLayer)) {
                return true;
            }
        }
        return false;
    }


    public void showBanner() {
        // When the backend banner is already shown, the local bar is shown and no backend banner
        // is requested.
        if (AnalyticsFacade.backend.isBannerLoaded()) {
            addActor(banner);
            banner.setVisible(true);
            System.out.println("DoodleAds  banner show local  return cstage");
            return;
        }
        addActor(banner);
        banner.setVisible(true);
        // When ads are not ready, the bar is hidden but the backend banner is still requested.
        if (!AnalyticsFacade.isAdReady()) {
            System.out.println("DoodleAds  banner show local  not load cstage");
            banner.setVisible(false);
        }
        //延迟0.5秒后开启
        getRoot().addAction(Actions.delay(0.5f, Actions.run(() -> {
            showBackendBanner();
        })));
    }
}
