/*
 * Builds a dialog that lists, for each report data set, the DB fields and formulas it uses and
 * lets the user give each one a display name, either plain text or the name of a formula picked
 * from a type-matched list. The constructor looks up the named controls and builds one sortable
 * table model per data set; a combo box swaps which model the table shows. fillModel seeds rows
 * from each data set's saved resource attributes. finish writes every model back as fresh
 * JetRptColAttr entries, sets sort, filter, drill and search flags from whether a name is set, and
 * copies changed names into matching attributes stored under other keys. currentDataSet and unv
 * follow the combo selection and are read by the item listener, the Advanced handler and finish.
 */
package com.mirevo.designer.ui.dialogs.dhtml;

import com.mirevo.designer.convert.DataResourceCachedManager;
import com.mirevo.designer.convert.cbuilders.BuilderETreeNode;
import com.mirevo.designer.convert.cbuilders.BuilderNUFormulaFactory;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.ObjectLogicResourceAPI;
import com.mirevo.designer.ui.viewers.inspector.ObjProperty;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.CommonPropertyValueEditor;
import guitools.swing.component.sortcomponent.AutoActionListener;
import guitools.swing.component.sortcomponent.AutoSortTableModel;
import guitools.swing.component.sortcomponent.DefaultActionTable;
import guitools.swing.dialog.CommonContainer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.controls.JetObject;
import jet.controls.JetString;
import jet.report.JetRptColAttr;
import jet.report.JetRptDBField;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.DataSet;
import jet.reportset.JetRptDataSet;
import jet.rptservice.util.ReportTools;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUQueriable;
import jet.universe.JetUQueryField;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUUniverse;

/**
 * Allows to edit displayname and attributes of resources.
 */
public class EditDispNameDialog extends CommonContainer implements AutoActionListener {
	/**
	 * Column order must match the RESNAME and DISPNAME indexes, which configureColumns,
	 * createTable and the sort calls use.
	 */
	final String[] columnNames = {"Resource Name", "Display Name"};

    public final static int RESNAME = 0;
    public final static int DISPNAME = 1;
    public final static int DEFAULTWIDTH = 60;

    protected JButton btnOK, btnCancel, btnUp, btnDown, btnAdv;
    protected JPanel dataPanel;
    protected JCheckBox togFilter, boxAutoSort;
    protected JComboBox boxChooseDataSet;

    protected AutoSortTableModel model;
    protected TableColumnModel colModel;
    protected DefaultActionTable actionTable;

    /**
     * Both tables use the same key: a data set's display name, or its instance name when the
     * display name is null or empty. nameToModel holds one table model per key and is filled once
     * in initDataSets.
     */
    protected Hashtable nameToDataset, nameToModel;
    private JTable table = null;

	/**
	 * Universe of currentDataSet, set from the first data set during init and replaced on each
	 * combo selection; finish and the Advanced handler use it to resolve formula names.
	 */
	protected JetUUniverse unv;
    /**
     * Key of the first data set; it selects the model the table shows when first created.
     */
    protected String curDataSetID = "";
    private JetRptDataSet currentDataSet = null;
	/**
	 * Set by OK or by a confirmed advanced dialog, and returned by isOK.
	 */
	private boolean confirmed = false;
	/**
	 * Fallback returned by getFormulaList when no queriable is found or the resource is of neither
	 * handled kind.
	 */
	private Vector formulaItems = new Vector();

	/**
	 * Kept only when data sets were given; it becomes the parent of the advanced dialog.
	 */
	private Container parentContainer;

    public EditDispNameDialog(Container parent, DataSet[] sets) {
        this(parent, sets, null);
    }

    public EditDispNameDialog(Container parent, DataSet[] sets, JetRptDataSet curDs) {
	    super(parent);
	    // Controls are looked up first because both branches below use btnOK, btnAdv or dataPanel.
	    initControls();
	    // With no data sets there is nothing to edit, so OK and Advanced are disabled and an empty
	    // scroll pane fills the data area.
	    if (sets == null
	        || sets.length == 0) {
	        btnOK.setEnabled(false);
	        btnAdv.setEnabled(false);
		    dataPanel.add(new JScrollPane(), BorderLayout.CENTER);
	    } else {
		    parentContainer = parent;
		    initDataSets(sets);
		    initActionTable();
		    // Selecting only after initActionTable means the combo listener already exists, so the
		    // table, data set and sort box switch to curDs; the combo is searched by curDs's
		    // display name only.
		    if (curDs != null) {
			    boxChooseDataSet.setSelectedItem(curDs.getDisplayName());
		    }
	    }
	    simpleContainer.showDialog();
    }

