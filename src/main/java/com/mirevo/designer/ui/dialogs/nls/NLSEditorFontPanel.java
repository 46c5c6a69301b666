/*
 * Shows the font entries of maps[4] in a three-column table of key, face and size, and edits the
 * face and size cells through combo boxes. Add and Delete are passed to the INLSEditListener,
 * which changes the rows; the panel only builds the table and exposes it and its model. Static
 * helpers convert font maps between stored units and point sizes, at 5760 units and 72 points per
 * inch.
 */
package com.mirevo.designer.ui.dialogs.nls;

import guitools.swing.component.customcombobox.FontComboBox;
import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import jet.util.FontSets;
import jet.util.NLSResourceBundle;

public class NLSEditorFontPanel extends CommonContainer implements ActionListener {
	private JPanel panel = null;
	private JTable fontTable = null;
	private DefaultTableModel fontTableModel = null;
	private JButton addRowButton = null;
	private JButton deleteButton = null;
	private INLSEditListener editListener = null;
	/**
	 * Map array indexed by type; this panel reads only index 4.
	 */
	private Map maps[] = null;
	private ListSelectionListener selectionListener = null;

	public NLSEditorFontPanel(java.awt.Container parent, Map maps[], ListSelectionListener selectionListener,
			INLSEditListener editListener) {
		super(parent);
		this.maps = maps;
		this.selectionListener = selectionListener;
		this.editListener = editListener;

		initPanel();

	}

	private void initPanel() {
		this.panel = this.simpleContainer.getPanel();

		JScrollPane scrollPane = (JScrollPane) this.simpleContainer.getElement("tableSPane");

		this.addRowButton = (JButton) this.simpleContainer.getElement("addRowBtn");
		this.deleteButton = (JButton) this.simpleContainer.getElement("deleteBtn");

		this.addRowButton.addActionListener(this);
		this.deleteButton.addActionListener(this);

		initFontTable(maps);

		scrollPane.setViewportView(fontTable);
	}

	public void setNLSEditListener(INLSEditListener editListener) {
		this.editListener = editListener;
	}

	/**
	 * Only the field changes; the table keeps the listener it was given when built, unless
	 * initFontTable runs again.
	 */
	public void setListSelectionListener(ListSelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	public JPanel getPanel() {
		return this.panel;
	}

	public void setDelBtnState(boolean state) {
		deleteButton.setEnabled(state);
	}

	public void setAddBtnState(boolean state) {
		addRowButton.setEnabled(state);
	}

	/**
	 * Without an edit listener, both buttons do nothing.
	 */
	public void actionPerformed(ActionEvent e) {
		if (this.editListener == null)
			return;

		if (e.getSource() == addRowButton) {
			editListener.addItem();
		} else if (e.getSource() == deleteButton) {
			editListener.removeItem();
		}
	}

	public DefaultTableModel getFontTableModel() {
		return fontTableModel;
	}

	public JTable getFontTable() {
		return fontTable;
	}

	/**
	 * Creates a new model and table on each call; the caller must place the new table in a scroll
	 * pane itself, as initPanel does.
	 */
	public void initFontTable(Map maps[]) {
		this.fontTableModel = new DefaultTableModel();

		this.fontTableModel.addColumn("Key");
		this.fontTableModel.addColumn("Font Face");
		this.fontTableModel.addColumn("Font Size");

		initFontModel(maps);

		List faces = fontFaces();
		List sizes = fontSizes();

		this.fontTable = new JTable(fontTableModel) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int col) {
				// The key column is read-only; only the face and size columns can be edited.
				if (col > 0)
					return true;
				else
					return false;
			}
		};

		setColumnEditor(fontTable.getColumnModel().getColumn(1), faces);
		setColumnEditor(fontTable.getColumnModel().getColumn(2), sizes);

		fontTable.getTableHeader().setReorderingAllowed(false);

