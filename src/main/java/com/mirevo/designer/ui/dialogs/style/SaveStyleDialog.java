/*
 * Lets the user pick which properties of a report object (SAVE mode) or of an existing style node
 * (EDIT mode) go into a named style, and builds a JetUStyleNode from the result. The constructor
 * prepares a working copy of the object, looks up the dialog's widgets, fills the group and style
 * combo boxes, builds the list of property names still available, and shows the chosen properties
 * in a property sheet. Moving a name between the list and the sheet, by button or by drag and
 * drop, adds or removes that property on the working copy and rebuilds the sheet. Callers read
 * isSave, getStyleName, getNewStyle and getGroupName once the dialog has closed.
 */
package com.mirevo.designer.ui.dialogs.style;

import com.mirevo.designer.convert.editor.DoActionControl;
import com.mirevo.designer.convert.editor.PropertyEditorImpl;
import com.mirevo.designer.convert.propertysheet.PropertyModelFactory;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.ui.catalogresource.CatPropertyChangeListener;
import com.mirevo.designer.ui.propertysheet.PropertyNameInCell;
import com.mirevo.designer.ui.propertysheet.PropertySheet;
import com.mirevo.designer.ui.propertysheet.PropertySheetActionListener;
import com.mirevo.designer.ui.propertysheet.PropertySheetModel;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.api.DesignerResource;
import guitools.swing.component.dnd.DnDListener;
import guitools.swing.component.dnd.DnDScrollPane;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.Point;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.export.style.StyleLoader;
import jet.export.xml.LoadXSDException;
import jet.export.xml.XMLToObject;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptColumn;
import jet.report.JetRptSection;
import jet.report.table.JetRptTableCell;
import jet.universe.JetUQueriable;
import jet.universe.JetUStyle;
import jet.universe.JetUStyleGroup;
import jet.universe.JetUStyleNode;
import jet.universe.JetUUniverse;

/**
 * Handles button clicks, selection changes in both the name list and the property sheet, and drag
 * and drop between the two scroll panes.
 */
public class SaveStyleDialog extends CommonContainer implements ActionListener, ListSelectionListener, DnDListener {

    /**
     * Values for mode; EDIT casts the object passed in to JetUStyleNode, so it must be a style
     * node.
     */
    public static final int EDIT = 0;
    public static final int SAVE = 1;

    private javax.swing.JDialog dialog = null;
    private JButton newButton, saveButton, cancelButton;
    private JButton addButton, addAllButton, removeButton, removeAllButton;
    private JComboBox styleComboBox, groupComboBox;
    private JList nameList;
    private DefaultListModel nameListModel;
    private DnDScrollPane styleScrollPane, nameScrollPane;
    private JetObject workingObject;
    /**
     * Maps each property name to the name of the editable group it came from, filled by
     * initNameList and used to put a property back into its group.
     */
    private Hashtable groupByProperty = new Hashtable(10);

    /**
     * Set by nextStyleName to the first "StyleN" name not already used in the selected group.
     */
    public String newStyleName;
    private Vector styleNames = new Vector(10);
    /**
     * Names of the properties now in the style; the same vector is the filter PropertyModelFactory
     * uses, so the sheet shows only these.
     */
    private Vector selectedProperties = new Vector(10);
    private PropertyModelFactory modelFactory;
    private PropertySheet propertySheet = null;
    private boolean saved = false;
    private JetUQueriable queriable;
    /**
     * Shared by every dialog; each instance copies it into hiddenNames at construction, so names
     * added per object type never reach this list.
     */
    private static Vector hiddenProperties = new Vector(10);
    private Vector hiddenNames = new Vector(hiddenProperties);
    private String initialGroupName;
    /**
     * Template property objects keyed by name, the source setPropertySelected adds back to the
     * working copy.
     */
    private Hashtable propertyValues = new Hashtable();
    /**
     * Holds StyleName, StyleType and Description while they are taken off the working copy in EDIT
     * mode, so copyStyleProperties can restore them on save.
     */
    private Hashtable styleProperties = new Hashtable();
    private String propertyName;

    private String styleDesc;
    private String styleType;
    private int mode = 0;
    private JetUStyleNode savedNode;

