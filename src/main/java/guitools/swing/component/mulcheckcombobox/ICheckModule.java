package guitools.swing.component.mulcheckcombobox;

/**
 * An item of a JCheckBoxComboBox: its text, whether it is checked, and whether a checked item is
 * listed in the editor, where its text is wrapped in its separator.
 */
public interface ICheckModule {

	public String getText();

	public String getSeparator();

	public boolean isSelected();

	public void setSelected(boolean selected);

	public boolean isShowInEditor();

	public void setShowInEditor(boolean showInEditor);
}
