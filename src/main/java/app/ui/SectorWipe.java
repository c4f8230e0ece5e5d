/*
 * Draws a TextureRegion clipped to a pie-shaped sector centred in the actor, whose size is set by
 * a sweep angle. setRegion caches the texture and its u, v bounds, and draw wraps the angle into
 * [0, 360) and picks one of five angle bands. Each band emits one to three raw quads whose corners
 * are placed on the actor's edges, with texture coordinates interpolated linearly from the same
 * offsets. The actor's colour and alpha tint the sector, and the batch colour is restored
 * afterwards.
 */
package app.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class SectorWipe
        extends Actor {
    /**
     * Sweep in degrees; any value is accepted, and draw wraps it and writes the wrapped value
     * back.
     */
    float rotation;
    TextureRegion region;
    private Texture texture;
    private float u;
    private float v;
    private float u2;
    private float v2;
    private float du;
    /**
     * du and dv are the region's span in texture space, used to turn a geometric fraction of the
     * width or height into a texture offset.
     */
    private float dv;

    public void setSweepAngle(float rotation) {
        this.rotation = rotation;
    }

    /**
     * Also resizes the actor to the region's pixel size; draw renders nothing until this has been
     * called.
     */
    public void setRegion(TextureRegion region) {
        this.region = region;
        setSize(region.getRegionWidth(), region.getRegionHeight());
        this.texture = region.getTexture();
        this.u = region.getU();
        this.v = region.getV();
        this.u2 = region.getU2();
        this.v2 = region.getV2();
        this.du = (this.u2 - this.u);
        this.dv = (this.v2 - this.v);
    }

    /**
     * Within the bands in draw, the argument always stays in [-45, 45], so the cosine is never
     * zero and the result lies in [-1, 1].
     */
    public float tanDeg(float deg) {
        return MathUtils.sinDeg(deg) / MathUtils.cosDeg(deg);
    }

    // draws the part of the region covered by a counter-clockwise sweep from the top, spanning the angle
    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (this.region == null) {
            return;
        }
        // The double modulo keeps negative angles positive; -30 becomes (-30 % 360 + 360) % 360 =
        // 330.
        this.rotation = ((this.rotation % 360.0F + 360.0F) % 360.0F);
        // The batch colour is copied so it can be restored after the tinted quads are drawn.
        Color color = new Color(batch.getColor());
        Color color2 = getColor();
        float a = color2.a * parentAlpha;
        // Every vertex below reads getPackedColor, so they all take this tint.
        batch.setColor(color2.r, color2.g, color2.b, a);
        float tanN;
        // Below 45 degrees, a single quad whose first two vertices coincide forms a triangle
        // through a top-edge point, the top centre and the centre. At 30 degrees with width 100,
        // tan is about 0.577, so the point sits 28.9 to the left of the top centre.
        if (this.rotation < 45.0F) {
            tanN = tanDeg(this.rotation);
            // Each vertex is x, y, packed colour, u, v, so four vertices make 20 floats; v lies at
            // the top and v2 at the bottom.
            batch.draw(this.texture, new float[]{getX() + getWidth() / 2.0F - getWidth() / 2.0F * tanN, getY() + getHeight(), batch.getPackedColor(), (this.u2 + this.u) / 2.0F - this.du / 2.0F * tanN, this.v, getX() + getWidth() / 2.0F - getWidth() / 2.0F * tanN, getY() + getHeight(), batch.getPackedColor(), (this.u2 + this.u) / 2.0F - this.du / 2.0F * tanN, this.v, getX() + getWidth() / 2.0F, getY() + getHeight(), batch.getPackedColor(), (this.u2 + this.u) / 2.0F, this.v, getX() + getWidth() / 2.0F, getY() + getHeight() / 2.0F, batch.getPackedColor(), (this.u2 + this.u) / 2.0F, (this.v2 + this.v) / 2.0F}, 0, 20);
        } else if (this.rotation < 135.0F) {
            // From 45 to 135 degrees, the quad runs from a point on the left edge through the
            // top-left corner and the top centre to the centre. At 90 degrees tan(0) puts that
            // point at the left middle, and at 60 degrees it sits above the middle.
            tanN = tanDeg(90.0F - this.rotation);
            batch.draw(this.texture, new float[]{getX(), getY() + getHeight() / 2.0F + getHeight() / 2.0F * tanN, batch.getPackedColor(), this.u, (this.v2 + this.v) / 2.0F - this.dv / 2.0F * tanN, getX(), getY() + getHeight(), batch.getPackedColor(), this.u, this.v, getX() + getWidth() / 2.0F, getY() + getHeight(), batch.getPackedColor(), (this.u2 + this.u) / 2.0F, this.v, getX() + getWidth() / 2.0F, getY() + getHeight() / 2.0F, batch.getPackedColor(), (this.u2 + this.u) / 2.0F, (this.v2 + this.v) / 2.0F}, 0, 20);
        } else if (this.rotation < 225.0F) {
            // From 135 to 225 degrees, the whole top-left quarter is drawn, then a quad down to a
            // bottom-edge point. At 180 degrees that point is the bottom centre, and at 150
            // degrees the negative tangent puts it left of centre.
            batch.draw(this.texture, new float[]{getX(), getY() + getHeight() / 2.0F, batch.getPackedColor(), this.u, (this.v2 + this.v) / 2.0F, getX(), getY() + getHeight(), batch.getPackedColor(), this.u, this.v, getX() + getWidth() / 2.0F, getY() + getHeight(), batch.getPackedColor(), (this.u2 + this.u) / 2.0F, this.v, getX() + getWidth() / 2.0F, getY() + getHeight() / 2.0F, batch.getPackedColor(), (this.u2 + this.u) / 2.0F, (this.v2 + this.v) / 2.0F}, 0, 20);

            tanN = tanDeg(this.rotation - 180.0F);
            batch.draw(this.texture, new float[]{getX(), getY(), batch.getPackedColor(), this.u, this.v2, getX(), getY() + getHeight() / 2.0F, batch.getPackedColor(), this.u, (this.v + this.v2) / 2.0F, getX() + getWidth() / 2.0F, getY() + getHeight() / 2.0F, batch.getPackedColor(), (this.u2 + this.u) / 2.0F, (this.v + this.v2) / 2.0F, getX() + getWidth() / 2.0F + getWidth() * tanN / 2.0F, getY(), batch.getPackedColor(), (this.u2 + this.u) / 2.0F + this.du / 2.0F * tanN, this.v2}, 0, 20);
        } else if (this.rotation < 315.0F) {
            // From 225 to 315 degrees, the whole left half is drawn, then a quad in the
            // bottom-right quarter up to a point on the right edge, which reaches the right middle
            // at 270 degrees.
            batch.draw(this.texture, new float[]{getX(), getY(), batch.getPackedColor(), this.u, this.v2, getX(), getY() + getHeight(), batch.getPackedColor(), this.u, this.v, getX() + getWidth() / 2.0F, getY() + getHeight(), batch.getPackedColor(), (this.u2 + this.u) / 2.0F, this.v, getX() + getWidth() / 2.0F, getY(), batch.getPackedColor(), (this.u2 + this.u) / 2.0F, this.v2}, 0, 20);

            tanN = tanDeg(this.rotation - 270.0F);
            batch.draw(this.texture, new float[]{getX() + getWidth() / 2.0F, getY(), batch.getPackedColor(), (this.u + this.u2) / 2.0F, this.v2, getX() + getWidth() / 2.0F, getY() + getHeight() / 2.0F, batch.getPackedColor(), (this.u + this.u2) / 2.0F, (this.v + this.v2) / 2.0F, getX() + getWidth(), getY() + getHeight() / 2.0F + getHeight() / 2.0F * tanN, batch.getPackedColor(), this.u2, (this.v + this.v2) / 2.0F - this.dv / 2.0F * tanN, getX() + getWidth(), getY(), batch.getPackedColor(), this.u2, this.v2}, 0, 20);
        } else {
            // From 315 degrees on, the left half and the bottom-right quarter are both full, and a
            // last quad covers the top-right area from the right middle to a top-edge point. At
            // 330 degrees that point sits 0.577 of the half-width right of the top centre, and it
            // nears the top centre as the angle approaches 360.
            batch.draw(this.texture, new float[]{getX(), getY(), batch.getPackedColor(), this.u, this.v2, getX(), getY() + getHeight(), batch.getPackedColor(), this.u, this.v, getX() + getWidth() / 2.0F, getY() + getHeight(), batch.getPackedColor(), (this.u2 + this.u) / 2.0F, this.v, getX() + getWidth() / 2.0F, getY(), batch.getPackedColor(), (this.u2 + this.u) / 2.0F, this.v2}, 0, 20);

            batch.draw(this.texture, new float[]{getX() + getWidth() / 2.0F, getY(), batch.getPackedColor(), (this.u2 + this.u) / 2.0F, this.v2, getX() + getWidth() / 2.0F, getY() + getHeight() / 2.0F, batch.getPackedColor(), (this.u2 + this.u) / 2.0F, (this.v + this.v2) / 2.0F, getX() + getWidth(), getY() + getHeight() / 2.0F, batch.getPackedColor(), this.u2, (this.v + this.v2) / 2.0F, getX() + getWidth(), getY(), batch.getPackedColor(), this.u2, this.v2}, 0, 20);

            tanN = tanDeg(360.0F - this.rotation);
            batch.draw(this.texture, new float[]{getX() + getWidth() / 2.0F, getY() + getHeight() / 2.0F, batch.getPackedColor(), (this.u2 + this.u) / 2.0F, (this.v + this.v2) / 2.0F, getX() + getWidth() / 2.0F + getWidth() / 2.0F * tanN, getY() + getHeight(), batch.getPackedColor(), (this.u2 + this.u) / 2.0F + this.du / 2.0F * tanN, this.v, getX() + getWidth(), getY() + getHeight(), batch.getPackedColor(), this.u2, this.v, getX() + getWidth(), getY() + getHeight() / 2.0F, batch.getPackedColor(), this.u2, (this.v + this.v2) / 2.0F}, 0, 20);
        }
        // Restores the batch colour saved at the start so later actors are not tinted.
        batch.setColor(color);
    }
}
