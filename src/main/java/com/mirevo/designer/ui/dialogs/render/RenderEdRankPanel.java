/*
 * Edits a rank renderer, which maps numeric ranges to images, through a six-column table plus
 * default image path, default name, default rotation and title fields. The constructor builds the
 * widgets, registers this panel as listener on the browse, add and delete buttons and the image
 * combo, and installs tooltips when asked. initData copies the renderer's parallel property
 * vectors into table rows, and apply validates the rows and writes them back as parallel vectors
 * into the inherited properties and changeByother maps. A failed apply records the offending cell
 * in errorRow and errorColumn, which setFocus later selects, and dispose removes the listeners
 * again.
 */
package com.mirevo.designer.ui.dialogs.render;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.NumbericUpDownField;
import guitools.swing.component.properties.CustomComboBox;
import guitools.swing.component.properties.TextFieldPanel;
import guitools.swing.component.sortcomponent.TitledTable;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import jet.controls.JetNumber;
import jet.controls.JetProperty;
import jet.report.JRObjectTemplate;
import jet.report.mode.common.RptRenderer;
import jet.report.mode.renderer.JetRptRankRender;

public class RenderEdRankPanel extends AbstractRenderEditorPanel implements ItemListener {

	private static final String minColumnName = "Minimum >=";
	private static final String maxColumnName = "Maximum <";
	private static final String imageColumnName = "Image";
	private static final String defaultNameProperty = "DefaultName";
	private static final String nameVectorProperty = "NameVector";
	private static final String imagePathVectorProperty = "ImagePathVector";
	private static final String alternateTextColumnName = "Alternate Text";
	private static final String toolTipColumnName = "Tool Tip";
	private static final String maxValueVectorProperty = "MaxValueVector";
	private static final String minValueVectorProperty = "MinValueVector";
	private static final String imageRotateVectorProperty = "ImageRotateVector";
	private static final String imageTitleVectorProperty = "ImageTitleVector";
	private static final String defaultImagePathProperty = "DefaultImagePath";
	/**
	 * Sentinel entry kept as the first item of the image combo; selecting it opens a file chooser
	 * in itemStateChanged instead of choosing an image.
	 */
	private static final String browseItem = "<Browse...>";
	private static String rotationColumnName = "Rotation";
	private static String defaultRotateProperty = "DefaultRotate";
	private static String degreeLabel = "Degree";
	private javax.swing.JPanel valueRangeListPanel;
	private TitledTable titledTable;
	private DefaultTableModel tableModel;
	private JTable table;
	private CustomComboBox imageComboBox;
	private NumbericUpDownField rotationField;
	private JButton browseButton;
	private JButton addButton;
	private JButton deleteButton;
	private JTextField defaultImagePathField;
	/**
	 * Row and column of the cell that failed validation in apply().
	 */
	private int errorRow;
	private int errorColumn;
	private TextFieldPanel defaultNamePanel;
	private static final String defaultTitleProperty = "DefaultTitle";

	public RenderEdRankPanel(Container container, boolean needToolTips) {
		super(container, needToolTips);
		
		// initComponents must run before reset and setTip, because both dereference the buttons,
		// combo and table it creates.
		initComponents();
		reset();
		
		if (needToolTips) {
			setTip();
		}
		
		panel.setVisible(true);
	}
	
