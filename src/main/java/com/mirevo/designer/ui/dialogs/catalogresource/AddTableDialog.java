package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.ui.catalogresource.element.AddTableView;
import com.mirevo.designer.ui.catalogresource.element.CatalogAction;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.help.JHelpButton;
import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AddTableDialog extends CommonContainer implements ActionListener {
    // separates the catalog, schema and table parts of a key
    public static String DELIM = "\u0007";
    private JDialog dialog = null;
    private JScrollPane addTableScrollPane = null, schemaScrollPane = null;
    JList addTableList = null;
    private JList schemaList = null;
    private DefaultListModel schemaListModel = new DefaultListModel(), tableListModel = new DefaultListModel();
    private JComboBox catalogComboBox = null;
    private JCheckBox tableNameCheckBox = null;
    private JTextField tableNameField = null;
    private JComboBox connectionComboBox = null;
    private JCheckBox systemTableCheckBox = null, addedTableCheckBox = null;
    JButton addButton = null;
    private JButton doneButton = null, refreshButton = null;

    private Vector connectionItems = null, catalogItems = null, schemaItems = null;
    private Hashtable tablesExact = null, tablesIgnoreCase = null, tablesByKey = null;
    private boolean includeSystem = false, includeAddedTables = false;

    private CatalogAction catalogAction = null;
    private boolean clickedDone = false;
    private String highlightName = null;
    private boolean queryMode = false;
    private String tableFilter = null;
    private JLabel tableLabel = null;

    private JCheckBox showAllSchemasCheckBox = null;
    private Vector includedSchemas = new Vector();

    private void populate() {
        if (connectionItems!=null) {
            for(int i=0; i<connectionItems.size(); ++i) {
                connectionComboBox.addItem(connectionItems.elementAt(i));
            }
        }
        if (catalogItems!=null) {
            for (int i=0; i<catalogItems.size(); ++i) {
                catalogComboBox.addItem(catalogItems.elementAt(i));
            }
        }
        if (schemaItems!=null && schemaItems.size()>0) {

            if (!includedSchemas.isEmpty() &&
                    includedSchemas.size() != schemaItems.size()) {
                schemaList.setListData(includedSchemas);
            }
            else {
                schemaList.setListData(schemaItems);
                showAllSchemasCheckBox.setSelected(true);
            }
            schemaList.setSelectedIndex(0);
        }
        if (highlightName!=null && schemaItems!=null) {
            Vector showItems = new Vector();
            if (includedSchemas.isEmpty())
                showItems = schemaItems;
            else
                showItems = includedSchemas;

            for (int i=0; i<showItems.size(); ++i) {
                if (((String)showItems.elementAt(i)).trim().equalsIgnoreCase(highlightName.trim())) {
                    schemaList.setSelectedIndex(i);
                    int viewTop = schemaScrollPane.getVerticalScrollBar().getValue();
                    int selectTop = (int)(schemaList.getCellBounds(i, i)==null ? 0 : schemaList.getCellBounds(i, i).getY());
                    int viewHeight = schemaScrollPane.getHeight();
                    int selectPos = selectTop-viewTop;
                    if (selectPos>0 && selectPos< viewHeight-32)
                        schemaScrollPane.getVerticalScrollBar().setValue(viewTop);
                    else
                        schemaScrollPane.getVerticalScrollBar().setValue(selectTop);
                    break;
                }
            }
        }
    }

    public AddTableDialog(Container c, CatalogAction catalogAction, int dialogType) {
        super(c);
        this.catalogAction = catalogAction;

        dialog = simpleContainer.getDialog();
        switch (dialogType)
        {
          case 1:
            dialog.setTitle(JDesgResource.getMessage("ADD_TABLE"));
            break;
          case 2:
            dialog.setTitle(JDesgResource.getMessage("ADD_VIEW"));
            break;
        }

        addTableScrollPane = (JScrollPane)simpleContainer.getElement("addTableSPane");
        addTableScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());

        schemaScrollPane = (JScrollPane)simpleContainer.getElement("schemaSPane");
        schemaScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());

        addTableList = (JList)simpleContainer.getElement("addTableSPane.addTableList");
        addTableList.setModel(tableListModel);
        addTableList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                addButton.setEnabled(true);
            }
        });
        addTableList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (addTableList.getSelectedValue()!=null && e.getClickCount()==2)
                    addSelectedTables();
            }
        });

        schemaList = (JList)simpleContainer.getElement("schemaSPane.schemaList");
        schemaList.setModel(schemaListModel);
        schemaList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!queryMode)
                    refreshTables();
                else
                    updateTableList();
            }
        });

        catalogComboBox = (JComboBox)simpleContainer.getElement("catalogsCbBox");
        catalogComboBox.addActionListener(this);

        connectionComboBox = (JComboBox)simpleContainer.getElement("connectionsCbBox");
        connectionComboBox.setEnabled(false);

        systemTableCheckBox = (JCheckBox)simpleContainer.getElement("systemTableCkBox");
        systemTableCheckBox.addActionListener(this);
        addedTableCheckBox = (JCheckBox)simpleContainer.getElement("addedTableCkBox");
        addedTableCheckBox.addActionListener(this);

        tableNameCheckBox = (JCheckBox)simpleContainer.getElement("tablenameCkBox");
        tableNameCheckBox.addActionListener(this);

        tableNameField = (JTextField)simpleContainer.getElement("tablenameTField");
        tableNameField.addActionListener(this);
        tableNameField.setEditable(false);
        tableNameField.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
            }
            public void focusLost(FocusEvent e) {
                applyTableFilter(true);

            }
        });

        addButton = (JButton)simpleContainer.getElement("addBtn");
        addButton.addActionListener(this);

        doneButton = (JButton)simpleContainer.getElement("doneBtn");
        doneButton.addActionListener(this);

        refreshButton = (JButton)simpleContainer.getElement("refreshBtn");
        refreshButton.addActionListener(this);

        tableLabel = (JLabel)simpleContainer.getElement("tablelabel");

        if (dialogType == 2)
        {
          systemTableCheckBox.setText(JDesgResource.getMessage("INCLUDE_SYSTENM_VIEWS"));
          addedTableCheckBox.setText(JDesgResource.getMessage("INCLUDE_ADDED_VIEWS"));
          tableNameCheckBox.setText(JDesgResource.getMessage("VIEW_NAME_PATTERN"));
          refreshButton.setText(JDesgResource.getMessage("LOAD_VIEWS"));
          tableLabel.setText(JDesgResource.getMessage("LABEL_VIEWS"));

          JHelpButton helpBtn = (JHelpButton)simpleContainer.getElement("helpBtn");
          helpBtn.setHelp("AddViewDialog");
        }

        showAllSchemasCheckBox = (JCheckBox)simpleContainer.getElement("showAllSchemasCkBox");
        showAllSchemasCheckBox.addActionListener(this);
    }

    public void getTableList(Hashtable tablesExact, Hashtable tablesIgnoreCase, Hashtable tablesByKey) {

        this.tablesExact = tablesExact;
        this.tablesIgnoreCase = tablesIgnoreCase;
        this.tablesByKey = tablesByKey;

        updateTableList();
    }

    public void getTables() {
        ((AddTableView)catalogAction).getTables();
    }

    void updateTableList() {
        if( (tablesExact == null) && (tablesIgnoreCase == null) && (tablesByKey == null) )
            return;

        tableListModel.removeAllElements();
        String catalog = null, schema = null;
        if(catalogComboBox.getItemCount() > 0)
            catalog = (String)catalogComboBox.getSelectedItem();
        if((schemaItems.size() > 0) && (schemaList.getModel().getSize() > 0))
            schema = (String)schemaList.getSelectedValue();

        String cat_schema = (catalog==null? "null" : catalog.toLowerCase()) + DELIM +
                            (schema==null? "null" : schema.toLowerCase());

        Vector tab_ignore_case = (Vector)tablesIgnoreCase.get(cat_schema);
        Vector tab_exact = (Vector)tablesExact.get(cat_schema);
        Vector tab = (Vector)tablesByKey.get(cat_schema);

        if(includeSystem && (tab_exact != null)) {
            for(int k = 0; k < tab_exact.size(); k ++) {
                tableListModel.addElement(tab_exact.elementAt(k));
            }
        }

        Vector vTables = new Vector();

        if(tab_ignore_case != null) {
            for (int z=0; z<tab_ignore_case.size(); z++)
                vTables.addElement(tab_ignore_case.elementAt(z));
        }
        if(includeAddedTables && (tab != null)) {
            for(int k = 0; k < tab.size(); k ++)
                vTables.addElement(tab.elementAt(k));
        }

        Object[] sortedTables = vTables.toArray();
        Arrays.sort(sortedTables);
        for(int i = 0; i < vTables.size(); i ++) {
            tableListModel.addElement(sortedTables[i]);
        }
        addButton.setEnabled(false);
    }

    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        if (src.equals(catalogComboBox)) {
            refreshTables();
        }
        else
            if (src.equals(systemTableCheckBox)) {
                includeSystem = systemTableCheckBox.isSelected();
                refreshTables();
            }
            else
                if (src.equals(addedTableCheckBox)) {
                    includeAddedTables = addedTableCheckBox.isSelected();
                    refreshTables();
                }
                else
                    if (src.equals(tableNameCheckBox)) {
                        tableNameField.setEditable(tableNameCheckBox.isSelected());
                        if (tableNameCheckBox.isSelected()) {
                            tableNameField.setText("%");
                            tableFilter = tableNameField.getText();
                        }
                        else {
                            tableNameField.setText("");
                            tableFilter = null;
                        }
                        refreshTables();
                    }
                    else
                        if (src.equals(tableNameField)) {
                            applyTableFilter(true);
                        }
                        else
                            if (src.equals(addButton))
                                addSelectedTables();
                            else
                                if (src.equals(doneButton))
                                    finishSelection();
                                else
                                    if (src.equals(refreshButton))
                                        clickRefreshBtn();
                                    else
                                        if (src.equals(showAllSchemasCheckBox))
                                            toggleShowAllSchemas();
    }

    private void toggleShowAllSchemas() {
        Vector showItems = new Vector();
        if (showAllSchemasCheckBox.isSelected()) { //show all schemas
            schemaList.setListData(schemaItems);
            showItems = schemaItems;
        }
        else {
            schemaList.setListData(includedSchemas);
            showItems = includedSchemas;
        }
        if (showItems!=null && showItems.size()>0)
            schemaList.setSelectedIndex(0);
        if (highlightName!=null && schemaItems!=null) {

            for (int i=0; i<showItems.size(); ++i) {
                if (((String)showItems.elementAt(i)).trim().equalsIgnoreCase(highlightName.trim())) {
                    schemaList.setSelectedIndex(i);
                    int viewTop = schemaScrollPane.getVerticalScrollBar().getValue();
                    int selectTop = (int)schemaList.getCellBounds(i, i).getY();
                    int viewHeight = schemaScrollPane.getHeight();
                    int selectPos = selectTop-viewTop;
                    if (selectPos>0 && selectPos< viewHeight-32)
                        schemaScrollPane.getVerticalScrollBar().setValue(viewTop);
                    else
                        schemaScrollPane.getVerticalScrollBar().setValue(selectTop);
                    break;
                }
            }
        }

    }
    public void setIncludedSchema(Vector schemas) {
        includedSchemas = schemas;
    }
    private void refreshTables() {
        // when not in query access mode,
        // do not retrieve tables automatically
        if (!queryMode) {
            tableListModel.removeAllElements();
            addTableList.setVisible(false);
            addTableList.setEnabled(false);
        }
        else {
            getTables();
        }
    }

    private void finishSelection() {
        clickedDone = true;
        catalogAction.clear();
        ((AddTableView)catalogAction).mergePrejoin();
        dialog.dispose();
    }

    public void clickRefreshBtn() {
        addTableList.setEnabled(true);
        addTableList.setVisible(true);
        getTables();
    }

    void addSelectedTables() {
        Vector tables = new Vector();
        Object[] items = addTableList.getSelectedValues();
        String catalog = (String)(catalogComboBox.getSelectedItem()==null? "null" : catalogComboBox.getSelectedItem());
        String schema  = (String)(schemaList.getSelectedValue()==null? "null" : schemaList.getSelectedValue());
        for (int i=0; i<items.length; i++) {
            tables.addElement(catalog + DELIM + schema + DELIM + items[i]);
        }
        catalogAction.addResource(tables);

        if (!addedTableCheckBox.isSelected())
        {
          updateTableList();
        }
        if (addTableList.getModel().getSize()>0)
            addTableList.setSelectedIndex(0);
    }

    public void setData(Vector conns, Vector catalogs, Vector schemas, String highLightName) {
        setData(conns, catalogs, schemas, null, null, null, highLightName);
    }

    public void setData(Vector conns, Vector catalogs, Vector schemas, Hashtable tablesExact, Hashtable tableIgnoreCase, Hashtable tablesByKey, String highLightName) {
        connectionItems = conns;
        catalogItems = catalogs;
        schemaItems = schemas;
        this.tablesExact = tablesExact;
        this.tablesIgnoreCase = tableIgnoreCase;
        this.tablesByKey = tablesByKey;
        highlightName = highLightName;
        populate();
        dialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public JDialog getDialog() {
        return dialog;
    }

    public String getCurrCatalog() {
        return (catalogComboBox.getItemCount() > 0 ? (String)catalogComboBox.getSelectedItem() : null);
    }

    public String getCurrSchema() {
        String schema = null;
        if (schemaItems.size()>0)
            schema = (String)schemaList.getSelectedValue();
        return schema;
    }

    public String getCurrFilter() {
        return tableFilter;
    }

    public void updateTableHt(String catalog, String schema, String tbl) {
        String catKey = (catalog==null ? "null" : catalog.toLowerCase() );
        String schKey = (schema==null ? "null" : schema.toLowerCase() );

        Vector tab_by_key = (Vector)tablesByKey.get(catKey + DELIM + schKey);
        if( tab_by_key != null ) {
            boolean b_find = false;
            for(int m = 0; m < tab_by_key.size(); m ++) {
                if(tab_by_key.elementAt(m).equals(tbl)) {
                    b_find = true;
                    break;
                }
            }

            if(!b_find) tab_by_key.addElement(tbl);
        }
        else{
            tab_by_key = new Vector();
            tablesByKey.put((catKey + DELIM + schKey), tab_by_key);
            tab_by_key.addElement(tbl);
        }

        Vector tab_exact = (Vector)tablesExact.get(catKey + DELIM + schKey);
        Vector tab_ignore_case = null;
        String key = catKey + DELIM + schKey;
        if (key.equals("mirevo" + DELIM + "object"))
        {
            tab_ignore_case = (Vector) tablesIgnoreCase.get((String) null + DELIM + (String) null);
            if (tab_ignore_case == null)
                tab_ignore_case = (Vector) tablesIgnoreCase.get("mirevo" + DELIM + "object");
        }
        else if (key.equals(DELIM))
        {
            tab_ignore_case = (Vector) tablesIgnoreCase.get(DELIM);
        }
        else
        {
            tab_ignore_case = (Vector) tablesIgnoreCase.get(catKey + DELIM + schKey);
        }

        if( tab_exact != null ) {
            for(int n = 0; n < tab_exact.size(); n ++) {
                if(((String)tab_exact.elementAt(n)).equals(tbl)) {
                    tab_exact.remove(n);
                    break;
                }
            }
        }

        if(tab_ignore_case != null) {
            for(int p = 0; p < tab_ignore_case.size(); p ++) {
                if(((String)tab_ignore_case.elementAt(p)).equals(tbl)) {
                    tab_ignore_case.remove(p);
                    break;
                }
            }
        }
    }

    public void showDialog() {
        simpleContainer.showDialog();
    }

    public boolean isClickDone() {
        return clickedDone;
    }

    public void setForQuery(boolean forQuery, int connectionType) {
        queryMode = forQuery;
        if (queryMode) {
            systemTableCheckBox.setVisible(false);
            tableNameCheckBox.setVisible(false);
            tableNameField.setVisible(false);
            refreshButton.setVisible(false);
            if (connectionType == AddTableView.XMLCONNECTION)
                showAllSchemasCheckBox.setVisible(false);
        }
    }

    public void setForBL(boolean bl, int connectionType) {
        queryMode = bl;
        if (queryMode) {
            systemTableCheckBox.setVisible(false);
            addedTableCheckBox.setVisible(false);
            tableNameCheckBox.setVisible(false);
            tableNameField.setVisible(false);
            refreshButton.setVisible(false);
            if (connectionType == AddTableView.XMLCONNECTION)
                showAllSchemasCheckBox.setVisible(false);
        }
    }

    public void setForXMLConnection(boolean forXMLConnection) {
        systemTableCheckBox.setVisible(false);
        addedTableCheckBox.setVisible(false);
        tableNameCheckBox.setVisible(false);
        tableNameField.setVisible(false);
        catalogComboBox.setEnabled(false);
        showAllSchemasCheckBox.setVisible(false);
    }

    private void applyTableFilter(boolean reload) {
        tableFilter = tableNameField.getText();
        refreshTables();
        clickRefreshBtn();
    }

    public void componentResized(ComponentEvent e) {
        super.componentResized(e);
        if (queryMode) {
            Rectangle pnlBound = systemTableCheckBox.getBounds();
            addedTableCheckBox.setBounds(pnlBound);
        }
    }
}
