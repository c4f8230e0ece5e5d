/*
 * Draws a texture region revealed clockwise from the top center by the fraction in progress.
 * setBounds caches the top, right and center positions that draw reads. draw fills each fully
 * swept quarter or half with an axis-aligned rectangle, and the remaining wedge with one textured
 * quad fanned from the center in a 20-float vertex array. Progress outside the open range 0 to 1
 * draws the whole region. Optional background, indicator and dot regions are drawn around the
 * sweep when set.
 */
package app.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class SweepArcActor extends Actor {
    private TextureRegion region;
    private TextureRegion backgroundRegion;
    private TextureRegion indicatorRegion;
    private TextureRegion dotRegion;

    /**
     * One SpriteBatch quad of 4 vertices × 5 floats (x, y, packed color, u, v); on every partial
     * sweep, vertex 0 is the center.
     */
    private float[] vertices;
    /**
     * Starts at 1, so the full region is drawn until setProgress gives a value strictly between 0
     * and 1.
     */
    protected float progress = 1f;

    private float top;
    private float right;

    private float centerX;
    private float centerY;

    /**
     * Texture coordinates of the region's edges and center, computed once because region is
     * assigned only in the constructor.
     */
    private float uMin;
    private float uMax;
    private float vMin;
    private float vMax;
    private float centerU;
    private float centerV;

    private float halfU;
    private float halfV;

    /**
     * Half the region's pixel size, not the actor size; the partial sweep geometry uses these,
     * while the full draw stretches to getWidth and getHeight.
     */
    private float halfWidth;
    private float halfHeight;

    public SweepArcActor(TextureRegion region) {
        this.region = region;

        uMin = region.getU();
        uMax = region.getU2();
        vMin = region.getV();
        vMax = region.getV2();
        centerU = (uMax + uMin) / 2;
        centerV = (vMax + vMin) / 2;
        halfU = (uMax - uMin) / 2;
        halfV = (vMax - vMin) / 2;

        halfWidth = region.getRegionWidth() / 2f;
        halfHeight = region.getRegionHeight() / 2f;

        vertices = new float[20];
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Copied because SpriteBatch returns its own Color object here; it is restored at the end.
        final Color prev = batch.getColor().cpy();

        final Color tint = getColor();
        // Multiplying in parentAlpha lets a parent group's fade apply to everything drawn below.
        batch.setColor(tint.r, tint.g, tint.b, tint.a * parentAlpha);

        if (backgroundRegion != null) {
            batch.draw(backgroundRegion, getX(), getY() + 1);
        }

        if (region != null) {
            if (progress > 0 && progress < 1) {
                // Example: progress 0.3 gives 108°, which takes the second-quarter branch.
                final float degree = progress * 360;

                if (dotRegion != null) {
                    // Places the dot on a circle of radius halfWidth − 1.5 around the actor
                    // center, at the sweep angle measured clockwise from straight up; sin gives x
                    // and cos gives y, so 90° points right.
                    batch.draw(
                            dotRegion,
                            (float) ((halfWidth - 1.5f) * Math.sin(Math.toRadians(degree))
                                    + getX() + getWidth() / 2f - 2.5),
                            (float) ((halfWidth - 1.5f) * Math.cos(Math.toRadians(degree))
                                    + getY() + getHeight() / 2f - 2.5)
                    );
                }

                // The batch color, already tinted above, goes into all four vertices.
                float color = batch.getColor().toFloatBits();
                vertices[2] = vertices[7] =
                        vertices[12] =
                                vertices[17] =
                                        color;

                vertices[0] = centerX;
                vertices[1] = centerY;
                vertices[3] = centerU;
                vertices[4] = centerV;

                // Each quarter splits at its 45° mark, where the sweep ray moves from one edge of
                // the square to the next.
                if (degree < 90) {
                    vertices[5] = centerX;
                    vertices[6] = top;
                    vertices[8] = centerU;
                    vertices[9] = vMax;

                    if (degree <= 45) {
                        // A ray at angle d from straight up meets the top edge halfHeight above
                        // the center, so its x offset is halfHeight·tan(d). For example, d 30 on a
                        // 100×100 region lands 50·0.577 ≈ 28.9 px right of center. Vertices 3 and
                        // 4 coincide, so the quad draws as a triangle.
                        float x = (float) Math.tan(Math.toRadians(degree));
                        vertices[10] = centerX + halfHeight * x;
                        vertices[11] = top;
                        vertices[13] = centerU + halfU * x;
                        vertices[14] = vMax;
                        vertices[15] = vertices[10];
                        vertices[16] = vertices[11];
                        vertices[18] = vertices[13];
                        vertices[19] = vertices[14];
                    } else {
                        vertices[10] = right;
                        vertices[11] = vertices[6];
                        vertices[13] = uMax;
                        vertices[14] = vertices[9];
                        // Past 45°, the ray meets the right edge at halfWidth·tan(90 − d) above
                        // center; d 60 on a 100×100 region gives ≈28.9 px. The quad runs center,
                        // top center, top-right corner, that point.
                        float x = (float) Math.tan(Math.toRadians(90 - degree));
                        vertices[15] = right;
                        vertices[16] = centerY + halfWidth * x;
                        vertices[18] = uMax;
                        vertices[19] = centerV + halfV * x;
                    }
                } else if (degree < 180) {

                    // Up to 135°, the quad still starts at top center, wraps the top-right corner
                    // and ends on the right edge below center by halfWidth·tan(d − 90).
                    if (degree <= 135) {
                        vertices[5] = centerX;
                        vertices[6] = top;
                        vertices[8] = centerU;
                        vertices[9] = vMax;

                        vertices[10] = right;
                        vertices[11] = vertices[6];
                        vertices[13] = uMax;
                        vertices[14] = vertices[9];
                        float x = (float) Math.tan(Math.toRadians(degree - 90));
                        vertices[15] = right;
                        vertices[16] = centerY - halfWidth * x;
                        vertices[18] = uMax;
                        vertices[19] = centerV - halfV * x;
                    } else {
                        // Past 135°, the top-right quarter is drawn as a rectangle, and the quad
                        // runs from the right-edge middle through the bottom-right corner to the
                        // bottom edge.
                        vertices[5] = right;
                        vertices[6] = centerY;
                        vertices[8] = uMax;
                        vertices[9] = centerV;
                        vertices[10] = vertices[5];
                        vertices[11] = getY();
                        vertices[13] = vertices[8];
                        vertices[14] = vMin;
                        float x = (float) Math.tan(Math.toRadians(180 - degree));
                        vertices[15] = centerX + halfHeight * x;
                        vertices[16] = getY();
                        vertices[18] = centerU + halfU * x;
                        vertices[19] = vertices[14];

                        // Top-right quarter rectangle: from the center up and right, with UVs
                        // centerU..uMax by centerV..vMax.
                        batch.draw(
                                region.getTexture(), centerX, centerY, halfWidth, halfHeight,
                                centerU, centerV, uMax, vMax
                        );
                    }

                } else if (degree < 270) {

                    // Same quad start as past 135°, but the bottom point now moves left of centerX
                    // by halfHeight·tan(d − 180).
                    if (degree <= 225) {
                        vertices[5] = right;
                        vertices[6] = centerY;
                        vertices[8] = uMax;
                        vertices[9] = centerV;
                        vertices[10] = vertices[5];
                        vertices[11] = getY();
                        vertices[13] = vertices[8];
                        vertices[14] = vMin;
                        float x = (float) Math.tan(Math.toRadians(degree - 180));
                        vertices[15] = centerX - halfHeight * x;
                        vertices[16] = getY();
                        vertices[18] = centerU - halfU * x;
                        vertices[19] = vertices[14];

                        batch.draw(
                                region.getTexture(), centerX, centerY, halfWidth, halfHeight,
                                centerU, centerV, uMax, vMax
                        );
                    } else {
                        // Past 225°, the whole right half is one rectangle below, and the quad
                        // runs from bottom center around the bottom-left corner to the left edge
                        // below center.
                        vertices[5] = centerX;
                        vertices[6] = getY();
                        vertices[8] = centerU;
                        vertices[9] = vMin;
                        vertices[10] = getX();
                        vertices[11] = getY();
                        vertices[13] = uMin;
                        vertices[14] = vMin;
                        float x = (float) Math.tan(Math.toRadians(270 - degree));
                        vertices[15] = getX();
                        vertices[16] = centerY - halfWidth * x;
                        vertices[18] = uMin;
                        vertices[19] = centerV - halfV * x;

                        // Right-half rectangle spanning the full actor height.
                        batch.draw(
                                region.getTexture(), centerX, getY(), halfWidth, getHeight(),
                                centerU, vMin, uMax, vMax
                        );
                    }
                } else if (degree < 360) {
                    if (degree <= 315) {
                        vertices[5] = centerX;
                        vertices[6] = getY();
                        vertices[8] = centerU;
                        vertices[9] = vMin;
                        vertices[10] = getX();
                        vertices[11] = getY();
                        vertices[13] = uMin;
                        vertices[14] = vMin;
                        // The left-edge point now rises above centerY by halfWidth·tan(d − 270).
                        float x = (float) Math.tan(Math.toRadians(degree - 270));
                        vertices[15] = getX();
                        vertices[16] = centerY + halfWidth * x;
                        vertices[18] = uMin;
                        vertices[19] = centerV + halfV * x;
                    } else {
                        // Past 315°, the quad runs from the left-edge middle through the top-left
                        // corner to the top edge, halfHeight·tan(360 − d) left of center.
                        vertices[5] = getX();
                        vertices[6] = centerY;
                        vertices[8] = uMin;
                        vertices[9] = centerV;
                        vertices[10] = vertices[5];
                        vertices[11] = top;
                        vertices[13] = uMin;
                        vertices[14] = vMax;

                        float x = (float) Math.tan(Math.toRadians(360 - degree));
                        vertices[15] = centerX - halfHeight * x;
                        vertices[16] = top;
                        vertices[18] = centerU - halfU * x;
                        vertices[19] = vertices[14];
                    }

                    // The right half is filled as a rectangle, and past 315° the bottom-left
                    // quarter too. The quad covers the rest of the swept part.
                    batch.draw(
                            region.getTexture(), centerX, getY(), halfWidth, getHeight(),
                            centerU, vMin, uMax, vMax
                    );
                    if (degree > 315) {
                        batch.draw(
                                region.getTexture(), getX(), getY(), halfWidth, halfHeight,
                                uMin, vMin, centerU, centerV
                        );
                    }
                }

                // Draws the wedge; a 20-float array is exactly one quad for SpriteBatch.
                batch.draw(region.getTexture(), vertices, 0, vertices.length);
            } else {
                // Progress at or below 0, or at or above 1, draws the whole region unclipped.
                batch.draw(region, getX(), getY(), getWidth(), getHeight());
            }


            if (indicatorRegion != null) {
                // The indicator is centered on halfWidth horizontally and on the top edge
                // vertically, lowered by 1.5 px.
                batch.draw(indicatorRegion,
                        getX() + halfWidth - indicatorRegion.getRegionWidth() / 2f,
                        getY() + getHeight() - indicatorRegion.getRegionHeight() / 2f - 1.5f);
            }

            if (dotRegion != null) {
                // Takes the direction from the center to the quad's last vertex (entries 15 and
                // 16) and scales it to length halfWidth. These entries are written only on partial
                // sweeps, so a full draw reuses the values from the last partial frame.
                float deltaX = Math.abs(vertices[15] - centerX);
                float deltaY = Math.abs(vertices[16] - centerY);
                float dist = halfWidth / (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);

                batch.draw(dotRegion, centerX + (vertices[15] - centerX) * dist, centerY + (vertices[16] - centerY) * dist);
            }

            batch.setColor(prev);
        }
    }

    /**
     * Sets the bounds of this actor, relative to its parent.
     *
     * @param x      The new x position relative to its parent
     * @param y      The new y position relative to its parent
     * @param width  The new width
     * @param height The new height
     */
    @Override
    public void setBounds(float x, float y, float width, float height) {
        // top, right and the center are cached here, also on position or size changes, and draw
        // reads these cached values.
        super.setBounds(x, y, width, height);

        // right uses the region's pixel width, matching halfWidth, rather than the actor width.
        top = getY() + getHeight();
        right = getX() + region.getRegionWidth();
        centerX = getX() + halfWidth;
        centerY = getY() + halfHeight;
    }

    @Override
    protected void positionChanged() {
        super.positionChanged();
        // super.setBounds fires positionChanged or sizeChanged only when values differ, so passing
        // the current values back refreshes the cache without recursing.
        setBounds(getX(), getY(), getWidth(), getHeight());
    }

    @Override
    protected void sizeChanged() {
        super.sizeChanged();
        // Same refresh as positionChanged; this re-entry ends without recursing for the same
        // reason.
        setBounds(getX(), getY(), getWidth(), getHeight());
    }
}