		fontTable.getSelectionModel().addListSelectionListener(selectionListener);
	}

	public void initFontModel(Map maps[]) {
		// Each value must be text holding a face and a size separated by a comma, such as
		// Arial,10; a value without a comma fails at splits[1].
		Map map = maps[4];

		for (Iterator iter = map.entrySet().iterator(); iter.hasNext();) {
			Object[] rowData = new Object[3];
			Map.Entry entry = (Map.Entry) iter.next();
			String value = (String) entry.getValue();
			rowData[0] = (String) entry.getKey();

			String[] splits = value.split(",");

			rowData[1] = splits[0];
			rowData[2] = splits[1];

			fontTableModel.addRow(rowData);
		}

	}

	private List fontSizes() {
		List sizeList = new ArrayList();

		// Offers sizes 5 through 72 as strings.
		for (int ii = 5; ii < 73; ii++)
			sizeList.add(String.valueOf(ii));

		return sizeList;
	}

	private List fontFaces() {
		List fontFaceList = new ArrayList();

		String[] javaFonts = FontSets.getAllFonts();

		for (int ii = 0; ii < javaFonts.length; ii++)
			fontFaceList.add(javaFonts[ii]);

		return fontFaceList;
	}

	private void setColumnEditor(TableColumn column, List options) {
		FontComboBox comboBox = new FontComboBox(false);

		for (int ii = 0; ii < options.size(); ii++)
			comboBox.addItem(options.get(ii));

		comboBox.setBorder(null);
		// One combo box instance serves every cell of the column.
		column.setCellEditor(new DefaultCellEditor(comboBox));
	}

	/*
	 * 5760 units per inch, 72 points per inch
	 */
	public static long getPointSize(int unit) {
		// Example: 800 units times 72, divided by 5760, gives 10 points; results are rounded to
		// the nearest point.
		return Math.round(((double) unit) * 72 / 5760);
	}

	public static int getUnit(double size) {
		// The product is truncated to int before the integer division, so 10.5 points gives 60480
		// / 72 = 840 units.
		return ((int) (size * 5760)) / 72;
	}

	/*
	 * change the map from unit to point size
	 */
	public static void changeUnitToPointSizeMap(Map fontMap) {
		// Converted entries collect in a temporary map because the keys change; the caller's map
		// is then cleared and refilled in place. Keys that convert to the same text collapse into
		// one entry.
		Map tempFontMap = new HashMap();

		for (Iterator iter = fontMap.entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			// Both the key and the value are parsed into a face at index 0 and a size in units at
			// index 1.
			String[] tempKey = NLSResourceBundle.parseFontValueTexts(entry.getKey().toString());

			String fontName = tempKey[0];
			String fontSize = tempKey[1];

			String key = fontName + "," + getPointSize(Integer.parseInt(fontSize));

			String keyValue = entry.getValue().toString();

			tempKey = NLSResourceBundle.parseFontValueTexts(keyValue);

			fontName = tempKey[0];
			fontSize = tempKey[1];

			String value = fontName + "," + getPointSize(Integer.parseInt(fontSize));

			tempFontMap.put(key, value);

		}

		fontMap.clear();

		fontMap.putAll(tempFontMap);
	}

	/*
	 * change the map from point size to unit
	 */
	public static void changePointSizeToUnitMap(Map fontMap) {
		// Inverse of changeUnitToPointSizeMap: keys and values in face,size form get unit sizes
		// and are rebuilt through buildFontValueText, with the same temporary-map refill.
		Map tempFontMap = new HashMap();

		for (Iterator iter = fontMap.entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			String key = (String) entry.getKey();
			String[] splits = key.split(",");

			key = NLSResourceBundle.buildFontValueText(splits[0], String
					.valueOf(getUnit(Double.parseDouble(splits[1]))));

			String value = (String) entry.getValue();
			splits = value.split(",");

			value = NLSResourceBundle.buildFontValueText(splits[0], String
					.valueOf(getUnit(Double.parseDouble(splits[1]))));

			tempFontMap.put(key, value);

		}

		fontMap.clear();

		fontMap.putAll(tempFontMap);
	}
}
