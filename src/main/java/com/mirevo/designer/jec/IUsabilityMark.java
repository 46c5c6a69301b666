package com.mirevo.designer.jec;

import com.mirevo.designer.util.JDesgResource;

import javax.swing.ImageIcon;

/**
 * The two icons are loaded once, when the interface is initialised.
 */
public interface IUsabilityMark {
  public static final ImageIcon unmatch = JDesgResource.getIcon("unmatch");
  public static final ImageIcon unbind = JDesgResource.getIcon("unbind");  

  //paint the icon that describes the connecting relation between the peer
  //and a database field
  public void paintDataMatch();
  
  //only the current group section
  public boolean isNeedPaintErrorIcons();
}
