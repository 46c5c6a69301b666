// Stand-in for the report engine's export engine; it writes no output here; the engine is not part of this project.
package jet.export;

import jet.datastream.Communicator;

// Exporting is engine work: each export of the engine only keeps what it was asked for, which
// getLastExport reads back (format, run, file name, parameter).
public class ExportEngine {
	private static Object[] lastExport;

	public static Object[] getLastExport() {
		return lastExport;
	}

	public static void keep(String format, Communicator communicator, String fileName, Object parameter) {
		lastExport = new Object[] { format, communicator, fileName, parameter };
	}

	public static void exportToPDFFile(Communicator communicator, String fileName, Object parameter, Object listener) {
		keep("PDF", communicator, fileName, parameter);
	}

	public static void exportToHtmlFile(Communicator communicator, String fileName, Object parameter, Object listener) {
		keep("HTML", communicator, fileName, parameter);
	}

	public static void exportToPsFile(Communicator communicator, String fileName, Object parameter, Object listener) {
		keep("PS", communicator, fileName, parameter);
	}

	public static void exportToRtfFile(Communicator communicator, String fileName, Object parameter, Object listener) {
		keep("RTF", communicator, fileName, parameter);
	}

	public static void exportToTextFile(Communicator communicator, String fileName, Object parameter, Object listener) {
		keep("TEXT", communicator, fileName, parameter);
	}

	public static void exportToExcelFile(Communicator communicator, String fileName, Object parameter, Object listener) {
		keep("EXCEL", communicator, fileName, parameter);
	}
}