    // init data set default displayname and displayname table model
    private void initDataSets(DataSet[] sets) {
        // Keys and models are built in one pass, so each model is filled as its data set is
        // registered.
        nameToDataset = new Hashtable();
        nameToModel = new Hashtable();
        AutoSortTableModel model = null;
        String name;
        Vector formulas = null;

        for (int i = 0; i < sets.length; i++) {
            JetRptDataSet ds = (JetRptDataSet) sets[i];
	        // A data set whose display name is null or empty is keyed by its instance name, and
	        // that key is also the text shown in the combo box.
	        name = (ds.getDisplayName() == null || ds.getDisplayName().equals("")) ? ds.getInstName()
	                                                                               : ds.getDisplayName();

	        // The first data set becomes current before getTableModel runs, because fillModel
	        // reaches getUsedFieldsAndFormulas, which reads unv to type formulas.
	        if (i == 0) {
                curDataSetID = name;
		        currentDataSet = ds;
                unv = currentDataSet.getCurrentUniverse();
            }

            // The data set is stored before its model is built because fillModel finds it by this
            // same key.
            nameToDataset.put(name, ds);
            nameToModel.put(name, getTableModel(name));
        }
    }

    /**
     * Returns the cached model for a key, or creates one with the two columns and fills it from
     * that key's data set.
     */
    private AutoSortTableModel getTableModel(String dataSetId) {
        AutoSortTableModel model = (AutoSortTableModel) nameToModel.get(dataSetId);

        if (model == null) {
            model = new AutoSortTableModel();

            for (int i = 0; i < columnNames.length; i++) {
                model.addColumn(columnNames[i]);
            }
            fillModel(model, dataSetId);
        }

        return model;
    }

	/**
	 * Finds the resource's SQL type and asks getFomulasForEditor for matching names. A report DB
	 * field takes its type from the database by field name and its queriable from the field
	 * itself. A universe resource entity takes its type from its column description and its
	 * queriable from the data set. A DB field without a queriable, or any other object, gets
	 * formulaItems.
	 */
	private Vector getFormulaList(JetRptDataSet ds, Object obj) {
	    int subType = -1;
		if (obj instanceof JetRptDBField) {
	        JetUDatabase udb = DesignerWrapAPI.getDatabaseByRptDataSet(ds);
			subType = udb.getSQLType(udb.getResourceName(), ((JetRptDBField)obj).getFldName()).sqlType;
	        JetUQueriable uquery = DesignerWrapAPI.getUQueriableByRptObject((JetObject) obj);
			if (uquery != null) {
				return getFomulasForEditor(uquery, subType);
			}
		} else if (obj instanceof JetUResourceEntity) {
	        subType = ((JetUResourceEntity) obj).getColDesc().sqlType;
			JetUQueriable uquery = DesignerWrapAPI.getUQueriableByRptDataSet(ds);
			return getFomulasForEditor(uquery, subType);
		}
		return formulaItems;
	}

