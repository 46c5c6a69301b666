package com.mirevo.designer.jec.ecomponents;

import static org.junit.Assert.assertNotEquals;

import com.mirevo.designer.jec.DataPeer;

import guitools.swing.component.common.shape.JBox;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class ESectionObjTest {
    @Test
    public void aBoxRemovedFromTheSectionIsNoLongerFilled() {
        ESectionObj section = new ESectionObj(new DataPeer() {
            public Object getModel() { return null; }
            public String getDataSet() { return null; }
            public String getDataEntity() { return null; }
            public String getDataBLName() { return null; }
        });
        section.setSize(40, 40);
        JBox box = new JBox();
        box.setBounds(0, 0, 40, 40);
        box.setOpaque(true);
        box.setBackground(Color.RED);
        section.add(box);
        section.remove(box);

        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        section.paintComponent(g);
        g.dispose();
        assertNotEquals(Color.RED.getRGB(), image.getRGB(20, 20));
    }
}
