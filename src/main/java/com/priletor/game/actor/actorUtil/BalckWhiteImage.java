/*
 * Image that draws its region through a caller-supplied shader while the black-and-white flag is
 * on, and as a plain image otherwise.
 */
package com.priletor.game.actor.actorUtil;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class BalckWhiteImage extends Image {
    private ShaderProgram shaderProgram;
    private boolean isBlackWhite = false;
    public BalckWhiteImage(TextureRegion textureRegion) {
        super(textureRegion);
    }

    public void setShaderProgram(ShaderProgram shaderProgram){
        this.shaderProgram = shaderProgram;
    }

    public void setIsBlackWhite(boolean isBlackWhite){
        this.isBlackWhite = isBlackWhite;
    }
    @Override
    public void draw(Batch batch, float parentAlpha) {
        if(!isBlackWhite)
            super.draw(batch,parentAlpha);
        else {
            if (!isVisible()) return;

            // Changing the batch shader flushes sprites already queued, so they keep the shader
            // they were queued under.
            batch.setShader(shaderProgram);

            super.draw(batch,parentAlpha);

            // Resetting to null returns the batch to its default shader. Without it, every later
            // actor would also be drawn through shaderProgram.
            batch.setShader(null);
        }
    }
}
