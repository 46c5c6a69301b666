package guitools.swing.toolkit.editor;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.toolkit.render.IconRenderer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * 
 * This class is used by a table to edit sort order cells with a JComboBox.
 * 
 */
public class ComBoxEditor extends DefaultCellEditor implements ItemListener,
		ActionListener {

	private static final long serialVersionUID = -7980447470789756369L;

	public static ImageIcon imgAscend = JDesgResource.getIcon("sortA");

	public static ImageIcon imgDescend = JDesgResource.getIcon("sortD");

	/**
	 * This internal combo box, not the one passed to the constructor, is the one shown and read,
	 * because getTableCellEditorComponent swaps it into editorComponent.
	 */
	private JComboBox comboBox = new JComboBox(new Object[] { imgAscend, imgDescend });

	/**
	 * Construct a ComBoxEditor.
	 * 
	 * @param paramJComboBox
	 *            The JComboBox component.
	 */
	public ComBoxEditor(JComboBox paramJComboBox) {
		super(paramJComboBox);
		setClickCountToStart(1);
		comboBox.setRenderer(new IconRenderer());
		comboBox.setBorder(BorderFactory.createEmptyBorder());
		// Picking an item ends editing at once, committing the choice without a further click.
		comboBox.addItemListener(this);
	}

	/**
	 * Return the editor component.
	 * 
	 * @param paramJTable
	 *            Table to render the cell in.
	 * @param paramObject
	 *            Cell value to store the data about the column.
	 * @param paramBoolean
	 *            Indicates whether the cell is selected.
	 * @param paramInt1
	 *            The row index of the cell.
	 * @param paramInt2
	 *            The column index of the cell.
	 * @return The combo box component.
	 */
	public Component getTableCellEditorComponent(JTable paramJTable,
			Object paramObject, boolean paramBoolean, int paramInt1,
			int paramInt2) {
		// Any value other than the ascending icon, including the descending icon, selects index 1;
		// a null value fails here.
		if (paramObject.equals(imgAscend)) {
			comboBox.setSelectedIndex(0);
		} else {
			comboBox.setSelectedIndex(1);
		}
		editorComponent = comboBox;
		return comboBox;
	}

	/**
	 * Return the selected value.
	 * 
	 * @return the selected value.
	 */
	public Object getCellEditorValue() {
		// Index 0 maps back to the ascending icon and everything else to descending, mirroring the
		// mapping when editing begins.
		if (((JComboBox) editorComponent).getSelectedIndex() == 0)
			return imgAscend;
		else
			return imgDescend;
	}

	public void itemStateChanged(ItemEvent e) {
		stopCellEditing();
	}

	public void actionPerformed(ActionEvent e) {
		stopCellEditing();
	}
}
