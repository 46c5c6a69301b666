/*
 * Builds a Swing dialog that creates a new universe parameter or edits an existing one, either as
 * a static list of typed values or as a parameter bound to a database column. The constructors
 * first collect every leaf field under the connection's table views into fieldList. initComponents
 * then looks up each widget by path in the container layout, and loadParameter copies an existing
 * ParamDesc into those widgets. The user switches between static, dynamic-date and bound layouts
 * through the checkboxes. On OK, clickedOKBtn runs the validators in a fixed order and lets
 * checkParam build a fresh ParamDesc, then either registers it with the database or replaces the
 * edited one. isBind, paramCheck, importSql, importSqlLoaded, sqlEdited and lastSelectDefaultValue
 * carry state between the handlers, and callers read the result through isOkPressed and
 * getParameter.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.MFIManager;
import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.ReferenceManager;
import com.mirevo.designer.ui.catalogresource.CatalogOperation;
import com.mirevo.designer.ui.catalogresource.element.TableViewAllFieldsResource;
import com.mirevo.designer.ui.viewers.frame.MainFrame;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.help.JHelpButton;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.UnsupportedEncodingException;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.JResource;
import jet.exception.InvalidParameterException;
import jet.formula.ParamDesc;
import jet.universe.JetUConnection;
import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUParameter;
import jet.universe.JetUTableView;
import jet.universe.JetUUniverse;
import jet.universe.JetUXMLConnection;
import jet.universe.RefResourceException;
import jet.universe.ReferenceResource;
import jet.universe.psql.FileQuery;
import jet.util.StringFormatCheck;

import toolkit.db.DbTools;
import toolkit.db.gui.MappingSQLType;

/**
 * Every button and checkbox reports to actionPerformed, and the three combo boxes report to
 * itemStateChanged, so both methods dispatch by comparing the event source with the fields below.
 */
public class NewParameterDialog extends CommonContainer implements ActionListener, ItemListener {
  protected JDialog dialog = null;
  private JTextField parameterNameField = null;
  protected JComboBox valueTypeCbBox = null;
  protected JTextField fldPrompt = null;
  private JLabel bindLabel = null;
  private JLabel displayLabel = null;
  protected JComboBox bindCbBox = null;
  protected JComboBox valueCbBox = null;
  private JLabel pvalueLabel = null;
  private JPanel valuePanel = null;
  private JPanel genPanel = null;
  private JTextField minValueField = null;
  private JTextField maxValueField = null;
  private JTextField udfField = null;
  private JCheckBox bindCheckBox = null;
  protected JCheckBox distinctCkBox = null;
  protected JCheckBox requiredCkBox = null;
  private JLabel udfLabel = null;
  protected JButton okBtn = null;
  private JButton cancelBtn = null;
  private JButton moveAddBtn = null;
  private JButton moveDeleteBtn = null;
  /**
   * The widget holding the value being typed or selected. clickAddBtn moves its text into
   * valueListModel, and the list listeners copy the selected entry back into it.
   */
  JTextField pvalueField = null;
  private JButton upBtn = null;
  private JButton downBtn = null;
  private JLabel stringFormatLabel = null;
  private JTextField stringFormatField = null;
  private JCheckBox stringNullCheckBox = null;
  private JLabel minValueLabel = null;
  private JLabel maxValueLabel = null;
  private JScrollPane valueScrollPane = null;
  /**
   * Shows valueListModel. It appears only while the value list is expanded by downBtn, and
   * clickUpBtn collapses it again.
   */
  JList pvalueList = null;
  private DefaultListModel valueListModel = null;
  private JButton importSqlButton = null;
  private JLabel dynamicalDateLabel = null;
  private JLabel dynamicalTimeLabel = null;
  private JTextField dynamicalDateField = null;
  private JTextField dynamicalTimeField = null;
  private JCheckBox currentCheckBox = null;
  private JCheckBox whenBlankCheckBox = null;
  private JLabel rlsLabel = null;
  private JComboBox rlsComboBox = null;
  private JCheckBox hideParamCheckBox = null;
  /**
   * The database the parameter belongs to. Its connection decides whether binding is offered,
   * which SQL dialect is used, and where a new parameter is added.
   */
  protected JetUDatabase udb = null;
  /**
   * Holds the ParamDesc last loaded from the edited parameter or last accepted by checkParam.
   * checkParam replaces it only when validation produced no message, so a failed OK leaves the
   * earlier description in place.
   */
  protected ParamDesc paramCheck = null;
  /**
   * The order is fixed: the combo is filled in this order, so its selected index indexes this
   * array, typeFormats, the *TypeIndex fields and the switch cases in validateValue and
   * validateDateFormats.
   */
  protected String[] types = {"Integer", "Number", "String", "Currency", "Boolean", "Date", "Time", "DateTime", "Parameters"};
  /**
   * Number symbols of the default locale, read once at class load. They build the Integer hint in
   * typeFormats.
   */
  private static DecimalFormatSymbols decimalSymbols = ((DecimalFormat) DecimalFormat.getNumberInstance()).getDecimalFormatSymbols();
  /**
   * Format hints parallel to types, appended to the value label for each type. Entry 0 is digit,
   * grouping separator and three digits, for example "#,###" where the digit symbol is '#' and
   * grouping is ','. Entry 8 is also the expected form quoted in Parameters errors.
   */
  private static String[] typeFormats = {
      decimalSymbols.getDigit() + "" + decimalSymbols.getGroupingSeparator() + "" + decimalSymbols.getDigit() + "" + decimalSymbols.getDigit() + "" + decimalSymbols.getDigit(),
      ((DecimalFormat) DecimalFormat.getNumberInstance()).toLocalizedPattern(), JDesgResource.getDlgText("ParameterDialog", "Type_String"),
      ((DecimalFormat) DecimalFormat.getCurrencyInstance()).toLocalizedPattern(), JDesgResource.getDlgText("ParameterDialog", "Format_Boolean"),
      ((SimpleDateFormat) SimpleDateFormat.getDateInstance()).toLocalizedPattern(), ((SimpleDateFormat) SimpleDateFormat.getTimeInstance()).toLocalizedPattern(),
      ((SimpleDateFormat) SimpleDateFormat.getDateTimeInstance()).toLocalizedPattern(), JDesgResource.getMessage("PARAMETERS_FORMAT")};
  protected JetUParameter uParam = null;
  /**
   * True while the parameter is bound to a column. onBindToggled sets it from bindCheckBox, and
   * loadParameter sets it from the stored column.
   */
  protected boolean isBind = false;
  private boolean requiredChecked = false;
  /**
   * True when no parameter was passed in. Only then may the name be edited and checked, and on OK
   * a parameter is created instead of updated.
   */
  private boolean newParameter = false;
  /**
   * Set only after the parameter was successfully added or updated. It gates getParameter.
   */
  protected boolean bIsOk = false;
  /**
   * JetUField leaves in the breadth-first order of loadFieldList. This list feeds the bind combo
   * and findField.
   */
  private Vector fieldList = new Vector();
  protected Locale locale = Locale.getDefault();
  private String pvalueLabelText = null;
  /**
   * Never reassigned in this class, so every numberTypeIndex == 1 test below passes and the
   * min/max limits are always read and written.
   */
  private int numberTypeIndex = 1;
  private int stringTypeIndex = 2;
  private int dateTypeIndex = 5;
  private int timeTypeIndex = 6;
  private int dateTimeTypeIndex = 7;
  private int parametersTypeIndex = 8;
  private String udfLabelText = null;
  /**
   * Set from outside through setSqlEdited. While it is false, clickedOKBtn rebuilds importSql with
   * initImportSql instead of storing the text as it stands.
   */
  private boolean sqlEdited = false;
  /**
   * The last value confirmed by clickAddBtn. On OK it is located among the display values to
   * become the default index.
   */
  protected String lastSelectDefaultValue = null;
  /**
   * Working copy of the import SQL. clickedOKBtn handles SQL only while this is non-null, and it
   * clears the copy to "" once the copy is stored on paramCheck.
   */
  String importSql = "";
  /**
   * True when the loaded parameter already carried non-blank SQL. Changing the bind or display
   * column clears it, so canKeepImportSql then inspects the SQL text instead of keeping it
   * outright.
   */
  boolean importSqlLoaded;
  /**
   * When true, the type combo is locked to String by initComponents.
   */
  private boolean fixedStringType = false;
  /**
   * The container passed in. After a bound parameter is saved, clickedOKBtn uses it to find the
   * report generator whose data view must refresh.
   */
  private Container parentContainer = null;

  /**
   * loadFieldList has to run before initComponents, because the bind checkbox is enabled from
   * fieldList.size(). initComponents has to run before loadParameter, which writes into the
   * widgets it looks up. A non-null title replaces the default, and flag false builds the dialog
   * without showing it.
   */
  public NewParameterDialog(Container container, JetUDatabase database, JetUParameter parameter, String s, boolean flag) {
    super(container);
    parentContainer = container;
    udb = database;
    uParam = parameter;
    // A null parameter means creation, which also turns the name field editable inside
    // initComponents.
    newParameter = uParam == null;
    loadFieldList();
    initComponents();
    if (uParam != null) {
      // Existing parameters are copied into the widgets, and the help button is pointed at the
      // edit topic instead of the creation one.
      loadParameter(uParam);
      ((JHelpButton) simpleContainer.getElement("helpBtn")).setHelp("EditParameterDialog");
    }
    if (s != null) {
      dialog.setTitle(s);
    }
    if (flag)
      simpleContainer.showDialog();
  }

  /**
   * Same as the full constructor, but always shows the dialog.
   */
  public NewParameterDialog(Container container, JetUDatabase database, JetUParameter parameter, String s) {
    this(container, database, parameter, s, true);
  }

  /**
   * No custom title, and the dialog is shown.
   */
  public NewParameterDialog(Container container, JetUDatabase database, JetUParameter parameter) {
    this(container, database, parameter, null);
  }

  /**
   * Variant that can lock the type to String. It always shows the dialog and never sets a title.
   */
  public NewParameterDialog(Container container, JetUDatabase database, JetUParameter parameter, boolean flag) {
    super(container);
    parentContainer = container;
    udb = database;
    uParam = parameter;
    newParameter = uParam == null;
    // Must be stored before initComponents, which reads it at its end.
    fixedStringType = flag;
    loadFieldList();
    initComponents();
    if (uParam != null) {
      loadParameter(uParam);
      ((JHelpButton) simpleContainer.getElement("helpBtn")).setHelp("EditParameterDialog");
    }
    simpleContainer.showDialog();
  }

