/*
 * Places a ParagraphRuler's six children using only the container's size, with every height
 * derived from the container height. It reads the children from the ruler's fields, so it works
 * only on a ParagraphRuler and ignores add and remove notices. It keeps the tab ruler's x and
 * width and the markers' x from their current bounds. Minimum and preferred sizes are zero, so the
 * ruler's size must be set from outside.
 */
package guitools.component;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;

public class ParagraphRulerLayout implements LayoutManager {
    public ParagraphRulerLayout() {
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension minimumLayoutSize(Container parent) {
        return new Dimension(0,0);
    }

    public Dimension preferredLayoutSize(Container parent) {
        return new Dimension(0,0);
    }

    public void layoutContainer(Container target) {
        ParagraphRuler pr = (ParagraphRuler) target;
        Dimension size = target.getSize();
        TabButton tb = pr.tabButton;
        FirstLineIndent fln = pr.firstLineIndent;
        LeftIndent ln = pr.leftIndent;
        RightIndent rn = pr.rightIndent;
        TabRuler tr = pr.tabRuler;
        AlignButton ab = pr.alignButton;

        Rectangle tbb = tb.getBounds();
        Rectangle flnb = fln.getBounds();
        Rectangle lnb = ln.getBounds();
        Rectangle rnb = rn.getBounds();
        Rectangle trb = tr.getBounds();
        Rectangle abb = ab.getBounds();

        tbb.x = 1;
        tbb.y = 1;
        // Square tab button inset by one pixel: a height of 24 gives side 22.
        tbb.width = size.height - 2;
        tbb.height = size.height - 2;
        trb.y = 2;
        trb.height = size.height - 7;
        flnb.y = trb.y;
        // The first-line marker is a square filling the upper half of the tab ruler: height 24
        // gives a tab ruler of height 17 and an 8 by 8 marker at y 2, with the left marker below
        // it at y 10, height 14.
        flnb.height = (trb.y + (trb.height >> 1)) - flnb.y;
        flnb.width = flnb.height;
        lnb.y = flnb.y + flnb.height;
        lnb.height = size.height - lnb.y;
        lnb.width = flnb.width;
        rnb.y = lnb.y;
        rnb.height = flnb.height;
        rnb.width = rnb.height;
        abb.x = size.width - tbb.width - 1;
        abb.y = tbb.y;
        abb.width = tbb.width;
        abb.height = abb.width;

        tb.setBounds(tbb);
        fln.setBounds(flnb);
        ln.setBounds(lnb);
        tr.setBounds(trb);
        rn.setBounds(rnb);
        ab.setBounds(abb);
    }

    /**
     * Debug用
     *
     */
    public String toString() {
        return getClass().getName();
    }
}
