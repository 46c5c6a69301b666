/*
 * Builds and edits a computed select column of a PsqlQuery through a dialog whose widgets are
 * looked up in simpleContainer by element name. The constructor takes a snapshot of the column
 * being edited, or empty values for a new one, reads the database's quoting rules, wires the
 * widgets, fills the function and table lists, and shows the dialog. Function picks, operator
 * buttons and columns chosen by double click or Enter are all placed into the expression area
 * through addItemToFocusTextField. On OK, checkValid stores the trimmed name. doOK then writes the
 * column into the query, keeps the group-by list consistent, updates the shared name tables and
 * notifies the listener.
 */
package com.mirevo.designer.queryeditor;

import com.mirevo.designer.convert.editor.QueryBuilderImpl;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.help.JDesignerHelp;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.util.MiniSort;
import guitools.util.SortCompareInterface;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jet.JResource;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUSupportInfo;
import jet.universe.psql.RptPsqlQuery;

import toolkit.db.DbTools;
import toolkit.db.PsqlColumn;
import toolkit.db.PsqlQuery;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlTable;

public class CreateComputedDialog extends CommonContainer implements ActionListener, SortCompareInterface, MouseListener, KeyListener {
    private JDialog dialog = null;

    public static final String AT_SIGN = "@";
    public static final String DOT_SIGN = ".";

    /**
     * Any label that is a substring of this string is padded with spaces by standardedString, so
     * "+" becomes " + ". A "," is not in it, so it goes in unpadded.
     */
    private static String OPERATORS = "+-*/=||\"";
    /**
     * These are defaults only. The constructor replaces all three from the connection's support
     * info, and qualifiedName passes them to DbTools when it quotes physical column names.
     */
    private String extraNameChar = "";
    private String quoteChar = "\"";
    private String extraKeywords = "";

    /********************* for swing controls **********************/
    protected JTextField tfColumnName;
    protected JTextArea taExpression;
    private JLabel timeLabel;

    private JButton okButton;
    private JButton cancelButton;
    private JButton addButton;
    private JButton subtractButton;
    private JButton multiplyButton;
    private JButton divideButton;
    private JButton equalsButton;
    private JButton invertButton;
    private JButton commaButton;
    private JButton bracketButton;

    protected JComboBox cboStrFuncs;
    protected JComboBox cboNumFuncs;
    protected JComboBox cboTimeFuncs;
    protected JComboBox cboTable;

    private DefaultListModel tableListModel;
    private JScrollPane tableScrollPane;
    private JScrollPane expressionScrollPane;

    private JList tableList;
    /**************************************************************/

    private PsqlQuery query;
    private PsqlSelColumn selColumn;
    /**
     * originalName and originalExpression hold a snapshot of the edited column. doOK treats an
     * empty originalExpression as creating a new column rather than editing selColumn.
     */
    private String originalName;
    /**
     * checkValid sets this from the name field, so it holds the user's name only after validation.
     */
    private String columnName;
    private String originalExpression;
    /**
     * Set to true only at the end of doOK and reported by isModified. Cancel leaves it false.
     */
    private boolean confirmed = false;
    private boolean mappingNames = true;

    private Vector stringFunctions = new Vector();
    private Vector numericFunctions = new Vector();
    private Vector timeDateFunctions = new Vector();

    private Container parent;

    private QBEListener listener;

    /**
     * initTables sets this when any query table has a correlation name. qualifiedName then
     * substitutes the aggregate table name.
     */
    private boolean hasCorrelatedTable = false;

    /**
     * The caller supplies both tables. They are keyed by upper-cased names, changed in place by
     * doOK and read by isNameAvailable.
     */
    private Hashtable expressionOfCompCol;
    private Hashtable keywordTable;

