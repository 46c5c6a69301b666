/*
 * Shows a bordered strip of labels beside one edge of an invoker component, placed inside the
 * invoker's nearest ancestor whose class equals the invoker's layer class. show walks up from the
 * invoker to that ancestor and hides tooltips of other invokers in the same layer. It then adds
 * itself if needed and sizes itself from the invoker's position, summed over the parents in
 * between. Next it clears its children and lays out the invoker's MLabel objects in a column for
 * left or right placement, or in a row for top or bottom placement, with ELabelSplitbar dividers
 * between them. The layout is absolute, so every child gets explicit bounds.
 */
package com.mirevo.designer.jec.markers;

import com.mirevo.designer.jec.ecomponents.EComponentConstants;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.EPage;
import com.mirevo.designer.jec.ecomponents.ETabularCell;
import com.mirevo.designer.ui.transfers.TransferTool;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

public class MToolTip extends JLayeredPane implements IMarker, EComponentConstants {
    private static final long serialVersionUID = 8455017768859225348L;

    /**
     * Placement code read by show: 2 puts the strip left of the invoker, 4 above, 8 right and 16
     * below; any other value makes show throw an Error.
     */
    protected byte direction = 2; //default value.

    private DrawMToolTip invoker; //The component that caused this popup to be displayed.

    /**
     * Class of the ancestor the tooltip is added to; the search in show and the offset sums both
     * stop at the first ancestor whose class is exactly this one, so an instance of a subclass
     * does not match.
     */
    private Class layerClass;

    /**
     * Gap between consecutive labels and thickness of each divider; zero switches to one-pixel
     * dividers with no gap.
     */
    private int spacing = 4;

    /**
     * Offset of the first label along the stacking direction: only startY is used for the column
     * layout and only startX for the row layout.
     */
    protected int startX = 0;

    protected int startY = 0;

    @Override
    public Component getComponent() {
        return null;
    }

    /**
     * setInvoker runs before getLayerClass is called on the argument, so a null or non-Container
     * argument is rejected first. With a null layout the bounds set in show are final.
     */
    public MToolTip(DrawMToolTip drawMTooltip) {
        super();
        this.setInvoker(drawMTooltip);
        this.setLayerClass(drawMTooltip.getLayerClass());
        this.setBorder(BorderFactory.createLineBorder(Color.black));
        this.setOpaque(true);
        this.setLayout(null);
    }

    /**
     * Adds the container's own y to the y of each ancestor below the first one whose class equals
     * layerClass, giving its vertical offset inside that ancestor. Such an ancestor must exist,
     * otherwise the walk reaches a null parent and throws NullPointerException; show calls this
     * only after finding one. Example: an invoker at y 10 in a panel at y 40 inside the layer
     * ancestor gives 50.
     */
    private int accumulateY(Container container) {
        int value = container.getY();
        Container cur = container.getParent();
        while (true) {
            if (cur.getClass().equals(layerClass)) {
                break;
            }

            value += cur.getY();
            cur = cur.getParent();
        }
        return value;
    }

    /**
     * Same walk as accumulateY, summing x positions instead.
     */
    private int accumulateX(Container container) {
        int value = container.getX();
        Container cur = container.getParent();
        while (true) {
            if (cur.getClass().equals(layerClass)) {
                break;
            }

            value += cur.getX();
            cur = cur.getParent();
        }
        return value;
    }


    /**
     * Read only when show next lays out labels.
     */
    public void setStart(int x, int y) {
        startX = x;
        startY = y;
    }

    public void setSpacing(int space) {
        spacing = space;
    }

    public byte getDirection() {
        return direction;
    }

    /**
     * Uses a strip thickness of 22 pixels.
     */
    public void show(byte direction) {
        show(direction, 22);
    }

