// Stand-in for the report engine's export engine; the engine is not part of this project.
package jet.export.print;

import javax.swing.JFrame;

import jet.datastream.Communicator;
import jet.export.ExportEngine;

public class JReportSwingPrinter {

	/** Printing is engine work: the print only keeps the run and report name it was asked for. */
	public static void printInSameProcess(JFrame frame, Communicator communicator, Object object, boolean flag, Object object2, boolean flag2, Object object3, int index, boolean flag3, boolean flag4, String arg10, Object arg11, Object arg12) throws NoSuchPrintAttributeException, jet.JRStopEngineException {
		ExportEngine.keep("PRINT", communicator, arg10, null);
	}
}