	@Override
	public void setTip() {
		defaultNamePanel.getButton()
		.setToolTipText(JDesgResource.getComponentToolTip("RenderEditorRankPanel_DefaultImageAlternateText_Formula_button"));
		defaultNamePanel.getTextField()
		.setToolTipText(JDesgResource.getComponentToolTip("RenderEditorRankPanel_DefaultImageAlternateText"));
		
		titleTFieldPanel.getButton()
		.setToolTipText(JDesgResource.getComponentToolTip("RenderEditorRankPanel_Tooltip_Formula_button"));
		titleTFieldPanel.getTextField()
		.setToolTipText(JDesgResource.getComponentToolTip("RenderEditorRankPanel_Tooltip"));
		
		titledTable.btnAdd.setToolTipText(JDesgResource.getComponentToolTip("RenderEditorRankPanel_Add"));
		titledTable.btnDel.setToolTipText(JDesgResource.getComponentToolTip("RenderEditorRankPanel_Remove"));
		titledTable.btnUp.setToolTipText(JDesgResource.getComponentToolTip("RenderEditorRankPanel_Up"));
		titledTable.btnDown.setToolTipText(JDesgResource.getComponentToolTip("RenderEditorRankPanel_Down"));
		
		// Keys are the header's TableColumn objects taken by position, so each tip depends on the
		// column order set in initComponents and on reordering being disabled.
		Hashtable hashtable = new Hashtable();
		hashtable.put(table.getTableHeader().getColumnModel().getColumn(0),
				JDesgResource.getComponentToolTip("RenderEditorRankPanel_Minimum"));
		hashtable.put(table.getTableHeader().getColumnModel().getColumn(1),
				JDesgResource.getComponentToolTip("RenderEditorRankPanel_Maximum"));
		hashtable.put(table.getTableHeader().getColumnModel().getColumn(2),
				JDesgResource.getComponentToolTip("RenderEditorRankPanel_Image"));
		hashtable.put(table.getTableHeader().getColumnModel().getColumn(3),
				JDesgResource.getComponentToolTip("RenderEditorRankPanel_AlternateText"));
		hashtable.put(table.getTableHeader().getColumnModel().getColumn(4),
				JDesgResource.getComponentToolTip("RenderEditorRankPanel_tableColumn_ToolTip"));
		hashtable.put(table.getTableHeader().getColumnModel().getColumn(5),
				JDesgResource.getComponentToolTip("RenderEditorRankPanel_Rotation"));
		// The new header reuses the same column model, so the TableColumn keys in the map still
		// match the columns it draws.
		table.setTableHeader(new TooltipTableHeader(
				table.getTableHeader().getColumnModel(), hashtable));
	}
	
	private void initComponents() {
		defaultImagePathField = (JTextField) UiComponentLocator
				.getElement("defaultImagePathField");
		defaultNamePanel = (TextFieldPanel) UiComponentLocator
				.getElement("defaultNameField");
		defaultNamePanel.setNeedFormulaControl(needFormulaControl());
		browseButton = (JButton) UiComponentLocator.getElement("browseBtn");
		rotationField = (NumbericUpDownField) UiComponentLocator
				.getElement("rotationNumUDField");
		this.rotationField.setValue(Integer.MAX_VALUE, Integer.MIN_VALUE, 0, 1,
				degreeLabel);

		valueRangeListPanel = (JPanel) UiComponentLocator
				.getElement("valuerangeListPanel");

		// This order fixes the model indices 0 to 5 that setTip, apply and setFocus use: minimum,
		// maximum, image, alternate text, tool tip, rotation.
		Vector columnNameVec = new Vector();
		columnNameVec.add(minColumnName);
		columnNameVec.add(maxColumnName);
		columnNameVec.add(imageColumnName);
		columnNameVec.add(alternateTextColumnName);
		columnNameVec.add(toolTipColumnName);
		columnNameVec.add(rotationColumnName);
		// Starts with one blank row so the table is editable at once; initData removes it when
		// saved ranges exist.
		tableModel = new DefaultTableModel(columnNameVec, 1);
		table = new JTable(tableModel);
		// Columns cannot be reordered because setFocus and setTip address columns by position, and
		// those positions must match the model indices that apply reads.
		table.getTableHeader().setReorderingAllowed(false);
		imageComboBox = new CustomComboBox();
		this.imageComboBox.setBorder(null);

		JTextField textField = new JTextField();

		// One editor instance is shared by the four free-text columns, and a single click starts
		// editing.
		EditCellEditor editCellEditor = new EditCellEditor(textField);
		editCellEditor.setClickCountToStart(1);
		table.getColumn(minColumnName).setCellEditor(editCellEditor);
		table.getColumn(maxColumnName).setCellEditor(editCellEditor);
		table.getColumn(alternateTextColumnName).setCellEditor(editCellEditor);
		table.getColumn(toolTipColumnName).setCellEditor(editCellEditor);

		((DefaultComboBoxModel) imageComboBox.getModel()).addElement(browseItem);
		NumbericUpDownField cellrotationField = new NumbericUpDownField();
		cellrotationField.setValue(Integer.MAX_VALUE, Integer.MIN_VALUE, 0, 1, "");
		// NumbericUpDownField is accepted where a JTextField is expected, so rotation cells are
		// edited with the same control type as the default rotation field.
		EditCellEditor rotationCellEditor = new EditCellEditor(cellrotationField);
		rotationCellEditor.setClickCountToStart(1);
		table.getColumn(rotationColumnName).setCellEditor(rotationCellEditor);
		// The image column edits through the shared combo, so picking the browse entry in a cell
		// triggers itemStateChanged.
		table.getColumn(imageColumnName).setCellEditor(new DefaultCellEditor(imageComboBox));

		titledTable = new TitledTable(5, table);
		
		valueRangeListPanel.setLayout(new BorderLayout());
		valueRangeListPanel.add(titledTable, BorderLayout.CENTER);

		// The table's own buttons are kept so actionPerformed can match them against the event
		// source.
		addButton = titledTable.btnAdd;
		deleteButton = titledTable.btnDel;
		titleTFieldPanel = (TextFieldPanel) UiComponentLocator
				.getElement("titleTFieldPanel");
		titleTFieldPanel.setNeedFormulaControl(needFormulaControl());
		
	}