    public CreateComputedDialog(Container parent, PsqlQuery query, PsqlSelColumn column, Hashtable expressionOfCompCol, Hashtable keywordTable, boolean mappingNames, QBEListener listener) {
        super(parent);

        this.parent = parent;

        this.query = query;
        this.mappingNames = mappingNames;
        this.listener = listener;
        this.expressionOfCompCol = expressionOfCompCol;
        this.keywordTable = keywordTable;

        // With no column given, all three strings are empty, which makes doOK create a new column.
        selColumn = column;
        if (selColumn != null) {
            columnName = selColumn.getMappingName();
            originalName = columnName;
            originalExpression = selColumn.getExpressionOfCompCol();
        } else {
            originalName = "";
            columnName = "";
            originalExpression = "";
        }

        // The query and the connection are cast to RptPsqlQuery and JetUJDBCConnection, so other
        // types fail here. The quoting settings must be read before initComponents because
        // qualifiedName uses them.
        JetUSupportInfo supportInfo = ((JetUJDBCConnection)((RptPsqlQuery)query).getDatabase().getConnection()).getSupportInfo();
        this.extraNameChar = supportInfo.getExtraNameChar();
        this.quoteChar = supportInfo.getQuoteChar();
        this.extraKeywords = supportInfo.getExtraKeywords();

        initComponents();

        // The dialog is captured before showDialog so that the OK and Cancel handlers have it to
        // dispose.
        dialog = simpleContainer.getDialog();
        simpleContainer.showDialog();
    }

    public CreateComputedDialog(Container parent, PsqlQuery query, Hashtable expressionOfCompCol, Hashtable keywordTable, boolean mappingNames, QBEListener listener) {
        this(parent, query, null, expressionOfCompCol, keywordTable, mappingNames, listener);
    }

    public void setIsMappingName(boolean isMapping) {
        mappingNames = isMapping;
    }

    public void setQBEListener(QBEListener listener) {
        this.listener = listener;
    }

    private void initComponents() {
        tfColumnName = (JTextField) simpleContainer.getElement("nameTField");
        tfColumnName.setText(columnName);

        expressionScrollPane = (JScrollPane) simpleContainer.getElement("areaSPane");
        expressionScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());

        // The expression area starts with the original expression, which is empty for a new
        // column.
        taExpression = (JTextArea) simpleContainer.getElement("areaSPane.area");
        taExpression.setText(originalExpression);