	// fmlType and curType are SQL type codes
	public boolean isMatch(int fmlType, int curType, boolean isFml) {
	    // When isFml is true only curType counts: a formula matches when its type is one of the
	    // three negative codes listed or CHAR, VARCHAR or LONGVARCHAR, whatever fmlType is.
	    // Otherwise equal codes match, then fmlType's family decides. Example: isMatch(INTEGER,
	    // BIGINT, false) is true, while isMatch(DATE, TIMESTAMP, false) is false because only
	    // TIMESTAMP has the widened case.
	    if (isFml) {
	        if (curType == -8 ||
	            curType == -9 ||
	            curType == -10 ||
	            curType == Types.CHAR ||
	            curType == Types.VARCHAR ||
	            curType == Types.LONGVARCHAR) {
	            return true;
	        } else {
		        return false;
	        }
	    } else {
	       if(fmlType == curType) return true;
	    }

	    // Families: the integer types together, the binary types together, character, array and
	    // LOB types together, and decimal and floating types together. TIMESTAMP also accepts DATE
	    // or TIME. Any fmlType not listed falls through to the final false.
	    switch (fmlType) {
		    case Types.TINYINT:
			case Types.BIGINT:
			case Types.INTEGER:
			case Types.SMALLINT:
				 if (curType == Types.BIGINT
					 || curType == Types.SMALLINT
					 || curType == Types.TINYINT
					 || curType == Types.INTEGER) {
				    return true;
				 }
					return false;
			case Types.LONGVARBINARY:
			case Types.VARBINARY:
			case Types.BINARY:
				if (curType == Types.VARBINARY ||
					curType == Types.LONGVARBINARY ||
					curType == Types.BINARY) {
				    return true;
				 }
				 return false;
			case Types.LONGVARCHAR:
			case Types.CHAR:
			case Types.VARCHAR:
			case Types.ARRAY:
			case Types.BLOB:
			case Types.CLOB:
				if (curType == Types.CHAR
					 || curType == Types.VARCHAR
					 || curType == Types.LONGVARCHAR
					 || curType == Types.ARRAY
					 || curType == Types.BLOB
					 || curType == Types.CLOB) {
				return true;
				 }
					return false;

			case Types.NUMERIC:
			case Types.DECIMAL:
			case Types.FLOAT:
			case Types.REAL:
			case Types.DOUBLE:
				if (curType == Types.FLOAT ||
					curType == Types.REAL ||
					curType == Types.DECIMAL ||
					curType == Types.DOUBLE ||
					curType == Types.NUMERIC) {
					return true;
				}
				return false;

			case Types.TIMESTAMP:
				if (curType == Types.DATE ||
					curType == Types.TIME) {
					return true;
				}
	    }
		return false;
	}

	// Returns the cache formula and field names whose SQL type matches formulaType
	public Vector getFomulasForEditor(JetUQueriable query, int formulaType) {
		// The result holds cache formulas whose own type is a character type (formulaType does not
		// affect them) and query fields in formulaType's family, sorted through
		// DesignerWrapAPI.getSortVector.
		Vector formulas = new Vector();

		// An empty first entry gives the list a blank choice ahead of the names.
		formulas.add("");		
		int i, size;		
		JetUFormula formula;

		//get cache formulas
		Vector cacheFmls = DataResourceCachedManager.getManager().getCacheFormulaeToQuery(query);
		// A null cache is treated as having no formulas.
		if(cacheFmls == null) {
			cacheFmls = new Vector();
		}
		size = cacheFmls.size();
		if(size > 0) {
		    for (i = 0; i < size; i++) {
				formula = (JetUFormula) cacheFmls.elementAt(i);
			    if (isMatch(formulaType, formula.getSqlType(), true)) {
    					formulas.add(formula.name.get());
    		 	}
		    }			
		}

		//get DBfield
		Vector poolVector = query.getFields();
		size = poolVector.size();		
		formula = null;
		for (i = 0; i < size; i++) {
			// Entries of getFields that are not JetUQueryField are skipped.
			if (poolVector.elementAt(i) instanceof JetUQueryField) {
				JetUQueryField obj = (JetUQueryField) poolVector.elementAt(i);				
				if (isMatch(formulaType, obj.getSqlType(), false)) {
					formulas.add(obj.name.get());
				}
			}
		}		
		return DesignerWrapAPI.getSortVector(formulas);
	}