	/**
	 * The formula combos are filled before the type check, so they are set up even for a null or
	 * non-rank renderer, in which case the table keeps its single blank row.
	 */
	@Override
	public void initData(RptRenderer renderer, JRObjectTemplate jetobject) {
		super.initData(renderer, jetobject);
		setFormulaToCombo(jetobject, 6, titleTFieldPanel);
		setFormulaToCombo(jetobject, 6, defaultNamePanel);

		if (renderer == null || !(renderer instanceof JetRptRankRender)) {
			return;
		}

		JetRptRankRender rank = (JetRptRankRender) renderer;
		
		JetProperty jetProperty = rank.getRenderPropertyByName(defaultImagePathProperty);
		defaultImagePathField.setText((String) jetProperty.getValue());

		jetProperty = rank.getRenderPropertyByName(defaultNameProperty);
		if (jetProperty != null) {
			setPropertyFieldValue(defaultNamePanel, jetProperty);
		}

		// The default rotation is shown as its integer part; when the property is absent the field
		// keeps its current value.
		JetNumber defaultRotation = (JetNumber) rank.getRenderPropertyByName(defaultRotateProperty);
		if (defaultRotation != null) {
			rotationField.setValue(String.valueOf(defaultRotation.intValue()));
		}

		// The six vectors are parallel, entry i of each describing row i. Min and max are read
		// without null checks, and max must have at least as many entries as min because the loop
		// indexes both by i.
		Vector oldMinValues = (Vector) rank.getRenderPropertyByName(minValueVectorProperty).getValue();
		Vector oldMaxValues = (Vector) rank.getRenderPropertyByName(maxValueVectorProperty).getValue();
		Vector oldImages = (Vector) rank.getRenderPropertyByName(imagePathVectorProperty).getValue();
		Vector oldAltrnatName = (Vector) rank.getRenderPropertyByName(nameVectorProperty).getValue();
		Vector renderHis = (Vector) rank.getRenderPropertyByName(imageRotateVectorProperty).getValue();
		Vector altrnatText = (Vector) rank.getRenderPropertyByName(imageTitleVectorProperty).getValue();

		// drop the initial empty row when saved ranges exist
		if (oldMinValues.size() > 0) {
			tableModel.removeRow(0);
		}
		// Each stored bound must be a numeric string, since Double.parseDouble throws
		// NumberFormatException for anything else.
		for (int i = 0; i < oldMinValues.size(); i++) {
			Vector rowVector = new Vector();
			String minValue = (String) oldMinValues.get(i);
			// unbounded limits are shown as empty cells
			if (Double.parseDouble(minValue) == Double.MIN_VALUE) {
				rowVector.add("");
			} else {
				rowVector.add(minValue);
			}
			String maxValue = (String) oldMaxValues.get(i);
			// Example: a stored max of String.valueOf(Double.MAX_VALUE) parses back to exactly
			// Double.MAX_VALUE and becomes an empty cell, while "100" is shown unchanged.
			if (Double.parseDouble(maxValue) == Double.MAX_VALUE) {
				rowVector.add("");
			} else {
				rowVector.add(maxValue);
			}
			// Each saved image is also appended to the combo's model so the cell editor can show
			// and reselect it.
			if (oldImages != null && oldImages.size() > i) {
				rowVector.add(oldImages.get(i));
				((DefaultComboBoxModel) imageComboBox.getModel())
						.addElement(oldImages.get(i));
			}
			if (oldAltrnatName != null && oldAltrnatName.size() > i) {
				rowVector.add(oldAltrnatName.get(i));
			}
			// When the tool tip or rotation vector is shorter, the cell gets an empty string or
			// "0" respectively.
			if (altrnatText != null && altrnatText.size() > i) {
				rowVector.add(altrnatText.get(i));
			} else {
				rowVector.add("");
			}
			if (renderHis != null && renderHis.size() > i) {
				rowVector.add(renderHis.get(i));
			} else {
				rowVector.add("0");
			}
			tableModel.addRow(rowVector);
		}
		
		setExternalTitle();
	}

