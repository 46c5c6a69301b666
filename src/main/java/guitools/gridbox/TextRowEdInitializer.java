package guitools.gridbox;

import guitools.component.GuiInputCreator;

/**
 * Callback run just before a TextRow builds its editor, given the column and row index.
 */
public interface TextRowEdInitializer
{
	/**
	 * Initializes an editor
	 * @param editorCreator the object used to create the editor
	 * @param colIndex the index of the column with which the editor is
	 * 	associated
	 * @param rowIndex the index of the row with which the editor is
	 * 	associated
	 */
	public void initEditor(GuiInputCreator editorCreator, int colIndex, int rowIndex);
}
