/*
 * Prints the report behind a RunReportControl in the same process through JReportSwingPrinter,
 * passing the current report's qualified name and print options from ReportOption.
 */
package com.mirevo.designer.ui.viewers.frame;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.formsheet.RunReportControl;
import com.mirevo.util.JWLog;

import javax.swing.JFrame;

import jet.JRStopEngineException;
import jet.datastream.Communicator;
import jet.export.print.JReportSwingPrinter;
import jet.export.print.NoSuchPrintAttributeException;

public class ReportExport {

    /**
     * Prints the report of the given run control.
     *
     * @param symbol  parent frame
     * @param control report run control
     */
    public static void print(JFrame symbol, RunReportControl control) {
        Communicator comunicator = control.getCommunicator();

        // Without a communicator there is nothing to print.
        if (comunicator == null) {
            return;
        }
        String name = DataInfo.getCurReport().getQualifyName();

        ReportOption option = ReportOption.getOption();
        // Heavyweight printing is always off; the JDK page mode and large-page separation come
        // from the options.
        boolean printUseHeavyweight = false;
        int jdkPage = option.getPrintUseJDK();
        boolean separatelargepage = option.getSeparateLargePage();

        try {
            JReportSwingPrinter.printInSameProcess(symbol, comunicator, null, true, null,
                    printUseHeavyweight, null, jdkPage,
                    false, separatelargepage, name, null, null);
        } catch (NoClassDefFoundError err) {
            if (JWLog.isError(2)) {
                JWLog.error(2, err);
            }
        } catch (NoSuchPrintAttributeException nsp) {
            if (JWLog.isError(2)) {
                JWLog.error(2, nsp);
            }
        } catch (JRStopEngineException stop) {
            if (JWLog.isError(2)) {
                JWLog.error(2, stop);
            }
        }
    }
}