    /**
     * Builds one row per used field or formula: column 0 holds the resource name, and column 1 an
     * ObjProperty with the display name and its formula list. Rows with a saved attribute keep the
     * saved order, and the rest follow in Hashtable enumeration order. Example: saved attributes
     * [B, A] and used names {A, B, C} append C, then insert B at 0 and A at 1, giving rows B, A,
     * C.
     */
    private void fillModel(AutoSortTableModel model, String dataSetID) {
        JetRptDataSet ds = ((JetRptDataSet)nameToDataset.get(dataSetID));
        Hashtable allResAttrs = getUsedFieldsAndFormulas(ds);
        boolean hasDisplayName = ds.hasDisplayName();
        Vector resAttrs = ds.getResourceAttrs();
        Enumeration keys = allResAttrs.keys();
        Object[] resObjs = null;

		// resObjs has one slot per saved attribute, so a row's slot equals its attribute's
		// position in resAttrs.
		if(resAttrs != null) {
		    resObjs = new Object[resAttrs.size()];
	    }

        while (keys.hasMoreElements()) {
            String resKey = keys.nextElement().toString();
            Object resource = allResAttrs.get(resKey);
            Object[] tableRowValue = new Object[2];
            JetRptColAttr colAttr = null;
            Object[] rst = null;

            // Saved attributes are searched only when the data set reports having display names.
            if (hasDisplayName) {
                rst = findColAttr(resKey, resAttrs);
            }

            ObjProperty displayName = new ObjProperty("Fs", false);
            if (rst != null) {
                colAttr = (JetRptColAttr) rst[1];
            }

            if (colAttr != null) { //This have been set displayname
                if(!allResAttrs.containsKey(colAttr.resourceName.get())) {
                    continue;                    
                }	            
				displayName.setFormulaList(getFormulaList(ds, resource));
                // A display name driven by a formula shows the formula name held in changeByObject
                // and is flagged formulaed; otherwise the stored text is shown.
                if (colAttr.displayName.getChangeByObject() == null) {
	                displayName.getDesc().setFormulaed(false);
                    displayName.setValue(colAttr.displayName.get());
                } else {
                    displayName.getDesc().setFormulaed(true);
	                displayName.setValue((String)colAttr.displayName.getChangeByObject());
                }
	            displayName.getDesc().setPropType(1);

                tableRowValue[0] = colAttr.resourceName.get();
                tableRowValue[1] = displayName;
                resObjs[((Integer) rst[0]).intValue()] = tableRowValue;
            } else {
				// Without a saved attribute the display name starts as the resource name itself,
				// as plain text, and the row is appended.
				displayName.setFormulaList(getFormulaList(ds, resource));
                displayName.getDesc().setFormulaed(false);
	            displayName.getDesc().setPropType(1);
	            displayName.setValue(resKey);
                tableRowValue[0] = resKey;
                tableRowValue[1] = displayName;
                model.addRow(tableRowValue);
            }
        }

        // Null slots belong to attributes whose resources are not in use; dropping them first
        // keeps the inserts contiguous from row 0.
        if (resObjs != null) {
            Vector rst = new Vector();
            for(int i = 0; i < resObjs.length; i ++) {
                if(resObjs[i] != null) rst.add(resObjs[i]);
            }
            for (int i = 0; i < rst.size(); i++) {
                model.insertRow(i, (Object[]) rst.get(i));
            }
        }
    }

    /**
     * Returns the first attribute whose resource name equals resName, paired with its index as
     * {Integer, attribute}, or null when none matches.
     */
    private Object[] findColAttr(String resName, Vector resAttrs) {
        for (int i = 0; i < resAttrs.size(); i++) {
            JetRptColAttr attr = (JetRptColAttr) resAttrs.elementAt(i);
            if (attr.resourceName.get().equals(resName)) {
                return new Object[] {new Integer(i), attr};
            }
        }

        return null;
    }

    /**
     * Splits the panel width evenly between the two columns; before the panel is laid out its
     * width is 0. The item listener calls this again after setModel, since JTable by default
     * rebuilds its columns from a new model, which drops their editor and renderer.
     */
    private void configureColumns() {
        // Guards getColumn, which would throw on a model with no columns.
        if (table.getColumnCount() == 0) return;

        table.getColumnModel().getColumn(RESNAME).setPreferredWidth(dataPanel.getWidth() / 2);
        TableColumn col = table.getColumnModel().getColumn(DISPNAME);
        col.setPreferredWidth(dataPanel.getWidth() / 2);

        if (col.getCellEditor() == null) {
            col.setCellEditor(new CommonPropertyValueEditor(true));
        }
        if (col.getCellRenderer() == null)
            col.setCellRenderer(new TextRenderer());
    }

    private void createTable() {
        model = getTableModel(curDataSetID); //first tab
        // Resource names are read-only; only the display name column can be edited.
        table = new JTable(model) {
			private static final long serialVersionUID = -2844121677522717588L;

			public boolean isCellEditable(int row, int col) {
                return col != RESNAME;
            }
        };
        table.setAutoscrolls(true);
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getTableHeader().setReorderingAllowed(false);
        configureColumns();
        colModel = table.getTableHeader().getColumnModel();
    }

