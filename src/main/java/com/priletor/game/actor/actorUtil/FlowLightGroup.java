/*
 * Renders the children into an offscreen buffer, then draws that buffer as one texture through the
 * flow-light shader. The group's position, origin, scale and rotation are applied to it. act
 * advances a looping time value that is sent as "u_time". The owner must call dispose to free the
 * shader and buffer.
 */
package com.priletor.game.actor.actorUtil;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.priletor.game.shader.FlowLightShader;

public class FlowLightGroup extends Group {
    ShaderProgram shaderProgram;
    private float time;
    private float speedFactor = 1f;
    private FrameBuffer frameBuffer;
    public FlowLightGroup(int width,int height){

        shaderProgram = FlowLightShader.createFLowLightShader();
        // pedantic is a global static, so it also affects shaders compiled later anywhere in the
        // program.
        ShaderProgram.pedantic = false;
        try {
            // If RGBA8888 creation throws IllegalStateException, the buffer falls back to RGBA4444
            // at the same size.
            frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, width, height, false);
        }catch (IllegalStateException e){
            frameBuffer = new FrameBuffer(Pixmap.Format.RGBA4444, width, height, false);
        }

    }

    public void setSpeedFactor(float factor){
        this.speedFactor = factor;
    }
    @Override
    public void act(float delta) {
        time += speedFactor * delta;
        // Keeps time within 0 to 2. For example, 1.9 plus 0.2 becomes 2.1, then 0.1.
        if(time>2){
            time-=2;
        }
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!isVisible()) return;
        // Flushing before begin sends sprites already queued to the screen, not into the buffer.
        batch.flush();
        frameBuffer.begin();
        //设置frameBuffer的背景颜色，背景设置为透明
        Gdx.gl.glClearColor(1,1,1,0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        super.draw(batch,parentAlpha);
        // This flush draws the children into the buffer before end unbinds it.
        batch.flush();
        frameBuffer.end();

        batch.setShader(shaderProgram);
        shaderProgram.setUniformf("u_time", time);//设置time uniform
        // flipY is true because the buffer's texture is stored upside down relative to the batch.
        // The full buffer is used as the source region.
        batch.draw(frameBuffer.getColorBufferTexture(), getX(), getY(), getOriginX(), getOriginY(),
                frameBuffer.getColorBufferTexture().getWidth(), frameBuffer.getColorBufferTexture().getHeight(), getScaleX(), getScaleY(),
                getRotation(), 0, 0,
                frameBuffer.getColorBufferTexture().getWidth(),
                frameBuffer.getColorBufferTexture().getHeight(), false, true);
        batch.setShader(null);
    }
    public void dispose(){
        shaderProgram.dispose();
        frameBuffer.dispose();
    }


}
