// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.graphics;

public class ChartTexturePattern extends ChartFillPattern {
    private ChartColorPattern foreground = new ChartColorPattern();
    private ChartColorPattern background = new ChartColorPattern();
    private float alpha;

    public ChartTexturePattern() {
    }

    public ChartTexturePattern(Object textureStyle, ChartColorPattern foreground, ChartColorPattern background) {
        this.foreground = foreground;
        this.background = background;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getAlpha() {
        return alpha;
    }

    public ChartColorPattern getBackground() {
        return background;
    }

    public ChartColorPattern getForeground() {
        return foreground;
    }

    public int getPattern() {
        return 0;
    }
}
