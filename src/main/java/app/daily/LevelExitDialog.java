package app.daily;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Overlay added after an interstitial was shown: the stage renders again only once the ad is
 * closed, so the first act after it runs the pending step (load the next level, close a dialog)
 * and removes the overlay.
 */
public class LevelExitDialog extends Actor {
    private Runnable onFinished;

    public void setOnFinished(Runnable onFinished) {
        this.onFinished = onFinished;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        Runnable finished = onFinished;
        onFinished = null;
        remove();
        if (finished != null) {
            finished.run();
        }
    }
}
