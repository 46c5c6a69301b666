/*
 * Exposes summary data as one HashVector plus several Hashtables whose key and value types are not
 * fixed here, and a switch that turns automatic adjustment of the summary infos on or off.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import java.util.Hashtable;

import jet.util.HashVector;

public interface IWizardSummaryInfo {
    public HashVector getSummaryInfos();

    public Hashtable getSummaryGroupInfos();

    public Hashtable getBreakFieldInfosForFormula();

    public Hashtable getSpecialFunctionInfos();

    public Hashtable getSummaryLocationInfos();

    public Hashtable getSummaryInfosMatchLocation();

    public void autoAdjustSummaryInfos(boolean autoAdjust);
}
