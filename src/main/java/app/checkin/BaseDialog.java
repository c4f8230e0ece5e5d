package app.checkin;

import com.badlogic.gdx.scenes.scene2d.Group;

import game.main.MainGame;

/**
 * A page of the menu's swipe area (the level map and the check-in calendar). Its content hangs
 * under one root group, built once in the constructor; onShow puts that root on top of a container.
 */
public abstract class BaseDialog {
    protected final MainGame game;
    protected final Group root;

    public BaseDialog(MainGame game) {
        this.game = game;
        this.root = new Group();
        root.setSize(game.getUiScale(), game.getUiScaleY());
        initContent();
    }

    /** Builds the page content under root; the default hands over to buildUi. */
    protected void initContent() {
        buildUi();
    }

    protected void buildUi() {
    }

    /** Adds the root to the container, or moves it to the container's top. */
    public void onShow(Group container) {
        root.setVisible(true);
        container.addActor(root);
        // addActor leaves a root that is already the container's child where it is.
        root.toFront();
    }

    public Group getActor() {
        return root;
    }

    public Group getRootActor() {
        return root;
    }
}
