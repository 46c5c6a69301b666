/*
 * Collects the guideline children of a report object and builds a ruler cursor and guideline for
 * each on the given report. LCObject models keep guidelines among their aid objects, and all other
 * models among their direct children.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.jec.ecomponents.EReport;

import java.util.Vector;

import jet.controls.JetObject;
import jet.controls.editor.JetGuideline;
import jet.lc.LCObject;

public class BuilderGuidelines {

  private EReport report;
  private JetObject add;

  public BuilderGuidelines(JetObject obj, EReport report) {
    this.add = obj;
    this.report = report;
  }

  public void builder() {
    Vector vc = collectGuidelines(add);

    for (int i = 0; i < vc.size(); i++) {
      new BuilderRulerCursor(report, (JetGuideline) vc.get(i)).builder();
    }
  }

  /**
   * Scans children from last to first, so guidelines come back in reverse child order.
   * Non-guideline children are skipped, and the result is empty when none match.
   */
  private Vector collectGuidelines(JetObject model) {
    Vector vec = new Vector(1);
    Vector objVC = new Vector(1);

    if (model instanceof LCObject) {
      objVC = ((LCObject) model).getAidObjects().getChildren();
    } else {
      objVC = model.getChildren();
    }

    int size = objVC.size();

    while (--size >= 0) {
      if (objVC.get(size) instanceof JetGuideline) {
        vec.add(objVC.get(size));
      }
    }
    return vec;
  }
}
