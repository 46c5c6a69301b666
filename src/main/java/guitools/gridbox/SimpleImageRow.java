package guitools.gridbox;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

/*
 * Shows an image.
 *
 */
class SimpleImageRow
    extends GridBoxRow {

    /*************************************************************************
     * Constructors
     *************************************************************************/
    /**
     * Constructor A - Create an empty SimpleImageRow.
     */
    SimpleImageRow(GridBoxCol column) {
        super(column);
    }

    /**
     * Constructor B - Create a SimpleImageRow with image.
     */
    SimpleImageRow(GridBoxCol column, Image image) {
        super(column);
        this.image = image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public Image getImage() {
        return this.image;
    }

    /*************************************************************************
     * Implementation
     *************************************************************************/
    public void paint(Graphics g) {

        Point pt = this.getLocation();
        int height = this.getHeight(); //Real drawing height is height-1
        int width = this.getWidth(); //Real drawing width is width-1

        //Restore background
        g.setColor(this.getColumn().getBackground());
        // Unlike PropRow, the full background is repainted each time so an earlier image does not
        // show through.
        g.fillRect(pt.x, pt.y, width - 1, height - 1);

        //Draw image.
        if (image != null) {
            // The image is drawn at its natural size with a 3,2 inset and is not scaled or clipped
            // to the row.
            g.drawImage(image, pt.x + 3, pt.y + 2, null);
        }

        //Setup Shadow
        g.setColor(this.getColumn().getBackground().darker());
        g.drawLine(pt.x + width - 1, pt.y, pt.x + width - 1, pt.y + height - 1);
        g.drawLine(pt.x, pt.y + height - 1, pt.x + width - 1, pt.y + height - 1);
    }

    /*************************************************************************
     * Fields
     *************************************************************************/
    Image image;

}