    /**
     * Property objects of the style passed in, captured in EDIT mode before it is duplicated.
     */
    private Hashtable originalProperties = new Hashtable();
    private DoActionControl editor;
    /**
     * Kept so the same listener can be attached to each model refreshPropertySheet builds.
     */
    CatPropertyChangeListener propertyChangeListener;

    static {
        // Names that are never offered in the name list, checked through isAllowed.
        hiddenProperties.addElement("UDORenderName");
        hiddenProperties.addElement("UDOResultName");
        hiddenProperties.addElement("RTFID");
        hiddenProperties.addElement("Text");
        hiddenProperties.addElement("UDOName");
        hiddenProperties.addElement("FieldType");
        hiddenProperties.addElement("ColumnName");
        hiddenProperties.addElement("DataSource");
        hiddenProperties.addElement("BottomAttach");
        hiddenProperties.addElement("TopAttach");
        hiddenProperties.addElement("Label");
        hiddenProperties.addElement("Group");
        hiddenProperties.addElement("RTFFile");
        hiddenProperties.addElement("RTFProperty");
        hiddenProperties.addElement("Value");
        hiddenProperties.addElement("FirstGroup");
        hiddenProperties.addElement("SecondGroup");
        hiddenProperties.addElement("PrimaryType");
        hiddenProperties.addElement("SecondType");
        hiddenProperties.addElement("IsCombo");
        hiddenProperties.addElement("Category");
        hiddenProperties.addElement("Series");
        hiddenProperties.addElement("PatternList");
        hiddenProperties.addElement("VerticalLayout");
    }

    /**
     * Order matters: prepareClone must run first because initButtons labels the dialog with the
     * working copy's prefix, the combo and list fillers need the widgets initButtons looked up,
     * and updateButtons reads the selection and list sizes the earlier steps set.
     */
    public SaveStyleDialog(final Container parent, final String groupName, final JetObject oldStyle, final int operationMode) {
        super(parent);
        this.mode = operationMode;

        queriable = DesignerWrapAPI.getUQueriableByRptObject(oldStyle);
        initialGroupName = groupName;
        editor = new PropertyEditorImpl();
        dialog = simpleContainer.getDialog();
        prepareClone(oldStyle);
        initButtons();
        initComboBoxes();
        initNameList();
        initPropertySheet();
        updateButtons();
        simpleContainer.showDialog();
    }

    /**
     * In EDIT mode the copy loses its Style group and its three style properties so only content
     * properties remain, and every remaining property starts selected; in SAVE mode the copy keeps
     * everything until clearNonStyleProperties empties it, and the selection starts empty.
     */
    private void prepareClone(JetObject oldStyle) {
        if (mode == EDIT) {
            Enumeration enu = oldStyle.getProperties().keys();
            while (enu.hasMoreElements()) {
                propertyName = (String)enu.nextElement();
                originalProperties.put(propertyName, oldStyle.nameToProperty(propertyName));
            }

            // The working copy is a duplicate, so the style passed in is left alone if the dialog
            // is cancelled.
            workingObject = ((JetUStyleNode)oldStyle).dupStyle();
            styleType = ((JetUStyleNode)workingObject).getType();

            styleDesc = ((JetUStyleNode)workingObject).getDesc();
            // The group goes first; the three property objects are stored before removal because
            // copyStyleProperties puts these same objects back.
            workingObject.removePropertyGroup("Style");
            styleProperties.put("StyleName", workingObject.nameToProperty("StyleName"));
            styleProperties.put("StyleType", workingObject.nameToProperty("StyleType"));
            styleProperties.put("Description", workingObject.nameToProperty("Description"));

            workingObject.remove("StyleName");
            workingObject.remove("StyleType");
            workingObject.remove("Description");
            Enumeration enumeration = workingObject.getProperties().keys();
            while (enumeration.hasMoreElements()) {
                String key = (String)enumeration.nextElement();
                selectedProperties.add(key);
            }
        } else {
            workingObject = oldStyle.dup();
            styleType = workingObject.getPrefix();
        }
    }

