/*
 * Draws the children into a fixed 720 by 1280 buffer. It then draws that buffer at the world
 * origin through a low-end flow-light shader, which also samples a caller-owned texture. The
 * group's own position, scale and rotation are not applied to the final draw. dispose frees the
 * shader and buffer but not hideTexture.
 */
package com.priletor.game.actor.actorUtil;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.priletor.game.shader.FlowLightShader;

public class LowFlowLightGroup extends Group {
    ShaderProgram shaderProgram;
    private float time;
    private float speedFactor = 1f;
    private FrameBuffer frameBuffer;
    private Texture hideTexture;

    public LowFlowLightGroup(Texture hideTexture){
        this.hideTexture = hideTexture;
        shaderProgram = FlowLightShader.createLowFlowLightShader();
        ShaderProgram.pedantic = false;
        try {
            // The buffer size is fixed at 720 by 1280 whatever the screen size. It falls back to
            // RGBA4444 when RGBA8888 creation throws IllegalStateException.
            frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, 720, 1280, false);
        }catch (IllegalStateException e){
            frameBuffer = new FrameBuffer(Pixmap.Format.RGBA4444, 720, 1280, false);
        }
    }

    public void setSpeedFactor(float factor){
        this.speedFactor = factor;
    }
    @Override
    public void act(float delta) {
        time += speedFactor * delta;
        // After exceeding 1, time drops by 2, so it cycles roughly from -1 to 1. For example, 0.95
        // plus 0.1 gives 1.05, then -0.95.
        if(time>1){
            time-=2;
        }
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!isVisible()) return;
        // Flushing first keeps earlier sprites out of the buffer. The second flush puts the
        // children into it before end.
        batch.flush();
        frameBuffer.begin();
        //设置frameBuffer的背景颜色，背景设置为透明
        Gdx.gl.glClearColor(1,1,1,0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        super.draw(batch,parentAlpha);
        batch.flush();
        frameBuffer.end();

        batch.setShader(shaderProgram);
        // hideTexture goes to unit 1. Binding colorBuffer to unit 0 last leaves unit 0 active, so
        // the batch's own bind of the drawn texture lands there and does not replace unit 1.
        hideTexture.bind(1);
        shaderProgram.setUniformi("uDiffuseTexture", 1);
        Texture colorBuffer = frameBuffer.getColorBufferTexture();
        colorBuffer.bind(0);
        shaderProgram.setUniformi("uTexture",0);

        shaderProgram.setUniformf("u_time", time);//设置time uniform
        // The buffer is drawn at 0,0 at its full size, with scale 1 and no rotation. flipY
        // corrects the buffer's inverted rows.
        batch.draw(colorBuffer, 0, 0, 0, 0,
                colorBuffer.getWidth(), colorBuffer.getHeight(), 1, 1,
                0, 0, 0,
                colorBuffer.getWidth(),
                colorBuffer.getHeight(), false, true);
        batch.setShader(null);
    }
    public void dispose(){
        shaderProgram.dispose();
        frameBuffer.dispose();
    }

}
