/*
 * Creates or edits an on-the-fly aggregation measure over a business-logic element. The
 * constructor takes the query and database from the business logic, wires the components it looks
 * up by element name, and then shows the dialog. The browse button opens a resource dialog that
 * calls back setExpressionValue with the chosen element; that method records the element's names
 * and kind and can fill in a generated name. OK validates the input, then adds or modifies the
 * measure and notifies dataset listeners, and isOK reports whether that succeeded. The autoName
 * flag is shared by typing, combo changes and the resource callback.
 */
package com.mirevo.designer.ui.dialogs.wizard.webReport;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.dialogs.businesslogic.DataElementResourceListener;
import com.mirevo.designer.ui.viewers.dataset.DataSetEntityChangeListenerManager;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.help.JHelpButton;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import jet.ireport.IReport;
import jet.report.onTheFlyFormula.JetRptFlyFormula;
import jet.report.onTheFlyFormula.JetRptFlyMeasure;
import jet.report.onTheFlyFormula.Scope;
import jet.reportLogic.objectLogic.DisplayNameAlreadyExistsException;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.universe.JetUDatabase;
import jet.universe.JetUQueriable;
import jet.universe.businesslogic.BLIlegalNameException;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.DTInformation;
import jet.universe.businesslogic.DataElementInfo;
import jet.universe.businesslogic.GroupInfo;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.tools.BusinessLogicTools;

