package guitools.swing.toolkit.editor;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.colorchooser.JColorTool;
import guitools.swing.component.common.ColorItem;
import guitools.swing.component.properties.ColorComboBox;
import guitools.swing.toolkit.ColorManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;

/**
 * The editor of color chooser.
 */
public class ColorChooserEditor extends DefaultCellEditor implements
		ItemListener {

	private static final long serialVersionUID = -886959009572990836L;

	Color selectedColor;

	Color currentColor;

	Container parent;

	/**
	 * Creates an instance of Column Color Chooser Editor
	 * 
	 * @param paramContainer
	 *            The parent component.
	 * @param paramColorComboBox
	 *            The Color Item.
	 */
	public ColorChooserEditor(Container paramContainer,
			ColorComboBox paramColorComboBox) {
		super(paramColorComboBox);
		parent = paramContainer;
		paramColorComboBox.setItems(ColorManager.getColorList());
		paramColorComboBox.addItemListener(this);
	}

	/**
	 * Get the value returned by the cell editor.
	 * 
	 * @return The value returned by the cell editor.
	 */
	public Object getCellEditorValue() {
		// The text "Transparent" (any case) yields a ColorItem with a null color, so it is handled
		// before the color lookup.
		if (((ColorComboBox) editorComponent).getText().equalsIgnoreCase(
				"Transparent"))
			return new ColorItem(new Object[] { null, "Transparent" });
		Color localColor = ColorManager
				.mapStringToColor(((ColorComboBox) editorComponent).getText());
		// Text that maps to no color falls back to the color the cell held when editing began or
		// the last one picked.
		if (localColor == null)
			localColor = currentColor;
		return new ColorItem(new Object[] { localColor,
				ColorManager.mapColorToString(localColor) });
	}

	public Component getTableCellEditorComponent(JTable paramJTable,
			Object paramObject, boolean paramBoolean, int paramInt1,
			int paramInt2) {
		super.getTableCellEditorComponent(paramJTable, paramObject,
				paramBoolean, paramInt1, paramInt2);
		// The cell value must be a ColorItem; its color seeds the chooser and the fallback in
		// getCellEditorValue.
		currentColor = ((ColorItem) paramObject).getColor();
		return editorComponent;
	}

	/**
	 * Invoked when an item has been selected or deselected. The code written
	 * for this method performs the operations that need to occur when an item
	 * is selected (or deselected).
	 */
	public void itemStateChanged(ItemEvent paramItemEvent) {
		ColorComboBox localColorComboBox = (ColorComboBox) paramItemEvent
				.getSource();
		// Deselection events are ignored.
		if (paramItemEvent.getStateChange() == ItemEvent.SELECTED)
			if (localColorComboBox.getSelectedIndex() == 0) {
				selectedColor = JColorTool.showColorChooser(parent,
						JDesgResource.getMessage("JREPORT_PICK_COLOR"),
						currentColor);
				if (selectedColor == null)
					selectedColor = currentColor;
				else
					currentColor = selectedColor;
				localColorComboBox
						.setText(ColorManager.mapColorToString(selectedColor));
			} else {
				selectedColor = ((ColorItem) localColorComboBox
						.getSelectedItem()).getColor();
				currentColor = selectedColor;
			}
	}
}
