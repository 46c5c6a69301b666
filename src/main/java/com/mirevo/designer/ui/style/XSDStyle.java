/*
 * Builds the list of XSD style group names from the current universe's style tree, loading that
 * tree on first use and storing it on the universe so later calls reuse it.
 */
package com.mirevo.designer.ui.style;

import com.mirevo.designer.convert.tools.DataInfo;

import java.util.List;
import java.util.Vector;

import jet.export.style.StyleLoader;
import jet.universe.JetUStyle;
import jet.universe.JetUStyleGroup;
import jet.universe.JetUUniverse;

/**
 * XSD style management
 */
public class XSDStyle extends Style {

  /**
   * Dynamic load style
   */
  public List getStyleGroups() {
    JetUStyleGroup root;
    JetUUniverse universe = DataInfo.getCurUniverse();

    if (universe.root == null) {
      try {
        String catName = JetUUniverse.getCatNameFromFileName(universe.getFullFileName());
        root = new StyleLoader(catName).getRoot();
        //cache the loaded root on the universe
        universe.root = root;
      } catch (Exception e) {
        // A load failure leaves root null, which collectStyleGroups treats as having no groups.
        root = null;
      }
    } else {
      root = universe.root;
    }
    //collect group names, skipping the root itself
    collectStyleGroups(root, true);
    return styleGroups;
  }


  /**
   * Walks groups depth first and adds each group's name after its children's names; adds is true
   * only for the top call, which keeps the root's own name out, and non-group styles are never
   * added. Example: a root holding A, which holds B, adds B then A.
   */
  private void collectStyleGroups(JetUStyle style, boolean adds) {
    if (style instanceof JetUStyleGroup) {
      JetUStyleGroup group = (JetUStyleGroup) style;
      Vector children = group.getChildren();
      int count = children.size();
      JetUStyle currentStyle;

      //recursively
      for (int i = 0; i < count; i++) {
        currentStyle = (JetUStyle) children.elementAt(i);
        collectStyleGroups(currentStyle, false);
      }

      if (!adds)
        styleGroups.add(style.getName());
    }
  }
}