    /**
     * k is the strip's thickness: its width for left or right placement, its height for top or
     * bottom. The call does nothing while the tooltip is showing, so it must be hidden before it
     * can be shown with another direction.
     */
    public void show(byte direction, int k) {
        if (this.isShowing()) {
            return;
        }

        this.direction = direction;

        // Searches from the invoker's parent upward; if no ancestor has the layer class, add ends
        // as null and the final else returns with nothing changed.
        Container add = ((Container) invoker).getParent();
        while (add != null) {
            if (add.getClass().equals(this.layerClass)) {
                break;
            }
            add = add.getParent();
        }

        if (add != null && add.getClass().equals(this.layerClass)) {
            if (add instanceof JLayeredPane) {
                ((JLayeredPane) add).setLayer((Component) this, LAYER);
                // Hides other tooltips in this layer that belong to a different invoker. This
                // tooltip is skipped because its invoker matches, and the getClass() comparison
                // skips subclasses of MToolTip.
                Component[] com = ((JLayeredPane) add).getComponentsInLayer(LAYER);
                if (com != null && com.length > 0) {
                    for (int i = 0; i < com.length; i++) {
                        if (com[i].getClass() == this.getClass() && ((MToolTip) com[i]).getInvoker() != invoker) {
                            com[i].setVisible(false);
                        }
                    }
                }
            }

            // The tooltip is added only once; later calls keep the existing parent.
            if (this.getParent() == null) {
                add.add(this);
            }

            // x and y are the invoker's offset inside the layer ancestor.
            int x = accumulateX((Container) invoker);
            int y = accumulateY((Container) invoker);

            // Example with x 100, y 50, an invoker 80 by 30 and k 22: direction 2 gives bounds
            // (77, 50, 22, 30), leaving a one-pixel gap before the invoker; 8 gives (180, 50, 22,
            // 30); 16 gives (100, 80, 80, 22).
            switch (direction) {
                case 2:
                    setBounds(x - k - 1, y, k, invoker.getBounds().height);
                    break;
                case 4:
                    // Top placement limits the width in two steps. First it checks against the
                    // page's x plus its width less its right margin, then against the width of the
                    // invoker's ELayerContainer.
                    EPage page = (EPage) SwingUtilities.getAncestorOfClass(EPage.class, (Component) invoker);
                    int theX = page.getX();
                    int theWidth = page.getWidth() - page.getMargins().right;
                    if (x + invoker.getBounds().width > theX + theWidth) {
                        setBounds(x, y - k, theX + theWidth - x, k);
                    } else {
                        ELayerContainer container = TransferTool.getELayerContainer(((Container) invoker).getParent());
                        Rectangle bounds = null;
                        int j;

                        // Example: a container 200 wide and an invoker at x 150 with width 80
                        // overflow by 30, so the strip width becomes 200 - 150 - 0 = 50.
                        if (((invoker.getBounds().getX() + invoker.getBounds().width) > container.getWidth())) {
                            j = 0;
                            if (container instanceof ETabularCell)
                            {
                                // Inside a tabular cell, j takes the converted bounds' x when it
                                // is negative, so subtracting it widens the strip by that amount.
                                bounds = SwingUtilities.convertRectangle((Component) invoker, invoker.getBounds(), container);
                                j = bounds.x < 0 ? bounds.x : 0;
                            }
                            setBounds(x, y - k, container.getWidth() - (int) Math.round(invoker.getBounds().getX()) - j, k);
                        } else {
                            setBounds(x, y - k, invoker.getBounds().width, k);
                        }
                    }
                    break;
                case 8:
                    setBounds(x + invoker.getBounds().width, y, k, invoker.getBounds().height);
                    break;
                case 16:
                    setBounds(x, y + invoker.getBounds().height, invoker.getBounds().width, k);
                    break;
                default:
                    throw new Error("Error direction");
            }

            // Removes the labels and dividers of an earlier show so each call rebuilds the
            // children from the invoker's current list.
            removeAll();
            int resultWidth = this.startX;
            int resultHeight = this.startY;
            MLabel lab = null;
            // Column layout for left and right placement; every element of getShowObjects is cast
            // to MLabel.
            if (direction == 2 || direction == 8) {

                lab = null;
                int maxWidth = 0;

                for (int i = 0; i < invoker.getShowObjects(this).size(); i++) {
                    if (((MLabel) invoker.getShowObjects(this).elementAt(i)).getPreferredSize().width > maxWidth) {
                        maxWidth = ((MLabel) invoker.getShowObjects(this).elementAt(i)).getPreferredSize().width;
                    }
                }

                lab = null;
                int size = invoker.getShowObjects(this).size();
                for (int i = 0; i < size; i++) {
                    lab = (MLabel) invoker.getShowObjects(this).elementAt(i);
                    if (i == 0) {
                        // Each label spans the strip width less one pixel and keeps its own
                        // height; the first one is pushed one extra pixel down past the border.
                        lab.setBounds(1, 1 + resultHeight, k - 1, lab.getHeight());
                    } else {
                        lab.setBounds(1, resultHeight, k - 1, lab.getHeight());
                    }

                    ELabelSplitbar splitbar = new ELabelSplitbar(ELabelSplitbar.VER);
                    // With no spacing the divider is a one-pixel line at the label's bottom edge;
                    // for the last label it moves up onto the label's own last row. Example with
                    // spacing 4, startY 0 and two labels 20 high: label at y 1, divider 20 to 24,
                    // label at y 24, divider at 44, resultHeight 48.
                    if (spacing == 0) {
                        if (i == invoker.getShowObjects(this).size() - 1) {
                            splitbar.setBounds(1, resultHeight + lab.getHeight() - 1, k - 1, 1);
                        } else {
                            splitbar.setBounds(1, resultHeight + lab.getHeight(), k - 1, 1);
                        }
                        // Dividers go in POPUP_LAYER, above the default layer the labels are added
                        // to, so they paint over any overlap.
                        this.add(splitbar, POPUP_LAYER.intValue());
                        resultHeight += lab.getHeight() + 0;
                    } else {
                        splitbar.setBounds(1, resultHeight + lab.getHeight(), k, spacing);
                        this.add(splitbar, POPUP_LAYER.intValue());
                        resultHeight += lab.getHeight() + spacing;
                    }
                    this.add(lab);
                }
                if (lab != null) {
                    // The tooltip takes the last label's background; an empty list leaves the
                    // background unchanged.
                    this.setBackground(lab.getBackground());
                }
            } else {

                // Row layout for top and bottom placement: labels keep their widths, sit at y 1
                // and are k - 2 high so they clear the top and bottom border.
                lab = null;
                int size = invoker.getShowObjects(this).size();
                for (int i = 0; i < size; i++) {
                    lab = (MLabel) invoker.getShowObjects(this).elementAt(i);
                    if (i == 0) {
                        lab.setBounds(resultWidth + 1, 1, lab.getWidth(), k - 2);
                    } else {
                        lab.setBounds(resultWidth, 1, lab.getWidth(), k - 2);
                    }

                    ELabelSplitbar splitbar = new ELabelSplitbar(ELabelSplitbar.HOR);
                    if (spacing == 0) {
                        if (i == invoker.getShowObjects(this).size() - 1) {
                            splitbar.setBounds(resultWidth + lab.getWidth() - 1, 1, 1, k - 2);
                        } else {
                            splitbar.setBounds(resultWidth + lab.getWidth(), 1, 1, k - 2);
                        }
                        this.add(splitbar, POPUP_LAYER.intValue());
                        resultWidth += lab.getWidth() + 0;
                    } else {
                        splitbar.setBounds(resultWidth + lab.getWidth(), 1, spacing, k - 2);
                        this.add(splitbar, POPUP_LAYER.intValue());
                        resultWidth += lab.getWidth() + spacing;
                    }
                    this.add(lab);
                }
                if (lab != null) {
                    this.setBackground(lab.getBackground());
                }
            }


            this.setVisible(true);
        } else {
            return;
        }
    }