    /**
     * Widgets are fetched by their names in the container's layout; add and remove buttons start
     * disabled until updateButtons sets them, and the New button and both combo boxes only work in
     * SAVE mode.
     */
    private void initButtons() {
        saveButton = (JButton)simpleContainer.getElement("saveBtn");
        configureButton(saveButton, true);
        cancelButton = (JButton)simpleContainer.getElement("canBtn");
        configureButton(cancelButton, true);
        addButton = (JButton)simpleContainer.getElement("addBtn");
        configureButton(addButton, false);
        addAllButton = (JButton)simpleContainer.getElement("addallBtn");
        configureButton(addAllButton, false);
        removeButton = (JButton)simpleContainer.getElement("reBtn");
        configureButton(removeButton, false);
        removeAllButton = (JButton)simpleContainer.getElement("reallBtn");
        configureButton(removeAllButton, false);
        newButton = (JButton)simpleContainer.getElement("newBtn");
        newButton.setVisible(mode == SAVE ? true : false);
        configureButton(newButton, true);
        nameListModel = new DefaultListModel();
        nameList = (JList)simpleContainer.getElement("nameSP.nameList");
        nameList.setModel(nameListModel);
        nameScrollPane = (DnDScrollPane)simpleContainer.getElement("nameSP");
        nameScrollPane.setViewportView(nameList);
        nameScrollPane.addDnDListener(this);
        styleScrollPane = (DnDScrollPane)simpleContainer.getElement("stySP");
        styleScrollPane.addDnDListener(this);
        groupComboBox = (JComboBox)simpleContainer.getElement("groupCBox");
        groupComboBox.setEnabled(mode == SAVE);
        styleComboBox = (JComboBox)simpleContainer.getElement("styleCBox");
        styleComboBox.setEnabled(mode == SAVE);
        ((JLabel)simpleContainer.getElement("styleLabel")).setText(workingObject.getPrefix()+" "+JDesgResource.getMessage("STYLENAME")+":");
    }

    /**
     * Groups are loaded first because loadStyleNames reads the selected group, and
     * updateSaveEnabled reads the style name that loadStyleNames selects.
     */
    private void initComboBoxes() {
        loadGroupNames();
        loadStyleNames();
        updateSaveEnabled();
    }

    /**
     * The model factory is given the working copy and selectedProperties, so the sheet lists only
     * the chosen properties and edits land on the working copy.
     */
    private void initPropertySheet() {
        modelFactory = new PropertyModelFactory(queriable, 0, workingObject, selectedProperties);
        PropertySheetModel model = modelFactory.Build();

        propertyChangeListener = new CatPropertyChangeListener(editor);
        model.addPropertySheetChangeListener(propertyChangeListener);
        propertySheet = new PropertySheet(dialog, model);
        propertySheet.setFormulable(false);
        propertySheet.getSelectionModel().addListSelectionListener(this);
        propertySheet.prepareRenderEditor();
        propertySheet.setPropertySheetActionListener(new PropertySheetActionListener());
        styleScrollPane.setViewportView(propertySheet);
    }

    /**
     * A fresh model is built on each change, so the change listener has to be attached again and
     * the render editors prepared again for it.
     */
    private void refreshPropertySheet() {
        modelFactory.setFilter(selectedProperties);
        PropertySheetModel model = modelFactory.Build();
        model.addPropertySheetChangeListener(propertyChangeListener);
        propertySheet.setModel(model);
        propertySheet.setFormulable(false);
        propertySheet.prepareRenderEditor();
        styleScrollPane.setViewportView(propertySheet);
    }

