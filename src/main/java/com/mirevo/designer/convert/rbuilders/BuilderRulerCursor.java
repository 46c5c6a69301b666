/*
 * Turns one report guideline into two designer pieces. A RulerGuideLineCursor is placed on one of
 * the report's rulers, and a JGuideLine spans the report at the same position. The cursor is
 * always added to the ruler, but the line is added to the report only when the guideline-display
 * option is on. Acting as ModelPeer, it returns the guideline as its model.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.jec.ModelPeer;
import com.mirevo.designer.jec.ecomponents.EReport;
import com.mirevo.designer.options.ReportOption;

import guitools.swing.component.common.JGuideLine;
import guitools.swing.component.ruler.comp.RulerGuideLineCursor;

import jet.controls.editor.JetGuideline;

public class BuilderRulerCursor implements ModelPeer {

  private EReport report;
  private JetGuideline add;
  private RulerGuideLineCursor addGuildeline;

  public BuilderRulerCursor(EReport report, JetGuideline gl) {
    this.report = report;
    this.add = gl;
  }

  public void builder() {
    JGuideLine gl = createLine(add.getOrientation());

    if (ReportOption.getOption().isGuidelineShow()) {
      report.addGuildeline(gl);
    }
  }

  private JGuideLine createLine(int orientation) {
    JGuideLine line;

    // Orientation 1 goes on ruler 0; every other orientation goes on ruler 1.
    int index = 1;

    if (orientation == 1) {
      index = 0;
    }

    int lineNumber = add.getPosition();

    addGuildeline = new RulerGuideLineCursor(report, lineNumber, orientation);
    addGuildeline.setModel(add);
    report.getRuler(index).add(addGuildeline);

    line = new JGuideLine(this, lineNumber, orientation);

    // The 10x10 cursor is centered on the position, so position 100 gives 95 to 105. The line is 1
    // pixel thick and 50000 pixels long, vertical for orientation 1 and horizontal otherwise.
    if (orientation == 1) {
      addGuildeline.setBounds(lineNumber - 5, 0, 10, 10);
      line.setBounds(lineNumber, 0, 1, 50000);
    } else {
      addGuildeline.setBounds(0, lineNumber - 5, 10, 10);
      line.setBounds(0, lineNumber, 50000, 1);
    }
    return line;
  }

  /**
   * Returns the guideline given to the constructor; the JGuideLine is created with this object as
   * its peer.
   */
  public Object getModel() {
    return add;
  }
}
