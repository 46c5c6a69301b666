// Stand-in for the report server client's parameter dialog; the engine is not part of this project.
package jet.cs.ui;

import java.awt.Frame;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

public class ParamsDialog {

	private Vector params;

	public ParamsDialog(Frame parent, String reportName, Vector params, Vector groupColumns, boolean modal, Locale locale,
			Hashtable options) {
		this.params = params;
	}

	public boolean isCanceled() {
		return false;
	}

	public Vector getParamsVector() {
		return params;
	}

	public Hashtable getParamValuesInHashtable() {
		return new Hashtable();
	}
}