	/**
	 * Registers this panel on the add, delete and browse buttons and on the image combo;
	 * releaseResources removes exactly these four registrations.
	 */
	@Override
    void reset() {
		browseButton.addActionListener(this);
		addButton.addActionListener(this);
		deleteButton.addActionListener(this);
		imageComboBox.addItemListener(this);
	}

	@Override
    void releaseResources() {
		browseButton.removeActionListener(this);
		addButton.removeActionListener(this);
		deleteButton.removeActionListener(this);
		imageComboBox.removeItemListener(this);
	}

	/**
	 * Dispatches by event source: add appends a row, delete removes the selected row, browse
	 * replaces the default image path.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();

		if (source.equals(addButton)) {
			// DefaultTableModel pads the empty Vector to the column count, so the new row has six
			// null cells, which apply skips until a bound and an image are entered.
			tableModel.addRow(new Vector());
		} else if (source.equals(deleteButton)) {
			// A cell edit in progress is committed first, so the editor is not left working on a
			// row that is about to be removed.
			if (table.isEditing()) {
				table.getCellEditor().stopCellEditing();
			}
			int row = table.getSelectedRow();
			// With no selection getSelectedRow returns -1 and nothing is removed.
			if (row != -1) {
				tableModel.removeRow(row);
			}
		} else if (source.equals(browseButton)) {
			String imagePath = selectResourceFile();
			// A null or empty result leaves the current default path unchanged.
			if (imagePath != null && imagePath.length() > 0) {
				defaultImagePathField.setText(imagePath);
			}
		}
	}

	@Override
	public void dispose() {
		releaseResources();
	}

	/**
	 * Returns false on the first non-numeric min, max or rotation cell of a kept row, before
	 * anything is written to properties, since the vectors are local until the end.
	 */
	@Override
	protected boolean apply() {
		focusComponent = null;
		// Commits a pending cell edit so its text is included in the values read below.
		if (table.isEditing()) {
			table.getCellEditor().stopCellEditing();
		}
		Vector minValues = new Vector();
		Vector maxValues = new Vector();
		Vector imagePaths = new Vector();
		Vector names = new Vector();
		Vector angles = new Vector();
		Vector titles = new Vector();
		for (int i = 0; i < tableModel.getRowCount(); i++) {
			// only rows with a bound and an image are stored
			if (((tableModel.getValueAt(i, 0) != null && tableModel.getValueAt(
					i, 0).toString().trim().length() > 0) || (tableModel
					.getValueAt(i, 1) != null && tableModel.getValueAt(i, 1)
					.toString().trim().length() > 0))
					&& tableModel.getValueAt(i, 2) != null
					&& tableModel.getValueAt(i, 2).toString().trim().length() > 0) {
				// Example: a row with min "10", empty max and image "a.png" is kept; a row with
				// min "10" but no image is dropped without error. Checks run min, max, rotation,
				// so errorColumn names the first bad cell.
				if (tableModel.getValueAt(i, 0) != null
						&& !isNumeral(tableModel.getValueAt(i, 0).toString())) {
					errorRow = i;
					errorColumn = 0;
					return false;
				}
				if (tableModel.getValueAt(i, 1) != null
						&& !isNumeral(tableModel.getValueAt(i, 1).toString())) {
					errorRow = i;
					errorColumn = 1;
					return false;
				}
				if (tableModel.getValueAt(i, 5) != null
						&& !isNumeral(tableModel.getValueAt(i, 5).toString())) {
					errorRow = i;
					errorColumn = 5;
					return false;
				}
				// The six vectors grow together, so index i in each belongs to the same kept row;
				// names come from column 3 and titles from column 4.
				minValues.add(tableModel.getValueAt(i, 0));
				maxValues.add(tableModel.getValueAt(i, 1));
				imagePaths.add(tableModel.getValueAt(i, 2));
				names.add(tableModel.getValueAt(i, 3));
				angles.add(tableModel.getValueAt(i, 5));
				titles.add(tableModel.getValueAt(i, 4));
			}
		}

		// Each vector replaces the stored one whole, and every table-derived property and the
		// default image path get a false changeByother flag.
		properties.put(minValueVectorProperty, minValues);
		changeByother.put(minValueVectorProperty, new Boolean(false));

		properties.put(maxValueVectorProperty, maxValues);
		changeByother.put(maxValueVectorProperty, new Boolean(false));

		properties.put(imagePathVectorProperty, imagePaths);
		changeByother.put(imagePathVectorProperty, new Boolean(false));

		properties.put(nameVectorProperty, names);
		changeByother.put(nameVectorProperty, new Boolean(false));

		properties.put(imageRotateVectorProperty, angles);
		changeByother.put(imageRotateVectorProperty, new Boolean(false));

		properties.put(imageTitleVectorProperty, titles);
		changeByother.put(imageTitleVectorProperty, new Boolean(false));

		String imagePath = defaultImagePathField.getText();
		properties.put(defaultImagePathProperty, imagePath);
		changeByother.put(defaultImagePathProperty, new Boolean(false));

		// Default rotation is written only when the field holds a number, and it gets no
		// changeByother entry.
		if (isNumeral(rotationField.getValue())) {
			properties.put(defaultRotateProperty, new Integer(rotationField.getValue()));
		}

		// Default name and title are stored as strings, with a changeByother flag that is true
		// exactly when the panel's current state is 1.
		properties.put(defaultNameProperty, String.valueOf(defaultNamePanel.getCurrentValue()));
		changeByother.put(defaultNameProperty, new Boolean(defaultNamePanel.getCurrentState() == 1));

		properties.put(defaultTitleProperty, String.valueOf(titleTFieldPanel.getCurrentValue()));
		changeByother.put(defaultTitleProperty, new Boolean(titleTFieldPanel.getCurrentState() == 1));

		return true;
	}

