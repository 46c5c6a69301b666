/*
 * Dialog for listing, adding, deleting and editing a business logic's predefined filters. A list
 * table shows one row per filter, with an icon, name, description and hidden key. modelsByKey maps
 * each key to that filter's condition table, which the embedded PDFilterPanel shows for the
 * selected row. At construction, existing filters are parsed into condition tables through
 * toTableModel, and New and Delete keep rows and map entries in step. OK requires every name to be
 * non-blank, then has the panel rebuild the filters and update references. Cancel, or closing
 * without OK, has the panel restore the old filters.
 */
package com.mirevo.designer.ui.dialogs.businesslogic;

import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.expression.BVFieldObject;
import guitools.swing.component.expression.IBVResourceCreator;
import guitools.swing.component.filter.FilterTable;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.editor.LabelTableEditor;
import guitools.swing.toolkit.render.LabelTableRenderer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.IExpression;
import jet.universe.businesslogic.FilterInfo;
import jet.universe.businesslogic.JBusinessLogic;
import jet.util.expression.IExpParser;
import jet.util.expression.node.TAnd;
import jet.util.expression.node.TLPar;
import jet.util.expression.node.TOp;
import jet.util.expression.node.TOperand;
import jet.util.expression.node.TOr;
import jet.util.expression.node.Token;

/**
 * Permits creation/modification of Predefined Filters
 */
public class PreDefinedFilterDialog extends CommonContainer implements ActionListener, WindowListener {
    private JButton okButton;
    private JButton cancelButton;
    private JButton newButton;
    private JButton deleteButton;
    private JBusinessLogic businessLogic;
    private JTree tree;
    private JTable filterTable = null;
    private PDFilterPanel filterPanel;
    private DefaultTableModel tableModel;
    private JPanel preDefinedPanel;
    private boolean confirmed = false;
    private Container parent;
    /**
     * Column positions in the list table: the filter name, and the hidden key that indexes
     * modelsByKey.
     */
    private static int NAME_COLUMN = 1;
    private static int KEY_COLUMN = 3;
    /**
     * Shared by the blank field objects, the operator labels and filterTool.
     */
    private IBVResourceCreator resourceCreator;
    private BVFilterTool filterTool;

    /**
     * Constructor
     *
     * @param parent parent container of the dialog
     */
    public PreDefinedFilterDialog(Container parent, JBusinessLogic businessLogic, JTree tree) {
        super(parent);
        this.parent = parent;
        this.businessLogic = businessLogic;
        this.tree = tree;
        this.tableModel = new DefaultTableModel();
        // Built from the tree and the database that BusinessLogicTools finds for this business
        // logic.
        this.resourceCreator = new BVResourceCreator(tree, BusinessLogicTools.getDatabaseByBusinessLogic(businessLogic));
        this.filterTool = new BVFilterTool(resourceCreator);
        initControls();
        // Lets windowClosed restore the old filters when the dialog closes without OK.
        simpleContainer.getDialog().addWindowListener(this);
    }