    /**
     * Builds the list of names that can be added, from a template object: in EDIT mode a new
     * object of the style's type, so every property of that type is on offer, with Width and
     * Height set to 8000 and 1000 units; in SAVE mode the working copy itself.
     */
    private void initNameList() {
        JetObject tempObject = null;
        if (mode == EDIT) {
            try {
                tempObject = XMLToObject.createObject(XMLToObject.getTag(styleType));
            } catch (LoadXSDException e) {
                if(JWLog.isTrace(4)){
                    JWLog.trace(4, e);
                }
            }
            if (tempObject.nameToProperty("Width") != null) {
                tempObject.nameToProperty("Width").setUnitValue("8000");
            }
            if (tempObject.nameToProperty("Height") != null) {
                tempObject.nameToProperty("Height").setUnitValue("1000");
            }
        } else {
            tempObject = workingObject;
        }
        // Hashtable.clone copies only the table, so the property objects are shared with the
        // template; in SAVE mode they are the working copy's own, which clearNonStyleProperties
        // then removes while this table still holds them.
        propertyValues = (Hashtable)tempObject.getProperties().clone();
        Vector groupNames = tempObject.getEditableProperties();
        for (int i = 0; i < groupNames.size(); i++) {
            String group = (String)groupNames.elementAt(i);
            Vector v = tempObject.getPropertyGroup(group).getProperties();
            for (int j = 0; j < v.size(); j++) {
                String name = ((JetProperty)v.elementAt(j)).getName();
                groupByProperty.put(name, group);
                // For columns and table cells the name hidden on each pass depends on what has
                // been seen so far: if Width comes before Height both become hidden, but if Height
                // comes first, Width's pass hides Height instead and Width stays in the list.
                if (tempObject instanceof JetRptColumn || tempObject instanceof JetRptTableCell) {
                    String hiddenName = null;
                    if (groupByProperty.containsKey("Width")) {
                        hiddenName = "Width";
                    }
                    if (groupByProperty.containsKey("Height")) {
                        hiddenName = "Height";
                    }
                    if (hiddenName != null) {
                        // hiddenNames belongs to this dialog only; names can be added many
                        // times, and contains() is unaffected by duplicates.
                        hiddenNames.addElement(hiddenName);
                    }
                } else if (tempObject instanceof JetRptCTAggField) {
                    hiddenNames.addElement("X");
                    hiddenNames.addElement("Y");
                } else if (tempObject instanceof JetRptSection) {
                    hiddenNames.addElement("Width");
                } else if (tempObject instanceof JetRptCTCrossTab) {
                    hiddenNames.addElement("Width");
                    hiddenNames.addElement("Height");
                } else if (tempObject.getInstancePrefix().equalsIgnoreCase("DataObject")) {
                    hiddenNames.addElement("Width");
                }
                // Link is never offered; in EDIT mode a name already on the working copy is left
                // out because it is already selected.
                if (!name.equalsIgnoreCase("Link") && isAllowed(name)) {
                    if (mode != EDIT || workingObject.nameToProperty(name) == null) {
                        nameListModel.addElement(name);
                    }
                }
            }
            // After each group the whole list is taken out, sorted and put back, so it stays
            // alphabetical across groups; for example, if the list holds "Width, Color" and then
            // "Align" is added, it becomes "Align, Color, Width".
            int size = nameListModel.size();
            String[] nameInList = new String[size];
            while (size > 0) {
                nameInList[size - 1] = (String)nameListModel.get(size - 1);
                nameListModel.remove(size - 1);
                size = size - 1;
            }
            Arrays.sort(nameInList);
            for (int j = 0; j < nameInList.length; j++) {
                nameListModel.addElement(nameInList[j]);
            }
        }
        // The listener is added only after filling, and selecting the first row then fires
        // valueChanged so the buttons match.
        nameList.addListSelectionListener(this);
        nameList.setSelectedIndex(0);
        // In SAVE mode the working copy starts with no template properties, so the style holds
        // only what the user adds.
        if (mode == SAVE) {
            clearNonStyleProperties();
        }
    }

    /**
     * Puts back the three style properties held in styleProperties and rebuilds the Style group
     * around them.
     */
    private void copyStyleProperties() {
        String[] names = new String[]{"StyleName", "StyleType", "Description"};
        for (int i = 0; i < names.length; i++) {
            workingObject.add((JetProperty)styleProperties.get(names[i]));
            workingObject.addPropertyGroup("Style");
            workingObject.addPropertyToGroup(names[i], "Style");
        }
    }

    /**
     * Every button reports to actionPerformed.
     */
    private void configureButton(JButton button, boolean enabled) {
        button.setFocusPainted(false);
        button.addActionListener(this);
        button.setEnabled(enabled);
    }

