// Stand-in for the report engine's data engine; the engine is not part of this project.
package jet.dataengine.groupengine;

import java.util.Vector;

public class RangGroupBreaker {

	public static boolean checkString(int index, String value) {
		return false;
	}

	public static int getOperatorByName(String value) {
		return 0;
	}

	public static int getOprandCount(int index) {
		return 0;
	}

	public static String getPresentationName(int index) {
		return null;
	}

	public static String[] getStringForOprands(int index, Vector list) {
		return new String[0];
	}
}
