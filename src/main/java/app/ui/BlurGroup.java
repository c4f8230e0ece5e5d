/*
 * Draws its child actors either normally or, while active, through a two-pass blur. The children
 * render into a quarter-size offscreen buffer, and a horizontal shader pass copies that into a
 * second buffer. A vertical shader pass then draws the result to the current target. act ramps the
 * blur amount from 0 up to a cap while active and resets it to 0 when inactive, and draw passes
 * that amount to both shaders as a uniform. The buffers and shaders are created here and released
 * only by dispose.
 */
package app.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Group;

import shaders.BlurShaders;

public class BlurGroup extends Group {
    /**
     * Both buffers are this many times smaller per side, by integer division; for example, an
     * 800×480 view uses 200×120 buffers.
     */
    private final int downsample = 4;
    /**
     * Upper bound for elapsed; at radiusStep 1 per second, the blur reaches 3 after 3 seconds
     * active.
     */
    private final float blurStep = 3;
    private final float radiusStep = 1F;


    private int width;
    private int height;

    private boolean active;
    private float elapsed;

    private FrameBuffer primaryBuffer;
    private FrameBuffer secondaryBuffer;

    private ShaderProgram horizontalShader;
    private ShaderProgram verticalShader;

    public BlurGroup(int viewWidth, final int viewHeight) {
        super();
        this.horizontalShader = BlurShaders.horizontal();
        this.verticalShader = BlurShaders.vertical();
        // Static libGDX flag that affects every ShaderProgram: setting a uniform the shader lacks
        // no longer throws.
        ShaderProgram.pedantic = false;
        this.width = viewWidth;
        this.height = viewHeight;

        // If RGBA8888 framebuffers are rejected with IllegalStateException, both buffers are
        // created as RGBA4444 instead.
        try {
            primaryBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, viewWidth/downsample, viewHeight/downsample, false);
            secondaryBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, viewWidth/downsample, viewHeight/downsample, false);
        } catch (IllegalStateException e) {
            primaryBuffer = new FrameBuffer(Pixmap.Format.RGBA4444, viewWidth/downsample, viewHeight/downsample, false);
            secondaryBuffer = new FrameBuffer(Pixmap.Format.RGBA4444, viewWidth/downsample, viewHeight/downsample, false);
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public void act(float delta) {
        if (active) {
            // Grows by delta times radiusStep and clamps at blurStep; for example, delta 0.5 from
            // 2.8 gives min(3, 3.3) = 3.
            elapsed = Math.min(blurStep, elapsed + radiusStep * delta);
        } else {
            elapsed = 0;
        }
        super.act(delta);
    }

    /**
     * Group does not free these GL resources itself, so the owner must call this once the group is
     * no longer drawn.
     */
    public void dispose() {
        secondaryBuffer.dispose();
        primaryBuffer.dispose();
        horizontalShader.dispose();
        verticalShader.dispose();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!active) {
            super.draw(batch, parentAlpha);
            return;
        }

        // An invisible group draws nothing, not even the unblurred children.
        if(!isVisible()) {
            return;
        }

        // Flushes sprites already queued so they reach the screen rather than primaryBuffer.
        batch.flush();

        // This runs after primaryBuffer.begin, so it clears the buffer, not the screen.
        primaryBuffer.begin();
        // Clearing with alpha 0 leaves the buffer transparent wherever no child draws.
        Gdx.gl.glClearColor(1, 1, 1, 0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        super.draw(batch, parentAlpha);
        // Flushes before end so the children's queued sprites land in the buffer.
        batch.flush();
        primaryBuffer.end();

        batch.setShader(horizontalShader);
        // The offset is passed as a fraction of the width; for example, elapsed 3 on an 800-wide
        // view gives 0.00375.
        horizontalShader.setUniformf("uBlurBufferSize", elapsed / width);

        secondaryBuffer.begin();
        // The source rectangle is the whole downsampled buffer stretched to the full width and
        // height; y is flipped because framebuffer textures are stored bottom-up.
        batch.draw(primaryBuffer.getColorBufferTexture(),                                     // Texture
                getX(), getY(),                                     // Position
                getOriginX(), getOriginY(),                     // Origins
                width, height,                                // Dimensions
                getScaleX(), getScaleY(),                       // Scale
                getRotation(),                                      // Rotation
                0, 0,                                               // Src offset
                width / downsample, height / downsample,              // Src dimensions
                false, true);                                       // Flip y

        // Flushes while secondaryBuffer is bound so the horizontal pass is written into it.
        batch.flush();
        secondaryBuffer.end();

        batch.setShader(verticalShader);
        verticalShader.setUniformf("uBlurBufferSize", elapsed / height);

        batch.draw(secondaryBuffer.getColorBufferTexture(),                             // Texture
                getX(), getY(),                                     // Position
                getOriginX(), getOriginY(),                     // Origins
                width, height,                                    // Dimensions
                getScaleX(), getScaleY(),                       // Scale
                getRotation(),                                       // Rotation
                0, 0,                                               // Src offset
                width / downsample, height / downsample,              // Src dimensions
                false, true);                                       // Flip y

        // Changing the shader makes SpriteBatch flush the pending vertical-pass draw with
        // verticalShader, and later sprites use the default shader.
        batch.setShader(null);
    }
}
