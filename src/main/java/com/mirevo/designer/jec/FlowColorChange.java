/*
 * Applies a picked color to the selected characters of an EEditor's flowing text. On each color
 * change it finds the flow start object from the editor's parent. It then builds a one-entry style
 * table holding the color as a string mapped by ColorManager, and passes that table to DesignerAPI
 * with the selection's start and length.
 */
package com.mirevo.designer.jec;

import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.ecomponents.EEditor;

import guitools.api.ColorChangeListener;
import guitools.swing.toolkit.ColorManager;

import java.awt.Color;
import java.util.Hashtable;

import jet.controls.JetObject;

public class FlowColorChange implements ColorChangeListener {
  private int mode;
  private EEditor editor;

  public FlowColorChange(EEditor editor, int mode) {
    this.editor = editor;
    this.mode = mode;
  }

  public void ChangeColor(Color color) {
    JetObject jetTarget = ConvertTools.getFlowStartObject(editor.getParent());
    Hashtable table = new Hashtable();
    // mode 0 sets the foreground, any other value the background
    if (mode == 0)
      table.put("Foreground", ColorManager.mapColorToString(color));
    else
      table.put("Background", ColorManager.mapColorToString(color));

    // The length is the selection end minus its start, so a collapsed selection such as start 5
    // and end 5 passes a length of 0.
    DesignerAPI.applyFlowingCharsStyle(jetTarget, editor.getSelectionStart(),
        editor.getSelectionEnd() - editor.getSelectionStart(), table);
  }
}
