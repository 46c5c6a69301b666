package guitools.swing.component.mulcheckcombobox;

/**
 * A plain item of a JCheckBoxComboBox.
 */
public class CheckModule implements ICheckModule {

	private String text;

	private boolean selected;

	private String separator;

	private boolean showInEditor = true;

	public CheckModule(String text, boolean selected, String separator) {
		this.text = text;
		this.selected = selected;
		this.separator = separator;
	}

	public String getText() {
		return text;
	}

	public String getSeparator() {
		return separator;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isShowInEditor() {
		return showInEditor;
	}

	public void setShowInEditor(boolean showInEditor) {
		this.showInEditor = showInEditor;
	}

	public String toString() {
		return text;
	}
}
