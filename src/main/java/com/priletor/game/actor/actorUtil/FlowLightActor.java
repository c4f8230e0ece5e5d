/*
 * Image drawn through its own flow-light shader. act advances a time value that draw passes to the
 * shader as "u_time".
 */
package com.priletor.game.actor.actorUtil;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.priletor.game.shader.FlowLightShader;

public class FlowLightActor extends Image {
    ShaderProgram shaderProgram;
    private float time;
    private float speedFactor = 1f;
    public FlowLightActor(Texture texture) {
        super(texture);
        shaderProgram = FlowLightShader.createFLowLightShader();

    }

    public FlowLightActor(TextureRegion texture){
        super(texture);
        shaderProgram = FlowLightShader.createFLowLightShader();
    }

    public void setSpeedFactor(float factor){
        this.speedFactor = factor;
    }
    @Override
    public void act(float delta) {
        super.act(delta);
        // time grows without bound. For example, a factor of 2 over 0.5 seconds adds 1.0.
        time += delta * speedFactor;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!isVisible()) return;

        batch.setShader(shaderProgram);
        // The uniform is set after setShader, because the batch binds the new program there, so
        // the value reaches this shader.
        shaderProgram.setUniformf("u_time", time);//设置time uniform

        super.draw(batch,parentAlpha);

        batch.setShader(null);
    }


}
