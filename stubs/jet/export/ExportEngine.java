// Stand-in for the report engine's export engine; the engine is not part of this project.
package jet.export;

import jet.datastream.Communicator;

public class ExportEngine {

	public static void exportToPDFFile(Communicator communicator, String fileName, Object parameter, Object listener) {
	}

	public static void exportToHtmlFile(Communicator communicator, String fileName, Object parameter, Object listener) {
	}

	public static void exportToPsFile(Communicator communicator, String fileName, Object parameter, Object listener) {
	}

	public static void exportToRtfFile(Communicator communicator, String fileName, Object parameter, Object listener) {
	}

	public static void exportToTextFile(Communicator communicator, String fileName, Object parameter, Object listener) {
	}

	public static void exportToExcelFile(Communicator communicator, String fileName, Object parameter, Object listener) {
	}
}
