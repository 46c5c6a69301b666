/*
 * A tree inspector node whose prefix is the fixed string "Default".
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap.inspector;

import com.mirevo.designer.convert.elementtree.JetInspectorNode;

public class JetDefaultProperties extends JetInspectorNode {

    public String getPrefix() {
        return "Default";
    }
}
