/*
 * Draws its children through a caller-supplied shader while the black-and-white flag is on, and
 * normally otherwise.
 */
package com.priletor.game.actor.actorUtil;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Group;

public class BalckWhiteGroup extends Group {
    private ShaderProgram shaderProgram;
    private boolean isBlackWhite = false;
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
            // Returning early when hidden avoids switching the batch shader for nothing.
            if (!isVisible()) return;

            batch.setShader(shaderProgram);
            super.draw(batch,parentAlpha);
            // Passing null restores the batch's default shader, so actors drawn later are not
            // tinted. A null shaderProgram simply draws with the default shader.
            batch.setShader(null);
        }
    }
}