public class CreateWebRptDynamicAggDialog extends CommonContainer implements ActionListener,
		DataElementResourceListener, ItemListener, CaretListener, KeyListener {
	/**
	 * Only FLY_FORMULA_TYPE is tested directly; for a new measure GROUP_TYPE and DT_TYPE both take
	 * the isValidationMeasure path.
	 */
	private final int GROUP_TYPE = 0;
	private final int DT_TYPE = 1;
	private final int FLY_FORMULA_TYPE = 2;
	private JDialog dialog = null;
	private JTextField nameField = null;
	private JTextField mappingNameField = null;
	private JButton browseButton = null;
	private JComboBox aggregationBox = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JHelpButton helpButton = null;
	private JBusinessLogic businessLogic = null;
	private JetUDatabase database = null;
	private JetUQueriable queriable = null;
	private boolean okPressed = false;
	private JetRptFlyMeasure measure = null;
	/**
	 * Holds the chosen element's display name, not a universe name; it is the base for generated
	 * names and the name passed to formula validation.
	 */
	private String curUniverse = "";
	private String refMappingName = "";
	/**
	 * While true, picking an element or changing the aggregation overwrites the name field; edit
	 * mode and typing a non-empty name set it false.
	 */
	private boolean autoName = true;
	/**
	 * If the picked element matches none of the three types, setExpressionValue leaves the
	 * previous value here.
	 */
	private int elementType = GROUP_TYPE;

	private IReport report;

	public CreateWebRptDynamicAggDialog(Container frame, JBusinessLogic bl, IReport
			report) {
		this(frame, bl, null, report);
	}

	public CreateWebRptDynamicAggDialog(Container frame, JBusinessLogic bl, JetRptFlyMeasure
			m, IReport report) {
		super(frame);
		businessLogic = bl;
		measure = m;
		this.report = report;

		// The cast requires the business logic's query to be a JetUQueriable, otherwise
		// construction fails with ClassCastException.
		queriable = (JetUQueriable) bl.getQuery();
		database = queriable.getDatabase();

		// The dialog reference is taken before initComponents because edit mode sets its title
		// there.
		dialog = simpleContainer.getDialog();

		initComponents();

		// The dialog is shown only after every listener is attached, so user events reach them.
		simpleContainer.showDialog();
	}

	private void initComponents() {
		nameField = (JTextField) simpleContainer.getElement("aggNameField");
		mappingNameField = (JTextField) simpleContainer.getElement("mappingNameField");
		// The user cannot type a mapping; it comes only from setExpressionValue or from the edited
		// measure.
		mappingNameField.setEnabled(false);
		browseButton = (JButton) simpleContainer.getElement("browserBtn");
		browseButton.addActionListener(this);

		aggregationBox = (JComboBox) simpleContainer.getElement("aggCbBox");
		// These strings are passed as the aggregation function name and compared
		// case-insensitively with an existing measure's function.
		aggregationBox.addItem("Count");
		aggregationBox.addItem("Sum");
		aggregationBox.addItem("Average");
		aggregationBox.addItem("Maximum");
		aggregationBox.addItem("Minimum");
		aggregationBox.addItem("DistinctCount");
		aggregationBox.addItem("PopulationStdDev");
		aggregationBox.addItem("PopulationVariance");
		aggregationBox.addItem("StdDev");
		aggregationBox.addItem("Variance");

		helpButton = (JHelpButton) simpleContainer.getElement("helpBtn");
		if (measure != null) {
			dialog.setTitle(JDesgResource.getMessage("EDITAGGREGATIONDIALOG_TITLE"));
			helpButton.setHelp("EditAggregationDialog");
			autoName = false;
			nameField.setText(measure.getDisplayName());
			mappingNameField.setText(measure.getBasedFieldName());
			// Prefilling happens before the item listener is attached and with autoName already
			// false, so the stored name is not replaced.
			aggregationBox.setSelectedItem(measure.getAggFunction());
		}

		aggregationBox.addItemListener(this);
		okButton = (JButton) simpleContainer.getElement("okBtn");
		// In create mode the name starts empty, so OK starts disabled until caretUpdate sees text.
		okButton.setEnabled(nameField.getText().trim().length() > 0);
		okButton.addActionListener(this);
		cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
		cancelButton.addActionListener(this);

		nameField.addCaretListener(this);
		nameField.addKeyListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() == browseButton) {
			// Passing this makes the resource dialog report the pick through setExpressionValue;
			// it is placed just below the browse button.
			WebRptDynamicAggResourceDialog dialog = new WebRptDynamicAggResourceDialog(this.dialog, businessLogic, report, this);
			dialog.setTitle(JDesgResource.getMessage("VIEWELEMENTRESOURCEDIALOG_TITLE"));
			dialog.setLocation((int) browseButton.getLocationOnScreen().getX(),
					(int) (browseButton.getLocationOnScreen().getY() + browseButton.getHeight()));
			dialog.setVisible(true);
		} else if (evt.getSource() == okButton) {
			// An empty mapping means no element was chosen.
			if (mappingNameField.getText().length() <= 0) {
				ShowMessageDialog.showMessageDialog(this.dialog, JDesgResource.getMessage("CREATE_AGG_ERROR"));
				return;
			}
			try {
				// The call signals a reserved character by throwing BLIlegalNameException, whose
				// message is shown.
				BusinessLogicTools.isContainReservedCharacters(getAggName());
			} catch (BLIlegalNameException bix) {
				ShowMessageDialog.showMessageDialog(this.dialog, bix.getMessage());
				return;
			}

			Scope scope = new Scope(report, DataInfo.getCurUniverse(), database.getResourceName(),
					queriable.getResourceName(), businessLogic.getName(), 2);

			if (measure == null) {
				// A new measure on a fly formula is validated through the formula scope; any other
				// element is validated against the database by its mapping name.
				if (elementType == FLY_FORMULA_TYPE) {
					if (!com.mirevo.designer.convert.tools.BusinessLogicTools.isValidationMeasureByFlyFormula(this.dialog, scope,
							getAggregation(), curUniverse)) {
						return;
					}
				} else if (!com.mirevo.designer.convert.tools.BusinessLogicTools.isValidationMeasure(this.dialog, database, refMappingName, getAggregation())) {
					return;
				}

				try {
					measure = ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic()
							.addOnTheFlyMeasure(scope, getAggName(), getMappingName(), getAggregation());
					// Listeners get the add first, then a sort request built from the sort option.
					DataSetEntityChangeListenerManager.getInstance().notifyAddToAll(measure);
					DataSetEntityChangeListenerManager.getInstance().notifySortToAll(
							new Integer(ReportOption.getOption().getSortItemMsg()), measure);
				} catch (DisplayNameAlreadyExistsException ex) {
					ShowMessageDialog.showMessageDialog(this.dialog,
							JDesgResource.getMessage("MANAGE_FOLDER_ADD2", getAggName()));
					return;
				}
			} else {
				// Re-validation runs only when the base field or the aggregation changed, ignoring
				// case; a rename alone skips it.
				if (!measure.getBasedFieldName().equalsIgnoreCase(getMappingName()) ||
						!measure.getAggFunction().equalsIgnoreCase(getAggregation())) {
					// If the mapping resolves to a business-logic node, it is treated as a
					// DataElementInfo and checked against the database, otherwise as a fly
					// formula.
					BLNode cover = businessLogic.getByDisplayName(getMappingName());
					if (cover != null) {
						if (!com.mirevo.designer.convert.tools.BusinessLogicTools.isValidationMeasure(this.dialog, database,
								((DataElementInfo) cover).getRefMappingName(), getAggregation())) {
							return;
						}
					} else if (!com.mirevo.designer.convert.tools.BusinessLogicTools.isValidationMeasureByFlyFormula(this.dialog, scope,
							getAggregation(), getMappingName())) {
						return;
					}
				}

				try {
					measure = ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic()
							.modifyOnTheFlyMeasure(scope, measure.getDisplayName(), getAggName(),
									getMappingName(), getAggregation());
					DataSetEntityChangeListenerManager.getInstance().notifyUpdateToAll(measure);
				} catch (DisplayNameAlreadyExistsException ex) {
					ShowMessageDialog.showMessageDialog(this.dialog, ex.getMessage());
					return;
				}
			}
			// This flag is set only after a successful add or modify; every failure path returns
			// with the dialog still open.
			okPressed = true;
			dialog.dispose();
		} else if (evt.getSource() == cancelButton) {
			dialog.dispose();
		}
	}

	@Override
	public void setExpressionValue(Object expression) {
		// The cast to DataElementInfo comes before the kind checks below, so the argument must be
		// a DataElementInfo.
		String qualifyDisplayName = ((DataElementInfo) expression).getQualifyDisplayName();

		curUniverse = ((DataElementInfo) expression).getDisplayName();
		refMappingName = ((DataElementInfo) expression).getRefMappingName();

		// JetRptFlyFormula is tested first, so it wins if an element is more than one of these
		// types.
		if (expression instanceof JetRptFlyFormula) {
			elementType = FLY_FORMULA_TYPE;
		} else if (expression instanceof GroupInfo) {
			elementType = GROUP_TYPE;
		} else if (expression instanceof DTInformation) {
			elementType = DT_TYPE;
		}

		if (autoName) {
			nameField.setText(generateName(curUniverse));
		}

		mappingNameField.setText(qualifyDisplayName);
	}

	// Builds "<aggregation>_<baseName>" and appends a counter until the display name is unused.
	private String generateName(String baseName) {
		// For "Sum" and base "Amount", if Sum_Amount and Sum_Amount1 exist, the loop stops at
		// count 2 and the result is Sum_Amount2.
		int count = 0;
		String name = selectedTypePrefix() + baseName;
		// name2 is only the probe; name keeps the unnumbered base so the counter is appended once.
		String name2 = name;
		Scope scope = new Scope(report, DataInfo.getCurUniverse(), database.getResourceName(),
				queriable.getResourceName(), businessLogic.getName(), 2);
		while (ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic()
				.checkOnTheFlyFormulaMeasureDisplayNameExists(scope, name2)) {
			count++;
			name2 = name + count;
		}
		if (count > 0) {
			name = name + count;
		}
		return name;
	}

	private String selectedTypePrefix() {
		// With no item chosen by the user, the combo holds its first added item, so the prefix is
		// "Count_".
		return aggregationBox.getSelectedItem().toString() + "_";
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// A change of aggregation renames the measure only while automatic naming is on.
		if (autoName) {
			nameField.setText(generateName(curUniverse));
		}
	}

	public String getMappingName() {
		return mappingNameField.getText().trim();
	}

	public String getAggName() {
		return nameField.getText().trim();
	}

	public String getAggregation() {
		return aggregationBox.getSelectedItem().toString();
	}

	public boolean isOK() {
		return okPressed;
	}

	@Override
	public void caretUpdate(CaretEvent e) {
		// OK stays enabled exactly while the trimmed name is non-empty, matching the state set in
		// initComponents.
		okButton.setEnabled(nameField.getText().trim().length() > 0);
	}

	@Override
	public void keyPressed(KeyEvent e) {
	}

	@Override
	public void keyReleased(KeyEvent e) {
	}

	@Override
	public void keyTyped(KeyEvent e) {
		if (e.getSource() == nameField) {
			// Any non-empty name stops automatic naming, while an empty field re-enables it for
			// the next pick or aggregation change.
			autoName = nameField.getText().trim().length() == 0;
		}
	}
}
