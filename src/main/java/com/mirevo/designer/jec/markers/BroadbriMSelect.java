/*
 * Paints an MSelect marker's selection frame as two concentric rectangles, only in states 1 and 2.
 * The frame is light grey when inVisible is set; otherwise it is XOR-drawn against the parent's
 * background, or against white.
 */
package com.mirevo.designer.jec.markers;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.SystemColor;

public class BroadbriMSelect extends MSelect {
    private static final long serialVersionUID = 1L;

    @Override
    public void paintComponent(Graphics surface){
        super.paintComponent(surface);

        if(state == 1 || state == 2){
            if(inVisible)   surface.setColor(SystemColor.lightGray);
            else {
                // XOR against the parent's background so the frame stays visible on dark colors
                if (obj.getParent().getBackground() != null  && !obj.getParent().getBackground().equals(surface.getColor()))
                    surface.setXORMode(obj.getParent().getBackground());
                else
                    surface.setXORMode(SystemColor.white);
            }

            if(objSel == null)  return;

            Dimension size = getAbsoluteSize();
            int width = size.width - 1;
            int height = size.height - 1;

            // Both outlines are centred on the hblock inset: with hblock 3 and a width of 100, the
            // outer one spans x 2 to 97 and the inner one x 4 to 95.
            surface.drawRect(hblock-1, hblock-1, width-2*hblock+2, height-2*hblock+2);
            surface.drawRect(hblock+1, hblock+1, width-2*hblock-2, height-2*hblock-2);

        }
    }
}
