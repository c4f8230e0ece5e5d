package stage;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

import game.main.MainGame;

/**
 * A Stage drawn through the viewport and the shared batch its screen hands in, knowing the game.
 */
public class ViewportStage extends Stage {
    protected MainGame app;

    public ViewportStage(MainGame app, Viewport viewport, Batch batch) {
        super(viewport, batch);
        this.app = app;
    }

    public MainGame getMainGame() {
        return app;
    }
}
