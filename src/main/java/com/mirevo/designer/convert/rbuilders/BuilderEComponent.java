package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.jec.ModelPeer;
import com.mirevo.designer.jec.markers.MSelect;

import java.awt.Component;
import java.awt.dnd.DropTargetListener;

/**
 * Contract for builders that turn a report model object into editor components: build creates them
 * and getEComponent returns them afterwards.
 */
public interface BuilderEComponent extends ModelPeer {
   /**
    * build JComponent
    */
   public void build();

   /**
    * get JComponent
    */
   public Component[] getEComponent();

   /**
    * set mark component
    * 
    * @return a instance of MSelect
    */
   public MSelect builderMark(Component component, DropTargetListener listener);
}
