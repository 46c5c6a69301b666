/*
 * Operations a report-running view offers: its Communicator, running a report set with arguments,
 * stopping the engine and relayout.
 */
package com.mirevo.designer.ui.formsheet;

import jet.datastream.Communicator;
import jet.reportset.JetRptReportSet;

public interface RunReportControl {
   public Communicator getCommunicator();
   public void runReport(JetRptReportSet rptReportSet, String[] args);
   public void stopEngine();
   public void reLayout(boolean b);
   public void restorePreviewLayout(boolean b);
}
