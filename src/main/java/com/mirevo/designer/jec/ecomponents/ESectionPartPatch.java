/*
 * Gives a layer data container the light grey system colour and paints it through the inherited
 * paintComponent without adding anything of its own.
 */
package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.DataPeer;

import java.awt.Graphics;
import java.awt.SystemColor;

public class ESectionPartPatch extends ELayerDataContainer {

    private static final long serialVersionUID = 8607932202099982927L;

    public ESectionPartPatch(DataPeer peer) {
        super(peer);
        setBackground(SystemColor.lightGray);
    }

    @Override
    public void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
    }
}
