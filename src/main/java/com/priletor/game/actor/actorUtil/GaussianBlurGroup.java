/*
 * Draws its children blurred in two passes when blur is on, and normally otherwise. The children
 * go into a quarter-size buffer, a horizontal blur copies it into a second buffer, and a vertical
 * blur draws that to the screen. act ramps the blur strength up while blur is on and drops it to
 * zero at once when blur is off.
 */
package com.priletor.game.actor.actorUtil;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.priletor.game.shader.GaussianBlurShader;

public class GaussianBlurGroup extends Group {

    private final int SCALE = 4;//高斯模糊缩放系数
    private final float speedFactor = 1f;//高斯模糊过渡的速度
    /**
     * Upper bound for curBlurSize, reached after 3 seconds at speedFactor 1.
     */
    private final float maxBlurSize = 3f;

    private FrameBuffer frameBuffer1;
    private FrameBuffer frameBuffer2;
    private ShaderProgram xBlurShader = GaussianBlurShader.createXBlurShader();
    private ShaderProgram yBlurShader = GaussianBlurShader.createYBlurShader();
    private int screenWidth;
    private int screenHeight;
    private boolean isBlur;
    /**
     * Current blur strength. It is divided by screen width or height to make the per-pass sampling
     * offset.
     */
    private float curBlurSize;

    public GaussianBlurGroup(int screenWidth, int screenHeight) {
        ShaderProgram.pedantic = false;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;

        try {
            // Integer division truncates. For example, 720 by 1280 gives 180 by 320 buffers, and
            // 1081 wide gives 270.
            frameBuffer1 = new FrameBuffer(Pixmap.Format.RGBA8888, screenWidth / SCALE, screenHeight / SCALE, false);
            frameBuffer2 = new FrameBuffer(Pixmap.Format.RGBA8888, screenWidth / SCALE, screenHeight / SCALE, false);
        }catch(IllegalStateException e){
            frameBuffer1 = new FrameBuffer(Pixmap.Format.RGBA4444, screenWidth / SCALE, screenHeight / SCALE, false);
            frameBuffer2 = new FrameBuffer(Pixmap.Format.RGBA4444, screenWidth / SCALE, screenHeight / SCALE, false);
        }
    }


    @Override
    public void act(float delta){
        //在毛玻璃启动之后，curBlurSize计数逐渐增大
        if(isBlur){
            // Grows by speedFactor times delta and is capped at 3. For example, after 1.5 seconds
            // of blur it is 1.5.
            curBlurSize = Math.min(maxBlurSize,curBlurSize + speedFactor * delta);
        }else{
            curBlurSize = 0f;
        }
        super.act(delta);

    }

    @Override
    public void draw(Batch batch,float parentAlpha){
        if(!isBlur){
            super.draw(batch,parentAlpha);
            return;
        }

        if(!isVisible())return;

        // The flush keeps sprites queued earlier out of frameBuffer1.
        batch.flush();
        //我们先把这个Group渲染到到frameBuffer1
        frameBuffer1.begin();
        Gdx.gl.glClearColor(1, 1, 1, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        super.draw(batch,parentAlpha);
        batch.flush();
        frameBuffer1.end();

        //接下来，我们从frameBuffer1读取到frameBuffer2，过程中使用xBlurShader
        batch.setShader(xBlurShader);
        // For example, a strength of 3 on a 720-wide screen gives 3/720, about 0.0042.
        xBlurShader.setUniformf("uBlurBufferSize",curBlurSize/screenWidth);
        frameBuffer2.begin();

        //这行代码我们要画到fbo2上frameBuffer1.getColorBufferTexture()
        batch.draw(frameBuffer1.getColorBufferTexture(),getX(),getY(),getOriginX(),getOriginY(),
                screenWidth,screenHeight,
                getScaleX(),getScaleY(),getRotation(),
                0,0,
                screenWidth/SCALE,
                screenHeight/SCALE,
                false,true);

        batch.flush();
        frameBuffer2.end();

        //接下来，我们把frameBuuffer2的内容渲染到最终的目标，使用另外一个yBlurShader
        batch.setShader(yBlurShader);
        // The vertical pass divides by screenHeight, so the offset matches the vertical axis.
        yBlurShader.setUniformf("uBlurBufferSize",curBlurSize/screenHeight);
        batch.draw(frameBuffer2.getColorBufferTexture(),getX(),getY(),getOriginX(),getOriginY(),
                screenWidth,screenHeight,
                getScaleX(),getScaleY(),getRotation(),
                0,0,
                screenWidth/SCALE,
                screenHeight/SCALE,
                false,true);

        // Restores the default shader for actors drawn afterward.
        batch.setShader(null);
    }

    public void setBlur(boolean blur){
        this.isBlur = blur;
    }

    public void dispose(){
        frameBuffer2.dispose();
        frameBuffer1.dispose();
        xBlurShader.dispose();
        yBlurShader.dispose();
    }
}
