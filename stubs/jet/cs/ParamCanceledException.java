// Stand-in for the report server client utilities; the engine is not part of this project.
package jet.cs;

import jet.cs.ui.ParamsDialog;

public class ParamCanceledException extends Exception {

	private ParamsDialog dialog;

	public ParamCanceledException(String message, ParamsDialog dialog) {
		super(message);
		this.dialog = dialog;
	}

	public ParamsDialog getDialog() {
		return dialog;
	}
}