    /**
     * Cancel disposes without setting saved; after any button, the Save state and the add and
     * remove buttons are brought up to date.
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
        Object source = e.getSource();
        if (source == cancelButton) {
            dialog.dispose();
        } else if (source == newButton) {
            createNewStyle();
        } else if (source == addButton) {
            addSelectedProperties();
        } else if (source == addAllButton) {
            addAllProperties();
        } else if (source == removeButton) {
            removeSelectedProperty();
        } else if (source == removeAllButton) {
            removeAllProperties();
        } else if (source == saveButton) {
            // Ends any edit in progress so the value typed into the active cell reaches the
            // working copy before save reads it.
            if (propertySheet != null) {
                propertySheet.getColumn(JDesgResource.getMessage("CAT_INSPECTOR_VALUE")).getCellEditor().stopCellEditing();
            }

            save();
            if (saved) {
                dialog.dispose();
            }
        }
        updateSaveEnabled();
        updateButtons();
    }

    /**
     * Names are gathered before any are removed because removing shifts indices: with rows 1 and 3
     * selected, removing row 1 first would move row 3 to index 2.
     */
    private void addSelectedProperties() {
        int count = nameList.getSelectedIndices().length;
        int[] indexes = nameList.getSelectedIndices();
        String[] props = new String[count];
        for (int i = 0; i < count; i++) {
            int index = indexes[i];
            props[i] = (String)nameListModel.getElementAt(index);
        }
        for (int i = 0; i < count; i++) {
            nameListModel.removeElement(props[i]);
            setPropertySelected(props[i], true);
            selectedProperties.add(props[i]);
        }
        // Selects the first remaining name again so Add stays usable.
        if (nameListModel.size() > 0) {
            nameList.getSelectionModel().setSelectionInterval(0, 0);
        }
        refreshPropertySheet();
    }

    /**
     * Moves every listed name into the style and empties the list.
     */
    private void addAllProperties() {
        int size = nameListModel.size();

        for (int i = 0; i < size; i++) {
            selectedProperties.addElement((String)nameListModel.getElementAt(i));
            setPropertySelected((String)nameListModel.getElementAt(i), true);
        }
        nameListModel.removeAllElements();

        refreshPropertySheet();
    }

    /**
     * The name comes from column 0 of the selected row; a row whose name is a property group on
     * the working copy is left in place. The removed name is appended to the end of the list
     * without sorting.
     */
    private void removeSelectedProperty() {
        String name = (propertySheet.getSelectedRow() < 0)
                      ? null
                      : ((PropertyNameInCell)propertySheet.getValueAt(propertySheet.getSelectedRow(), 0)).getName();

        if (name != null) {
            if (workingObject.getPropertyGroups().get(name) == null) {
                nameListModel.addElement(name);
                selectedProperties.removeElement(name);
                setPropertySelected(name, false);
                refreshPropertySheet();
            }
        }
    }

    /**
     * Returns each sheet row that is not a property group to the list, then clears the whole
     * selection.
     */
    private void removeAllProperties() {
        for (int i = 0; i < propertySheet.getModel().getRowCount(); i++) {
            String s = (i < 0)
                       ? null
                       : ((PropertyNameInCell)propertySheet.getValueAt(i, 0)).getName();

            if (s != null) {
                if (workingObject.getPropertyGroups().get(s) == null) {
                    nameListModel.addElement(s);
                    setPropertySelected(s, false);
                }
            }
        }
        if (nameListModel.size() > 0) {
            nameList.getSelectionModel().setSelectionInterval(0, 0);
        }
        selectedProperties.clear();
        refreshPropertySheet();
    }

    /**
     * Remove buttons need at least one chosen property; Add needs a selected name in the list,
     * while Add All needs only a non-empty list.
     */
    private void updateButtons() {
        if (selectedProperties.size() == 0) {
            removeButton.setEnabled(false);
            removeAllButton.setEnabled(false);
        } else {
            removeButton.setEnabled(true);
            removeAllButton.setEnabled(true);
        }
        if (nameListModel.getSize() == 0) {
            addButton.setEnabled(false);
            addAllButton.setEnabled(false);
        } else if (nameList.getSelectedIndices().length == 0) {
            addButton.setEnabled(false);
            addAllButton.setEnabled(true);
        } else {
            addButton.setEnabled(true);
            addAllButton.setEnabled(true);
        }
    }

    /**
     * Removes every property of the template, and its group, from the
     * working copy, so that no property is selected at the start.
     */
    private void clearNonStyleProperties() {
        // propertyValues still holds each removed property object, so setPropertySelected can add
        // it back later.
        Enumeration enumeration = propertyValues.keys();
        while (enumeration.hasMoreElements()) {
            String key = (String)enumeration.nextElement();
            workingObject.remove(key);
            final String value = (String)groupByProperty.get(key);
            if (value != null) {
                workingObject.removePropertyGroup(value);
            }
        }
    }

