/*
 * A transparent, blue-bordered panel that can also show a blue centre line, horizontal or
 * vertical, depending on a highlight mode taken from ETable's constants.
 */
package com.mirevo.designer.jec.markers;

import com.mirevo.designer.jec.ecomponents.ETable;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class MHighLight extends JPanel {
	private static final long serialVersionUID = -752567492316055917L;
    private int highLightMode = ETable.HIGHLIGHT_NULL;
    private boolean switched  = false;
    
    public MHighLight(){
        super();
        this.setBorder(BorderFactory.createLineBorder(Color.blue));

        this.setOpaque(false);
    }

    /**
     * Repaints only when the mode or the switched flag actually changes, so repeated calls with
     * the same values request nothing.
     */
    public void  setHightLight(int hlMode, boolean st){
        boolean needRepaint = false;
        if((this.highLightMode != hlMode) || (this.switched != st))
            needRepaint = true;

        this.highLightMode = hlMode;
        this.switched = st;

        // Requests a repaint, which is carried out once the panel is displayable.
        if(needRepaint) this.repaint();

    }

    public void paint(Graphics surface){
        super.paint(surface);

        Color orgColor = surface.getColor();
        surface.setColor(Color.blue);

        // For a 40 by 20 panel, the horizontal line runs from (3,10) to (36,10) and the vertical
        // one from (20,2) to (20,17); any other mode, such as the default HIGHLIGHT_NULL, leaves
        // only the border.
        if(highLightMode == ETable.HIGHLIGHT_HORIZONTAL)
            surface.drawLine(3, getHeight()/2, getWidth() - 4, getHeight()/2);
        else if(highLightMode == ETable.HIGHLIGHT_VERTICAL)
            surface.drawLine(getWidth()/2,2,getWidth()/2, getHeight() -3);

        surface.setColor(orgColor);
    }

}