    /**
     * Initializes the dialog components.
     */
    private void initControls() {
        // Controls are looked up by name in the simpleContainer layout.
        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);

        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);

        initTable();

        preDefinedPanel = (JPanel) simpleContainer.getElement("prePanel");
        preDefinedPanel.setLayout(new BorderLayout());
        filterPanel = new PDFilterPanel(simpleContainer.getDialog(), businessLogic, tree);
        preDefinedPanel.add(filterPanel);
        // Runs last because it calls refreshModel, which needs filterPanel to exist.
        loadExistingFilters();
    }

    /**
     * Inits the table
     */
    private void initTable() {
        tableModel.addColumn(" ");
        tableModel.addColumn(JDesgResource.getLabel("Name"));
        tableModel.addColumn(JDesgResource.getLabel("Description"));
        tableModel.addColumn("");
        filterTable = new JTable(tableModel);
        filterTable.setAutoscrolls(true);
        filterTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);


        filterTable.getTableHeader().setReorderingAllowed(false);

        // Column 0 is a fixed 16-pixel cell for the error icon that loadExistingFilters sets on
        // unreadable filters.
        filterTable.getColumnModel().getColumn(0).setMaxWidth(16);
        filterTable.getColumnModel().getColumn(0).setMinWidth(16);
        filterTable.getColumnModel().getColumn(0).setPreferredWidth(16);
        filterTable.getColumnModel().getColumn(0).setCellEditor(new LabelTableEditor(null));
        filterTable.getColumnModel().getColumn(0).setCellRenderer(new LabelTableRenderer());
        filterTable.getColumnModel().getColumn(1).setPreferredWidth(100);
        filterTable.getColumnModel().getColumn(2).setPreferredWidth(280);
        // Column 3 holds the key into modelsByKey; zero width hides it.
        filterTable.getColumnModel().getColumn(3).setMaxWidth(0);
        filterTable.getColumnModel().getColumn(3).setMinWidth(0);
        filterTable.getColumnModel().getColumn(3).setPreferredWidth(0);

        JScrollPane tableSPane = (JScrollPane) simpleContainer.getElement("tableSPane");
        tableSPane.setViewportView(filterTable);

        newButton = (JButton) simpleContainer.getElement("newBtn");
        newButton.addActionListener(this);

        deleteButton = (JButton) simpleContainer.getElement("deleteBtn");
        // The table is still empty at this point, so Delete starts disabled and no row is
        // selected; loadExistingFilters updates both.
        deleteButton.setEnabled(tableModel.getRowCount() > 0);
        deleteButton.addActionListener(this);

        if (tableModel.getRowCount() > 0)
            filterTable.getSelectionModel().setSelectionInterval(0, 0);
        // Each press shows the condition table of the row that is then selected.
        filterTable.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                refreshModel();
            }
        });
    }

    /**
     * A filter's table with one blank condition: empty field, "=", empty value, END. A new filter
     * starts with it, and a filter whose condition cannot be read or parsed is shown with it.
     */
    private DefaultTableModel blankConditionModel() {
        DefaultTableModel model = new DefaultTableModel();
        model.addColumn(FilterTable.ONLYCOLUMN);
        // The row's only cell is itself a four-element array, the layout setPDFExpression reads.
        model.addRow(new Object[]{                        // First Row
                new Object[]{
                        new BVFieldObject(resourceCreator), //FieldCell
                        "=", // Operator
                        new BVFieldObject(resourceCreator), // Value
                        "END"} // END cell
        });                      // Add First Row
        return model;
    }

    /**
     * Refreshes the model
     */
    private void refreshModel() {
        // Editing is stopped first so a pending value lands in the current model before it is
        // replaced.
        filterPanel.stopTableEditing();
        DefaultTableModel model = new DefaultTableModel();
        model.addColumn(FilterTable.ONLYCOLUMN);
        // With no stored models, the panel gets an empty one-column table; otherwise the selected
        // row's key picks the model, so a row must be selected here.
        if (modelsByKey.size() > 0)
            model = (DefaultTableModel) modelsByKey.get(tableModel.getValueAt(filterTable.getSelectedRow(), KEY_COLUMN));
        filterPanel.setModel(model);
    }

    /**
     * Displays the dialog
     */
    public void show() {
        simpleContainer.showDialog();
    }

    /**
     * Checks value of confirm flag
     *
     * @return true when OK button is clicked on the dialog
     *         false when Cancel is clicked on the dialog
     */
    public boolean isOK() {
        return confirmed;
    }

    /**
     * One condition table per filter, keyed by the string in the list's hidden column. nextKey is
     * the next candidate key for New.
     */
    Hashtable modelsByKey = new Hashtable();
    int nextKey = 0;

    /**
     * Finds the smallest BusinessFilterN, counting from 1, that is not already a name; after each
     * match the scan restarts from the first row. For example, BusinessFilter1 and BusinessFilter2
     * already present give BusinessFilter3.
     */
    private String nextFilterName() {
        String base = "BusinessFilter";
        int i = 1;
        for (int j = 0; j < tableModel.getRowCount(); j++)            // Name
            if (tableModel.getValueAt(j, NAME_COLUMN).equals(base + i)) {
                i++;
                j = -1;
            }
        return base + i;
    }

    /**
     * Handles actions performed on the dialog
     *
     * @param e action event
     */

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == newButton) { // New filter
            filterPanel.stopTableEditing();
            // Raises nextKey until no row uses it, restarting on each hit, since loaded keys come
            // from existing filter names. For example, rows with keys "0" and "1" and nextKey 0
            // end with nextKey 2.
            for (int i = 0; i < tableModel.getRowCount(); i++)
                if (tableModel.getValueAt(i, KEY_COLUMN).equals(String.valueOf(nextKey))) {
                    nextKey++;
                    i = -1;
                }
            tableModel.addRow(new Object[]{null, nextFilterName(), "", String.valueOf(nextKey)}); //Name  //Description
            deleteButton.setEnabled(tableModel.getRowCount() > 0);
            // The new row is selected so refreshModel below looks up its key.
            filterTable.getSelectionModel().setSelectionInterval(tableModel.getRowCount() - 1, tableModel.getRowCount() - 1);
            DefaultTableModel model = blankConditionModel();
            filterPanel.setModel(model);
            // Stored before refreshModel, which finds the model by the selected row's key.
            modelsByKey.put(String.valueOf(nextKey), model);
            refreshModel();
            nextKey++;
        } else if (e.getSource() == deleteButton) { // Delete filter
            filterPanel.stopTableEditing();
            int selectedRow = filterTable.getSelectedRow();
            int answer = ShowMessageDialog.showConfirmDialog(simpleContainer.getDialog(),
                    JDesgResource.getMessage("DataSetListPanel_DeletePromptMessage"),
                    JDesgResource.getMessage("DataSetListPanel_DeletePromptMessageTitle"),
                    JOptionPane.YES_NO_OPTION);
            if (answer == JOptionPane.YES_OPTION && selectedRow > -1) {
                // The map entry and the row are removed together so each row keeps its model.
                modelsByKey.remove(tableModel.getValueAt(selectedRow, KEY_COLUMN));
                tableModel.removeRow(selectedRow);
            }
            // Selection moves to the row above the deleted one, or to the first row when the first
            // row was selected.
            if (tableModel.getRowCount() == 0); // Nothing left to select
            else if (selectedRow == 0)
                filterTable.getSelectionModel().setSelectionInterval(0, 0);
            else
                filterTable.getSelectionModel().setSelectionInterval(selectedRow - 1, selectedRow - 1);
            refreshModel();
            deleteButton.setEnabled(tableModel.getRowCount() > 0);
        } else if (e.getSource() == okButton) { // OK button
            // Edits in both tables are committed before names and conditions are read.
            if (filterTable.isEditing()) filterTable.getCellEditor().stopCellEditing();
            filterPanel.stopTableEditing();
            boolean beContinued = true;
            for (int i = 0; i < tableModel.getRowCount(); i++) {
                // Any name that is blank after trimming stops the save with a message.
                if (!(((String) tableModel.getValueAt(i, NAME_COLUMN)).trim().length() > 0)) {
                    ShowMessageDialog.showMessageDialog(simpleContainer.getDialog(), JDesgResource.getMessage("BusinessLogic_Name_Invalid"));
                    beContinued = false;
                    break;
                }
            }

            // Only when the panel rebuilt every filter are references updated and the dialog
            // closed as confirmed; otherwise it stays open.
            if (beContinued && filterPanel.setPDFExpression(modelsByKey, filterTable)) {

                filterPanel.doReference(filterPanel.getNewInfo(), filterPanel.getOldInfo());
                confirmed = true;
                simpleContainer.getDialog().dispose();
            }

        } else if (e.getSource() == cancelButton) {
            // Cancel puts the old filters back before closing.
            filterPanel.restoreOldBL();
            simpleContainer.getDialog().dispose();
        }
    }

    /**
     * Loads the existing filters to the table
     */
    private void loadExistingFilters() {
        DefaultTableModel model = null;
        IExpression exp = null;
        // Each filter's key is its name without the first character, matching the "e" plus key
        // names that setPDFExpression gives.
        int infoCount = businessLogic.getPrefilterInfo().length;
        if (infoCount != 0) {
            for (int i = 0; i < infoCount; i++) {
                FilterInfo[] infos = businessLogic.getPrefilterInfo();
                try {
                    // A filter whose condition cannot be read is still listed, with the error icon
                    // and a blank condition table.
                    exp = infos[i].getFilter();
                } catch (ConditionException e) {
                    ShowMessageDialog.showMessageDialog(parent, e.getMessage());
                    tableModel.addRow(new Object[]{
                            JDesgResource.getIcon("error16"),
                            infos[i].getTitle(),
                            infos[i].getComment(),
                            infos[i].getName().substring(1)});
                    model = blankConditionModel();
                    modelsByKey.put(infos[i].getName().substring(1), model);
                    deleteButton.setEnabled(tableModel.getRowCount() > 0);
                    filterTable.getSelectionModel().setSelectionInterval(0, 0);
                    refreshModel();
                    continue;
                }
                IExpParser parser = new IExpParser();
                try {
                    if (exp != null) {
                        // If parsing throws, a blank condition table is stored for this key instead.
                        model = toTableModel(parser.parser(exp)); // Convert the parsed tokens to table rows
                    } else {
                        ShowMessageDialog.showMessageDialog(parent, "Cannot get the correct info of filter.");
                    }
                }
                catch (ConditionException e) {
                    ShowMessageDialog.showMessageDialog(parent, e.getMessage());
                    model = blankConditionModel();
                }
                // A null expression without an exception only shows a message, and adds neither a
                // row nor a model.
                if (exp != null) {
                    modelsByKey.put(infos[i].getName().substring(1), model); //Key
                    tableModel.addRow(new Object[]{
                            null,
                            infos[i].getTitle(),
                            infos[i].getComment(),
                            infos[i].getName().substring(1)}); //Key
                    deleteButton.setEnabled(tableModel.getRowCount() > 0);
                    // Selecting the first row on each pass gives refreshModel a selected row.
                    filterTable.getSelectionModel().setSelectionInterval(0, 0);
                    refreshModel();
                }
            }
        }
    }

    /**
     * Gets the table model
     *
     * @param exp List
     * @return  table model
     */
    public DefaultTableModel toTableModel(List exp) {
        // Walks the parsed token list, filling a four-slot row. Operands go through filterTool,
        // operators become their UI labels, and an AND, an OR or the last token closes the row.
        // Left parentheses do not advance the slot index.
        DefaultTableModel model = new DefaultTableModel();
        model.addColumn(FilterTable.ONLYCOLUMN);
        int colIndex = 0;
        Object[] rowData;
        rowData = new Object[4];
        for (int i = 0; i < exp.size(); i++) {
            if (exp.get(i) instanceof TOperand) {
                rowData[colIndex] = filterTool.getExpression(exp.get(i), exp, rowData, colIndex);
            } else if (exp.get(i) instanceof TOp) {
                String exptext = ((TOp) exp.get(i)).getTextValue();
                rowData[colIndex] = resourceCreator.getUIOperator(exptext);
            }

            // When AND or OR closes a row right after an ISNULL or NOT ISNULL label, the value
            // slot is skipped so the connector lands in slot 3. For example, field ISNULL AND
            // gives [field, is-null label, null, AND].
            if (exp.get(i) instanceof TAnd || exp.get(i) instanceof TOr || i == exp.size() - 1) {
                if (i != exp.size() - 1) {
                    if (rowData[colIndex - 1].equals(resourceCreator.getUIOperator("ISNULL")) ||
                            rowData[colIndex - 1].equals(resourceCreator.getUIOperator("NOT ISNULL")))
                        colIndex++;
                    rowData[colIndex] = ((Token) exp.get(i)).getTextValue();
                }
                else {
                    // The last token fills its slot, and END follows unless it is an ISNULL label.
                    // For example, field = 5 gives [field, =, 5, END].
                    if (exp.get(i) instanceof TOperand) {
                        rowData[colIndex] = filterTool.getExpression(exp.get(i), exp, rowData, colIndex);
                    } else {
                        rowData[colIndex] = ((Token) exp.get(i)).getTextValue();
                        if (((Token) exp.get(i)).getTextValue().equals("ISNULL"))
                            rowData[colIndex] = resourceCreator.getUIOperator("ISNULL");
                        else if (((Token) exp.get(i)).getTextValue().equals("NOT ISNULL"))
                            rowData[colIndex] = resourceCreator.getUIOperator("NOT ISNULL");
                    }
                    if ( !(rowData[colIndex].equals(resourceCreator.getUIOperator("ISNULL")) ||
                            rowData[colIndex].equals(resourceCreator.getUIOperator("NOT ISNULL")))) {
                        rowData[colIndex + 1] = "END";
                    }
                }
                // -1 so the increment below starts the next row at slot 0.
                colIndex = -1;                       // Start over 0 index in first column;
                model.addRow(new Object[]{rowData}); // Add rows linked by AND / OR
                rowData = new Object[4];
            }
            if ( !(exp.get(i) instanceof TLPar))
                colIndex++;
        }
        return model;
    }

    public void windowActivated(WindowEvent e) {
    }

    /**
     * Closing without OK undoes any filter changes the panel made.
     */
    public void windowClosed(WindowEvent e) {
        if (!confirmed)
            filterPanel.restoreOldBL();
    }

    public void windowClosing(WindowEvent e) {
    }

    public void windowDeactivated(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowOpened(WindowEvent e) {
    }

}
