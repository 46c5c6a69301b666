/*
 * Lets the user choose which values a slider control covers: a list of discrete values for single
 * controls and string ranges, or a From/To pair for numeric and date ranges. The constructor picks
 * one of four layouts from the control kind and data type, wires the widgets for that layout, and
 * then starts a background query. That query gathers the distinct values of every mapped data
 * column and fills the combos back on the event thread. For date types, a grouping function such
 * as "For each month" rounds every timestamp before it is shown. The caller reads the results
 * through the getters after the dialog closes with isOk set.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.datatypes.MirevoDate;
import com.mirevo.datatypes.MirevoTime;
import com.mirevo.datatypes.MirevoTimeStamp;
import com.mirevo.designer.convert.tools.CacheQueryResultAPI;
import com.mirevo.designer.convert.tools.IResultSetParameter;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.ui.dialogs.catalogresource.parameter.ParameterTools;
import com.mirevo.designer.util.ComparatorFactory;
import com.mirevo.designer.util.GarbageTools;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.component.datecontrol.DatePicker;
import guitools.component.datecontrol.TimePicker;
import guitools.swing.component.help.JHelpButton;
import guitools.swing.component.sortcomponent.SortTable;
import guitools.swing.component.sortcomponent.SortTableModel;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

import jet.JResource;
import jet.connect.DbTimestamp;
import jet.dataengine.api.SpecialFormulaTools;
import jet.exception.InvalidParameterException;
import jet.formula.Functions;
import jet.formula.SpecFormulaDateTime;
import jet.report.specialFunc.SpecialFunction;
import jet.report.specialFunc.grpByRange.DateTimeIntervalGrpBy;
import jet.report.specialFuncImpl.SpecialFunctionFactory;
import jet.universe.JetUFormula;
import jet.universe.JetUQueriable;
import jet.universe.JetUResourceEntity;
import jet.universe.businesslogic.DataElementInfo;

public class SliderControlCustomizeDialog extends CommonContainer implements ActionListener{
	private JDialog dialog;
	/**
	 * Maps each selected tree node to the queriable that supplies its data; several nodes may
	 * share one queriable, and each distinct queriable is queried only once.
	 */
	private Hashtable nodeQueriableMap;
	private List initialValues = new ArrayList() ;
	/**
	 * Distinct string forms of every non-null value read from the queried result sets, filled on
	 * the background thread; date values are held as millisecond strings.
	 */
	private List values = new ArrayList();
	private JCheckBox allValuesCheckBox;
	private JButton addButton;
	private JButton deleteButton;
	private JScrollPane valuePanel;

	private JButton okButton;
	private JButton cancelButton;
	private JHelpButton helpButton;

    public static final int RECORDSTODISPLAY = 500;
    private boolean hasInitialValues; // used to get initial values in table loading

    private SliderControlTable valueTable;
    private static final String NAME_COLUMN = "Name";
    private JComboBox valueEditorCombo;
    private SortTableModel tableModel;
    private DefaultCellEditor cellEditor;
    private SliderControlCellRender cellRenderer;

    /**
     * Set to true only when the OK path passes validation, so callers can tell an accepted dialog
     * from a cancelled or closed one.
     */
    public boolean isOk = false;

    private String dataType;
    private Point dragOffset = new Point();

    /**
     * Display labels for the grouping functions; applySpecialFunction and
     * populateSpecialFunctionCombo match on these exact strings, so their order and text must stay
     * in step with those methods.
     */
    private static final String[] FUNCTION_LABELS = new String[] {
        "None",
        "For each second",
        "For each minute",
        "For each hour",
        "For each day",
        "For each week",
        "For each bi-week",
        "For each half month",
        "For each month",
        "For each quarter",
        "For each half year",
        "For each year"
        };

    /**
     * Resource names for the four dialog layouts, indexed in parallel with CUSTOMIZE_DIALOG_TYPE.
     */
    private static final String[] DIALOG_CLASS_NAMES =
    		new String [] {
    		"SliderControlCustomizeDialog",
    		"SliderControlCustomizeSingleDateDialog",
    		"SliderControlCustomizeRangeNumberDialog",
    		"SliderControlCustomizeRangeDateDialog"
    };

    public static final String[] CUSTOMIZE_DIALOG_TYPE = 
    	new String[] {
    	//single input control
    	"SingleNotDate",
    	"SingleDate",
    	//range input control
    	"RangeNotDate",
    	"RangeDate"
    };
    /**
     * Static, so it is shared by every instance; resolveDialogClass sets it on each construction,
     * and getCurCustomizeType reports the value from the most recent one.
     */
    private static String customizeType; //如Single, Range, Date ...

    //the special function combo box
    private JComboBox specialFunctionCombo;
    /**
     * The combo item to restore when a newly chosen grouping function fails validation.
     */
    private Object previousFunctionSelection = FUNCTION_LABELS[0];

    private JComboBox fromCombo;
    private JComboBox toCombo;
    private JButton fromButton;
    private JButton toButton;
    private SpecialFunction specialFunction;
    private JLabel fromLabel;
    private JLabel toLabel;

    private String fromValue;//存储for range control import values
    private String toValue;//存储for range control import values

    /**
     * Locale-default patterns built once when the class loads: index 0 number, 1 date, 2 time, 3
     * date-time, 5 integer; formatValue, parseToMillis and validateInput choose among them by
     * these indices.
     */
    private static String[] formatPatterns = new String[] {
        ((DecimalFormat) DecimalFormat.getNumberInstance()).toPattern(),
        ((SimpleDateFormat) SimpleDateFormat.getDateInstance()).toPattern(),
        ((SimpleDateFormat) SimpleDateFormat.getTimeInstance()).toPattern(),
        ((SimpleDateFormat) SimpleDateFormat.getDateTimeInstance()).toPattern(),
        ((DecimalFormat) DecimalFormat.getCurrencyInstance()).toPattern(),
        ((DecimalFormat) DecimalFormat.getIntegerInstance()).toPattern(),
        };

    /**
     * The popup that holds the calendar or time picker; the picker's hide listener disposes it.
     */
    private JDialog pickerDialog;
    private DatePicker datePicker = null;
    private TimePicker timePicker = null;
    private boolean fromSide; //true for from, false for to
    /**
     * While true, ValueTableListener ignores model events, so that the dialog's own cell rewrites
     * do not loop back into validation and conversion.
     */
    boolean updatingTable = false;

	/**
	 * The whole dialog runs inside the constructor: the layout is built, the value query starts,
	 * and showDialog is called last, after every field is set up.
	 */
	public SliderControlCustomizeDialog(Container parent, Hashtable nodeQueriableMap,
			List initValues, boolean isSingleControl, String dataType, String fromValue,
			String toValue, SpecialFunction curSFunction,boolean isAllChecked){
		// resolveDialogClass runs as an argument to super, so customizeType is set before
		// initializeComponents and every later branch reads it.
		super(parent, JDesgResource.readComponent(resolveDialogClass(isSingleControl, dataType)));
		dialog = simpleContainer.getDialog();

		this.nodeQueriableMap = nodeQueriableMap;
		this.initialValues = initValues;
		this.dataType = dataType;
		this.fromValue = fromValue;
		this.toValue = toValue;
		this.specialFunction = curSFunction;

		// A non-empty list means preset values; an empty list still counts as preset unless "all
		// values" is checked, so only a null list or a checked box leaves the table empty.
		if(initialValues!=null&&initialValues.size()!=0){
			hasInitialValues = true;
        }else{
        	if(isAllChecked || initialValues == null){
        		hasInitialValues = false;
        	}else{
        		hasInitialValues = true;
        	}
        }

		initializeComponents(isAllChecked);
		loadQueriableValues();
		simpleContainer.showDialog();

	}

	/**
	 * Chooses the layout and records it in customizeType. Single String, Integer or Number gives
	 * SingleNotDate; any other single type gives SingleDate. For a range, String still uses the
	 * table layout SingleNotDate, Integer or Number gives RangeNotDate, and anything else gives
	 * RangeDate. For example, a range over "Integer" loads
	 * SliderControlCustomizeRangeNumberDialog.
	 */
	private static String resolveDialogClass(boolean isSingleControl, String dataType){

		if(isSingleControl){
			if(dataType.equals("String") ||
					dataType.equals("Integer")||
					dataType.equals("Number")){
				customizeType = CUSTOMIZE_DIALOG_TYPE[0];
				return DIALOG_CLASS_NAMES[0];
			}else{
				customizeType = CUSTOMIZE_DIALOG_TYPE[1];
				return DIALOG_CLASS_NAMES[1];
			}
		}else{//is range control
			if(dataType.equals("String")){
				customizeType = CUSTOMIZE_DIALOG_TYPE[0];
				return DIALOG_CLASS_NAMES[0];
			}else if(dataType.equals("Integer")||
					dataType.equals("Number")){
				customizeType = CUSTOMIZE_DIALOG_TYPE[2];
				return DIALOG_CLASS_NAMES[2];
			}else{
				customizeType = CUSTOMIZE_DIALOG_TYPE[3];
				return DIALOG_CLASS_NAMES[3];
			}
		}
	}

	/**
	 * Looks up only the widgets that the chosen layout defines. Fields for widgets outside that
	 * layout stay null, which is why every later access to them is guarded by the same
	 * customizeType checks.
	 */
	private void initializeComponents(boolean isAllChecked){
		//all values check box
		allValuesCheckBox = (JCheckBox)simpleContainer.getElement("allValuesCheckBox");

		//Ok and Cancel buttons
		okButton = (JButton)simpleContainer.getElement("okButton");
		cancelButton = (JButton)simpleContainer.getElement("cancelButton");

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);

		//help button
		helpButton = (JHelpButton) simpleContainer.getElement("helpButton");
		helpButton.addActionListener(this);
		helpButton.setHelp("CustomizeValueDialog");

		allValuesCheckBox.addActionListener(this);

		allValuesCheckBox.setSelected(isAllChecked);

		// The table layouts, SingleNotDate and SingleDate, own the Add and Delete buttons and the
		// scroll pane for the value table.
		if(customizeType.equals(CUSTOMIZE_DIALOG_TYPE[0])||
				customizeType.equals(CUSTOMIZE_DIALOG_TYPE[1])){
			//Add and Delete button
			addButton = (JButton)simpleContainer.getElement("addBtn");
			deleteButton = (JButton)simpleContainer.getElement("delBtn");
			addButton.addActionListener(this);
			deleteButton.addActionListener(this);
			addButton.setIcon(JDesgResource.getIcon("RowAdd"));
			deleteButton.setIcon(JDesgResource.getIcon("RowRemove"));

			//value table
			valuePanel = (JScrollPane)simpleContainer.getElement("valuePanel");
		}
		// Only date layouts, SingleDate and RangeDate, carry a grouping-function combo.
		if(customizeType.equals(CUSTOMIZE_DIALOG_TYPE[1])||
				customizeType.equals(CUSTOMIZE_DIALOG_TYPE[3])){
			specialFunctionCombo = (JComboBox)simpleContainer.getElement("specialFunctionCBBox");
		}

		// Range layouts use editable From and To combos, so the user can type a value that is not
		// in the list.
		if(customizeType.equals(CUSTOMIZE_DIALOG_TYPE[2])||
				customizeType.equals(CUSTOMIZE_DIALOG_TYPE[3])){
			fromCombo = (JComboBox)simpleContainer.getElement("fromCBBox");
			toCombo = (JComboBox)simpleContainer.getElement("toCBBox");
			fromCombo.setEditable(true);
			toCombo.setEditable(true);

			if(isDateType(dataType)){//typed dates are normalized when the editor loses focus
				fromCombo.getEditor().getEditorComponent().addFocusListener(new FromToCbboxFocusListener());
				toCombo.getEditor().getEditorComponent().addFocusListener(new FromToCbboxFocusListener());
			}

			fromLabel = (JLabel)simpleContainer.getElement("fromLabel");
			toLabel = (JLabel)simpleContainer.getElement("toLabel");
		}
		// Only RangeDate has calendar buttons that open a picker.
		if(customizeType.equals(CUSTOMIZE_DIALOG_TYPE[3])){
			fromButton = (JButton)simpleContainer.getElement("fromButton");
			fromButton.setIcon(JDesgResource.getIcon("calendar16"));
			fromButton.addActionListener(this);

			toButton = (JButton)simpleContainer.getElement("toButton");
			toButton.setIcon(JDesgResource.getIcon("calendar16"));
			toButton.addActionListener(this);
		}
	}

	/**
	 * Enables or disables exactly the widgets that exist in the current layout; it is used to lock
	 * input while the background query runs.
	 */
	private void setControlsEnabled(boolean enabled) {
        okButton.setEnabled(enabled);
        allValuesCheckBox.setEnabled(enabled);
        if(customizeType.equals(CUSTOMIZE_DIALOG_TYPE[0])||
				customizeType.equals(CUSTOMIZE_DIALOG_TYPE[1])){
        	addButton.setEnabled(enabled);
            deleteButton.setEnabled(enabled);
        }

        if(customizeType.equals(CUSTOMIZE_DIALOG_TYPE[1])||
				customizeType.equals(CUSTOMIZE_DIALOG_TYPE[3])){
        	specialFunctionCombo.setEnabled(enabled);
        }
        if(customizeType.equals(CUSTOMIZE_DIALOG_TYPE[2])||
				customizeType.equals(CUSTOMIZE_DIALOG_TYPE[3])){
        	fromCombo.setEnabled(enabled);
            toCombo.setEnabled(enabled);
        }

        if(customizeType.equals(CUSTOMIZE_DIALOG_TYPE[3])){
        	fromButton.setEnabled(enabled);
        	toButton.setEnabled(enabled);
        }
        if (valueTable != null) {
            valueTable.setEnabled(enabled);
        }
    }

	/**
	 * Widgets are prepared first and then locked, and the distinct queriables are collected on the
	 * event thread. Result sets are read on a new thread so the dialog stays responsive, and the
	 * combos are filled and controls unlocked through invokeLater once every query has finished.
	 */
	private void loadQueriableValues() {
		if(customizeType.equals(CUSTOMIZE_DIALOG_TYPE[1])||
				customizeType.equals(CUSTOMIZE_DIALOG_TYPE[3])){
      	  populateSpecialFunctionCombo(dataType);
        }
		if(customizeType.equals(CUSTOMIZE_DIALOG_TYPE[0])||
				customizeType.equals(CUSTOMIZE_DIALOG_TYPE[1])){
        	initValueTable();
        }
		if(customizeType.equals(CUSTOMIZE_DIALOG_TYPE[2])||
				customizeType.equals(CUSTOMIZE_DIALOG_TYPE[3])){
			fromLabel.setText("From:");
			toLabel.setText("To:");
		}
		setControlsEnabled(false);
		// Vector.contains uses equals, so nodes mapped to equal queriables cause just one query.
		final Vector queriables = new Vector();
        Enumeration enumeration = nodeQueriableMap.keys();
        while ( enumeration.hasMoreElements()) {
            ETreeNode tn = (ETreeNode) enumeration.nextElement();
            JetUQueriable q = (JetUQueriable) nodeQueriableMap.get(tn);
            if (!queriables.contains(q)) {
                queriables.add(q);
            }
        }
        // Note: Individual tasks in this routine will run on background thread
        (new Thread(new Runnable() {
            // Reads the column of every node bound to this queriable. Any exception while one
            // queriable is read is swallowed, so that queriable adds no values and the loop
            // continues with the next one.
            public void run () {
                List dataList = new ArrayList();

                for (int i = 0; i < queriables.size(); i++) {
                    CacheQueryResultAPI api = new CacheQueryResultAPI((JetUQueriable) queriables.get(i));
                    IResultSetParameter param2 = api.getParamterPdsAndProps(dialog);
                    ResultSet rs = null;
                    try {
                        rs = api.getResultSet(param2);
                        if(rs!=null){
                        	Enumeration enumeration2 = nodeQueriableMap.keys();
                        	while (enumeration2.hasMoreElements()) {
                        		ETreeNode tn = (ETreeNode) enumeration2.nextElement();
                        		// One result set can serve several columns, so each node whose
                        		// queriable equals the current one reads its own column from it.
                        		if (((JetUQueriable) nodeQueriableMap.get(tn)).equals(queriables.get(i))) {
                        			String name = null;
                        			// The column name comes from the node model: a resource entity
                        			// gives its own name, and a data element is resolved to the
                        			// resource named by its mapping.
                        			Object obj = tn.getModel();
                        			JetUResourceEntity jur = null;
                        			if (obj instanceof JetUResourceEntity) {
                        				jur = (JetUResourceEntity) obj;
                        				name = ((JetUResourceEntity)obj).getResourceName();
                        			}
                        			else if (obj instanceof DataElementInfo){
                        				jur = ((JetUQueriable)((DataElementInfo)obj).getBusinessLogic().getQuery()).getDatabase().getResourceByName(((DataElementInfo)obj).getRefMappingName());
                        				name = jur.getResourceName();
                        			}

                        			// Formula resources are skipped, so they add no values.
                        			if (jur instanceof JetUFormula) {
                        				continue;
                        			}

                        			// Moves the cursor before the first row, so each node bound to
                        			// the same result set reads it from the start.
                        			rs.absolute(0);
                        			while (rs.next()) {
                        				dataList.add(rs.getObject(name));
                        			}
                        		}
                        	}
                        }
                    }catch (Exception e) {
                        // ignore exception
                    } finally {
                        // Result sets are closed even when reading failed, and an error during
                        // close is ignored.
                        if (rs != null) {
                            try {
								rs.close();
							} catch (SQLException e) {}
                        }
                    }
                }
                // Turns raw values into strings. Date, time and timestamp values become their
                // millisecond counts, other values use toString, nulls are skipped, and a string
                // already present is not added twice.
                for (int j = 0; j < dataList.size(); j++) {
                    Object value = dataList.get(j);
                    String now = "";
                    if (value != null) {

                        if (value instanceof MirevoDate) {
                            now = String.valueOf(((MirevoDate)value).getTime());
                        } else if (value instanceof MirevoTime) {
                            now = String.valueOf(((MirevoTime)value).getTime());
                        } else if (value instanceof MirevoTimeStamp) {
                            now = String.valueOf(((MirevoTimeStamp)value).getTime());
                        } else now = value.toString();

                        if (!(values.contains(now)))
                            values.add(now);
                    }
                }
                // Re-enables inputs and fills the combos on the event thread once all
                // queries have finished.
                SwingUtilities.invokeLater(new Runnable() {
                    // Runs on the event thread because it touches Swing components; table layouts
                    // fill the cell-editor combo and range layouts fill the From and To combos.
                    public void run() {
                setControlsEnabled(true);
                if(customizeType.equals(CUSTOMIZE_DIALOG_TYPE[0])||
        				customizeType.equals(CUSTOMIZE_DIALOG_TYPE[1])){
                	populateValueEditorCombo();
                }
                if(customizeType.equals(CUSTOMIZE_DIALOG_TYPE[2])||
        				customizeType.equals(CUSTOMIZE_DIALOG_TYPE[3])){
                	populateFromToCombos();
                }
                    }
                });
            }

        })).start();
	}

	/**
	 * Formats a value for display using the locale patterns. Number and Integer go through
	 * BigDecimal of the value's text; with a pattern such as #,##0.### the value 1234.5678 shows
	 * as 1,234.568. Any other type falls back to toString.
	 */
	private String formatValue(Object value, String dataType) {
		String retVal = null;
		if(dataType.equals("Number")){
			DecimalFormat method = new DecimalFormat(formatPatterns[0]);
			retVal = method.format(new BigDecimal(value.toString()));
		}else if(dataType.equals("Date")){
			SimpleDateFormat method = new SimpleDateFormat(formatPatterns[1]);
			retVal = formatWith(method, value);
		}else if(dataType.equals("Time")){
			SimpleDateFormat method = new SimpleDateFormat(formatPatterns[2]);
			retVal = formatWith(method, value);
		}else if(dataType.equals("DateTime")){
			SimpleDateFormat method = new SimpleDateFormat(formatPatterns[3]);
			retVal = formatWith(method, value);
		}else if(dataType.equals("Integer")){
			DecimalFormat method = new DecimalFormat(formatPatterns[5]);
			retVal = method.format(new BigDecimal(value.toString()));
		}else{
			retVal = value.toString();
		}
		return retVal;
	}

	/**
	 * A Date is formatted directly; any other value is parsed with the same pattern and formatted
	 * again, and a parse failure is logged and yields null.
	 */
	private String formatWith(SimpleDateFormat sdformat, Object value) {
		String retVal = null;
		if (value instanceof Date) {
			retVal = sdformat.format((Date)value);
		} else {
			try {
				retVal = sdformat.format(sdformat.parseObject(value.toString()));
			} catch (ParseException e) {
				if (JWLog.isError(2)) {
					JWLog.error(2, e);
            	}
			}

		}
		return retVal;
	}

	/**
	 * Fills both range combos with the same sorted list and then restores the saved From and To,
	 * or defaults to the first and last item so the whole range is selected.
	 */
	private void populateFromToCombos() {
		if(customizeType.equals(CUSTOMIZE_DIALOG_TYPE[2])||
				customizeType.equals(CUSTOMIZE_DIALOG_TYPE[3])){
        	if(isDateType(dataType) ){
        		Object speFuncLabel = FUNCTION_LABELS[0];
        		if(specialFunction != null)
        			speFuncLabel = specialFunction.toString();
        		// Dates are mapped through the current grouping function and sorted as Long
        		// values, so the order is chronological rather than by text.
        		List millis = toMillisList(values, speFuncLabel);
        		Collections.sort(millis);
        		for(int i = 0; i < millis.size(); i++){
        			long millisecond = ((Long)millis.get(i)).longValue();
        			String dateStr = formatValue(new Date(millisecond), dataType);
        			fromCombo.addItem(dateStr);
        			toCombo.addItem(dateStr);
        		}
        	} else { //numbers and string ...
        		// Duplicates are removed after formatting, because distinct raw values can display
        		// alike; with pattern #,##0.###, 1.0001 and 1.0002 both show as 1 and appear once.
        		Collections.sort(values, ComparatorFactory.getComparator(dataType));
                List list = new ArrayList(); // list is rid of duplicate values.
                for(int i=0; i<values.size(); i++) {
                    String v = formatValue(values.get(i), dataType);
                    if(!list.contains(v)){
                        list.add(v);
                    }
                }
                for (int j = 0; j < list.size(); j++) {
                    fromCombo.addItem(list.get(j));
                    toCombo.addItem(list.get(j));
                }
        	}

        	// fromValue holds a millisecond string for dates and plain text for other types;
        	// selectComboValue formats it to match the combo items.
        	if(fromValue != null){
        		selectComboValue(fromCombo, fromValue);
        	}else{
        		if(fromCombo.getItemCount() > 0)
        			fromCombo.setSelectedIndex(0);
        	}

        	if(toValue != null){
        		selectComboValue(toCombo, toValue);
        	}else{
        		if(toCombo.getItemCount() > 0)
        			toCombo.setSelectedIndex(toCombo.getItemCount() - 1);
        	}
		}

		// With "all values" checked, the range inputs stay visible but cannot be edited.
		if (allValuesCheckBox.isSelected()){
			fromCombo.setEnabled(false);
			toCombo.setEnabled(false);
			if(fromButton != null){
				fromButton.setEnabled(false);
				toButton.setEnabled(false);
			}
		}
	}

	/**
	 * Formats a stored value the same way the combo items are formatted and selects it. For date
	 * types the value must be a millisecond count, or Long.parseLong throws. If formatting returns
	 * null, the raw text is selected, which an editable combo accepts even when it is not an item.
	 */
	private void selectComboValue(JComboBox targetCombo, String value){
		Object selectedObj;
		String tempDateStr;
		selectedObj = value.toString();
		if(isDateType(dataType)){
			selectedObj = new Date(Long.parseLong(value));
		}
		tempDateStr = formatValue(selectedObj, dataType);
		String selectedStr = (tempDateStr != null)?tempDateStr:value;
		targetCombo.setSelectedItem(selectedStr);
	}

	/**
	 * Offers only the groupings that make sense for the type: Time gets second, minute and hour;
	 * Date gets day through year; DateTime gets all of them. "None" is always first.
	 */
	private void populateSpecialFunctionCombo(String dataType) {
		specialFunctionCombo.addItem(FUNCTION_LABELS[0]);
    	if(dataType.equals("Time") || dataType.equals("DateTime")){
    		specialFunctionCombo.addItem(FUNCTION_LABELS[1]);
    		specialFunctionCombo.addItem(FUNCTION_LABELS[2]);
    		specialFunctionCombo.addItem(FUNCTION_LABELS[3]);
    	}

    	if(dataType.equals("Date") || dataType.equals("DateTime")){
    		specialFunctionCombo.addItem(FUNCTION_LABELS[4]);
    		specialFunctionCombo.addItem(FUNCTION_LABELS[5]);
    		specialFunctionCombo.addItem(FUNCTION_LABELS[6]);
    		specialFunctionCombo.addItem(FUNCTION_LABELS[7]);
    		specialFunctionCombo.addItem(FUNCTION_LABELS[8]);
    		specialFunctionCombo.addItem(FUNCTION_LABELS[9]);
    		specialFunctionCombo.addItem(FUNCTION_LABELS[10]);
    		specialFunctionCombo.addItem(FUNCTION_LABELS[11]);
    	}
    	// Restores the saved function by matching its toString against the labels, and records it
    	// as the fallback for the item listener.
    	if(specialFunction != null){
    		for(int i = 0; i<FUNCTION_LABELS.length;i++){
    			if(specialFunction.toString().equals(FUNCTION_LABELS[i])){
    				specialFunctionCombo.setSelectedItem(FUNCTION_LABELS[i]);
    				previousFunctionSelection = FUNCTION_LABELS[i];
    				break;
    			}
    		}
    	}

    	// The listener is added after the items and the initial selection are in place, so filling
    	// the combo does not fire it.
    	specialFunctionCombo.addItemListener(new SFItemListener());
	}

	/**
     * Initializes the table.
     */
    private void initValueTable() {

        tableModel = new SortTableModel();
        // Create the columns in the table.
        tableModel.addColumn(NAME_COLUMN);
        String value;
        //init table values
        if(hasInitialValues){
			// Initial values are stored strings; date values are millisecond counts, shown
			// formatted while the original string is kept as rawValue.
			for(int i=0; i<initialValues.size(); i++){
				value = (String)initialValues.get(i);
				if(value != null){
					Object tempObj = value;
					if(isDateType(dataType)){
						tempObj = new Date(Long.parseLong(value));
					}
					String displayText = formatValue(tempObj, dataType);
					tableModel.addRow( new Object[] { new ValueTableItem(displayText, value) });
				}
			}
		}

        // The listener is added after the initial rows, so loading them does not run row
        // validation or conversion.
        tableModel.addTableModelListener(new ValueTableListener());

        // Create the combobox that sits in the table.
        valueEditorCombo = new JComboBox();
        // The editable combo lets the user pick a queried value or type a new one; the edited cell
        // comes back as a String, which ValueTableListener replaces with a ValueTableItem.
        valueEditorCombo.setEditable(true);
        cellEditor = new DefaultCellEditor(valueEditorCombo);
        cellRenderer = new SliderControlCellRender();
        valueTable = new SliderControlTable(tableModel);
        valueTable.setValueSqlType(dataType);
        valueTable.getColumn(NAME_COLUMN).setCellEditor(cellEditor);
        valueTable.getColumn(NAME_COLUMN).setCellRenderer(cellRenderer);
		// Sorts the single Name column in ascending order.
		valueTable.sort(valueTable, valueTable.getColumnModel().getColumnIndex(NAME_COLUMN), true);

        // Set up the columns to take up the whole panel.
        valueTable.getColumn(NAME_COLUMN).setPreferredWidth(valuePanel.getWidth() - 15);
        valuePanel.setViewportView(valueTable);
    }


    /**
     * Fills the cell-editor combo. Date values are mapped through the current function,
     * deduplicated and sorted by time, while other values are sorted with the type comparator.
     * When "all values" is checked, the table is put into read-only display and Add and Delete are
     * disabled.
     */
    private void populateValueEditorCombo() {
        // populate combo box for the valueEditor
        if(isDateType(dataType)){
    		Object speFuncLabel = FUNCTION_LABELS[0];
    		if(specialFunction != null)
    			speFuncLabel =specialFunction.toString();
    		List millis = toMillisList(values, speFuncLabel);
    		Collections.sort(millis);
    		for(int i = 0; i < millis.size(); i++){
    			long millisecond = ((Long)millis.get(i)).longValue();
    			String dateStr = formatValue(new Date(millisecond), dataType);
    			valueEditorCombo.addItem(dateStr);
    		}
        } else { //numbers and string ...
        	Collections.sort(values, ComparatorFactory.getComparator(dataType));
        	for (int i = 0; i < values.size(); i++) {
				valueEditorCombo.addItem(formatValue(values.get(i), dataType));
			}
        }
        if(allValuesCheckBox.isSelected()){
        	valueTable.setIsCheckAll(true);
        	cellRenderer.setIsCheckAll(true);
        	addButton.setEnabled(false);
			deleteButton.setEnabled(false);
        }
        valueTable.repaint();
    }

   /**
    * True only for "Date", "Time" and "DateTime"; these types are stored as millisecond strings
    * throughout the dialog.
    */
   private boolean isDateType(String dataType){
    	if(dataType.equals("Date")
    			|| dataType.equals("Time")
    			|| dataType.equals("DateTime")) return true;
    	else return false;
    }


    /**
     * Dispatches by event source. Buttons that the layout lacks are null, and equals against null
     * is false, so those branches are simply skipped.
     */
    public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if (o.equals(addButton)) {
			addRow();
		} else if (o.equals(deleteButton)) {
			removeSelectedRows();
		} else if(o.equals(allValuesCheckBox)){
			updateEnabledState();
		} else if (o.equals(okButton)) {
			onOk();
		} else if (o.equals(cancelButton)) {
            dialog.dispose();
        } else if(o.equals(fromButton)){
        	openPicker(true, dataType);
        } else if(o.equals(toButton)){
        	openPicker(false, dataType);
        }
	}

	/**
	 * Opens a borderless modal picker just below the pressed calendar button. Date and DateTime
	 * use a DatePicker and Time uses a TimePicker. The chosen value comes back through Listener
	 * when the picker hides.
	 */
	private void openPicker(boolean fromSide, String dataType) {
    	this.fromSide = fromSide; //true when picking the From value
    	if(dataType.equals("Date")){
			datePicker = new DatePicker(true);
			datePicker.setHideOnSelect(false);
		}else if(dataType.equals("DateTime")){
			datePicker = new DatePicker(false);
			datePicker.setHideOnSelect(false);
		} else if(dataType.equals("Time")) {
			timePicker = new TimePicker();
		}
		//add a component listener for Hiding
		if(datePicker != null){
			datePicker.addComponentListener(new Listener());
		}else{
			timePicker.addComponentListener(new Listener());
		}

		JButton source = null;
		if(fromSide){
			source = fromButton;
		}else{
			source = toButton;
		}
		// Places the popup one pixel above the button's bottom edge; for a button at (200, 300)
		// that is 24 pixels high, the popup opens at (200, 323).
		Point relativePoint = source.getLocationOnScreen();
		//pick the right place to pop
		relativePoint.setLocation(relativePoint.getX(), relativePoint.getY() - 1.0 + source.getSize().getHeight());

		// Modal, so setVisible at the end blocks until Listener disposes this dialog.
		pickerDialog = new JDialog(dialog, true);

		// An undecorated dialog has no title bar, so pressing records the grab point and dragging
		// moves the window by the pointer's offset from it.
		pickerDialog.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				dragOffset.x = e.getX();
				dragOffset.y = e.getY();
			}
		});

		pickerDialog.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseDragged(MouseEvent e) {
				Point cp = pickerDialog.getLocation();
				pickerDialog.setLocation(cp.x+e.getX()-dragOffset.x,
										 cp.y+e.getY()-dragOffset.y);
			}
		});
		pickerDialog.setLocation(relativePoint);
		pickerDialog.setResizable(false);
		pickerDialog.setUndecorated(true);
		if(datePicker != null){
			pickerDialog.getContentPane().add(datePicker);
		}else
			pickerDialog.getContentPane().add(timePicker);
		pickerDialog.pack();
		pickerDialog.setVisible(true);
	}

    /**
     * Adds a row in the table.
     */
    private void addRow() {

        // A pending edit is committed first, so the edited value is stored before the rows shift.
        if (valueTable.isEditing()) {
            valueTable.getCellEditor().stopCellEditing();
        }

        // The new blank row goes just after the selected row, or at the end when nothing is
        // selected, and it is then selected.
        int pos = valueTable.getRowCount();
        if (valueTable.getSelectedRow() >= 0) {
            pos = valueTable.getSelectedRow()+1;
        }

        tableModel.insertRow(pos, new Object[] { new ValueTableItem("", "") });
        if (pos > -1) {
            ((DefaultListSelectionModel) valueTable.getSelectionModel()).setSelectionInterval(pos, pos);
        }
    }

    /**
     * Removes a row from the table.
     */
    private void removeSelectedRows() {
        // A pending edit is committed first, so a row is not removed while its editor still holds
        // text.
        if (valueTable.isEditing())
            valueTable.getCellEditor().stopCellEditing();

        int[] selected = valueTable.getSelectedRows();

        // Works from the last selected index backwards, removing each selected row by its
        // index. It then moves the selection to the row above, or to row 0 when the
        // first row was removed.
        for(int i = selected.length - 1; i > -1; i --){

            // Rows are removed from the highest index down, so lower indices stay valid. With 5
            // rows and row 1 selected: removing it leaves 4 rows, 1 is not 3 so the index becomes
            // 0, and row 0 is selected.
            if (selected[i] != -1) {

                tableModel.removeRow(selected[i]);
            }
            if (selected[i] != valueTable.getRowCount() - 1) {
                selected[i] = selected[i] - 1;
            }
            if (selected[i] == -1 && valueTable.getRowCount() > 0) {
                selected[i] = 0;
            }
            if (selected[i] > -1) {
                ((DefaultListSelectionModel) valueTable.getSelectionModel()).setSelectionInterval(selected[i], selected[i]);
            }
        }
    }

    /**
     * Method to deal with the OK button being pressed. If the OK button is
     * pressed, then we want to make sure that everything is valid. If it is not
     * valid, then we want to display an error and let the user fix it. If it is
     * valid, then we want to close the dialog.
     *
     **/
    private void onOk() {
        //our validation here
        if(!validateInput())return;
        else {
        	// The dialog is closed only after the inputs validate; otherwise it stays open with
        	// the error shown.
        	isOk = true;
        	dialog.dispose();
        }
    }

    /**
     * Checks every table row against the data type, stores the chosen grouping function, and for
     * range layouts checks the From and To text and that From is not above To. The first failure
     * shows its message and returns false.
     */
    private boolean validateInput() {
        if(customizeType.equals(CUSTOMIZE_DIALOG_TYPE[0])||
				customizeType.equals(CUSTOMIZE_DIALOG_TYPE[1])){
        	 for(int j = 0; j < valueTable.getRowCount(); j++){
     			String input = valueTable.getValueAt(j, 0).toString();
     			String errorMsg = null;
     			if((errorMsg = validateValue(input)) != null){
     				ShowMessageDialog.showMessageDialog(dialog, errorMsg);
     				return false;
     			}
     		}
        }
        if(customizeType.equals(CUSTOMIZE_DIALOG_TYPE[1])||
				customizeType.equals(CUSTOMIZE_DIALOG_TYPE[3])){
        	// The chosen grouping function is stored here on every validation, including
        	// validations triggered from SFItemListener.
        	specialFunction = GarbageTools.getSpecialFunction((String)specialFunctionCombo.getSelectedItem(), -1);
        }
        if(customizeType.equals(CUSTOMIZE_DIALOG_TYPE[2])||
				customizeType.equals(CUSTOMIZE_DIALOG_TYPE[3])){
        	// With "all values" checked, the From and To values are not checked.
        	if(!isAllChecked()){
	   			Object fromObj = fromCombo.getSelectedItem();
				if(fromObj == null)fromObj = "";
				String errorMsg = null;
	   			if((errorMsg = validateValue(fromObj.toString())) != null){
	   				ShowMessageDialog.showMessageDialog(dialog, errorMsg);
	   				return false;
	   			}
	   			Object toObj = toCombo.getSelectedItem();
	   			if(toObj == null)toObj = "";
	   			if((errorMsg = validateValue(toObj.toString())) != null){
	   				ShowMessageDialog.showMessageDialog(dialog, errorMsg);
	   				return false;
	   			}
	   			String fromStr = fromObj.toString();
	   			String toStr = toObj.toString();
				// Dates are compared by their millisecond counts and numbers by their parsed
				// value; for From 10 and To 5, 10 > 5 shows SLIDER_CUSTOMIZE_ERROR1 and keeps the
				// dialog open. A value the number pattern cannot parse skips the comparison.
				if(isDateType(dataType)){
					fromStr = String.valueOf(parseToMillis(fromObj.toString()));
					toStr = String.valueOf(parseToMillis(toObj.toString()));
				}
				DecimalFormat df = new DecimalFormat(formatPatterns[0]);
				try {
					if(df.parse(fromStr).doubleValue() > df.parse(toStr).doubleValue()){
						ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("SLIDER_CUSTOMIZE_ERROR1"));
						return false;
					}
				} catch (ParseException e) {
				}
        	}

        }
	   	return true;
   }

   /**
    * Returns an error message, or null when the value is acceptable. Blank values are accepted
    * only when a value table exists, so table rows may be blank but range inputs may not. Types
    * not listed here are not checked.
    */
   private String validateValue(String value){
	   if(valueTable != null && (value == null || value.trim().equals(""))){
		   return null;
	   }
	   String message = null;
	   try {
		   if (dataType.equalsIgnoreCase("Integer")) {
			   ParameterTools.checkIntergerParam(value, "");
		   } else if (dataType.equalsIgnoreCase("Number")) {
			   ParameterTools.checkNumberParam(value, "");
		   } else if(dataType.equalsIgnoreCase("String")) {
			   ParameterTools.checkStringParam(value, "");
		   } else if (dataType.equalsIgnoreCase("Date")) {
			   validateDate(value, 5);
		   } else if (dataType.equalsIgnoreCase("Time")) {
			   validateDate(value, 6);
		   } else if (dataType.equalsIgnoreCase("DateTime")) {
			   validateDate(value, 7);
		   }
	   } catch (InvalidParameterException e) {
		   message = e.getMessage();
	   }
	   return message;
   }

   /**
    * Parses the input strictly with the locale's date (5), time (6) or date-time (7) format. A
    * value is valid only when parsing succeeds and consumes the input to its end; otherwise an
    * error lists the input and each accepted pattern.
    */
   private void validateDate(String input, int dbType) throws InvalidParameterException {
       String inputString = input;
       java.util.Date date = null;
       SimpleDateFormat dateFormat[] = null;

       switch(dbType) {
           case 5:
           dateFormat = new SimpleDateFormat[1];
           dateFormat[0] = (SimpleDateFormat) SimpleDateFormat.getDateInstance();
           break;

           case 6:
           dateFormat = new SimpleDateFormat[1];
           dateFormat[0] = (SimpleDateFormat) SimpleDateFormat.getTimeInstance();
           break;

           case 7:
           dateFormat = new SimpleDateFormat[1];
           dateFormat[0] = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance();
           break;
      }

       for(int loop = 0; date == null && loop < dateFormat.length; loop ++){

           // don't allow not exact matches
           dateFormat[loop].setLenient(false);

           // ignore GMT +/- times
           DateFormatSymbols symbols = dateFormat[loop].getDateFormatSymbols();
           // Clearing the zone strings stops zone names from being matched while parsing.
           symbols.setZoneStrings(new String[0][0]);
           dateFormat[loop].setDateFormatSymbols(symbols);

           ParsePosition position = new ParsePosition(0);
           // parse with a ParsePosition returns null instead of throwing, so a failed parse simply
           // leaves date null.
           date = dateFormat[loop].parse(inputString.trim(), position);

           // if we successfully parsed and there is still stuff left don't accept as valid, i.e.
            // don't use char parser
           if(date != null) {

               // check if parser stopped twixt end of string
               if (position.getIndex() != inputString.length()) {
                   date = null;
               }
           }
       }
       if( date == null) {
           String errorMsg = JResource.getMessage("FML_VALIDFML1", new Object[]{ input });
           for(int loop = 0; loop < dateFormat.length; loop ++){
               errorMsg += "\n    " + dateFormat[loop].toLocalizedPattern();
           }
           throw new InvalidParameterException(errorMsg);
       }
   }

   /**
    *
    * @param str
    * @return the millis parsed from str, or 0 if it can not be converted.
    */
   private long parseToMillis(String str)
   {
	   // Returns 0 when the text does not parse or the type is not a date type, so an unparseable
	   // date becomes the epoch.
	   long retVal = 0;
	   if (dataType.equals("Date")) {
			SimpleDateFormat sdf = new SimpleDateFormat(formatPatterns[1]);
			try {
				retVal = sdf.parse(str).getTime();
			} catch (ParseException e) {
				if (JWLog.isError(2)) {
					JWLog.error(2, e);
            	}
			}
		}else if (dataType.equals("Time")) {
			SimpleDateFormat sdf = new SimpleDateFormat(formatPatterns[2]);
			try {
				retVal = sdf.parse(str).getTime();
			} catch (ParseException e) {
				if (JWLog.isError(2)) {
					JWLog.error(2, e);
            	}
			}
		}else if (dataType.equals("DateTime")) {
			SimpleDateFormat sdf = new SimpleDateFormat(formatPatterns[3]);
			try {
				retVal = sdf.parse(str).getTime();
			} catch (ParseException e) {
				if (JWLog.isError(2)) {
					JWLog.error(2, e);
            	}
			}
		}

	   return  retVal;

   }

    /**
     * Applies the "all values" box: when checked, table cells become read-only and render
     * disabled, any edit in progress is committed, and Add, Delete, the range combos and the
     * calendar buttons are disabled.
     */
    private  void updateEnabledState() {
    	if( cellRenderer!=null ){
    		if(allValuesCheckBox.isSelected()){
	    		valueTable.setIsCheckAll(true);
	    		cellRenderer.setIsCheckAll(true);
    		}else{
    			valueTable.setIsCheckAll(false);
	    		cellRenderer.setIsCheckAll(false);
    		}
    		valueTable.stopEditing();
    		valueTable.repaint();
    	}
    	boolean isAllChecked = allValuesCheckBox.isSelected();
    	if(customizeType.equals(CUSTOMIZE_DIALOG_TYPE[0])||
				customizeType.equals(CUSTOMIZE_DIALOG_TYPE[1])){
    		addButton.setEnabled(!isAllChecked);
            deleteButton.setEnabled(!isAllChecked);
    	}
    	if(customizeType.equals(CUSTOMIZE_DIALOG_TYPE[2])||
				customizeType.equals(CUSTOMIZE_DIALOG_TYPE[3])){
    		fromCombo.setEnabled(!isAllChecked);
            toCombo.setEnabled(!isAllChecked);
    	}
    	if(customizeType.equals(CUSTOMIZE_DIALOG_TYPE[3])){
    		fromButton.setEnabled(!isAllChecked);
    		toButton.setEnabled(!isAllChecked);
    	}
    }

    /**
     * Integer values are sorted with the type comparator; all others are sorted as strings, so
     * millisecond and number strings are ordered by text.
     */
    public List getValues() {
    	List list = collectValues();
    	if(dataType.equalsIgnoreCase("Integer")){
			Collections.sort(list, ComparatorFactory.getComparator(dataType));
    	}else{
    		Collections.sort(list);
    	}
        return list;
    }

    /**
     * Reads the non-blank table rows back into stored form and drops duplicates. Dates are parsed
     * from the displayed text and rounded by the selected function; numbers are re-parsed, so
     * "1,000" becomes "1000"; integers keep the whole part, so "12.7" becomes "12". If a number
     * fails to parse, the text is kept as typed.
     */
    private List collectValues() {
    	List list = new ArrayList();
    	for(int i=0; i<valueTable.getRowCount(); i++){
    		String value = valueTable.getValueAt(i, 0).toString();
    		if(value!=null && !value.trim().equals("")){
    			String tempVal = value;
    			if(isDateType(dataType)){
    				tempVal = String.valueOf(applySpecialFunction(parseToMillis(value), specialFunctionCombo.getSelectedItem().toString()));//将reload回来的数据类型和显示类统一为数字型
    			}else if(dataType.equals("Number")){
					try {
						tempVal = DecimalFormat.getNumberInstance().parse(value).toString();//统一为数字型
					} catch (ParseException e) {}
				}else if(dataType.equals("Integer")){
					try {
						tempVal = String.valueOf(DecimalFormat.getIntegerInstance().parse(value).longValue());//将数字型的初始值去掉小数部分
					} catch (ParseException e) {}
				}
    			if(!list.contains(tempVal)){
    				list.add(tempVal); // check if duplicate, if so take out
    			}
    		}
    	}
    	return list;
    }

    /**
     * Maps every queried value through the selected function, drops duplicates and sorts them, so
     * the editor combo offers exactly the rounded values. It is only called for date types, whose
     * values are millisecond strings.
     */
    private List collectFormattedValues(){//要与combox里填入的值相对应,使之能弹出的值为combox存在的值
    	List list = new ArrayList();
    	for(int i=0; i<this.values.size(); i++){
    		String value = (String)this.values.get(i);
    		String tempVal = value;
    		if(isDateType(dataType)){
    			tempVal = String.valueOf(applySpecialFunction(Long.valueOf(value).longValue(), specialFunctionCombo.getSelectedItem().toString()));
    		}
    		if(!list.contains(tempVal)){
    			list.add(tempVal); // check if duplicate, if so take out
    		}
    	}
    	Collections.sort(list);
    	return list;
    }

    public boolean isAllChecked() {
    	return allValuesCheckBox.isSelected();
    }

    public SpecialFunction getCurSpecialFunction(){
    	return specialFunction;
    }

    /**
     * Returns the From value in stored form; see normalizeValue.
     */
    public String getFrom(){
    	return normalizeValue(fromCombo.getSelectedItem());
    }

    public String getTo(){
    	return normalizeValue(toCombo.getSelectedItem());
    }

    /**
     * A null selection becomes "", which for a date type turns into millisecond 0 and for number
     * types stays "" after the failed parse.
     */
    private String normalizeValue(Object obj) {
		if(obj == null)obj = "";
		String oString = obj.toString();
		if(isDateType(dataType)){
			oString = String.valueOf(parseToMillis(obj.toString()));
		}else if(dataType.equals("Number")){
			try {
				oString = DecimalFormat.getNumberInstance().parse(oString).toString();//统一为数字型
			} catch (ParseException e) {}
		}else if(dataType.equals("Integer")){
			try {
				oString = String.valueOf(DecimalFormat.getIntegerInstance().parse(oString).longValue());//将数字型的初始值去掉小数部分
			} catch (ParseException e) {}
		}
		return oString;
	}

	public String getCurCustomizeType() {
		return customizeType;
	}

	/**
	 * Parses each millisecond string, applies the grouping function, and keeps each result once;
	 * two values that the function maps to the same moment yield one entry.
	 */
	private List toMillisList(List values2, Object speFuncLabel) {
		List millis = new ArrayList();
		for(int i = 0; i < values2.size();i++){
			String v = (String)values2.get(i);
			long convertDate = applySpecialFunction(Long.valueOf(v).longValue(), speFuncLabel);
			if(!millis.contains(convertDate))
				millis.add(Long.valueOf(convertDate));
		}
		return millis;
	}

	/**
	 * Clears both range combos and refills them with the formatted times, in the order given.
	 */
	private void repopulateFromCombos(List millis) {
		fromCombo.removeAllItems();
		toCombo.removeAllItems();
		for(int i = 0; i < millis.size(); i++){
			long millisecond = ((Long)millis.get(i)).longValue();
			String dateStr = formatValue(new Date(millisecond), dataType);
			fromCombo.addItem(dateStr);
			toCombo.addItem(dateStr);
		}
	}

	/**
	 * Recomputes the displayed text of every date row from its stored raw value, using the newly
	 * selected function. The raw value is not changed, so switching back to a finer function
	 * restores the original times. The updatingTable flag keeps the table listener out while the
	 * rows are rewritten.
	 */
	private void commitTableEdits() {
		valueTable.stopEditing();
		updatingTable = true;
		for(int v = 0; v < valueTable.getRowCount(); v++){
			Object cell = valueTable.getValueAt(v, 0);
			// Rows whose cell still holds a plain String are not touched, since they have no raw
			// value.
			if(!(cell instanceof ValueTableItem)) continue;
			ValueTableItem tableItem = (ValueTableItem)cell;
			String value = tableItem.toString();
			if(value != null && !value.trim().equals("")){
				//here apply the selected special function to the values
				long millis = applySpecialFunction(Long.valueOf(tableItem.rawValue).longValue(), specialFunctionCombo.getSelectedItem().toString());
				tableItem.displayText = formatValue(new Date(millis), dataType);
			}
		}
		valueTable.repaint();
		updatingTable = false;
	}

	/**
	 * Rounds a millisecond time for the given function label. "For each second", "None" and any
	 * unknown label return the input unchanged. Minute and hour clear fields of a Timestamp
	 * directly, while day and larger units use the formula Functions of the report engine.
	 */
	private long applySpecialFunction(long ts, Object curFun){
		Functions jetFn = new Functions();
		Timestamp timestamp = new Timestamp(ts);
		DbTimestamp dbTimestamp = new DbTimestamp(timestamp);
		if(FUNCTION_LABELS[1].equals(curFun)){
			return ts;
		}else{
			// Only the named fields are cleared, so a time of 10:15:42 becomes 10:15:00 for minute
			// and 10:00:00 for hour, with the date kept.
			if(FUNCTION_LABELS[2].equals(curFun)){
				timestamp.setSeconds(0);
				return timestamp.getTime();
			}else if(FUNCTION_LABELS[3].equals(curFun)){
				timestamp.setSeconds(0);
				timestamp.setMinutes(0);
				return timestamp.getTime();
			}else if(FUNCTION_LABELS[4].equals(curFun)){
				return jetFn.ForEachDay(dbTimestamp).get();
			}else if(FUNCTION_LABELS[5].equals(curFun)){
				return jetFn.ForEachWeek(dbTimestamp).get();
			}else if(FUNCTION_LABELS[6].equals(curFun)){
				// Bi-week grouping has no direct Functions call, so a date-interval group-by is
				// built from fixed arguments and evaluated through specKeyDateTime.
				return ((DbTimestamp) jetFn.specKeyDateTime(dbTimestamp,
						(SpecFormulaDateTime) SpecialFormulaTools.buildSpecFormulaInfo((DateTimeIntervalGrpBy)SpecialFunctionFactory
								.createDateIntervalGrpBy(0L, 1L, 23, false, "Others", 1, 0))
						)).get();
			}else if(FUNCTION_LABELS[7].equals(curFun)){
				return jetFn.ForEachHalfMonth(dbTimestamp).get();
			}else if(FUNCTION_LABELS[8].equals(curFun)){
				return jetFn.ForEachMonth(dbTimestamp).get();
			}else if(FUNCTION_LABELS[9].equals(curFun)){
				return jetFn.ForEachQuarter(dbTimestamp).get();
			}else if(FUNCTION_LABELS[10].equals(curFun)){
				return jetFn.ForEachHalfYear(dbTimestamp).get();
			}else if(FUNCTION_LABELS[11].equals(curFun)){
				return jetFn.ForEachYear(dbTimestamp).get();
			}
		}
		return ts;
	}


    /**
     * Sortable value table that refuses all edits while "all values" is checked.
     */
    class SliderControlTable extends SortTable{
    	private static final long serialVersionUID = 1815463690264512557L;
    	private boolean isCheckAll = false;
    	private String valueSqlType;

    	public SliderControlTable(TableModel tableModel){
    		super(tableModel);
    	}

    	/**
    	 * Whatever the base table allows, every cell is read-only when isCheckAll is set.
    	 */
    	public boolean isCellEditable(int row, int column){
    		boolean ret = super.isCellEditable(row, column);

    		if(isCheckAll){
    			ret = false;
    		}
    		return ret;
    	}

    	public void setIsCheckAll(boolean isCheckAll){
    		this.isCheckAll = isCheckAll;
    	}

    	/**
    	 * The data type of the values: "String", "Integer", "Number", "Date", "Time" or "DateTime".
    	 */
    	public void setValueSqlType(String valueSqlType){
    		this.valueSqlType = valueSqlType;
    	}

    	/**
    	 * Ends an edit in progress, keeping the typed value.
    	 */
    	public void stopEditing(){
    		if(isEditing()){
    			getCellEditor().stopCellEditing();
    		}
    	}
    }

    /**
     * Draws cells grayed out while "all values" is checked, so the list shows it is being ignored.
     */
    class SliderControlCellRender extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 5972283295189252369L;
		private boolean isCheckAll = false;
    	public SliderControlCellRender(){
    		super();
    	}

    	public Component getTableCellRendererComponent(JTable table,
               Object value,
               boolean isSelected,
               boolean hasFocus,
               int row,
               int column){
    		Component retVal = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column) ;
    		if(isCheckAll){
    			retVal.setEnabled(false);
    		}else{
    			retVal.setEnabled(true);
    		}
    		return retVal;
    	}



		public void setIsCheckAll(boolean isCheckAll) {
			this.isCheckAll = isCheckAll;
		}
    }

    /*
     * Special Function Combobox item listener
     */
    class SFItemListener implements ItemListener {
	    /**
	     * Guards against the listener firing again when it restores the previous selection itself.
	     */
	    boolean updating = false;;
		/**
		 * Handles a new grouping-function selection. Only SELECTED events act. If the current
		 * inputs fail validation, the combo is put back to the previous choice. Otherwise the
		 * table display and editor list, or the range combos, are rebuilt with the new rounding.
		 */
		public void itemStateChanged(ItemEvent e) {
			Object o = e.getItem();
			if (o == null || e.getStateChange() != ItemEvent.SELECTED || updating) return;

			JComboBox cb = (JComboBox) e.getSource();
			if(!validateInput()){//数据不合法
				updating = true;
				cb.setSelectedItem(previousFunctionSelection);
				updating = false;
				return;
			}else{
				previousFunctionSelection = cb.getSelectedItem();
			}

			String itemDesc = o.toString();
			specialFunction = GarbageTools.getSpecialFunction(itemDesc, -1);
			List millis = null;

			// In table layouts the rows are re-rounded first and the editor combo is then rebuilt
			// from the queried values.
			if(valueTable != null){
				//already update the table
				commitTableEdits();
				//repoulate the combobox
				valueEditorCombo.removeAllItems();
	            List valueLabels = collectFormattedValues();
				for(int l = 0; l < valueLabels.size(); l++){
					long millisecond = Long.valueOf((String)valueLabels.get(l)).longValue();
					String dateStr = formatValue(new Date(millisecond), dataType);
	    			valueEditorCombo.addItem(dateStr);
				}

			}else if(fromCombo != null && toCombo != null ){//for range control
				// Saved picker or imported values are preferred; without one, the current combo
				// text is converted to milliseconds so the selection survives the rebuild.
				String fromValue = SliderControlCustomizeDialog.this.fromValue == null?getFrom():SliderControlCustomizeDialog.this.fromValue;
				String toValue = SliderControlCustomizeDialog.this.toValue == null?getTo():SliderControlCustomizeDialog.this.toValue;
				millis = toMillisList(values, o);
				Collections.sort(millis);
				repopulateFromCombos(millis);
				// A blank or missing bound is not reselected, so that combo keeps the selection it
				// had after the rebuild.
				if(fromValue != null && !fromValue.trim().isEmpty()){//select fromCombo
					long temp = applySpecialFunction(Long.valueOf(fromValue).longValue(), o);
					selectComboValue(fromCombo,String.valueOf(temp));
				}
				if(toValue != null && !toValue.trim().isEmpty()){
					long temp = applySpecialFunction(Long.valueOf(toValue).longValue(), o);
					selectComboValue(toCombo,String.valueOf(temp));
				}
			}
		}
	}

    /**
     * Turns a user edit, which arrives as a String from the combo editor, into a ValueTableItem
     * with a stored raw value and a display text.
     */
    class ValueTableListener implements TableModelListener {
		/**
		 * Events raised by the dialog's own rewrites, and rows that fail validation, are ignored;
		 * a failing row shows its error message first.
		 */
		public void tableChanged(TableModelEvent e) {
			// we only care about edit by the user
			if (updatingTable || !validateRow(e.getFirstRow())) return;
			if (e.getType() == TableModelEvent.UPDATE) {
				String newValue = valueTable.getValueAt(e.getFirstRow(), 0).toString();
				if (newValue == null || newValue.trim().equals("")) return;
				// Dates keep the parsed milliseconds as raw value and show the rounded time;
				// integers keep the whole part, so "1,234.9" is stored as 1234 and shown as 1,234;
				// other types store the text as typed.
				ValueTableItem tableItem = new ValueTableItem("", "");
				if(isDateType(dataType)){
					long millis = parseToMillis(newValue);
					tableItem.rawValue = String.valueOf(millis);
					long convertDate = applySpecialFunction(millis, specialFunctionCombo.getSelectedItem().toString());
					tableItem.displayText = formatValue(new Date(convertDate), dataType);
				} else if (dataType.equals("Integer")) {
					try {
						long temp = DecimalFormat.getIntegerInstance().parse(newValue).longValue();//将数字型的初始值去掉小数部分
						tableItem.rawValue = String.valueOf(temp);
						tableItem.displayText = formatValue(temp, dataType);
					} catch (ParseException ex) {}
				} else {
					tableItem.rawValue = newValue;
					tableItem.displayText = newValue;
				}
				// setValueAt fires another model event, and the flag stops this listener from
				// handling it again.
				updatingTable = true;
				valueTable.setValueAt(tableItem, e.getFirstRow(), 0);
				updatingTable = false;
			}
		}

		/*
		 * checks to see if the string value for the row is valid
		 * if not, shows the error message
		 */
		private boolean validateRow(int row){
			// Event rows beyond the current row count, such as after a deletion, are treated as
			// valid.
			if(valueTable.getRowCount() > row){
				String value = valueTable.getValueAt(row, 0).toString();
				String errorMsg = null;
				if((errorMsg = validateValue(value)) != null){
					ShowMessageDialog.showMessageDialog(dialog, errorMsg);
					return false;
				}
			}
			return true;
		}
	}

    /**
     * Called when the picker component is hidden. If the user confirmed, it stores the picked time
     * as the From or To bound, selects its rounded form in the matching combo, and then closes the
     * popup.
     */
    final class Listener extends ComponentAdapter {
    	public void componentHidden(ComponentEvent e) {
    		String millis = "";//存储时间毫秒数
			if(dataType.equals("Date") ||
					dataType.equals("DateTime")){
				DatePicker picker = (DatePicker)e.getSource();
				if(picker.isOk){
					millis = String.valueOf(((DatePicker)e.getSource()).getDate().getTime());
				}
			}else if(dataType.equals("Time")){
				TimePicker picker = (TimePicker)e.getSource();
				if(picker.isOk){
					millis = String.valueOf(((TimePicker)e.getSource()).getTime().getTime());
				}
			}

			// An empty string means the picker was not confirmed, so the stored bounds and
			// selections stay as they were.
			if(!millis.equals("")){
				if(fromSide){
    				fromValue = millis;
    			}else{
    				toValue = millis;
    			}
				long temp = applySpecialFunction(Long.valueOf(millis).longValue(), specialFunctionCombo.getSelectedItem().toString());
				selectComboValue(fromSide? fromCombo:toCombo,String.valueOf(temp));
			}
    		// Disposing the modal popup lets openPicker's setVisible call return.
    		pickerDialog.dispose();
    	}
    }

    //in/out focus listener for from/to combobox
    class FromToCbboxFocusListener implements FocusListener{

    	public void focusGained(FocusEvent e) {
    	}

		/**
		 * When a date combo's editor loses focus, the typed text is validated and stored as
		 * milliseconds for that bound, then replaced with its rounded, formatted form. Invalid
		 * text shows an error and is left as typed.
		 */
		public void focusLost(FocusEvent e) {
			JTextField fieldText = (JTextField)e.getSource();
			// The editor text field sits directly inside its combo, so its parent is the From or
			// To combo.
			JComboBox cbox = (JComboBox)fieldText.getParent();//from or to combox
			String obj = (String)cbox.getSelectedItem();
			if(obj != null && !obj.trim().equals("")){
				String errorMsg = null;
	   			if((errorMsg = validateValue(obj)) != null){
	   				ShowMessageDialog.showMessageDialog(dialog, errorMsg);
	   				return;
	   			}
				long convertDate = parseToMillis(obj);
				if(cbox == fromCombo){
					fromValue = String.valueOf(convertDate);
				}else{
					toValue = String.valueOf(convertDate);
				}
				long temp = applySpecialFunction(convertDate, specialFunctionCombo.getSelectedItem().toString());
				cbox.setSelectedItem(formatValue(new Date(temp), dataType));
			}
		}
	}

    /**
     * A table cell value; toString returns displayText, which the renderer shows and
     * getValueAt(...).toString() reads, while rawValue keeps the unrounded milliseconds or
     * normalized value.
     */
    static final class ValueTableItem {
    	String displayText;
    	String rawValue;
    	ValueTableItem(String displayText, String rawValue){
    		this.displayText = displayText;
    		this.rawValue = rawValue;
    	}

    	public String toString(){
    		return this.displayText;
    	}
    }
}
