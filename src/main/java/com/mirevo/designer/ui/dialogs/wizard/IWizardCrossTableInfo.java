/*
 * Gives access to a crosstab definition and to a JetUSummary used for charts.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.reportinfo.constants.IECrosstabSet;

import jet.universe.JetUSummary;

public interface IWizardCrossTableInfo {
    public IECrosstabSet getCrosstabInfo();

    public JetUSummary getSummaryForChart();
}
