/*
 * Shows one tinted path image, stretched horizontally by uiScale over 720, inside a group sized to
 * that image and drawn through a scissor rectangle of the group's cached bounds. The clipping
 * matches ClipGroup: positionChanged and sizeChanged refresh the cache, and draw reads it.
 */
package app.level.hint;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import asset.GameAssets;
import game.main.MainGame;

public class PathClipGroup extends Group {
    protected float lastX, lastY, lastWidth, lastHeight;
    protected boolean clipEnabled = true;
    private Image pathImage;

    public PathClipGroup() {
        pathImage = new Image(GameAssets.gameAtlas.getRegion("pathX"));
        init();
    }

    private void init() {
        pathImage.setColor(new Color(0x314C82FF));
        // For example, a uiScale of 1080 makes the image 1.5 times its region width.
        pathImage.setWidth(MainGame.getInstance().getUiScale() / 720 * pathImage.getWidth());
        setSize(pathImage.getWidth(), pathImage.getHeight());
        addActor(pathImage);
    }

    public void draw(Batch batch, float parentAlpha) {
        if (!clipEnabled) {
            super.draw(batch, parentAlpha);
            return;
        }

        if (getStage() == null) {
            return;
        }

        try {
            batch.flush();
            // Because setSize in init already fills the cache, the scissor matches the image from
            // the first frame.
            boolean clipped =
                    clipBegin(lastX, lastY, lastWidth, lastHeight);
            super.draw(batch, parentAlpha);
            batch.flush();
            if (clipped) {
                clipEnd();
            }
        } catch (Exception ex) {
        }

    }

    protected void positionChanged() {
        super.positionChanged();
        lastWidth = getWidth();
        lastHeight = getHeight();
        lastX = getX();
        lastY = getY();
    }

    protected void sizeChanged() {
        super.sizeChanged();
        lastWidth = getWidth();
        lastHeight = getHeight();
        lastX = getX();
        lastY = getY();
    }
}