  /**
   * Fetches each widget from simpleContainer by its layout path and attaches this object as
   * listener. It sets the initial visibility of the static-value layout: value field, add/delete
   * and expand buttons shown, while bound, dynamic and string-only controls are hidden.
   */
  private void initComponents() {
    dialog = simpleContainer.getDialog();
    valuePanel = (JPanel) simpleContainer.getElement("valuePanel");
    valuePanel.setBorder(new TitledBorder("Value"));
    cancelBtn = (JButton) simpleContainer.getElement("cancelBtn");
    cancelBtn.setEnabled(true);
    cancelBtn.addActionListener(this);
    okBtn = (JButton) simpleContainer.getElement("okBtn");
    // OK starts disabled. The caret listener below enables it only while the trimmed name is
    // non-empty.
    okBtn.setEnabled(false);
    okBtn.addActionListener(this);
    parameterNameField = (JTextField) simpleContainer.getElement("parameternameField");
    parameterNameField.setEnabled(newParameter);
    parameterNameField.addCaretListener(new CaretListener() {
      public void caretUpdate(CaretEvent caretevent) {
        okBtn.setEnabled(parameterNameField.getText() != null && parameterNameField.getText().trim().length() > 0);
      }
    });
    fldPrompt = (JTextField) simpleContainer.getElement("promtingField");
    fldPrompt.setEditable(true);
    udfField = (JTextField) simpleContainer.getElement("valuePanel.genPanel.UDFField");
    stringFormatLabel = (JLabel) simpleContainer.getElement("valuePanel.genPanel.StringFormatLabel");
    stringFormatField = (JTextField) simpleContainer.getElement("valuePanel.genPanel.StringFormatText");
    stringFormatLabel.setVisible(false);
    stringFormatField.setVisible(false);
    stringNullCheckBox = (JCheckBox) simpleContainer.getElement("optionPanel.stringNullCkBox");
    stringNullCheckBox.setVisible(false);
    stringNullCheckBox.addActionListener(this);
    minValueLabel = (JLabel) simpleContainer.getElement("valuePanel.genPanel.minvalueLabel");
    maxValueLabel = (JLabel) simpleContainer.getElement("valuePanel.genPanel.maxvalueLabel");
    pvalueLabel = (JLabel) simpleContainer.getElement("valuePanel.pvalueLabel");
    pvalueLabel.setVisible(true);
    pvalueLabelText = pvalueLabel.getText();
    pvalueField = (JTextField) simpleContainer.getElement("valuePanel.pvalueTField");
    pvalueField.setVisible(true);
    upBtn = (JButton) simpleContainer.getElement("valuePanel.upBtn");
    upBtn.addActionListener(this);
    upBtn.setVisible(false);
    downBtn = (JButton) simpleContainer.getElement("valuePanel.downBtn");
    downBtn.addActionListener(this);
    downBtn.setVisible(true);
    valueScrollPane = (JScrollPane) simpleContainer.getElement("valuePanel.pvalueSPane");
    valueScrollPane.setVisible(false);
    valueListModel = new DefaultListModel();
    pvalueList = (JList) simpleContainer.getElement("valuePanel.pvalueSPane.pvalueList");
    pvalueList.setModel(valueListModel);
    // A click copies the chosen entry into the value field and collapses the list. Plain selection
    // changes only copy the entry, keeping the list open.
    pvalueList.addMouseListener(new MouseListener() {

      public void mouseClicked(MouseEvent e) {
        pvalueField.setText((String) pvalueList.getSelectedValue());
        clickUpBtn();
      }

      public void mousePressed(MouseEvent e) {
      }

      public void mouseReleased(MouseEvent e) {
      }

      public void mouseEntered(MouseEvent e) {
      }

      public void mouseExited(MouseEvent e) {
      }
    });
    pvalueList.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent listselectionevent) {
        pvalueField.setText((String) pvalueList.getSelectedValue());
      }
    });
    moveAddBtn = (JButton) simpleContainer.getElement("valuePanel.moveaddBtn");
    moveAddBtn.addActionListener(this);
    moveAddBtn.setVisible(true);
    moveDeleteBtn = (JButton) simpleContainer.getElement("valuePanel.movedeleteBtn");
    moveDeleteBtn.addActionListener(this);
    moveDeleteBtn.setVisible(true);
    dynamicalDateLabel = (JLabel) simpleContainer.getElement("valuePanel.dynamicalDateLabel");
    dynamicalDateLabel.setVisible(false);
    dynamicalTimeLabel = (JLabel) simpleContainer.getElement("valuePanel.dynamicalTimeLabel");
    dynamicalTimeLabel.setVisible(false);
    dynamicalDateField = (JTextField) simpleContainer.getElement("valuePanel.dynamicalDateTField");
    dynamicalDateField.setVisible(false);
    dynamicalTimeField = (JTextField) simpleContainer.getElement("valuePanel.dynamicalTimeTField");
    dynamicalTimeField.setVisible(false);
    currentCheckBox = (JCheckBox) simpleContainer.getElement("optionPanel.currentCkBox");
    currentCheckBox.setVisible(false);
    currentCheckBox.addActionListener(this);
    whenBlankCheckBox = (JCheckBox) simpleContainer.getElement("optionPanel.whenBlankCkBox");
    whenBlankCheckBox.setVisible(false);
    whenBlankCheckBox.addActionListener(this);
    valueTypeCbBox = (JComboBox) simpleContainer.getElement("valuetypeCbBox");
    // Items are added before the item listener is attached, so the automatic selection of the
    // first item does not trigger updateFieldsForType.
    for (int i = 0; i < types.length; i++) {
      valueTypeCbBox.addItem(types[i]);
    }
    valueTypeCbBox.setEnabled(true);
    valueTypeCbBox.addItemListener(this);
    bindLabel = (JLabel) simpleContainer.getElement("valuePanel.bindLabel");
    bindLabel.setVisible(false);
    displayLabel = (JLabel) simpleContainer.getElement("valuePanel.displayLabel");
    displayLabel.setVisible(false);
    bindCbBox = (JComboBox) simpleContainer.getElement("valuePanel.bindCbBox");
    bindCbBox.setVisible(false);
    bindCbBox.addItemListener(this);
    valueCbBox = (JComboBox) simpleContainer.getElement("valuePanel.displayCbBox");
    valueCbBox.setVisible(false);
    valueCbBox.addItemListener(this);
    udfLabel = (JLabel) simpleContainer.getElement("valuePanel.genPanel.UDFLabel");
    udfLabelText = udfLabel.getText();
    genPanel = (JPanel) simpleContainer.getElement("valuePanel.genPanel");
    minValueField = (JTextField) simpleContainer.getElement("valuePanel.genPanel.minvalueField");
    minValueField.setEnabled(true);
    maxValueField = (JTextField) simpleContainer.getElement("valuePanel.genPanel.maxvalueField");
    maxValueField.setEnabled(true);
    requiredCkBox = (JCheckBox) simpleContainer.getElement("optionPanel.requiredCkBox");
    requiredCkBox.setEnabled(true);
    requiredCkBox.addActionListener(this);
    bindCheckBox = (JCheckBox) simpleContainer.getElement("optionPanel.bindCkBox");
    // Binding is only possible on a JDBC connection that exposes at least one field.
    // updateFieldsForType repeats this rule when the type changes.
    bindCheckBox
        .setEnabled((udb.getConnection() instanceof JetUJDBCConnection) && fieldList.size() > 0);
    bindCheckBox.addActionListener(this);
    distinctCkBox = (JCheckBox) simpleContainer.getElement("optionPanel.distinctCkBox");
    distinctCkBox.setVisible(false);
    rlsLabel = (JLabel) simpleContainer.getElement("optionPanel.RLSLabel");
    rlsLabel.setVisible(false);
    rlsComboBox = (JComboBox) simpleContainer.getElement("optionPanel.RLSCbBox");
    rlsComboBox.setVisible(false);
    // Row-level security entries offered for bound parameters. loadParameter selects the stored
    // one.
    Vector vector = DesignerWrapAPI.getSecurityList(udb);
    for (int j = 0; j < vector.size(); j++) {
      rlsComboBox.addItem(vector.elementAt(j));
    }
    hideParamCheckBox = (JCheckBox) simpleContainer.getElement("optionPanel.hideParamCkBox");
    hideParamCheckBox.setVisible(false);
    // A new parameter starts at the first type, Integer, so the layout is set for it here. An
    // existing one gets its layout when loadParameter selects its type and the item listener
    // fires.
    if (newParameter) {
      updateFieldsForType();
    }
    importSqlButton = (JButton) simpleContainer.getElement("optionPanel.importsqlBtn");
    importSqlButton.addActionListener(this);
    importSqlButton.setVisible(false);
    // The listener is attached by now, so selecting String here also runs updateFieldsForType for
    // String.
    if (fixedStringType) {
      valueTypeCbBox.setEnabled(false);
      valueTypeCbBox.setSelectedItem("String");
    }
  }

  /**
   * Copies a stored ParamDesc into the widgets in one of three layouts. The layout is bound when
   * getBeColumn() is 0 and a column is stored, dynamic when either current-date flag is set, and
   * otherwise static with the stored value list. Limits, format and the String-specific controls
   * are applied afterwards in every layout.
   */
  private void loadParameter(JetUParameter jetuparameter) {
    paramCheck = jetuparameter.getParamDesc();
    String s = paramCheck.getColumn();
    // Selecting the type fires updateFieldsForType through the item listener, which clears
    // udfField. That is why the stored format is written back near the end of this method.
    valueTypeCbBox.setSelectedItem(paramCheck.getType());
    int i = valueTypeCbBox.getSelectedIndex();
    parameterNameField.setText(paramCheck.getName());
    fldPrompt.setText(paramCheck.getPrompt());
    requiredCkBox.setSelected(paramCheck.isRequired());
    stringFormatField.setText(paramCheck.stringFormat);
    // Bound layout: the value list, its buttons and the dynamic controls are hidden. The column
    // combos, distinct, security and hide-parameter options are shown, and the type is locked to
    // the column's type.
    if (paramCheck.getBeColumn() == 0 && s != null && s.length() > 0) {
	      isBind = true;
	      bindCheckBox.setSelected(true);
	      requiredCkBox.setVisible(false);
	      importSqlButton.setVisible(true);
	      valueTypeCbBox.setEnabled(false);
	      pvalueLabel.setVisible(false);
	      moveAddBtn.setVisible(false);
	      moveDeleteBtn.setVisible(false);
	      pvalueField.setVisible(false);
	      upBtn.setVisible(false);
	      downBtn.setVisible(false);
	      valueScrollPane.setVisible(false);
	      currentCheckBox.setVisible(false);
	      whenBlankCheckBox.setVisible(false);
	      bindLabel.setVisible(true);
	      displayLabel.setVisible(true);
	      bindCbBox.setVisible(true);
	      valueCbBox.setVisible(true);
	      distinctCkBox.setVisible(true);
	      distinctCkBox.setSelected(paramCheck.isDistinct());
	      rlsLabel.setVisible(true);
	      rlsComboBox.setVisible(true);
	      hideParamCheckBox.setVisible(true);
      // The listener is removed while filling, so adding names one by one does not call
      // updateColumnSelection. Names are sorted by DesignerWrapAPI.getSortVector.
      if (bindCbBox.getItemCount() == 0) {
        bindCbBox.removeItemListener(this);
        Vector vector = new Vector();
        for (int j = 0; j < fieldList.size(); j++) {
          vector.addElement(((JetUField) fieldList.elementAt(j)).getResourceName());
        }
        Vector vector1 = DesignerWrapAPI.getSortVector(vector);
        for (int k = 0; k < vector1.size(); k++) {
          bindCbBox.addItem(vector1.elementAt(k));
        }
        bindCbBox.addItemListener(this);
      }
      // Adding the first item to an empty combo selects it without an event, because the listener
      // was detached. If the stored column is that first item, setSelectedItem changes nothing and
      // fires nothing, so updateColumnSelection is called by hand.
      bindCbBox.setSelectedItem(s);
      if (bindCbBox.getSelectedIndex() == 0) {
        updateColumnSelection(s);
      }
      rlsComboBox.setSelectedItem(paramCheck.getSecurityEntry());
      hideParamCheckBox.setSelected(paramCheck.isHideParameterWhenSingleValueReturn());
    } else if (paramCheck.isUseCurrentDate() || paramCheck.isUseCurrentDateWhenBlank()) {
      currentCheckBox.setSelected(paramCheck.isUseCurrentDate());
      whenBlankCheckBox.setSelected(paramCheck.isUseCurrentDateWhenBlank());
      pvalueLabel.setVisible(false);
      pvalueField.setVisible(false);
      moveAddBtn.setVisible(false);
      moveDeleteBtn.setVisible(false);
      downBtn.setVisible(false);
      dynamicalDateLabel.setVisible(true);
      dynamicalDateField.setVisible(true);
      dynamicalTimeLabel.setVisible(true);
      dynamicalTimeField.setVisible(true);
      maxValueField.setEditable(false);
      minValueField.setEditable(false);
      udfField.setEditable(false);
      if (paramCheck.getType().equalsIgnoreCase("Date")) {
        dynamicalDateField.setText(paramCheck.getDynamicTemplate());
        dynamicalTimeField.setEditable(false);
      } else if (paramCheck.getType().equalsIgnoreCase("Time")) {
        dynamicalTimeField.setText(paramCheck.getDynamicTemplate());
        dynamicalDateField.setEditable(false);
      } else if (paramCheck.getType().equalsIgnoreCase("DateTime")) {
        // A DateTime template is stored as date and time joined by "-". Splitting at the last "-"
        // turns "yyyy-MM-dd-H:mm:ss" into "yyyy-MM-dd" and "H:mm:ss", matching the join in
        // checkParam.
        String s1 = paramCheck.getDynamicTemplate();
        if (!s1.equals("")) {
          int k1 = s1.lastIndexOf("-");
          String s3 = s1.substring(0, k1);
          String s5 = s1.substring(k1 + 1);
          dynamicalDateField.setText(s3);
          dynamicalTimeField.setText(s5);
        }
      }
    } else {
      // Static layout: the stored values fill the list. When no custom format exists, the label
      // shows the type's default hint.
      showDisplayValues(paramCheck);
      if (paramCheck.getFormat().length() == 0) {
        pvalueLabel.setText(pvalueLabelText + typeFormats[i]);
      }
    }
    // Marks loaded SQL so initImportSql keeps it as long as the bound columns stay unchanged.
    importSql = paramCheck.getImportSql();
    if (importSql != null && importSql.trim().length() > 0) {
      importSqlLoaded = true;
    }
    // Limits come back as locale display strings. Only a pair fills min and max, so a parameter
    // without limits leaves both fields untouched.
    Vector vector1 = paramCheck.getDisplayLimit(locale);
    if (numberTypeIndex == 1) {
      if (vector1.size() == 2) {
        minValueField.setText((String) vector1.elementAt(0));
        maxValueField.setText((String) vector1.elementAt(1));
      }
    }
    udfField.setText(paramCheck.getFormat());
    // For String the format field holds an encoding, min and max become lengths, and the
    // string-null option forces the minimum length to 0. Bound parameters keep the minimum
    // disabled and hide that option.
    if (i == stringTypeIndex) {
      udfLabel.setText(JDesgResource.getMessage("STRINGENCODING"));
      udfField.setVisible(true);
      stringFormatLabel.setVisible(true);
      stringFormatField.setVisible(true);
      if (paramCheck.isStringNull) {
        minValueField.setText("0");
        minValueField.setEnabled(false);
      } else {
        minValueField.setEnabled(!isBind);
      }
      minValueField.setEditable(true);
      maxValueField.setEditable(true);
      udfField.setEditable(true);
      stringNullCheckBox.setVisible(!isBind);
      stringNullCheckBox.setSelected(!isBind && paramCheck.isStringNull);
      minValueLabel.setText(JDesgResource.getMessage("MINLENGTH"));
      maxValueLabel.setText(JDesgResource.getMessage("MAXLENGTH"));
    } else {
      udfLabel.setText(udfLabelText);
      minValueLabel.setText(JDesgResource.getMessage("MINVALUE"));
      maxValueLabel.setText(JDesgResource.getMessage("MAXVALUE"));
    }
  }

  /**
   * Walks the tree of all table-view fields for the connection breadth-first and keeps the leaf
   * nodes whose user object is a JetUField. getElementResource is called first, before the tree is
   * read.
   */
  private void loadFieldList() {
    TableViewAllFieldsResource tableviewallfieldsresource = new TableViewAllFieldsResource(udb.getConnection());
    tableviewallfieldsresource.getElementResource();
    Enumeration enumeration = tableviewallfieldsresource.getNode().breadthFirstEnumeration();
    Object obj = null;
    while (enumeration.hasMoreElements()) {
      DefaultMutableTreeNode defaultmutabletreenode = (DefaultMutableTreeNode) enumeration.nextElement();
      if (defaultmutabletreenode.isLeaf() && (defaultmutabletreenode.getUserObject() instanceof JetUField)) {
        fieldList.add((JetUField) defaultmutabletreenode.getUserObject());
      }
    }
  }

  /**
   * Scans fieldList from the end and stops at the first resource name equal to s. If nothing
   * matches, the loop finishes on index 0, so that element is returned. Null comes back only when
   * fieldList is empty.
   */
  JetUField findField(String s) {
    JetUField jetufield = null;
    for (int i = fieldList.size(); --i >= 0; ) {
      jetufield = (JetUField) fieldList.elementAt(i);
      if (jetufield.getResourceName().equals(s)) {
        break;
      }
    }
    return jetufield;
  }

  /**
   * Fills the list model with the display values in the given locale. The value field shows the
   * default entry, or the last entry when the default index is -1, and stays untouched for an
   * empty list.
   */
  private void showDisplayValues(ParamDesc paramdesc) {
    Vector vector = paramdesc.getDisplayValues(locale);
    pvalueList.removeAll();
    for (int i = 0; i < vector.size(); i++) {
      valueListModel.addElement(vector.elementAt(i));
    }
    int j = paramdesc.getDefaultIndex();
    if (j == -1) {
      if (vector.size() > 0) {
        pvalueField.setText((String) vector.elementAt(vector.size() - 1));
      }
    } else {
      pvalueField.setText((String) vector.elementAt(j));
    }
  }

  /**
   * Builds a fresh ParamDesc from the widgets and collects every problem into one message string.
   * Name rules, self-reference in Parameters values, String length limits, limit parsing and value
   * parsing each append their text. If any text was collected it is shown and false is returned.
   * Otherwise the new description becomes paramCheck and true is returned.
   */
  protected boolean checkParam() {
    String s = "";
    String s1 = parameterNameField.getText().trim();
    // Names are checked only on creation. IsMappingNameOK explains a rejection in the buffer. The
    // name is then blanked for the later checks and the field is selected for correction. Names
    // containing "." are refused as well.
    if (newParameter) {
      StringBuffer stringbuffer = new StringBuffer("");
      if (!udb.IsMappingNameOK(s1, stringbuffer)) {
        s = s + stringbuffer.toString();
        s1 = "";
        parameterNameField.selectAll();
        parameterNameField.requestFocus();
      } else {
        if (s1.indexOf(".") != -1) {
          s = JDesgResource.getMessage("ILLEGAL_PARAM_ERROR1");
        } else {
          parameterNameField.setText(s1);
        }
      }
    }
    // A Parameters-type value may not name the parameter being defined, directly or through nested
    // Parameters-type parameters. The check is skipped after a rejected name, since s1 was then
    // set to the literal "".
    if (valueTypeCbBox.getSelectedIndex() == parametersTypeIndex) {
      if (valueListModel.getSize() != 0 && s1 != "") {
        for (int j = 0; j < valueListModel.getSize(); j++) {
          if (containsValue(false, s1, (String) valueListModel.elementAt(j))) {
            s = JDesgResource.getMessage("ILLEGAL_PARAM_ERROR2");
          }
        }
      }
    }
    // The type name comes from the selected index, and a blank format collapses to "".
    String s2 = types[valueTypeCbBox.getSelectedIndex()];
    String s3 = "";
    if ((s3 = udfField.getText()).trim().length() <= 0) {
      s3 = "";
    }
    ParamDesc paramdesc = new ParamDesc(s1, s2, "", (Vector) null, (Vector) null, s3, numberTypeIndex, -1);
    paramdesc.stringFormat = stringFormatField.getText();
    Vector vector = new Vector(6);
    // Limits go in as a pair, minimum first. For String both must be whole numbers, and a blank
    // counts as one. With a string format and string-null off, the minimum length must cover
    // StringFormatCheck.formatCount, so a format counting 5 with minimum "3" is rejected.
    if (numberTypeIndex == 1) {
      String s4 = minValueField.getText();
      String s5 = maxValueField.getText();
      if (paramdesc.type == "String") {
        if (isInteger(s4) && isInteger(s5)) {
          if (stringFormatField.getText() != "" && !s4.equals("") && !stringNullCheckBox.isSelected()) {
            int l = StringFormatCheck.formatCount(stringFormatField.getText());
            if (Integer.parseInt(s4) < l) {
              s = s + "\n" + JDesgResource.getMessage("ERROR_MATCHLENGTH");
            }
          }
          vector.insertElementAt(s4, 0);
          vector.insertElementAt(s5, 1);
        } else {
          s = s + "\n" + JDesgResource.getMessage("ERROR_INPUTNUMBER");
        }
      } else {
        vector.insertElementAt(s4, 0);
        vector.insertElementAt(s5, 1);
      }
    }
    // setLimit parses the pair in the dialog's locale. Its error text is appended and logged, but
    // OK is not aborted on its own.
    try {
      paramdesc.setLimit(vector, locale);
    } catch (InvalidParameterException invalidparameterexception) {
      s = s + "\n" + invalidparameterexception.getMessage();
      if (JWLog.isError(2)) {
        JWLog.error(2, invalidparameterexception);
      }
    }
    Vector vector1 = new Vector();
    // Dynamic modes store a template instead of values. DateTime joins date and time with "-",
    // which loadParameter splits again at the last "-".
    if (currentCheckBox.isSelected() || whenBlankCheckBox.isSelected()) {
      if (paramdesc.getType().equalsIgnoreCase("Date")) {
        paramdesc.setDynamicTemplate(dynamicalDateField.getText().trim());
      } else if (paramdesc.getType().equalsIgnoreCase("Time")) {
        paramdesc.setDynamicTemplate(dynamicalTimeField.getText().trim());
      } else if (paramdesc.getType().equalsIgnoreCase("DateTime")) {
        paramdesc.setDynamicTemplate(dynamicalDateField.getText().trim() + "-" + dynamicalTimeField.getText().trim());
      }
    } else {
      for (int k = 0; k < pvalueList.getModel().getSize(); k++) {
        vector1.addElement(valueListModel.elementAt(k));
      }
    }
    // The loop body runs at most once because of the trailing break, so values are set only for
    // unbound parameters. For Parameters each entry is checked first, and the message for a
    // failing entry replaces the text gathered so far.
    while (!isBind) {
      if (valueTypeCbBox.getSelectedIndex() == parametersTypeIndex) {
        for (int i = 0; i < vector1.size(); i++) {
          try {
            String s6 = vector1.get(i).toString();
            validateParametersValue(s6);
            paramdesc.setValues(vector1, locale);
          } catch (InvalidParameterException invalidparameterexception1) {
            s = "'" + valueListModel.elementAt(i).toString() + "': " + invalidparameterexception1.getMessage();
          }
        }
      } else {
        try {
          paramdesc.setValues(vector1, locale);
        } catch (InvalidParameterException invalidparameterexception2) {
          s = s + invalidparameterexception2.getMessage();
        }
      }
      break;
    }
    boolean flag = true;
    if (s.length() > 0) {
      ShowMessageDialog.showMessageDialog(dialog, s);
      flag = false;
    } else {
      paramCheck = paramdesc;
    }
    return flag;
  }

  /**
   * A blank string counts as an integer, so empty limit fields pass. Otherwise Integer.parseInt
   * decides, for example "12" passes and "1.5" fails.
   */
  private boolean isInteger(String s) {
    boolean flag = true;
    if (!s.equals("") && s != null) {
      try {
        Integer.parseInt(s);
      } catch (NumberFormatException numberformatexception) {
        flag = false;
      }
      return flag;
    } else {
      return flag;
    }
  }

  /**
   * Returns true when name s appears among the comma-split names of s1, compared trimmed and
   * without case. Names that resolve to Parameters-type parameters in the current universe have
   * their values searched too, one more level deep through the recursive call. The flag argument
   * is the running result, and its incoming value is kept when nothing matches.
   */
  private static boolean containsValue(boolean flag, String s, String s1) {
    String as[] = ParamDesc.splitValue(s1.toString());
    for (int i = 0; i < as.length; i++) {
      if (s.trim().equalsIgnoreCase(as[i].trim())) {
        flag = true;
        break;
      }
      JetUParameter jetuparameter = (JetUParameter) JetUUniverse.GetCurrentUniverse().getResourceByName(as[i]);
      if (jetuparameter != null) {
        ParamDesc paramdesc = jetuparameter.getParamDesc();
        if (!paramdesc.getType().equals("Parameters")) {
          continue;
        }
        Vector vector = paramdesc.getValues();
        for (int j = 0; j < vector.size(); j++) {
          String as1[] = ParamDesc.splitValue(vector.get(j).toString().toString());
          for (int k = 0; k < as1.length; k++) {
            if (s.trim().equalsIgnoreCase(as1[k].trim())) {
              flag = true;
              break;
            }
            JetUParameter jetuparameter1 = (JetUParameter) JetUUniverse.GetCurrentUniverse().getResourceByName(as1[k]);
            if (jetuparameter1 != null && jetuparameter1.getType().equals("Parameters")) {
              ParamDesc paramdesc1 = jetuparameter1.getParamDesc();
              for (int l = 0; l < paramdesc1.getValues().size(); l++) {
                flag = containsValue(flag, s, paramdesc1.getValues().get(l).toString());
              }
            }
          }
          if (flag) {
            break;
          }
        }
      }
    }
    return flag;
  }

  /**
   * Rebuilds the value area for the selected type in three branches: String, Parameters, and
   * everything else. The format field is cleared first and the value label gets the type's hint,
   * for example the label plus "#,###" for Integer. Unbound parameters are returned to the static
   * layout, except for date types, which keep their dynamic options.
   */
  private void updateFieldsForType() {
    udfField.setText("");
    int i = valueTypeCbBox.getSelectedIndex();
    pvalueLabel.setText(pvalueLabelText + typeFormats[i]);
    if (i == stringTypeIndex) {
      udfLabel.setText(JDesgResource.getMessage("STRINGENCODING"));
      udfField.setVisible(true);
      stringFormatLabel.setVisible(true);
      stringFormatField.setVisible(true);
      minValueField.setEditable(true);
      maxValueField.setEditable(true);
      udfField.setEditable(true);
      bindCheckBox.setVisible(true);
      stringNullCheckBox.setVisible(!isBind);
      minValueLabel.setText(JDesgResource.getMessage("MINLENGTH"));
      maxValueLabel.setText(JDesgResource.getMessage("MAXLENGTH"));
      currentCheckBox.setVisible(false);
      currentCheckBox.setSelected(false);
      whenBlankCheckBox.setVisible(false);
      whenBlankCheckBox.setSelected(false);
      if (!isBind) {
        setStaticMode();
      }
    } else if (i == parametersTypeIndex) {
      minValueField.setEditable(false);
      maxValueField.setEditable(false);
      udfField.setEditable(false);
      bindCheckBox.setVisible(false);
      stringFormatLabel.setVisible(false);
      stringFormatField.setVisible(false);
      stringNullCheckBox.setVisible(false);
      minValueLabel.setText(JDesgResource.getMessage("MINVALUE"));
      maxValueLabel.setText(JDesgResource.getMessage("MAXVALUE"));
      currentCheckBox.setVisible(false);
      currentCheckBox.setSelected(false);
      whenBlankCheckBox.setVisible(false);
      whenBlankCheckBox.setSelected(false);
      if (!isBind) {
        setStaticMode();
      }
    } else {
      udfLabel.setText(udfLabelText);
      minValueField.setEditable(true);
      maxValueField.setEditable(true);
      udfField.setEditable(true);
      bindCheckBox.setVisible(true);
      // Re-applies the binding rule from initComponents, because the String and Parameters
      // branches may have hidden the checkbox.
      bindCheckBox.setEnabled((udb.getConnection() instanceof JetUJDBCConnection) && fieldList.size() > 0);
      stringFormatLabel.setVisible(false);
      stringFormatField.setVisible(false);
      minValueField.setEnabled(true);
      minValueField.setEditable(true);
      stringNullCheckBox.setSelected(false);
      stringNullCheckBox.setVisible(false);
      minValueLabel.setText(JDesgResource.getMessage("MINVALUE"));
      maxValueLabel.setText(JDesgResource.getMessage("MAXVALUE"));
      // Date, Time and DateTime offer the current-date options. Only the template field for the
      // parts the type has stays editable, and a field that does not apply is emptied.
      if (!isBind) {
        if (i == dateTypeIndex || i == timeTypeIndex || i == dateTimeTypeIndex) {
          currentCheckBox.setVisible(true);
          whenBlankCheckBox.setVisible(true);
          if (i == dateTypeIndex) {
            dynamicalTimeField.setEditable(false);
            dynamicalTimeField.setText("");
            dynamicalDateField.setEditable(true);
          } else if (i == timeTypeIndex) {
            dynamicalTimeField.setEditable(true);
            dynamicalDateField.setEditable(false);
            dynamicalDateField.setText("");
          } else if (i == dateTimeTypeIndex) {
            dynamicalTimeField.setEditable(true);
            dynamicalDateField.setEditable(true);
          }
        } else {
          currentCheckBox.setVisible(false);
          currentCheckBox.setSelected(false);
          whenBlankCheckBox.setVisible(false);
          whenBlankCheckBox.setSelected(false);
          setStaticMode();
        }
        // Limits and format stay editable only when neither dynamic option is ticked.
        maxValueField.setEditable(!currentCheckBox.isSelected() && !whenBlankCheckBox.isSelected());
        minValueField.setEditable(!currentCheckBox.isSelected() && !whenBlankCheckBox.isSelected());
        udfField.setEditable(!currentCheckBox.isSelected() && !whenBlankCheckBox.isSelected());
      }
    }
  }

  /**
   * Given the bound column name, lists every field of the same table as a possible display column
   * and sets the type from the column's SQL type. A Currency column whose currency value is not
   * positive is treated as Number. Setting the type fires updateFieldsForType, and String disables
   * the limits. The display column defaults to the bound column, or to the first stored display
   * column of paramCheck.
   */
  private void updateColumnSelection(String s) {
    valueCbBox.removeAllItems();
    JetUField jetufield = findField(s);
    Vector vector = jetufield.getTable().getFields();
    String s1 = MappingSQLType.mapSQLTypeToString(jetufield.getSqlType());
    if (s1.equals("Currency")
        && jetufield.currency.get() <= 0) {
      s1 = "Number";
    }
    valueTypeCbBox.setSelectedItem(s1);
    minValueField.setEnabled(!s1.equals(types[2]));
    maxValueField.setEnabled(!s1.equals(types[2]));
    // The listener is detached while refilling, so each added item does not clear importSqlLoaded.
    valueCbBox.removeItemListener(this);
    Vector vector1 = new Vector();
    for (int i = 0; i < vector.size(); i++) {
      vector1.addElement(((JetUField) vector.elementAt(i)).getResourceName());
    }
    Vector vector2 = DesignerWrapAPI.getSortVector(vector1);
    for (int j = 0; j < vector2.size(); j++) {
      valueCbBox.addItem(vector2.elementAt(j));
    }
    valueCbBox.addItemListener(this);
    valueCbBox.setSelectedItem(s);
    if (paramCheck != null) {
      Vector vector3 = paramCheck.getColumns();
      if (vector3.size() > 0) {
        valueCbBox.setSelectedItem(vector3.elementAt(0));
      } else {
        valueCbBox.setSelectedItem(s);
      }
    }
  }

  /**
   * Switches between the bound and static layouts. It collapses the value list first so its
   * buttons end up consistent. On entering bound mode the type is derived from the chosen column.
   * Afterwards the date options are reset and limits are enabled for the resulting type.
   */
  private void onBindToggled() {
      if (valueScrollPane.isVisible()) {
          clickUpBtn();
      }
    isBind = bindCheckBox.isSelected();
    valueTypeCbBox.setEnabled(!isBind);
    pvalueLabel.setVisible(!isBind);
    pvalueField.setVisible(!isBind);
    downBtn.setVisible(!isBind);
    stringNullCheckBox.setSelected(false);
    stringNullCheckBox.setVisible(!isBind && valueTypeCbBox.getSelectedIndex() == stringTypeIndex);
    moveAddBtn.setVisible(!isBind);
    moveDeleteBtn.setVisible(!isBind);
    requiredCkBox.setVisible(!isBind);
    displayLabel.setVisible(isBind);
    bindLabel.setVisible(isBind);
    valueCbBox.setVisible(isBind);
    bindCbBox.setVisible(isBind);
    distinctCkBox.setVisible(isBind);
    dynamicalDateLabel.setVisible(false);
    dynamicalDateField.setVisible(false);
    dynamicalTimeLabel.setVisible(false);
    dynamicalTimeField.setVisible(false);
    importSqlButton.setVisible(isBind);
    rlsLabel.setVisible(isBind);
    rlsComboBox.setVisible(isBind);
    hideParamCheckBox.setVisible(isBind);
    // XML connections never get an enabled import SQL button. Other connections get it only while
    // bound.
    if (udb.getConnection() instanceof JetUXMLConnection) {
      importSqlButton.setEnabled(false);
    } else {
      importSqlButton.setEnabled(isBind);
    }
    if (isBind) {
      // First bind: fill the combo with sorted field names and select the first. Then derive the
      // type from that field, looked up by name in the database.
      if (bindCbBox.getItemCount() == 0) {
        if (fieldList.size() > 0) {
          JetUField jetufield;
          bindCbBox.removeItemListener(this);
          Vector vector = new Vector();
          for (int j = 0; j < fieldList.size(); j++) {
            vector.addElement(((JetUField) fieldList.elementAt(j)).getResourceName());
          }
          Vector vector1 = DesignerWrapAPI.getSortVector(vector);
          for (int k = 0; k < vector1.size(); k++) {
            bindCbBox.addItem(vector1.elementAt(k));
          }
          bindCbBox.addItemListener(this);
          bindCbBox.setSelectedIndex(0);
          updateColumnSelection(bindCbBox.getSelectedItem().toString());
          jetufield = (JetUField) udb.getResourceByName(((String) vector1.elementAt(0)).toString());
          String s = MappingSQLType.mapSQLTypeToString(jetufield.getSqlType());
          if (s.equals("Currency") && jetufield.currency.get() <= 0) {
            s = "Number";
          }
          valueTypeCbBox.setSelectedItem(s);
        }
      } else if (paramCheck != null) {
        String s1 = paramCheck.getColumn();
        if (s1 == null || s1.length() == 0) {
          if (bindCbBox.getSelectedItem() != null) {
            String s2 = bindCbBox.getSelectedItem().toString();
            JetUField jetufield1 = (JetUField) udb.getResourceByName(s2);
            String s4 = MappingSQLType.mapSQLTypeToString(jetufield1.getSqlType());
            if (s4.equals("Currency") && jetufield1.currency.get() <= 0) {
              s4 = "Number";
            }
            valueTypeCbBox.setSelectedItem(s4);
          }
        } else {
          bindCbBox.setSelectedItem(s1);
        }
      } else {
        String s3 = bindCbBox.getSelectedItem().toString();
        JetUField jetufield2 = (JetUField) udb.getResourceByName(s3);
        String s5 = MappingSQLType.mapSQLTypeToString(jetufield2.getSqlType());
        if (s5.equals("Currency") && jetufield2.currency.get() <= 0) {
          s5 = "Number";
        }
        valueTypeCbBox.setSelectedItem(s5);
      }
    }
    int i = valueTypeCbBox.getSelectedIndex();
    if (i == dateTypeIndex || i == timeTypeIndex || i == dateTimeTypeIndex) {
      currentCheckBox.setVisible(!isBind);
      currentCheckBox.setSelected(false);
      whenBlankCheckBox.setVisible(!isBind);
      whenBlankCheckBox.setSelected(false);
      if (i == dateTypeIndex) {
        dynamicalTimeField.setEditable(false);
        dynamicalTimeField.setText("");
        dynamicalDateField.setEditable(true);
      } else if (i == timeTypeIndex) {
        dynamicalTimeField.setEditable(true);
        dynamicalDateField.setEditable(false);
        dynamicalDateField.setText("");
      } else if (i == dateTimeTypeIndex) {
        dynamicalTimeField.setEditable(true);
        dynamicalDateField.setEditable(true);
      }
    } else {
      currentCheckBox.setVisible(false);
      currentCheckBox.setSelected(false);
      whenBlankCheckBox.setVisible(false);
      whenBlankCheckBox.setSelected(false);
    }
    // String limits are lengths and stay off for bound parameters. The minimum also stays off
    // while string-null is ticked.
    if (i == stringTypeIndex) {
      maxValueField.setEnabled(!isBind);
      minValueField.setEnabled(!isBind && !stringNullCheckBox.isSelected());
    } else {
      maxValueField.setEnabled(true);
      minValueField.setEnabled(true);
    }
    // The required option is hidden in bound mode, so it is cleared and the "*" marker that
    // updatePromptMarker adds is taken off the prompt.
    requiredCkBox.setSelected(false);
    if (fldPrompt.getText().endsWith("*")) {
      fldPrompt.setText(fldPrompt.getText().substring(0, fldPrompt.getText().length() - 1));
    }
  }

  /**
   * For String the format field names an encoding, and only blank, "UTF8" and "8859_1" are
   * accepted. A refusal shows a message and returns false.
   */
  private boolean validateStringInput() {
    if (types[valueTypeCbBox.getSelectedIndex()] == "String") {
      String s = udfField.getText();
      if (!s.equals("") && !s.equals("UTF8") && !s.equals("8859_1")) {
        ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("ILLEGAL_PARAM_ERROR3"));
        return false;
      }
    }
    return true;
  }

  /**
   * Checks the dynamic template only while a current-date option is ticked, and a blank template
   * always passes. A Date template of plain digits such as "2024-1-15" is refused outright. A Time
   * template such as "10:30:5" is refused the same way. DateTime needs both parts or neither.
   */
  private boolean validateDynamicInput() {
    boolean flag = true;
    if (currentCheckBox.isSelected() || whenBlankCheckBox.isSelected()) {
      if (types[valueTypeCbBox.getSelectedIndex()] == "Date") {
        String s = dynamicalDateField.getText().trim();
        if (s.equals("")) {
          flag = true;
        } else if (s.matches("\\d{2,9}-\\d{1,2}-(\\d{1,2})?")) {
          ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("DYNAMICAL_DATE_ERROR"));
          flag = false;
        } else {
          flag = validateDate(s);
        }
      } else if (types[valueTypeCbBox.getSelectedIndex()] == "Time") {
        String s1 = dynamicalTimeField.getText().trim();
        if (s1.equals("")) {
          flag = true;
        } else if (s1.matches("\\d{1,2}:\\d{1,2}:\\d{1,2}?")) {
          ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("DYNAMICAL_TIME_ERROR"));
          flag = false;
        } else {
          flag = validateTime(s1);
        }
      } else if (types[valueTypeCbBox.getSelectedIndex()] == "DateTime") {
        String s2 = dynamicalDateField.getText().trim();
        String s3 = dynamicalTimeField.getText().trim();
        if (s2.length() == 0 && s3.length() == 0) {
          flag = true;
        } else if (s2.length() == 0 || s3.length() == 0) {
          ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("DYNAMICAL_DATETIME_ERROR"));
          flag = false;
        } else if (s2.length() > 0 && s3.length() > 0) {
          flag = validateDateAndTime(s2, s3);
        }
      }
    }
    return flag;
  }

  /**
   * Accepts H:mm:ss where each part is its placeholder letters or one or two digits, with hours at
   * most 24 and minutes and seconds at most 59. For "H:30:ss" the first colon is at 1 and the
   * second at 4, giving the parts "H", "30" and "ss".
   */
  private boolean validateTime(String s) {
    boolean flag = true;
    if (s.matches("(H|\\d{1,2}):(mm|\\d{1,2}):(ss|\\d{1,2})")) {
      int i = s.indexOf(":");
      int l = s.substring(i + 1).indexOf(":") + (i + 1);
      String s3 = s.substring(0, i);
      String s5 = s.substring(i + 1, l);
      String s6 = s.substring(l + 1);
      if (s3.equals("H") || Integer.parseInt(s3) <= 24) {
        if (s5.equals("mm") || Integer.parseInt(s5) <= 59) {
          if (s6.equals("ss") || Integer.parseInt(s6) <= 59) {
            flag = true;
          } else {
            ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("DYNAMICAL_TIME_ERROR1"));
            flag = false;
          }
        } else {
          ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("DYNAMICAL_TIME_ERROR1"));
          flag = false;
        }
      } else {
        ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("DYNAMICAL_TIME_ERROR1"));
        flag = false;
      }
    } else {
      ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("DYNAMICAL_TIME_ERROR2"));
      flag = false;
    }
    return flag;
  }

  /**
   * Accepts year, month and day joined by "-", each either its placeholder (yyyy, MM, dd) or
   * digits: 2 to 9 for the year, 1 or 2 for the others. "yyyy-MM-01" passes, and no range is
   * checked.
   */
  private boolean validateDate(String s) {
    int i = 1;
    boolean flag;
    if (s.matches("(yyyy|\\d{2,9})-(MM|\\d{1,2})-(dd|\\d{1,2})")) {
      flag = true;
    } else {
      ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("DYNAMICAL_DATE_ERROR1"));
      flag = false;
    }
    return flag;
  }

  /**
   * Checks a DateTime template by the shape of its two parts. If both are plain digits it is
   * refused. A plain-digit date is parsed with the locale's date styles while a templated time is
   * checked by validateTime. A plain-digit time is parsed with the time styles while the date is
   * checked by validateDate. Two templated parts are each checked by their template rules.
   */
  private boolean validateDateAndTime(String s, String s1) {
    int i = 1;
    boolean flag;
    if (s.matches("\\d{2,9}-\\d{1,2}-(\\d{1,2})?")
        && s1.matches("\\d{1,2}:\\d{1,2}:\\d{1,2}?")) {
      ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("DYNAMICAL_DATETIME_ERROR"));
      flag = false;
    } else if (s.matches("\\d{2,9}-\\d{1,2}-(\\d{1,2})?")
        && !s1.matches("\\d{1,2}:\\d{1,2}:\\d{1,2}?")) {
      try {
        validateDateFormats(s, 5);
      } catch (InvalidParameterException invalidparameterexception) {
        ShowMessageDialog.showMessageDialog(dialog, invalidparameterexception.getMessage());
        return false;
      }
      flag = validateTime(s1);
    } else if (!s.matches("\\d{2,9}-\\d{1,2}-(\\d{1,2})?")
        && s1.matches("\\d{1,2}:\\d{1,2}:\\d{1,2}?")) {
      try {
        validateDateFormats(s1, 6);
      } catch (InvalidParameterException invalidparameterexception1) {
        ShowMessageDialog.showMessageDialog(dialog, invalidparameterexception1.getMessage());
        return false;
      }
      flag = validateDate(s);
    } else {
      flag = validateDate(s) && validateTime(s1);
    }
    return flag;
  }

  /**
   * The order matters. The encoding is checked first. For unbound parameters, a value still typed
   * in the field is then added to the list, so it counts. The dynamic template follows, then
   * checkParam builds paramCheck. Only then are bound or static details and the option flags
   * copied onto it before saving.
   */
  protected void clickedOKBtn() {
    if (!validateStringInput()) {
      return;
    }
    if (!isBind)
      if (!clickAddBtn())
        return;
    if (!validateDynamicInput()) {
      return;
    }
    if (checkParam()) {
      if (isBind) {
        paramCheck.setDistinct(distinctCkBox.isSelected());
        String s = (String) bindCbBox.getSelectedItem();
        String s1 = (String) valueCbBox.getSelectedItem();
        // The display column is stored only when it differs from the bound column. Otherwise the
        // bound column serves as both.
        if (s != null && s != "") {
          paramCheck.setColumn(s);
          if (s1 != null && s1 != "" && !s.equals(s1)) {
            Vector vector = new Vector();
            vector.addElement(s1);
            paramCheck.setColumns(vector);
          }
        }
        // The security combo must have a selection at this point, since its item is converted to a
        // string.
        paramCheck.setSecurityEntry(rlsComboBox.getSelectedItem().toString());
        paramCheck.setHideParameterWhenSingleValueReturn(hideParamCheckBox.isSelected());
        if (importSql != null) {
          // Unless the SQL was edited by hand, it is rebuilt from the chosen columns. An empty
          // result, such as when no field could be found, ends OK without saving.
          if (!sqlEdited) {
            importSql = initImportSql();
            if (importSql == null || importSql.equals("")) {
              return;
            }
          }
          // Keeps the DISTINCT keyword in step with the checkbox. "SELECT" is 6 characters:
          // inserting at 6 and resuming at 7 turns "SELECT a FROM t" into "SELECT DISTINCT a FROM
          // t". Resuming at 15 drops the 15 characters of "SELECT DISTINCT".
          if (importSql.trim() != "") {
            if (distinctCkBox.isSelected() == true && !isDistinctQuery(importSql)) {
              importSql = importSql.substring(0, 6) + " DISTINCT " + importSql.substring(7);
            } else if (distinctCkBox.isSelected() == false && isDistinctQuery(importSql)) {
              importSql = importSql.substring(0, 6) + importSql.substring(15);
            }
          }
          paramCheck.setImportSql(importSql);
          // Records the names of the parameters the SQL refers to, as found by collectParamNames.
          paramCheck.setImportParams(collectParamNames(importSql));
          // Resets the buffer once it has been stored on the ParamDesc; an OK that fails below
          // takes the stored SQL back.
          importSql = "";
        }
      } else if (!currentCheckBox.isSelected() && !whenBlankCheckBox.isSelected()) {
        int i;
        // Date, time and datetime values are parsed into a clone and formatted back. This way a
        // value typed in another accepted style still finds its stored display form.
        if (valueTypeCbBox.getSelectedIndex() != dateTypeIndex && valueTypeCbBox.getSelectedIndex() != timeTypeIndex && valueTypeCbBox.getSelectedIndex() != dateTimeTypeIndex || lastSelectDefaultValue == null) {
          i = paramCheck.getDisplayValues(locale).indexOf(lastSelectDefaultValue);
        } else {
          ParamDesc paramdesc = (ParamDesc) paramCheck.clone();
          try {
            paramdesc.setValue(lastSelectDefaultValue, locale);
          } catch (InvalidParameterException invalidparameterexception) {
            invalidparameterexception.printStackTrace();
          }
          String s2 = paramdesc.getDisplayValue(paramdesc.getValue(), locale);
          i = paramCheck.getDisplayValues(locale).indexOf(s2);
        }
        paramCheck.setDefaultIndex(i);
      }
      paramCheck.setRequired(requiredCkBox.isSelected());
      paramCheck.setPrompt(fldPrompt.getText());
      paramCheck.isStringNull = stringNullCheckBox.isSelected();
      paramCheck.setUseCurrentDate(currentCheckBox.isSelected());
      paramCheck.setUseCurrentDateWhenBlank(whenBlankCheckBox.isSelected());
      // A new parameter is created from paramCheck and added through DataBuilderImpl. If the add
      // is refused, message CAT_16 with the name is shown, the dialog stays open, and the cleared
      // SQL buffer is taken back from paramCheck for bound parameters.
      if (newParameter) {
        uParam = JetUParameter.createParameter(paramCheck);
        DataBuilderImpl databuilderimpl = new DataBuilderImpl();
        if (databuilderimpl.addParameter(udb, uParam)) {
          bIsOk = true;
          dialog.dispose();
        } else {
          ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("CAT_16", uParam.getResourceName()));
          parameterNameField.requestFocus();
          if (isBind)
            importSql = paramCheck.getImportSql();
        }
      } else {
        // Editing replaces the description in place, closes the dialog, then tells the catalog and
        // the environment reference about the change.
        uParam.setParameter(paramCheck);
        bIsOk = true;
        dialog.dispose();
          saveParameter();
      }
        // Bound parameters change a dataset, so the report generator's data view is refreshed. The
        // parent frame is used when it is the main frame, and the global one otherwise.
        if(isBind){
            if(parentContainer instanceof MainFrame){
                ((MainFrame)parentContainer).getReportGenerator().refreshDataViewByDatasetChange();
            }else{
                MFIManager.getInstance().getMainFrame().getReportGenerator().refreshDataViewByDatasetChange();
            }
        }
    }
  }

  /**
   * Notifies the catalog of an "Edit" on the parameter. When a universe is current and a reference
   * is available, the reference is modified as well. A reference failure is only logged.
   */
  private void saveParameter() {
    CatalogOperation.getHandler().notifyToCatalog(uParam, "Edit");
    if (DataInfo.getCurUniverse() != null) {
      ReferenceResource referenceresource = currentReference();
      if (referenceresource != null) {
        try {
          referenceresource.modify(uParam);
        } catch (RefResourceException refresourceexception) {
          if (JWLog.isError(2)) {
            JWLog.error(2, refresourceexception);
          }
        }
      }
    }
  }

  /**
   * Returns the environment reference only when ReferenceManager reports success, and null
   * otherwise.
   */
  private ReferenceResource currentReference() {
    ReferenceManager referencemanager = ReferenceManager.getManager();
    if (referencemanager.referenceSuccess()) {
      return referencemanager.getEnvReference();
    } else {
      return null;
    }
  }

  /**
   * Removes the list entry equal to the trimmed field text, if any. The field then shows the first
   * remaining entry, or becomes blank.
   */
  private void removeCurrentValue() {
    valueListModel.removeElement(pvalueField.getText().trim());
    if (valueListModel.getSize() > 0) {
      pvalueField.setText((String) valueListModel.get(0));
    } else {
      pvalueField.setText("");
    }
  }

  /**
   * Adds the typed value to the list after checking it against the selected type. It returns false
   * only when validation fails, after showing the message and focusing the field. Dynamic modes
   * and blank text return true with nothing added. A duplicate is not added twice but still
   * becomes the default candidate.
   */
  protected boolean clickAddBtn() {
    if (currentCheckBox.isSelected() || whenBlankCheckBox.isSelected()) {
      return true;
    }
    String s = pvalueField.getText().trim();
    if (s.length() > 0) {
      try {
        validateValue(s);
      } catch (InvalidParameterException invalidparameterexception) {
        pvalueField.requestFocus();
        ShowMessageDialog.showMessageDialog(dialog, invalidparameterexception.getMessage());
        return false;
      }
      if (!valueListModel.contains(s)) {
        valueListModel.addElement(s);
        lastSelectDefaultValue = s;
        pvalueField.setText("");
        return true;
      }
      lastSelectDefaultValue = s;
    }
    pvalueField.setText("");
    return true;
  }

  /**
   * Dispatches by type index in the order of types. Every type except String is trimmed first,
   * because leading or trailing spaces are part of a String value.
   */
  private void validateValue(String s) throws InvalidParameterException {
    int i = valueTypeCbBox.getSelectedIndex();
    String s1 = s;
    if (i != 2) {
      s1 = s1.trim();
    }
    switch (i) {
      case 0:
        validateInteger(s1);
        break;

      case 1:
        validateNumber(s1);
        break;

      // For String, the value must encode in the chosen encoding. A blank encoding uses the
      // platform default, and names starting with "UTF8" are not tried. An unknown encoding name
      // makes getBytes throw UnsupportedEncodingException, which is reported as an invalid
      // encoding.
      case 2:
        try {
          String s2 = udfField.getText();
          if (s2.trim().length() <= 0) {
            s2 = "";
          }
          if (s2 == "") {
            new String(s1.getBytes(), "8859_1");
          } else if (!s2.startsWith("UTF8")) {
            new String(s1.getBytes(s2), "8859_1");
          }
        } catch (UnsupportedEncodingException unsupportedencodingexception) {
          throw new InvalidParameterException(JDesgResource.getMessage("ILLEGAL_PARAM_ERROR3"));
        }
        break;

      case 3:
        validateCurrency(s1);
        break;

      case 4:
        validateBoolean(s1);
        break;

      case 5:
        validateDateValue(s1, 5);
        break;

      case 6:
        validateDateValue(s1, 6);
        break;

      case 7:
        validateDateValue(s1, 7);
        break;

      case 8:
        validateParametersValue(s1);
        break;
    }
  }

  private String[] splitByComma(String s) {
    int k = s.length();
    int j = 0;
    for (int l = 0; l < k; l++) {
      if (s.charAt(l) == ',') ++j;
    }
    String as[] = new String[j + 1];
    String s1 = s;
    int i = 0;
    for (; s1.indexOf(",") != -1; i++) {
      as[i] = s1.substring(0, s1.indexOf(","));
      s1 = s1.substring(s1.indexOf(",") + 1, s1.length());
    }
    as[i] = s1;
    return as;
  }

  private void validateParametersValue(String s) throws InvalidParameterException {
    if (!s.startsWith("@")) {
      throw new InvalidParameterException(JResource.getMessage("FML_VALIDFML", typeFormats[8]));
    }
    if (s.indexOf(",") == -1) {
      if (s.length() > 1 && s.substring(1).indexOf("@") == -1) {
        return;
      } else {
        throw new InvalidParameterException(JResource.getMessage("FML_VALIDFML", typeFormats[8]));
      }
    }
    String as[] = splitByComma(s);
    for (int i = 0; i < as.length; i++) {
      String s1 = as[i].trim();
      if (!s1.startsWith("@") || s1.substring(1).indexOf("@") != -1) {
        throw new InvalidParameterException(JResource.getMessage("FML_VALIDFML", typeFormats[8]));
      }
    }
  }

  /**
   * With a custom format the value is parsed with that DecimalFormat pattern and the locale's
   * symbols. Without one it is parsed with the locale's integer-only number format. Either way the
   * whole text must be consumed, so "12.5" stops at "." and fails, and the error quotes a hint
   * like "#,###" and "#####".
   */
  private void validateInteger(String s) throws InvalidParameterException {
    ParsePosition parseposition = new ParsePosition(0);
    Number number = null;
    String s1 = udfField.getText();
    if (s1.trim().length() <= 0) {
      s1 = "";
    }
    if (s1 != "") {
      DecimalFormatSymbols decimalformatsymbols = new DecimalFormatSymbols(locale);
      DecimalFormat decimalformat = new DecimalFormat(s1, decimalformatsymbols);
      number = (Number) decimalformat.parseObject(s, parseposition);
      if (parseposition.getIndex() != s.length()) {
        number = null;
      }
      if (number == null) {
        throw new InvalidParameterException(JResource.getMessage("FML_USERFORMAT", s1));
      }
    } else {
      DecimalFormat decimalformat1 = (DecimalFormat) DecimalFormat.getNumberInstance(locale);
      ParsePosition parseposition1 = new ParsePosition(0);
      decimalformat1.setParseIntegerOnly(true);
      number = decimalformat1.parse(s, parseposition1);
      if (parseposition1.getIndex() != s.length()) {
        number = null;
      }
      if (number == null) {
        DecimalFormatSymbols decimalformatsymbols1 = decimalformat1.getDecimalFormatSymbols();
        String s2 = decimalformatsymbols1.getDigit() + "" + decimalformatsymbols1.getGroupingSeparator() + "" + decimalformatsymbols1.getDigit() + ""
            + decimalformatsymbols1.getDigit() + "" + decimalformatsymbols1.getDigit() + "";
        char ac[] = new char[5];
        for (int i = 0; i < ac.length; i++) {
          ac[i] = decimalformatsymbols1.getDigit();
        }
        throw new InvalidParameterException(JResource.getMessage("FML_VALIDFORMAT", new Object[] {s2, String.valueOf(ac)}));
      }
    }
  }

  /**
   * Same as validateInteger, but the default locale number format also accepts fractions. The
   * error quotes that format's pattern.
   */
  private void validateNumber(String s) throws InvalidParameterException {
    ParsePosition parseposition = new ParsePosition(0);
    Number number = null;
    String s1 = udfField.getText();
    if (s1.trim().length() <= 0) {
      s1 = "";
    }
    if (s1 != "") {
      DecimalFormatSymbols decimalformatsymbols = new DecimalFormatSymbols(locale);
      DecimalFormat decimalformat = new DecimalFormat(s1, decimalformatsymbols);
      number = (Number) decimalformat.parseObject(s, parseposition);
      if (parseposition.getIndex() != s.length()) {
        number = null;
      }
      if (number == null) {
        throw new InvalidParameterException(JResource.getMessage("FML_USERFORMAT", s1));
      }
    } else {
      ParsePosition parseposition1 = new ParsePosition(0);
      DecimalFormat decimalformat1 = (DecimalFormat) DecimalFormat.getNumberInstance(locale);
      number = decimalformat1.parse(s, parseposition1);
      if (parseposition1.getIndex() != s.length()) {
        number = null;
      }
      if (number == null) {
        throw new InvalidParameterException(JResource.getMessage("FML_VALIDFML", decimalformat1.toLocalizedPattern()));
      }
    }
  }

  /**
   * Without a custom format, the value is first parsed as a plain number and then, if that leaves
   * text over, with the locale's currency format. "12.50" passes on the first try, and a value
   * with the currency symbol passes on the second.
   */
  private void validateCurrency(String s) throws InvalidParameterException {
    Number number = null;
    String s1 = udfField.getText();
    if (s1.trim().length() <= 0) {
      s1 = "";
    }
    ParsePosition parseposition;
    if (s1 != "") {
      parseposition = new ParsePosition(0);
      DecimalFormatSymbols decimalformatsymbols = new DecimalFormatSymbols(locale);
      DecimalFormat decimalformat = new DecimalFormat(s1, decimalformatsymbols);
      number = (Number) decimalformat.parseObject(s, parseposition);
      if (parseposition.getIndex() != s.length()) {
        number = null;
      }
      if (number == null) {
        throw new InvalidParameterException(JDesgResource.getMessage("FML_USERFORMAT", s1));
      }
    } else {
      DecimalFormat decimalformat1 = (DecimalFormat) DecimalFormat.getNumberInstance(locale);
      DecimalFormat decimalformat2 = (DecimalFormat) DecimalFormat.getCurrencyInstance(locale);
      ParsePosition parseposition1 = new ParsePosition(0);
      number = decimalformat1.parse(s, parseposition1);
      if (parseposition1.getIndex() != s.length()) {
        ParsePosition parseposition2 = new ParsePosition(0);
        number = decimalformat2.parse(s, parseposition2);
        if (parseposition2.getIndex() != s.length()) {
          number = null;
        }
      }
      if (number == null) {
        throw new InvalidParameterException(JResource.getMessage("FML_VALIDFORMAT", new Object[] {
            decimalformat1.toLocalizedPattern(), decimalformat2.toLocalizedPattern()
        }));
      }
    }
  }

  /**
   * With a custom format such as "Yes/No", only those two words pass, ignoring case. Without a
   * format, only "true" and "false" pass. A format with no slash takes the whole text as the true
   * word and "false" as the false word.
   */
  private void validateBoolean(String s) throws InvalidParameterException {
    String s1 = udfField.getText();
    if (s1.trim().length() <= 0) {
      s1 = "";
    }
    String s2 = "";
    String s3 = "";
    if (s1 == "") {
      s2 = "true";
      s3 = "false";
    } else {
      String as[] = splitBooleanFormat(s1);
      s2 = as[0];
      s3 = as[1];
    }
    if (!s.equalsIgnoreCase(s2) && !s.equalsIgnoreCase(s3)) {
      if (s1 == "") {
        throw new InvalidParameterException(JResource.getMessage("FML_VALIDFORMAT", new String[] {
            "true", "false"
        }));
      } else {
        throw new InvalidParameterException(JResource.getMessage("FML_USERFORMAT", "TRUE = \"" + s2 + "\" , FALSE = \"" + s3 + "\""));
      }
    }
  }

  /**
   * With a custom format the value must fully match that SimpleDateFormat pattern, and an invalid
   * pattern is reported as a format error. Without one, the locale's standard styles for type
   * index i are tried.
   */
  private void validateDateValue(String s, int i) throws InvalidParameterException {
    String s1 = s;
    Object obj = null;
    String s2 = udfField.getText();
    if (s2.trim().length() <= 0) {
      s2 = "";
    }
    if (s2 != "") {
      ParsePosition parseposition = new ParsePosition(0);
      DateFormatSymbols dateformatsymbols = new DateFormatSymbols(locale);
      Object obj1 = null;
      SimpleDateFormat simpledateformat = null;
      try {
        simpledateformat = new SimpleDateFormat(s2, dateformatsymbols);
      } catch (IllegalArgumentException illegalargumentexception) {
        throw new InvalidParameterException(JResource.getMessage("ERROR_FORMAT"));
      }
      Object obj2 = (Date) simpledateformat.parseObject(s1, parseposition);
      if (obj2 != null && parseposition.getIndex() != s1.length()) {
        obj2 = null;
      }
      if (obj2 == null) {
        throw new InvalidParameterException(JResource.getMessage("FML_USERFORMAT", s2));
      }
    } else {
      validateDateFormats(s1, i);
    }
  }

  /**
   * Index 5 tries the four date styles, 6 the four time styles and 7 all sixteen date-and-time
   * combinations, from 3 down to 0, which are SHORT through FULL. Each is strict and stops at the
   * first success, with zone strings cleared. The end index is compared with the untrimmed length,
   * so callers pass trimmed text. On failure every tried pattern is listed.
   */
  private void validateDateFormats(String s, int i) throws InvalidParameterException {
    Date date = null;
    SimpleDateFormat simpledateformat[] = null;
    switch (i) {
      case 5:
        simpledateformat = new SimpleDateFormat[4];
        simpledateformat[0] = (SimpleDateFormat) SimpleDateFormat.getDateInstance(3, locale);
        simpledateformat[1] = (SimpleDateFormat) SimpleDateFormat.getDateInstance(2, locale);
        simpledateformat[2] = (SimpleDateFormat) SimpleDateFormat.getDateInstance(1, locale);
        simpledateformat[3] = (SimpleDateFormat) SimpleDateFormat.getDateInstance(0, locale);
        break;

      case 6:
        simpledateformat = new SimpleDateFormat[4];
        simpledateformat[0] = (SimpleDateFormat) SimpleDateFormat.getTimeInstance(3, locale);
        simpledateformat[1] = (SimpleDateFormat) SimpleDateFormat.getTimeInstance(2, locale);
        simpledateformat[2] = (SimpleDateFormat) SimpleDateFormat.getTimeInstance(1, locale);
        simpledateformat[3] = (SimpleDateFormat) SimpleDateFormat.getTimeInstance(0, locale);
        break;

      case 7:
        simpledateformat = new SimpleDateFormat[16];
        simpledateformat[0] = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance(3, 3, locale);
        simpledateformat[1] = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance(3, 2, locale);
        simpledateformat[2] = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance(3, 1, locale);
        simpledateformat[3] = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance(3, 0, locale);
        simpledateformat[4] = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance(2, 3, locale);
        simpledateformat[5] = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance(2, 2, locale);
        simpledateformat[6] = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance(2, 1, locale);
        simpledateformat[7] = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance(2, 0, locale);
        simpledateformat[8] = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance(1, 3, locale);
        simpledateformat[9] = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance(1, 2, locale);
        simpledateformat[10] = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance(1, 1, locale);
        simpledateformat[11] = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance(1, 0, locale);
        simpledateformat[12] = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance(0, 3, locale);
        simpledateformat[13] = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance(0, 2, locale);
        simpledateformat[14] = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance(0, 1, locale);
        simpledateformat[15] = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance(0, 0, locale);
        break;
    }
    for (int j = 0; date == null && j < simpledateformat.length; j++) {
      simpledateformat[j].setLenient(false);
      DateFormatSymbols dateformatsymbols = simpledateformat[j].getDateFormatSymbols();
      dateformatsymbols.setZoneStrings(new String[0][0]);
      simpledateformat[j].setDateFormatSymbols(dateformatsymbols);
      ParsePosition parseposition = new ParsePosition(0);
      date = simpledateformat[j].parse(s.trim(), parseposition);
      if (date != null && parseposition.getIndex() != s.length()) {
        date = null;
      }
    }
    if (date == null) {
      String s1 = JResource.getMessage("FML_VALIDFML1");
      for (int k = 0; k < simpledateformat.length; k++) {
        s1 = s1 + "\n    " + simpledateformat[k].toLocalizedPattern();
      }
      throw new InvalidParameterException(s1);
    }
  }

  /**
   * The down button expands the value list and hides the limit panel. The import button opens
   * ImportSQLDialog on this dialog. The two current-date options exclude each other, and unticking
   * either returns to the static layout.
   */
  public void actionPerformed(ActionEvent actionevent) {
    Object obj = actionevent.getSource();
    if (obj.equals(okBtn)) {
      clickedOKBtn();
    } else if (obj.equals(cancelBtn)) {
      dialog.dispose();
    } else if (obj.equals(moveAddBtn)) {
      clickAddBtn();
    } else if (obj.equals(moveDeleteBtn)) {
      removeCurrentValue();
    } else if (obj.equals(bindCheckBox)) {
      onBindToggled();
    } else if (obj.equals(requiredCkBox)) {
      updatePromptMarker();
    } else if (obj.equals(downBtn)) {
      valueScrollPane.setVisible(true);
      upBtn.setVisible(true);
      downBtn.setVisible(false);
      pvalueList.setSelectedValue(pvalueField.getText(), true);
      genPanel.setVisible(false);
    } else if (obj.equals(upBtn)) {
      clickUpBtn();
    } else if (obj.equals(importSqlButton)) {
      new ImportSQLDialog(dialog, this);
    } else if (obj.equals(stringNullCheckBox)) {
      // String-null fixes the minimum length at 0. Unticking it restores the stored minimum when
      // editing and reenables the field.
      if (stringNullCheckBox.isSelected()) {
        minValueField.setText("0");
        minValueField.setEnabled(false);
      } else {
        if (paramCheck != null) {
          Vector vector = paramCheck.getDisplayLimit(locale);
          if (numberTypeIndex == 1) {
            if (vector.size() == 2) {
              minValueField.setText((String) vector.elementAt(0));
            }
          }
        }
        minValueField.setEnabled(true);
      }
    } else if (obj.equals(currentCheckBox)) {
      if (currentCheckBox.isSelected()) {
        setDynamicMode(true);
      } else {
        setStaticMode();
      }
    } else if (obj.equals(whenBlankCheckBox)) {
      if (whenBlankCheckBox.isSelected()) {
        setDynamicMode(false);
      } else {
        setStaticMode();
      }
    }
  }

  /**
   * flag true selects use-current-date and false selects use-current-date-when-blank, so exactly
   * one option ends up ticked. Static value controls are hidden, the template fields are shown,
   * and limits and format are locked.
   */
  private void setDynamicMode(boolean flag) {
    currentCheckBox.setSelected(flag);
    whenBlankCheckBox.setSelected(!flag);
    pvalueLabel.setVisible(false);
    pvalueField.setVisible(false);
    upBtn.setVisible(false);
    downBtn.setVisible(false);
    valueScrollPane.setVisible(false);
    moveAddBtn.setVisible(false);
    moveDeleteBtn.setVisible(false);
    dynamicalDateLabel.setVisible(true);
    dynamicalDateField.setVisible(true);
    dynamicalTimeLabel.setVisible(true);
    dynamicalTimeField.setVisible(true);
    genPanel.setVisible(true);
    maxValueField.setEditable(false);
    minValueField.setEditable(false);
    udfField.setEditable(false);
  }

  /**
   * Shows the static value controls with the list collapsed and the template fields hidden. Limits
   * and format are editable for every type except Parameters.
   */
  private void setStaticMode() {
    pvalueLabel.setVisible(true);
    pvalueField.setVisible(true);
    upBtn.setVisible(false);
    downBtn.setVisible(true);
    valueScrollPane.setVisible(false);
    moveAddBtn.setVisible(true);
    moveDeleteBtn.setVisible(true);
    dynamicalDateLabel.setVisible(false);
    dynamicalDateField.setVisible(false);
    dynamicalTimeLabel.setVisible(false);
    dynamicalTimeField.setVisible(false);
    genPanel.setVisible(true);
    maxValueField.setEditable(valueTypeCbBox.getSelectedIndex() != parametersTypeIndex);
    minValueField.setEditable(valueTypeCbBox.getSelectedIndex() != parametersTypeIndex);
    udfField.setEditable(valueTypeCbBox.getSelectedIndex() != parametersTypeIndex);
  }

  /**
   * Collapses the expanded value list and shows the limit panel again.
   */
  protected void clickUpBtn() {
    valueScrollPane.setVisible(false);
    upBtn.setVisible(false);
    downBtn.setVisible(true);
    genPanel.setVisible(true);
  }

  /**
   * Marks a required parameter by appending one "*" to its prompt, so "Region" becomes "Region*".
   * Unticking removes a single trailing "*".
   */
  private void updatePromptMarker() {
    requiredChecked = requiredCkBox.isSelected();
    if (requiredChecked && !fldPrompt.getText().endsWith("*")) {
      fldPrompt.setText(fldPrompt.getText() + "*");
    } else if (!requiredChecked && fldPrompt.getText().endsWith("*")) {
      fldPrompt.setText(fldPrompt.getText().substring(0, fldPrompt.getText().length() - 1));
    }
  }

  /**
   * Events are not filtered by state change, so one combo change runs its branch for both the
   * deselected and the selected item. A new bound column refreshes the display columns. Either
   * column change clears importSqlLoaded so the SQL is reconsidered on OK.
   */
  public void itemStateChanged(ItemEvent itemevent) {
    Object obj = itemevent.getSource();
    if (obj.equals(valueTypeCbBox)) {
      updateFieldsForType();
    } else if (obj.equals(bindCbBox)) {
      updateColumnSelection((String) bindCbBox.getSelectedItem());
      importSqlLoaded = false;
    } else if (obj.equals(valueCbBox)) {
      importSqlLoaded = false;
    }
  }

  public boolean isOkPressed() {
    return bIsOk;
  }

  /**
   * Null unless OK completed, so a cancelled dialog yields no parameter.
   */
  public JetUParameter getParameter() {
    return bIsOk ? uParam : null;
  }

  /**
   * Splits a boolean format at the first "/" into the true and false words. "Yes/No" gives "Yes"
   * and "No", and "Yes" alone gives "Yes" and "false".
   */
  private String[] splitBooleanFormat(String s) {
    String s1 = "";
    String s2 = "";
    int i = s.indexOf("/");
    if (i != -1) {
      s1 = s.substring(0, i);
      s2 = s.substring(i + 1);
    } else {
      s1 = s;
      s2 = "false";
    }
    return (new String[] {
        s1, s2
    });
  }

  /**
   * Parses the SQL with FileQuery.parseStatement against the current universe and this database's
   * connection. It returns the names of the parameters collected in the first table. The result is
   * empty when there is no database or connection, or when parsing fails.
   */
  Vector collectParamNames(String s) {
    Vector vector = new Vector();
    JetUConnection jetuconnection = null;
    JetUUniverse jetuuniverse = JetUUniverse.GetCurrentUniverse();
    Hashtable hashtable = new Hashtable(5);
    Hashtable hashtable1 = new Hashtable(5);
    Hashtable hashtable2 = new Hashtable(5);
    Hashtable hashtable3 = new Hashtable();
    Vector vector1 = new Vector(2);
    if (udb != null) {
      jetuconnection = udb.getConnection();
    }
    if (udb != null && jetuconnection != null
        && FileQuery.parseStatement(s, hashtable, hashtable1, hashtable2, hashtable3, vector1, jetuuniverse, udb.getResourceName(), jetuconnection, jetuconnection.getSupportInfo(), null)) {
      for (Enumeration enumeration = hashtable.keys(); enumeration.hasMoreElements();) {
        vector.addElement(((JetUParameter) enumeration.nextElement()).getParamDesc().name);
      }

    }
    return vector;
  }

  /**
   * Builds "SELECT [DISTINCT] table.bind[, table.display] FROM table", keeping everything from the
   * first "WHERE" of the previous SQL. canKeepImportSql decides whether that happens or the
   * previous SQL is kept with only DISTINCT adjusted. Names are quoted only where
   * DbTools.quotedWhenNeed finds it necessary for the connection's special characters, quote
   * character and keywords.
   */
  public String initImportSql() {
    String s = (String) bindCbBox.getSelectedItem();
    String s1 = (String) valueCbBox.getSelectedItem();
    String s2 = null;
    JetUField jetufield = findField(s);
    // findField returns null only when fieldList is empty. Then an information message is shown
    // and "" is returned, which makes clickedOKBtn stop.
    if (jetufield == null) {
      ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("CAT_113"), JDesgResource.getDlgText("MsgBox", "Message"), JOptionPane.INFORMATION_MESSAGE);
      return "";
    }
    JetUTableView jetutableview = jetufield.getTable();
    JetUConnection jetuconnection = udb.getConnection();
    String s3 = jetuconnection.getSupportInfo().getExtraNameChar();
    String s4 = jetuconnection.getSupportInfo().getQuoteChar();
    String s5 = jetuconnection.getSupportInfo().getExtraKeywords();
    int i = jetuconnection.getQualifiedNamePattern();
    String s6 = jetutableview.getQualifier();
    String s7 = jetutableview.getOwner();
    String s8 = DbTools.quotedWhenNeed(jetutableview.getTableName(), s3, s4, s5);
    // Qualification pattern 2 prefixes owner and then qualifier, pattern 1 only the owner, and any
    // other value leaves the bare table name. With owner "dbo" and table "Orders", pattern 1 gives
    // "dbo.Orders".
    switch (i) {
      case 2:
        if (s7 != null && s7.length() > 0) {
          s8 = DbTools.quotedWhenNeed(s7, s3, s4, s5) + "." + s8;
        }
        if (s6 != null && s6.length() > 0) {
          s8 = DbTools.quotedWhenNeed(s6, s3, s4, s5) + "." + s8;
        }
        break;

      case 1:
        if (s7 != null && s7.length() > 0) {
          s8 = DbTools.quotedWhenNeed(s7, s3, s4, s5) + "." + s8;
        }
        break;
    }
    String s9 = jetufield.getFldName();
    s9 = DbTools.quotedWhenNeed(s9, s3, s4, s5);
    s9 = s8 + "." + s9;
    String s10 = findField(s1).getFldName();
    // A display column equal to the bound column adds no second select item.
    if (!s.equals(s1)) {
      s10 = DbTools.quotedWhenNeed(s10, s3, s4, s5);
      s2 = s8 + "." + s10;
    }
    Object obj = null;
    boolean flag = canKeepImportSql(s9, s2);
    if (flag) {
      String s11 = "SELECT ";
      if (isDistinct()) {
        s11 = s11 + "DISTINCT ";
      }
      s11 = s11 + s9;
      if (s2 != null) {
        s11 = s11 + "," + s2;
      }
      String s12 = " FROM " + s8;
      s11 = s11 + s12;
      String s13 = importSql;
      if (s13 != null && s13.trim().length() != 0) {
        int k = s13.toUpperCase().indexOf("WHERE");
        if (k != -1) {
          String s14 = s13.substring(k);
          s11 = s11 + " " + s14;
        }
      }
      return s11;
    } else {
      String s15 = importSql;
      if (isDistinctQuery(s15) && !isDistinct()) {
        s15 = removeDistinct(s15);
      }
      if (!isDistinctQuery(s15) && isDistinct()) {
        s15 = addDistinct(s15);
      }
      return s15;
    }
  }

  /**
   * Returns true when the SQL should be built afresh and false when the current text should be
   * kept. Blank SQL is always rebuilt, and loaded SQL whose columns were not changed is kept.
   * Otherwise the part before the first "FROM" is examined. It is kept when it names the bound
   * column and also either names the display column after a comma or has no comma when there is no
   * display column. For example, "SELECT t.a,t.b FROM t" with columns "t.a" and "t.b" is kept.
   */
  private boolean canKeepImportSql(String s, String s1) {
    boolean flag = false;
    Object obj = null;
    String s2 = importSql;
    if (paramCheck == null && (s2 == null || s2.trim().length() == 0)) {
      flag = true;
    } else if (s2 == null || s2.trim().length() == 0) {
      flag = true;
    } else if (importSqlLoaded) {
      flag = false;
    } else {
      String s3 = s2.substring(0, s2.toUpperCase().indexOf("FROM"));
      if (s3.indexOf(s) != -1) {
        int i = s3.indexOf(",");
        if (s1 != null && s3.indexOf(s1) > i || s1 == null && i == -1) {
          flag = false;
        } else {
          flag = true;
        }
      } else {
        flag = true;
      }
    }
    return flag;
  }

  /**
   * Case-insensitive prefix test, needing exactly one space between SELECT and DISTINCT.
   */
  private boolean isDistinctQuery(String s) {
    String s1 = s.toUpperCase();
    return s1.startsWith("SELECT DISTINCT");
  }

  private boolean isDistinct() {
    return distinctCkBox.isSelected();
  }

  /**
   * Expects text starting with "SELECT" and one separator character, which is replaced by "
   * DISTINCT ".
   */
  private String addDistinct(String s) {
    return s.substring(0, 6) + " DISTINCT " + s.substring(7);
  }

  /**
   * Drops the first 15 characters, the length of "SELECT DISTINCT", and keeps "SELECT" in front.
   */
  private String removeDistinct(String s) {
    return s.substring(0, 6) + s.substring(15);
  }

  /**
   * While true, clickedOKBtn stores importSql as it is instead of regenerating it from the column
   * choices.
   */
  public void setSqlEdited(boolean flag) {
    sqlEdited = flag;
  }
}