        timeLabel = (JLabel) simpleContainer.getElement("timeLabel");
        timeLabel.setText(JDesgResource.getMessage("TIME_DATE"));

        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);

        cancelButton = (JButton) simpleContainer.getElement("canBtn");
        cancelButton.addActionListener(this);

        addButton = (JButton) simpleContainer.getElement("addBtn");
        addButton.addActionListener(this);

        subtractButton = (JButton) simpleContainer.getElement("suBtn");
        subtractButton.addActionListener(this);

        multiplyButton = (JButton) simpleContainer.getElement("rideBtn");
        multiplyButton.addActionListener(this);

        divideButton = (JButton) simpleContainer.getElement("divBtn");
        divideButton.addActionListener(this);

        equalsButton = (JButton) simpleContainer.getElement("eqBtn");
        equalsButton.addActionListener(this);

        invertButton = (JButton) simpleContainer.getElement("invBtn");
        invertButton.addActionListener(this);

        commaButton = (JButton) simpleContainer.getElement("comBtn");
        commaButton.addActionListener(this);

        bracketButton = (JButton) simpleContainer.getElement("braBtn");
        bracketButton.addActionListener(this);

        cboStrFuncs = (JComboBox) simpleContainer.getElement("strCBox");
        cboNumFuncs = (JComboBox) simpleContainer.getElement("numCBox");
        cboTimeFuncs = (JComboBox) simpleContainer.getElement("timeCBox");
        cboTable = (JComboBox) simpleContainer.getElement("tableCBox");

        tableScrollPane = (JScrollPane) simpleContainer.getElement("tableSPane");
        tableScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
        tableList = (JList) simpleContainer.getElement("tableSPane.list");
        // The column list gets its own model so that initColumns can clear and refill it on each
        // table change.
        tableListModel = new DefaultListModel();
        tableList.setModel(tableListModel);
        tableList.addMouseListener(this);
        tableList.addKeyListener(this);

        /******************** init the components' values *****************************/
        initFunctions();
        // The combos are filled before their action listeners are attached. This way the selection
        // changes made while items are added neither insert text into the expression nor reload
        // the columns.
        initTables();

        /****************** for action listening ********************************/
        cboStrFuncs.addActionListener(this);
        cboNumFuncs.addActionListener(this);
        cboTimeFuncs.addActionListener(this);
        cboTable.addActionListener(this);
    }

    /**
     * Builds the reference inserted for a column picked from the list. In mapping mode the result
     * is @ plus the column name, quoted when needed. Otherwise the selected table is found by its
     * mapping-name form from tableNameMap and expanded to its full name. That name is then joined
     * to the column, which is quoted with the database's name rules.
     */
    private String qualifiedName(String colname) {
        String strTbName;
        if (!mappingNames)
            strTbName = (String) tableNameMap.get(new Integer(cboTable.getSelectedIndex()));
        else
            strTbName = (String) cboTable.getSelectedItem();

        // This is the first element of the aggregate-name array for the selected table. It is used
        // only on the physical-name path, and only when correlated tables exist.
        String[] selAggTb = QueryBuilderImpl.getPsqlTableAggName(strTbName);
        String strAggTb = selAggTb[0];

        if (mappingNames) {
            // Mapping names are referenced directly with the @ prefix.
            return AT_SIGN + DbTools.quotedWhenNeed(colname);
        }

        PsqlTable table = QueryBuilderImpl.getPsqlTableByMappingName(query, strTbName);
        String strColName = table.getName();

        strTbName = PreviewTools.getFullTableName(((RptPsqlQuery)query).getDatabase(), table.getMappingName());

        // With correlated tables, the aggregate name replaces the table part. A full name that
        // equals the table's own name, or has no dot after position 0, is replaced whole.
        // Otherwise the part after the last dot is replaced, so "sales.orders" with aggregate name
        // "o" gives "sales.o".
        if (hasCorrelatedTable && strAggTb != null) {
            if (strColName.equals(strTbName) || strTbName.lastIndexOf(DOT_SIGN) <= 0)
                strTbName = strAggTb;
            else
                strTbName = strTbName.substring(0, strTbName.lastIndexOf(DOT_SIGN) + 1) + strAggTb;
        }

        String quotedCol = DbTools.quotedWhenNeed(colname, extraNameChar, quoteChar, extraKeywords);
        return strTbName + DOT_SIGN + quotedCol;
    }

    /**
     * Routes every widget event. Function combos insert their selected item, the table combo
     * reloads the column list, OK validates and saves, Cancel closes without saving, and operator
     * buttons insert their own label.
     */
    public void actionPerformed(ActionEvent ae) {
        Object obj = ae.getSource();
        String item = null;
        if (obj == cboStrFuncs) {
            item = (String) cboStrFuncs.getSelectedItem();
        } else if (obj == cboNumFuncs) {
            item = (String) cboNumFuncs.getSelectedItem();
        } else if (obj == cboTimeFuncs) {
            item = (String) cboTimeFuncs.getSelectedItem();
        } else if (obj == cboTable) {
            String strTbName;
            // In physical-name mode the combo shows physical names, so the mapping-name form is
            // taken from tableNameMap by combo index.
            if (!mappingNames)
                strTbName = (String) tableNameMap.get(new Integer(cboTable.getSelectedIndex()));
            else
                strTbName = (String) cboTable.getSelectedItem();
            selectTable(strTbName);

        } else if (obj == okButton) {
            doOK();
        } else if (obj == cancelButton) {
            confirmed = false;
            dialog.dispose();
        } else if (obj == addButton
                || obj == subtractButton
                || obj == multiplyButton
                || obj == divideButton
                || obj == equalsButton
                || obj == invertButton
                || obj == commaButton
                || obj == bracketButton) {
            addItemToFocusTextField(((JButton) obj).getText());
        }

        // Only the three function combos set item, and it stays null when a combo has no
        // selection.
        if (item != null)
            addItemToFocusTextField(item);
    }

    /**
     * Maps each cboTable index to the table's mapping name, wrapped as "corr (mapping)" for
     * correlated tables, so lookups work in either naming mode.
     */
    Map tableNameMap = new HashMap();

    /**
     * Fills cboTable in query table order, so combo index i matches tableNameMap key i, and then
     * shows the first table's columns. With no tables, the column list stays empty.
     */
    public void initTables() {
        String value;
        int corr = 0;
        Vector psqlTables = query.getPsqlTablesVector();

        for (int i = 0; i < psqlTables.size(); i++) {
            if (mappingNames) {
                value = ((PsqlTable) psqlTables.get(i)).getMappingName();
            } else {
                value = ((PsqlTable) psqlTables.get(i)).getName();
            }

            // A correlated table is shown as "corr (name)", for example "o (ORDERS)".
            corr = ((((PsqlTable) psqlTables.get(i)).getCorrelationName() != null) ? 1 : 0);
            if (corr != 0) {
                value = ((PsqlTable) psqlTables.get(i)).getCorrelationName() + " (" + value + ")";
            }

            if (corr != 0) {
                hasCorrelatedTable = true;
            }

            cboTable.addItem(value);

            String strTbName = ((PsqlTable) psqlTables.get(i)).getMappingName();
            corr = ((((PsqlTable) psqlTables.get(i)).getCorrelationName() != null) ? 1 : 0);
            if (corr != 0) {
                strTbName = ((PsqlTable) psqlTables.get(i)).getCorrelationName() + " (" + strTbName + ")";
            }

            tableNameMap.put(new Integer(i), strTbName);
        }

        if (psqlTables.size() > 0) {
            initColumns((PsqlTable) psqlTables.get(0));
        }
    }

    /**
     * Replaces the column list with psqlTable's columns. In mapping mode, columns of a correlated
     * table get the correlation name and an underscore in front, for example "o_AMOUNT".
     */
    public void initColumns(PsqlTable psqlTable) {
        Vector psqlColumns = psqlTable.getColumns();
        tableListModel.removeAllElements();

        String strColName;
        int corr = 0;

        for (int i = 0; i < psqlColumns.size(); i++) {
            if (mappingNames)
                strColName = ((PsqlColumn) psqlColumns.get(i)).getMappingName();
            else
                strColName = ((PsqlColumn) psqlColumns.get(i)).getName();

            corr = ((psqlTable.correlationName != null) ? 1 : 0);
            if (corr != 0 && mappingNames)
                strColName = psqlTable.correlationName + "_" + strColName;

            tableListModel.addElement(strColName);
        }
        tableScrollPane.setViewportView(tableList);
    }

    private void selectTable(String strTbName) {
        PsqlTable table = QueryBuilderImpl.getPsqlTableByMappingName(query, strTbName);
        initColumns(table);
    }

    /**
     * Loads the three function vectors into their combos in vector order.
     */
    public void initFunctions() {
        initFunctionLists();
        for (int i = 0; i < stringFunctions.size(); i++)
            cboStrFuncs.addItem(stringFunctions.elementAt(i));
        for (int i = 0; i < numericFunctions.size(); i++)
            cboNumFuncs.addItem(numericFunctions.elementAt(i));
        for (int i = 0; i < timeDateFunctions.size(); i++)
            cboTimeFuncs.addItem(timeDateFunctions.elementAt(i));
    }

    /**
     * JdbcFunctions splits each function string from the connection's support info into its
     * vector. Each vector is then handed to MiniSort with this dialog as the comparison callback
     * (see isExchangeSortOrder).
     */
    private void initFunctionLists() {
        JetUSupportInfo supportInfo = (((RptPsqlQuery)query).getDatabase()).getConnection().getSupportInfo();

        JdbcFunctions.convertFuncsStringToVector(supportInfo.getStringFunctions(), stringFunctions);
        MiniSort ms = new MiniSort(stringFunctions, this);
        ms.getResult();

        JdbcFunctions.convertFuncsStringToVector(supportInfo.getNumericFunctions(), numericFunctions);
        ms = new MiniSort(numericFunctions, this);
        ms.getResult();

        JdbcFunctions.convertFuncsStringToVector(supportInfo.getTimeDateFunctions(), timeDateFunctions);
        ms = new MiniSort(timeDateFunctions, this);
        ms.getResult();
    }

    /**
     * Replaces the current selection in the expression area with the formatted text, or inserts it
     * at the caret when nothing is selected. It then sets the caret from getCaretPosition and
     * returns focus to the area so typing continues there.
     */
    public void addItemToFocusTextField(String strInputText) {
        int sIndex = taExpression.getSelectionStart();
        int eIndex = taExpression.getSelectionEnd();

        String strFormatedText = standardedString(strInputText);
        taExpression.replaceRange(strFormatedText, sIndex, eIndex);
        int selCaretPosition = getCaretPosition(strFormatedText, sIndex);
        taExpression.setCaretPosition(selCaretPosition);

        taExpression.requestFocus();
    }

    /**
     * The caret goes one place before the end when the text ends in "()" or "( )". For example,
     * inserting "ABS( )" at 10 spans 10 to 16, and the caret lands at 15, just before the closing
     * parenthesis.
     */
    public int getCaretPosition(String currentFocusStr, int sIndex) {
        int selCaretPosition = 0;
        if (currentFocusStr.endsWith("( )") || currentFocusStr.endsWith("()"))
            selCaretPosition = sIndex + currentFocusStr.length() - 1;
        else
            selCaretPosition = sIndex + currentFocusStr.length();

        return selCaretPosition;
    }

    /**
     * Appends to the query's group-by list every selected column not already in it, except
     * computed aggregate columns. They are numbered consecutively from the current list size and
     * marked grouped. With [A, B] grouped and C, D new, C gets index 2 and D gets index 3.
     */
    public void updateGroupbyVector() {
        int startIndex = query.vGroupbySelCols.size();

        Vector vSelCols = query.getSelColsVector();

        int iTotalColumn = vSelCols.size();

        int groupbyIndex = startIndex;

        for (int i = 0; i < iTotalColumn; i++) {
            PsqlSelColumn psqlColumn = (PsqlSelColumn) query.getSelColsVector().elementAt(i);
            if (psqlColumn.isCompCol() && psqlColumn.isAggregateColumn())
                continue;
            if (!query.vGroupbySelCols.contains(psqlColumn)) {
                psqlColumn.setGrpBy(true);
                psqlColumn.setGroupbyIndex(groupbyIndex);
                groupbyIndex++;
                query.vGroupbySelCols.addElement(psqlColumn);
            }
        }
    }

    /**
     * Renumbers group-by entries from startIndex to their list positions after an entry is
     * removed. Removing B from [A, B, C] and calling with 1 gives C index 1.
     */
    public void updateGroupbyVector(int startIndex) {
        int totalGroup = query.vGroupbySelCols.size();
        for (int i = startIndex; i < totalGroup; i++) {
            PsqlSelColumn psqlColumn = (PsqlSelColumn) query.vGroupbySelCols.elementAt(i);
            psqlColumn.setGrpBy(true);
            psqlColumn.setGroupbyIndex(i);
        }
    }

    /**
     * Adds a column to the select list. A non-computed column joins the group-by list only when
     * grouping is already in use.
     */
    public void addSelColumn(PsqlSelColumn psqlColumn) {
        query.getSelColsVector().addElement(psqlColumn);

        if (query.vGroupbySelCols.size() > 0 && !psqlColumn.isCompCol()) {
            psqlColumn.setGrpBy(true);
            updateGroupbyVector();
        }
    }

    /**
     * Saves the dialog's result into the query. When originalExpression is non-empty it edits
     * selColumn in place; otherwise it creates and adds a new computed column if the expression is
     * non-empty. Either way it ends by setting confirmed and disposing the dialog.
     */
    public void doOK() {
        if (!checkValid()) return;

        PsqlSelColumn psqlColumn;

        String strColumnExpression = taExpression.getText().trim();

        // OK is disabled before the query is changed and is not re-enabled, since the dialog is
        // disposed at the end.
        okButton.setEnabled(false);
        if (!originalExpression.equals("")) {
            // A changed expression clears isTypeSet on the column.
            if (!strColumnExpression.equals(originalExpression)) selColumn.isTypeSet = false;
            // A rename moves the upper-cased registration in expressionOfCompCol from the old name
            // to the new one and records the old name in keywordTable.
            if (!originalName.equals(columnName)) {
                selColumn.setName(columnName);
                selColumn.setMappingName(columnName);
                expressionOfCompCol.put(columnName.toUpperCase(), "S");
                expressionOfCompCol.remove(originalName.toUpperCase());
                keywordTable.put(originalName.toUpperCase(), "S");
            }
            selColumn.setExpressionOfCompCol(strColumnExpression);

            // Once grouping is in use, a non-aggregate expression must be grouped. The column's
            // index is preset to the list size, and updateGroupbyVector appends it.
            if (!PsqlSelColumn.isAggrExpression(strColumnExpression)) {
                selColumn.setAggregateColumn(false);
                if (query.vGroupbySelCols.size() > 0 && !selColumn.isGrpBy()) {
                    selColumn.setGrpBy(true);
                    selColumn.setGroupbyIndex(query.vGroupbySelCols.size());
                    updateGroupbyVector();
                }
            } else {
                selColumn.setAggregateColumn(true);
                // An aggregate column leaves the group-by list, and later entries are renumbered
                // from its old index.
                if (selColumn.isGrpBy()) {
                    int grpIndex = selColumn.getGroupbyIndex();
                    selColumn.setGrpBy(false);
                    selColumn.setGroupbyIndex(-1);
                    query.vGroupbySelCols.removeElement(selColumn);
                    updateGroupbyVector(grpIndex);
                }
            }

            // If the item was renamed, let the listener update its header
            if (listener != null && (!originalName.equals(columnName))) {
                listener.changeQBEHeader(QBEHeaderRenderer.COMPUTED, originalName, columnName);
            }
        } else {
            strColumnExpression = strColumnExpression.trim();
            if (strColumnExpression.length() > 0) {
                // New columns are flagged as computed before addSelColumn, so addSelColumn does
                // not group them. Grouping is decided below from the expression.
                psqlColumn = new PsqlSelColumn(null, columnName, 0, "", 0, 0, 0, 0, 0, "");

                psqlColumn.setCompCol(true);

                psqlColumn.setName(columnName);
                psqlColumn.setMappingName(columnName);
                expressionOfCompCol.put(columnName.toUpperCase(), "S");
                psqlColumn.isTypeSet = false;
                psqlColumn.setExpressionOfCompCol(taExpression.getText());

                addSelColumn(psqlColumn);

                if (listener != null)
                    listener.setQBEValues(QBEHeaderRenderer.COMPUTED, columnName, true);

                if (!PsqlSelColumn.isAggrExpression(psqlColumn.getExpressionOfCompCol())) {
                    if (query.vGroupbySelCols.size() > 0) {
                        psqlColumn.setGrpBy(true);
                        psqlColumn.setGroupbyIndex(query.vGroupbySelCols.size());
                        updateGroupbyVector();
                    }
                } else {
                    // The column is marked aggregate before updateGroupbyVector, so that pass
                    // skips it while still adding any other ungrouped columns.
                    psqlColumn.setAggregateColumn(true);
                    psqlColumn.setGrpBy(false);
                    updateGroupbyVector();
                }
            }
        }

        confirmed = true;
        dialog.dispose();
    }

    public boolean isModified() {
        return confirmed;
    }


    public void doHelp() {
        JDesignerHelp.helpLink(117);
    }

    /**
     * Rejects an empty expression, an empty name, or a changed name that isNameAvailable refuses,
     * showing an error message for each. On success, columnName holds the trimmed name.
     */
    protected boolean checkValid() {
        String checkValidMsg;
        if (taExpression.getText().trim().length() <= 0) {
            checkValidMsg = JResource.getMessage("PSQL_4");
            ShowMessageDialog.showMessageDialog(parent, checkValidMsg, JDesgResource.getDlgText("Public", "error"), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        columnName = tfColumnName.getText().trim();
        if (columnName.equals("")) {
            checkValidMsg = JResource.getMessage("PSQL_5");
            ShowMessageDialog.showMessageDialog(parent, checkValidMsg, JDesgResource.getDlgText("Public", "error"), JOptionPane.ERROR_MESSAGE);
            return false;
        }

        if (!originalName.equals(columnName) && !isNameAvailable(columnName)) {
            checkValidMsg = JResource.getMessage("PSQL_3", columnName);
            ShowMessageDialog.showMessageDialog(parent, checkValidMsg, JDesgResource.getDlgText("Public", "error"), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Inserts a space inside the first "()", so "ABS()" becomes "ABS( )". Otherwise, text found in
     * OPERATORS is padded with spaces, so "*" becomes " * ". Any other text is returned unchanged.
     */
    public String standardedString(String strVal) {
        String resultStr = strVal;
        int i = resultStr.indexOf("()");
        if (i >= 0) {
            // Put a space between the parentheses.
            resultStr = resultStr.substring(0, i + 1) + " " + resultStr.substring(i + 1);
        } else if (OPERATORS.indexOf(strVal) >= 0) {
            resultStr = " " + strVal + " ";
        }
        return resultStr;
    }

    public int getlengthOfString(String strVal) {
        int resultInt = strVal.length();
        if (strVal.indexOf("()") >= 0) {
            resultInt = -1;
        }
        return resultInt;
    }

    /**
     * This is the comparison callback for MiniSort. It returns true when A comes before B ignoring
     * case, as with "abs" against "SQRT", and false if either is null.
     */
    public boolean isExchangeSortOrder(Object obj_A, Object obj_B) {
        boolean bl = false;
        if (obj_A != null && obj_B != null)
            if ((((String) obj_A).toUpperCase().compareTo(((String) obj_B).toUpperCase())) < 0) {
                bl = true;
            }

        return bl;
    }

    public boolean isLargerOrEqual(Object obj_A, Object obj_B) {
        return false;
    }

    public boolean isLessOrEqual(Object obj_A, Object obj_B) {
        return false;
    }

    /**
     * Checks names case-insensitively. A name already used by a computed column is taken, and a
     * name in keywordTable is free. Any other name is taken if the database's resource names
     * contain it. A null name counts as free.
     */
    private boolean isNameAvailable(String colName) {
        boolean flag = true;
        if (colName != null) {
            if (expressionOfCompCol.get(colName.toUpperCase()) != null) return false;
            if (keywordTable.get(colName.toUpperCase()) != null) return true;
            Hashtable table = new Hashtable();
            DesignerWrapAPI.getAllResourceName(((RptPsqlQuery)query).getDatabase(), table);
            if (table.get(colName.toUpperCase()) != null) flag = false;
        }
        return flag;
    }

    /**
     * Enter on the column list inserts the selected column's qualified reference, just like a
     * double click.
     */
    public void keyPressed(KeyEvent ev) {
        int key = ev.getKeyCode();
        if (key == KeyEvent.VK_ENTER) addItemToFocusTextField(qualifiedName((String) ((JList) ev.getSource()).getSelectedValue()));
    }

    public void keyReleased(KeyEvent ev) {
    }

    public void keyTyped(KeyEvent ev) {
    }

    /**
     * Only double clicks insert; a single click just selects the column.
     */
    public void mouseClicked(MouseEvent ev) {
        if (ev.getClickCount() == 2) addItemToFocusTextField(qualifiedName((String) ((JList) ev.getSource()).getSelectedValue()));
    }

    public void mouseEntered(MouseEvent ev) {
    }

    public void mouseExited(MouseEvent ev) {
    }

    public void mousePressed(MouseEvent ev) {
    }

    public void mouseReleased(MouseEvent ev) {
    }
}