    /**
     * Fills the combo with every key in Hashtable order and selects the first data set's key
     * before the listener is added, so that selection triggers no listener.
     */
    private void initResourceAttrs() {
        Enumeration keys = nameToModel.keys();
        while (keys.hasMoreElements()) {
            String key = keys.nextElement().toString();
            boxChooseDataSet.addItem(key);
        }
        boxChooseDataSet.setSelectedItem(curDataSetID);

        boxChooseDataSet.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {

                // A selection change fires DESELECTED for the old item first, while currentDataSet
                // is still the old one, so the else branch saves the sort box state to the data
                // set being left.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    // Pending edits are committed into the old model before it is swapped out.
                    stopTableEditing();
                    model = (AutoSortTableModel) nameToModel.get(boxChooseDataSet.getSelectedItem().toString());
                    table.setModel(model);
                    currentDataSet = (JetRptDataSet) nameToDataset.get(boxChooseDataSet.getSelectedItem().toString());
                    unv = currentDataSet.getCurrentUniverse();
                    // The sort box follows the newly chosen data set's stored alphabetic-order
                    // flag.
                    boxAutoSort.setSelected(currentDataSet.isAlphabeticOrder());
                    if(boxAutoSort.isSelected()) {
                        model.sort(RESNAME, true);
                    } else {
                        model.undoSort();
                    }
                    configureColumns();
                    filter();
                } else {
                    currentDataSet.setAlphabeticOrder(boxAutoSort.isSelected());
                }
            }
        });

        // These components come from actionTable, so this must run after it is created; up, down
        // and filter are hidden, leaving the sort box.
        btnUp = (JButton) actionTable.getComponent("up");
        btnUp.setVisible(false);
        btnDown = (JButton) actionTable.getComponent("down");
        btnDown.setVisible(false);

        boxAutoSort = (JCheckBox) actionTable.getComponent("autosort");

        togFilter = (JCheckBox) actionTable.getComponent("filter");
        togFilter.setVisible(false);

    }

    /**
     * Looks up the controls by element name and makes this dialog their action listener; dataPanel
     * gets a BorderLayout so content can go at CENTER.
     */
    private void initControls() {
        btnAdv = (JButton) simpleContainer.getElement("advBtn");
        btnAdv.addActionListener(this);
        btnOK = (JButton) simpleContainer.getElement("okBtn");
        btnOK.addActionListener(this);
        btnCancel = (JButton) simpleContainer.getElement("cancelBtn");
        btnCancel.addActionListener(this);
        boxChooseDataSet = (JComboBox) simpleContainer.getElement("dataSetComboBox");

        dataPanel = (JPanel) simpleContainer.getElement("dataPanel");
        dataPanel.setLayout(new BorderLayout());
    }

    /**
     * Order matters: the table must exist before DefaultActionTable wraps it, and
     * initResourceAttrs reads components from actionTable. The sort box then takes the first data
     * set's alphabetic-order flag.
     */
    private void initActionTable() {
        createTable();
        actionTable = new DefaultActionTable(table, BorderLayout.NORTH,
                                             1);
        actionTable.setParentListener(this);
	    dataPanel.add(actionTable, BorderLayout.CENTER);
        initResourceAttrs();
        boxAutoSort.setSelected(currentDataSet.isAlphabeticOrder());
        if(boxAutoSort.isSelected()) {
            model.sort(RESNAME, true);
        }
    }

    /**
     * Maps each used DB field name and each formula name from the data set logic to the data set's
     * resource of that name. Formulas are typed through ReportTools.getFormulaType with unv and
     * are stored after fields, so a formula with a field's name replaces it.
     */
    private Hashtable getUsedFieldsAndFormulas(JetRptDataSet ds) {
        Vector vDBFields = ObjectLogicFactory.getDataSetLogic().getUsedDBFildNames(ds);
        Vector vFormulas = ObjectLogicResourceAPI.getFNByDSLogic(ds, false);
        Hashtable rstObjs = new Hashtable();

	    for (int i = 0; i < vDBFields.size(); i++) {
            rstObjs.put(vDBFields.get(i), ds.getResourceByName((String) vDBFields.get(i)));
        }

        for (int i = 0; i < vFormulas.size(); i++) {
            Object obj = ds.getResourceByName((String) vFormulas.get(i));
	        if (obj instanceof JetUFormula) {
		        JetUFormula formula = (JetUFormula) obj;
		        ReportTools.getFormulaType(unv,
		                                   formula.getDatabase().getResourceName(), formula);
	        }
	        rstObjs.put(vFormulas.get(i), obj);
        }
        return rstObjs;
    }

    /** Collects the data set's DB fields and cache formulas by name.
     */
    private Hashtable getFieldsAndCacheFormulas(JetRptDataSet ds) {
        // Fields are keyed by name as returned, while cache formulas are keyed by upper-case
        // resource name.
        Vector vDBFields = ObjectLogicFactory.getDataSetLogic().getDbFieldNames(ds, 0);
        Hashtable rstObjs = new Hashtable();
        for (int i = 0; i < vDBFields.size(); i++) {
            rstObjs.put(vDBFields.get(i), ds.getResourceByName((String) vDBFields.get(i)));
        }

        //cache formula
        BuilderETreeNode tmpBuilder = BuilderNUFormulaFactory.builderFactory(DesignerWrapAPI.
                getUQueriableByRptDataSet(ds), false);
        // build must run before getETreeNode is read; only child nodes whose user object is a
        // JetUFormula are taken.
        tmpBuilder.build();
        Enumeration en = tmpBuilder.getETreeNode().children();
        while (en.hasMoreElements()) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode) en.nextElement();
            Object obj = child.getUserObject();
            if (obj instanceof JetUFormula) {
                JetUFormula formula = (JetUFormula) obj;
                rstObjs.put(formula.getResourceNameInUpperCase(), obj);
            }
        }

        return rstObjs;
    }

    /**
     * Commits an in-progress cell edit through the editing column's editor so the typed value
     * reaches the model; if the editor refuses to stop, editing stays active. Nothing happens when
     * no cell is being edited.
     */
    public void stopTableEditing() {
        if (table != null && table.isEditing()) {
            TableCellEditor cellEdit = table.getColumnModel().getColumn(
                    table.getEditingColumn()).getCellEditor();

            boolean bgd = true;
            if (cellEdit != null) {
                bgd = cellEdit.stopCellEditing();
                if (bgd == false) {
                    return;
                }
            }
        } else {
            return;
        }
    }

    /**
     * Handle action event of buttons.
     */
    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();

        // Every action first commits a pending edit, so finish and the Advanced handler read the
        // edited value.
        stopTableEditing();

        // Cancel closes without writing anything back to the data sets.
        if (obj == btnCancel) {
            simpleContainer.getDialog().dispose();
        } else if (obj == btnOK) {
	        // confirmed is set before finish so isOK reports true after OK.
	        confirmed = true;
            finish();  // on ok button update displayname object.
            simpleContainer.getDialog().dispose();
        } else if (obj == btnUp) {
            moveUp();
        } else if (obj == btnDown) {
            moveDown();
        } else if (obj == boxAutoSort) {
            if(boxAutoSort.isSelected()) {
                model.sort(RESNAME, true);
            } else {
                model.undoSort();
            }
            filter();
        } else if (obj == togFilter) {
            filter();
        } else if (obj == btnAdv) {
            // Builds one JetRptColAttr per row of the selected data set's model, keyed by resource
            // name, the same way finish does but without storing them; the advanced dialog
            // receives this map.
            JetRptDataSet ds = (JetRptDataSet) nameToDataset.get(boxChooseDataSet.getSelectedItem().toString());
            DefaultTableModel model = (DefaultTableModel) nameToModel.get(boxChooseDataSet.getSelectedItem().toString());

            Hashtable orgColAttrs = new Hashtable(model.getRowCount());

            for (int i = 0; i < model.getRowCount(); i++) {
               JetRptColAttr attr = new JetRptColAttr();
                attr.resourceName.set(model.getValueAt(i, 0).toString());
                attr.setInstName(model.getValueAt(i, 0).toString());

                ObjProperty objProperty = (ObjProperty) model.getValueAt(i, 1);
                // A formulaed value becomes a formula reference only if the universe resolves it,
                // under this data set's source and query, to a JetUFormula; the text is set either
                // way.
                if (objProperty.getDesc().isFormulaed()) {
					JetUResourceEntity resource = unv.getResourceByName(
							ds.getDataSourceName(), ds.getQueryName(),
	                        objProperty.getValue());
					if (resource != null
							&& resource instanceof JetUFormula) {
						attr.displayName.setChangeByObject(objProperty.getValue());
					}
                }
                attr.displayName.set(objProperty.getValue());
                orgColAttrs.put(attr.resourceName.get(), attr);
            }

            EditDispNameAdvDialog dialog = new EditDispNameAdvDialog(parentContainer, ds, orgColAttrs);
            // A confirmed advanced dialog also makes isOK true, even if this dialog is then
            // cancelled.
            if(!confirmed && dialog.isOK()) {
                confirmed = true;
            }
        }
    }

    //===========   HIDE/SHOW TABLE METHODS =======================================================

    public void filter() {

        // The row count is taken before model.filter runs. With the toggle on, rows whose first
        // column reads "false", ignoring case, shrink to height 1; with it off, every row returns
        // to height 16.
        final int rowCount = table.getRowCount();

        if (togFilter.isSelected()) {

            togFilter.setToolTipText(JDesgResource.getMessage("DLG_TOOLTIP_TOGGLEBUTTON_PUSHDOWN"));

            model.filter();

            for (int i = 0; i < rowCount; i++) {

                if (table.getValueAt(i, 0).toString().equalsIgnoreCase("false"))
                    table.setRowHeight(i, 1);
            }
        } else {

            for (int i = 0; i < rowCount; i++) {
                table.setRowHeight(i, 16);
            }

            togFilter.setToolTipText(JDesgResource.getMessage("DLG_TOOLTIP_TOGGLEBUTTON_POPUP"));

        }
    }

    /**
     * Moves the selected row one place in the model and moves the selection with it;
     * updateSelection then sets the buttons.
     */
    public void moveUp() {
        int row = table.getSelectedRow();
        model.moveRow(row, row, row - 1);
        updateSelection(row - 1);
    }

    public void moveDown() {
        int row = table.getSelectedRow();
        model.moveRow(row, row, row + 1);
        updateSelection(row + 1);
    }

    /**
     * Selects row only when it lies inside the table. Up is enabled only below row 0 and down only
     * above the last row; with 5 rows, row 4 enables up and disables down.
     */
    private void updateSelection(int row) {
        if (row > -1 && row < table.getRowCount()) {
            ListSelectionModel m = table.getSelectionModel();
            m.setSelectionInterval(row, row);
        }

        btnUp.setEnabled((row > 0));
        btnDown.setEnabled((row >= 0 && row < table.getRowCount() - 1));
    }

    /**
     * Writes back every data set in the combo, not only the current one. Saved attributes are
     * removed, then one JetRptColAttr is added per model row in the table's current row order,
     * which fillModel later uses to order rows. unv, the current data set's universe, resolves
     * formula names for all of them.
     */
    public void finish() {
        // The current data set's sort state is stored here; the others stored theirs when
        // deselected in the combo.
        currentDataSet.setAlphabeticOrder(boxAutoSort.isSelected());
        for (int i = 0; i < boxChooseDataSet.getItemCount(); i++) {
	        JetRptDataSet ds = (JetRptDataSet)nameToDataset.get(boxChooseDataSet.getItemAt(i));
            if(ds.hasDisplayName()) {
	            Vector resAttrs = ds.getResourceAttrs();
                 for (int j = 0; j < resAttrs.size(); j++) {
                    ds.removeResourceAttr((JetRptColAttr)resAttrs.get(j));
                 }
            }

            DefaultTableModel model = (DefaultTableModel) nameToModel.get(boxChooseDataSet.getItemAt(i));

            Hashtable orgColAttrs = new Hashtable(model.getRowCount());

            for (int j = 0; j < model.getRowCount(); j++) {
                JetRptColAttr attr = new JetRptColAttr();
                attr.resourceName.set(model.getValueAt(j, 0).toString());
                attr.setInstName(model.getValueAt(j, 0).toString());

                ObjProperty objProperty = (ObjProperty) model.getValueAt(j, 1);
                if (objProperty.getDesc().isFormulaed()) {
					JetUResourceEntity resource = unv.getResourceByName(
							ds.getDataSourceName(), ds.getQueryName(),
	                        objProperty.getValue());
					if (resource != null
							&& resource instanceof JetUFormula) {
						attr.displayName.setChangeByObject(objProperty.getValue());
					}
                }
                attr.displayName.set(objProperty.getValue());
                // Maps resource name to the new display name JetString for the propagation loop
                // below.
                orgColAttrs.put(attr.resourceName.get(), attr.displayName);
                // A blank display name with no driving formula turns sort, filter, drill and
                // search off; any text or formula turns them on. Example: a row cleared to "" gets
                // four false flags.
                if (attr.displayName.get().equals("") && !attr.displayName.isChangeByOther()) {
                    attr.sort.set(false);
                    attr.filter.set(false);
                    attr.drill.set(false);
                    attr.search.set(false);
                } else {
                    attr.sort.set(true);
                    attr.filter.set(true);
                    attr.drill.set(true);
                    attr.search.set(true);
                }
                ds.addResourceAttr(attr);
            }

            //Update all resources' displayname and displayStatus if their displaynames are changed
			Iterator iters = ds.getAllResourceAttrs().entrySet().iterator();
            Map.Entry entry= null;
			while (iters.hasNext()) {
				entry = (Map.Entry)iters.next();
                // The entry keyed by ds itself was just rebuilt, so it is skipped.
                if (entry.getKey() == ds) {
                    continue;
                }
				Vector resAttrs = (Vector) entry.getValue();
				for(int j = 0; j < resAttrs.size(); j++) {
					JetRptColAttr attr = (JetRptColAttr)resAttrs.get(j);
					Object newSetDisp_obj = orgColAttrs.get(attr.resourceName.get());
					// An attribute under another key is updated only when its text differs or its
					// changeByObject is a different reference.
					if (newSetDisp_obj instanceof JetString
						&& (!attr.displayName.get().equals(
							((JetString) newSetDisp_obj).get()) || attr.displayName.getChangeByObject() != ((JetString)newSetDisp_obj).getChangeByObject())) {
						// Flags change only when the name crosses blank: a new blank, non-formula
						// name turns them off, an old blank one turns them on, and otherwise they
						// stay. Example: "Cust" to "" switches all four off.
						if ((((JetString) newSetDisp_obj).get().equals("")) && !((JetString)newSetDisp_obj).isChangeByOther()) {	
							attr.sort.set(false);
							attr.filter.set(false);
							attr.drill.set(false);
							attr.search.set(false);
						} else  if (attr.displayName.get().equals("") && !attr.displayName.isChangeByOther()) {
						    attr.sort.set(true);
							attr.filter.set(true);
							attr.drill.set(true);
							attr.search.set(true);
						}
						// Both the text and the formula reference are copied so the attribute
						// matches the edited one.
						attr.displayName.set(((JetString) newSetDisp_obj).get());
						attr.displayName.setChangeByObject(((JetString)newSetDisp_obj).getChangeByObject());
					}					
				}
			}
        }
    }

	/**
	 * True after OK, or after a confirmed advanced dialog.
	 */
	public boolean isOK() {
		return confirmed;
	}

    // --------------------------------------- inner classes -----------------------
    class ColHeaderRender extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 3468466096060563803L;

		/**
		 * Header renderer drawing a raised, bordered check box labelled with the header value; its
		 * checked state comes from bool.
		 */
		JCheckBox checkBox;
        boolean bool;

        public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int col) {

            checkBox.setText((String) value);
            checkBox.setSelected(bool);
            checkBox.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
            checkBox.setBorderPainted(true);
            checkBox.setHorizontalTextPosition(SwingConstants.LEFT);
            checkBox.setHorizontalAlignment(SwingConstants.CENTER);
            // The box is disabled while the table has no rows.
            checkBox.setEnabled(table.getRowCount() > 0);
            return checkBox;
        }

        /**
         * Flips the state relative to what the check box shows, keeps it in bool for later renders
         * and returns it.
         */
        public boolean changeStatus() {
            bool = !checkBox.isSelected();
            checkBox.setSelected(bool);
            return bool;
        }
    }

    /**
     * Reports action type 1 for every event.
     */
    public int getActionType(ActionEvent e) {
        return 1;
    }

    // ------------------------------------------ internal classes ---------------------------------

    class DisplayValueEditor  extends CommonPropertyValueEditor {
		private static final long serialVersionUID = -2499309558463577434L;

		public DisplayValueEditor(boolean selectAllOnFocus) {
            super(selectAllOnFocus);
        }

        public boolean stopCellEditing() {
            boolean result;
            try {
                result = super.stopCellEditing();
                if(boxAutoSort.isSelected()) {
                    model.sort(0, true);
                }
            } catch(ArrayIndexOutOfBoundsException e) {
                return false;
            }
            return result;
        }

        /**
         * Same commit and exception handling, without the re-sort.
         */
        public boolean stopCheckBoxCellEditing() {
            try {
                return super.stopCellEditing();
            } catch(ArrayIndexOutOfBoundsException e) {
                return false;
            }
        }

    }

    /**
     * Draws a display name cell as a white, borderless, read-only text field showing the
     * ObjProperty's value; one field is reused for every cell.
     */
    public class TextRenderer implements TableCellRenderer {
        JTextField textField;

        public TextRenderer() {
            textField = new JTextField();
        }

        public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row, int col) {

            textField.setBackground(Color.white);
            textField.setBorder(null);
            textField.setEditable(false);
            // Values in this column are ObjProperty objects, as fillModel creates them.
            textField.setText (((ObjProperty) value).getValue());
            return textField;
        }
    }
}
