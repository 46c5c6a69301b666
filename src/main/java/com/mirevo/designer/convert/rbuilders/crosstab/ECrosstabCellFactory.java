/*
 * Picks the builder for one crosstab element by its runtime type and returns it; title and label
 * elements also mark the shared crosstab as having a title.
 */
package com.mirevo.designer.convert.rbuilders.crosstab;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.jec.ecomponents.ECrosstab;

import jet.report.JetRptCTAggField;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptCTHdDBTitleField;
import jet.report.JetRptCTHdLabelField;
import jet.report.JetRptCTHdTextField;
import jet.report.JetRptField;

public class ECrosstabCellFactory {

  /**
   * Crosstab handed to every builder created here, and flagged when a title or label cell is met.
   */
  private ECrosstab crosstab;

  public ECrosstabCellFactory(ECrosstab crosstab) {
    this.crosstab = crosstab;
  }

  public IBuilderECrosstabCell createCrosstabCell(JetRptField element, IModelToECompManager manager) {
    AbstractECrosstabCell component = null;
    if (element instanceof JetRptCTHdDBTitleField) {
      component = new BuilderDBTitle(crosstab, manager, (JetRptCTHdDBTitleField) element);
      // The flag only ever gets set to true here; no branch clears it.
      crosstab.hasTitle = true;
    } else if (element instanceof JetRptCTHdLabelField) {
      component = new BuilderLabel(crosstab, manager, (JetRptCTHdLabelField) element);
      crosstab.hasTitle = true;
    } else if (element instanceof JetRptCTHdDBField) {
      component = new BuilderDBField(crosstab, manager, (JetRptCTHdDBField) element);
    } else if (element instanceof JetRptCTHdTextField) {
      component = new BuilderText(crosstab, manager, (JetRptCTHdTextField) element);
    } else if (element instanceof JetRptCTAggField) {
      component = new BuilderAggField(crosstab, manager, (JetRptCTAggField) element);
    }
    // Null when the element matches none of the five types, so callers must check before building.
    return component;
  }
}
