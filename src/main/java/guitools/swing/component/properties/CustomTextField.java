/*
 * Provides a bordered text field used as a table cell editor component and as the editor field of
 * the combo boxes. It has a 2-pixel left margin. It selects all its text on focus gain and, when
 * it loses focus, stops editing on the attached DefaultCellEditor, if any.
 */
package guitools.swing.component.properties;

import guitools.swing.component.border.CustomBorder;

import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class CustomTextField extends JTextField implements CellEditorValue,
    FocusListener {
	private static final long serialVersionUID = -838951207561340686L;
	
	DefaultCellEditor cellEditor;

  public CustomTextField() {
    this(null, true);
  }

  public CustomTextField(String text, boolean editable) {
    if (text != null) {
      setText(text);
    }
    setMargin(new Insets(0, 2, 0, 0));
    setBorder(new CustomBorder());
    setEditable(editable);
    addFocusListener(this);
  }

  public void setCellEditor(DefaultCellEditor editor) {
    cellEditor = editor;
  }

  public JTextComponent getComponent() {
    return this;
  }

  public void focusGained(FocusEvent e) {
    if (getText() != null)
      selectAll();
  }

  /**
   * Losing focus commits the edit through the cell editor. Without an editor set through
   * setCellEditor, nothing happens.
   */
  public void focusLost(FocusEvent e) {
    if (cellEditor != null)
      cellEditor.stopCellEditing();
  }
}
