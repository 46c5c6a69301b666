// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.graphics;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

public class ChartCustomizedPattern extends ChartFillPattern {
    private transient Image image;
    private Rectangle2D.Float anchor;
    private int layout;
    private String imageName;

    public ChartCustomizedPattern(String imageName, Rectangle2D.Float anchor, int layout) {
        this.imageName = imageName;
        this.anchor = anchor;
        this.layout = layout;
    }

    public ChartCustomizedPattern(Image image, Rectangle2D.Float anchor, int layout, float alpha, String imageName) {
        this.image = image;
        this.anchor = anchor;
        this.layout = layout;
        setAlpha(alpha);
        this.imageName = imageName;
    }

    public void fillScaledImage(Graphics2D g2d, Rectangle2D.Float anchor, BufferedImage image) {
    }

    public Rectangle2D.Float getAnchor() {
        return anchor;
    }

    public BufferedImage getImageCopy() {
        return null;
    }

    public String getImageName() {
        return imageName;
    }

    public int getLayout() {
        return layout;
    }
}
