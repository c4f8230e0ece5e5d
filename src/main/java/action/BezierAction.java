/*
 * Moves an actor along a cubic Bezier curve. setCurve or setCurveTo stores the four control
 * points, then the TemporalAction base calls update with the eased progress t from 0 to 1, and the
 * actor is placed at the curve's point for that t.
 */
package action;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Moves the actor along a cubic Bezier curve from the first point to the last over the duration.
 */
public class BezierAction extends TemporalAction {
    /**
     * Holds x then y for each control point in curve order: indexes 0-1 are the start and 6-7 the
     * end.
     */
    private final float[] points = new float[8];

    public BezierAction(float duration) {
        super(duration);
    }

    public void setCurve(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
        points[0] = x0;
        points[1] = y0;
        points[2] = x1;
        points[3] = y1;
        points[4] = x2;
        points[5] = y2;
        points[6] = x3;
        points[7] = y3;
    }

    public void setCurveTo(Vector2 p0, Vector2 p1, Vector2 p2, Vector2 p3) {
        setCurve(p0.x, p0.y, p1.x, p1.y, p2.x, p2.y, p3.x, p3.y);
    }

    @Override
    protected void update(float t) {
        float u = 1 - t;
        // These are the Bernstein weights, and they always sum to 1. At t = 0 they are (1, 0, 0,
        // 0), so the actor sits on the first point. At t = 0.5 they are (0.125, 0.375, 0.375,
        // 0.125).
        float a = u * u * u;
        float b = 3 * u * u * t;
        float c = 3 * u * t * t;
        float d = t * t * t;
        target.setPosition(a * points[0] + b * points[2] + c * points[4] + d * points[6],
                a * points[1] + b * points[3] + c * points[5] + d * points[7]);
    }
}
