// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.graphics;

import java.awt.Graphics2D;
import java.awt.Shape;

public class ChartFillPattern implements Cloneable, java.io.Serializable {
    private float alpha;

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void fill(Graphics2D g, Shape shape) {
    }

    public float getAlpha() {
        return alpha;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }
}