    public void setLayerClass(Class layerClass) {
        this.layerClass = layerClass;
    }

    public Container getInvoker() {
        return (Container) invoker;
    }

    /**
     * Rejects null and non-Container invokers because show and the offset walks cast the invoker
     * to Container.
     */
    public void setInvoker(DrawMToolTip invoker) {
        if (invoker == null) {
            throw new NullPointerException("invoker cannot be null");
        }
        if (!(invoker instanceof Container)) {
            throw new ClassCastException("invoker must be a Container");
        }

        this.invoker = invoker;
    }

    /**
     * Bevelled divider between labels: VER draws horizontal lines for a column of labels, HOR
     * draws vertical lines for a row.
     */
    class ELabelSplitbar extends JComponent {

        private static final long serialVersionUID = 7136995270803774556L;

        public final static int VER = 0; //Vertical Orientation

        public final static int HOR = 1; //Horizontal Orientation

        private int orientation;

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        public void setMinimum(int value) {
        }

        public ELabelSplitbar(int orientation) {
            super();
            this.setOrientation(orientation);
        }

        @Override
        public void paint(Graphics g) {
            // h and k are the last pixel column and row. With a height of 1, k is 0, so the lines
            // at rows 1 and k - 1 fall outside the component and only the dark line shows.
            Dimension d = getSize();
            int h = d.width - 1;
            int k = d.height - 1;
            // Draw Vertical
            g.setColor(SystemColor.controlDkShadow);
            if (orientation == VER) {
                g.drawLine(0, 0, h, 0);
                g.drawLine(0, k, h, k);
                g.setColor(SystemColor.controlLtHighlight);
                g.drawLine(0, 1, h, 1);
                g.setColor(SystemColor.control);
                g.drawLine(0, k - 1, h, k - 1);
            } else // Draw Horizontal
            {
                g.drawLine(0, 0, 0, k);
                g.drawLine(h, 0, h, k);
                g.setColor(SystemColor.controlLtHighlight);
                g.drawLine(1, 0, 1, k);
                g.setColor(SystemColor.control);
                g.drawLine(h - 1, 0, h - 1, k);
            }
        }

        public int getOrientation() {
            return orientation;
        }

    }
}
