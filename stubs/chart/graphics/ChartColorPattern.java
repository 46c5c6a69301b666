// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.graphics;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

public class ChartColorPattern extends ChartFillPattern {
    private float alpha;
    private Color color;

    public ChartColorPattern() {
    }

    public ChartColorPattern(Color color) {
        this.color = color;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public float getAlpha() {
        return alpha;
    }

    public Color getColor() {
        return color;
    }

    public void fill(Graphics2D g, Shape shape) {
        g.setColor(color);
        g.fill(shape);
    }
}