	/**
	 * For the browse entry, a chosen path is added once (compared without case) and selected;
	 * setSelectedItem fires another SELECTED event, but that item is no longer the browse entry,
	 * so the chooser does not reopen. With no path, the combo's text is cleared.
	 */
	@Override
	public void itemStateChanged(ItemEvent event) {
		// The deselect event of the same change is ignored.
		if (event.getStateChange() == ItemEvent.SELECTED) {

			CustomComboBox combo = (CustomComboBox) event.getSource();

			if (combo.getSelectedItem().equals(browseItem)) {
				String imagePath = selectResourceFile();
				if (imagePath != null && imagePath.length() > 0) {
					DefaultComboBoxModel model = (DefaultComboBoxModel) combo
							.getModel();
					if (!containsIgnoreCase(model, imagePath)) {
						model.addElement(imagePath);
					}
					combo.setSelectedItem(imagePath);
					combo.setText(imagePath);
				} else {
					combo.setText("");
				}
			}
		}
	}

	/**
	 * Linear scan of the combo entries, so "Img/A.PNG" and "img/a.png" count as one path; the
	 * browse entry itself is part of the scan.
	 */
	private boolean containsIgnoreCase(DefaultComboBoxModel model, String imagePath) {
		for (int i = 0; i < model.getSize(); ++i) {
			if (model.getElementAt(i).toString().equalsIgnoreCase(imagePath)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Selects the cell recorded by the last failed apply; column selection is enabled so a single
	 * cell rather than the whole row is highlighted.
	 */
	@Override
    protected void setFocus() {
		showErrorMessage();
		table.setColumnSelectionAllowed(true);
		table.setRowSelectionInterval(errorRow, errorRow);
		table.setColumnSelectionInterval(errorColumn, errorColumn);
	}

	/**
	 * Text cell editor that removes the field's border when constructed; used for the four text
	 * columns and the rotation column.
	 */
	class EditCellEditor extends DefaultCellEditor {

		private static final long serialVersionUID = 1L;

		public EditCellEditor(JTextField textField) {
			super(textField);
			textField.setBorder(null);
		}
	}
}