    /**
     * Returns whether the user confirmed, which save uses to decide whether to go on; on confirm
     * the new name is appended, selected and its description kept.
     */
    private boolean createNewStyle() {
        // existing style names, keyed in upper case
        Hashtable styleNamesTable = new Hashtable();
        for (int i = 0; i < styleComboBox.getItemCount(); i++) {
            styleNamesTable
                .put(styleComboBox.getItemAt(i).toString().toUpperCase(), styleComboBox.getItemAt(i));
        }
        NewStyleDialog dlg = new NewStyleDialog(dialog, styleNamesTable, styleType);
        if (dlg.isOK()) {
            styleComboBox.addItem(dlg.getName());
            int i = styleComboBox.getItemCount() - 1;
            styleComboBox.setSelectedIndex(i);
            styleDesc = dlg.getDesc();
        }
        return dlg.isOK();
    }

    /**
     * An invalid name, such as the "<New Style>" placeholder, shows a message and offers a new
     * name; if that is cancelled, save returns without saving. In EDIT mode the working copy
     * itself becomes the result, with its style properties restored; in SAVE mode it is wrapped in
     * a new node with the chosen name, its prefix and the stored description. Any exception is
     * traced and leaves saved false.
     */
    private void save() {
        String name = ((String)styleComboBox.getSelectedItem()).trim();
        try {
            if (!JetUStyleGroup.isValidName(name)) {
                ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("CAT_STYLE_NAME"));
                if (!createNewStyle()) {
                    return;
                }
                name = ((String)styleComboBox.getSelectedItem()).trim();
            }
            if (mode == EDIT) {
                copyStyleProperties();
                savedNode = (JetUStyleNode)workingObject;
                setEditFlags(savedNode);
            } else {
                savedNode = new JetUStyleNode(workingObject, name, workingObject.getPrefix(), styleDesc);
                setEditFlags(savedNode);
            }
            saved = true;
        } catch (Exception e) {
            if(JWLog.isTrace(4)){
                JWLog.trace(4, e);
            }
        }
        dialog.dispose();
    }

    /**
     * Sets edit flag 2 on each of X, Y and Type that the node has.
     */
    private void setEditFlags(JetUStyleNode node) {
        JetProperty x = node.nameToProperty("X");
        JetProperty y = node.nameToProperty("Y");
        JetProperty type = node.nameToProperty("Type");
        if (x != null) {
            x.setEditFlag(2);
        }
        if (y != null) {
            y.setEditFlag(2);
        }
        if (type != null) {
            type.setEditFlag(2);
        }
    }

    /**
     * Needs a non-blank selected name and at least one chosen property; the placeholder counts as
     * non-blank, so its name is checked in save.
     */
    private void updateSaveEnabled() {
        String selected = styleComboBox.getSelectedItem().toString().trim();
        saveButton.setEnabled(selected.length() != 0 && selectedProperties.size() != 0);
    }

    /**
     * Selecting adds the template property and returns false, with the property still added, when
     * no group is known for it; deselecting takes it out of its group and off the working copy.
     */
    private boolean setPropertySelected(String name, boolean select) {
        if (select) {
            workingObject.add((JetProperty)propertyValues.get(name));
            String group = (String)groupByProperty.get(name);
            if (group == null) {
                return false;
            }
            workingObject.addPropertyGroup(group);
            workingObject.addPropertyToGroup(name, group);
        } else {
            String group = (String)groupByProperty.get(name);
            workingObject.removePropertyFromGroup(group, name);
            workingObject.remove(name);
        }
        return true;
    }

    private boolean isAllowed(String name) {
        return !hiddenNames.contains(name);
    }

    /**
     * Looks for the selected group first in StyleLoader.loadedGroups, then in the group's
     * "_stl.xsd" file under the style path, then in the current universe's root. Only
     * JetUStyleNode children are listed, with "<New Style>" added last. In EDIT mode the edited
     * style's name is added if missing and selected.
     */
    private void loadStyleNames() {
        styleNames = new Vector(10);
        String selectedGroupName = groupComboBox.getSelectedItem().toString();
        JetUStyleGroup gp = null;
        if (StyleLoader.loadedGroups.containsKey(selectedGroupName)) {
            gp = (JetUStyleGroup)StyleLoader.loadedGroups.get(selectedGroupName);
        } else {
            try {
                gp = new StyleLoader().loadStyleGroup(DesignerResource.stylePath + selectedGroupName + "_stl.xsd");
            } catch (LoadXSDException e) {
                if(JWLog.isTrace(4)){
                    JWLog.trace(4, e);
                }
            }
        }
        if (gp == null) {
            gp = (JetUStyleGroup)DataInfo.getCurUniverse().root.getGroupByName(selectedGroupName);
        }
        if (gp != null) {
            Enumeration styleNodes = gp.getChildren().elements();
            while (styleNodes.hasMoreElements()) {
                JetUStyle node = (JetUStyle)styleNodes.nextElement();
                if (node instanceof JetUStyleNode) {
                    String name = ((JetUStyleNode)node).getName();
                    styleNames.add(name);
                }
            }
        }

        styleNames.addElement("<New Style>");
        for (int i = 0; i < styleNames.size(); i++) {
            styleComboBox.addItem(styleNames.get(i));
        }
        if (mode == EDIT) {
            if (styleNames.indexOf(((JetUStyle)workingObject).getName()) < 0) {
                styleComboBox.addItem(((JetUStyle)workingObject).getName());
            }
            styleComboBox.setSelectedItem(((JetUStyle)workingObject).getName());
        } else {
            styleComboBox.setSelectedItem("<New Style>");
        }

        // set newStyleName to the first unused default name
        nextStyleName();
    }

    /**
     * The check is case sensitive; for example, if the names include Style1 and Style2, the result
     * is Style3. The loop ends because the vector is finite.
     */
    private String nextStyleName() {
        int count = 1;
        while (true) {
            if (!styleNames.contains("Style" + count)) {
                newStyleName = "Style" + count;
                break;
            }
            count++;
        }
        return newStyleName;
    }

    /**
     * "None" is dropped from the group choices; the group passed to the constructor is then
     * selected.
     */
    private void loadGroupNames() {
        Vector styleGroupNames = JetUUniverse.getStyleGroupNameList();
        if (styleGroupNames.contains("None")) {
            styleGroupNames.remove("None");
        }
        for (int i = 0; i < styleGroupNames.size(); i++) {
            groupComboBox.addItem(styleGroupNames.get(i));
        }
        groupComboBox.setSelectedItem(initialGroupName);
    }

    /**
     * True only once save has finished without an exception.
     */
    public boolean isSave() {
        return saved;
    }

    /**
     * Null until a node has been saved.
     */
    public String getStyleName() {
        return savedNode!=null?savedNode.getName():null;
    }

    public Object getNewStyle() {
        return savedNode;
    }

    /**
     * Read live from the combo box, so it reflects the current selection.
     */
    public String getGroupName() {
        return groupComboBox.getSelectedItem().toString();
    }

    /**
     * Called for selection changes in both the name list and the property sheet.
     */
    @Override
    public void valueChanged(final ListSelectionEvent e) {
        updateButtons();
    }

    /**
     * Components are matched by name: dragging from the name list to anything else acts as Add,
     * and dragging from a component whose name ends in "PropertySheet" onto the list acts as
     * Remove.
     */
    @Override
    public void transactDnD(String source, String target, Point p) {
        if (source.equalsIgnoreCase(nameList.getName()) && !target.equalsIgnoreCase(nameList.getName())) {
            addSelectedProperties();
        } else if (target.equalsIgnoreCase(nameList.getName()) && source.endsWith("PropertySheet")) {
            removeSelectedProperty();
        }
    }

    /**
     * A drag from the list is allowed only when Add is enabled; a viewport is never a drag source;
     * a sheet drag needs a selected row that is not a property group, the same test
     * removeSelectedProperty uses.
     */
    @Override
    public boolean canDrag(String sourceComponentName) {
        if (sourceComponentName.equalsIgnoreCase(nameList.getName())) {
            return addButton.isEnabled();
        } else if (sourceComponentName.endsWith("JViewport")) {
            return false;
        } else {
            String selectedProperty = (propertySheet.getSelectedRow() < 0)
                                      ? null
                                      : ((PropertyNameInCell)propertySheet.getValueAt(propertySheet.getSelectedRow(), 0)).getName();

            if (selectedProperty == null) {
                return false;
            } else if (workingObject.getPropertyGroups().get(selectedProperty) == null) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Passes the event and this dialog to the DnDScrollPane found for the event.
     */
    @Override
    public void drop(DropTargetDropEvent e) {
        DnDScrollPane.getDnDScrollPane(e).analyseDnD(e, this);
    }

}
