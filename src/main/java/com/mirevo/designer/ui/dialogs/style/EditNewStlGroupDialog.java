/*
 * Shows a dialog for choosing which styles belong to one named style group. A tree on one side
 * holds candidate styles and a list on the other holds the group's chosen styles. The constructor
 * loads the group and a default group from the style loader's loaded groups. It fills the list
 * with the group's style nodes and the tree with copies of default styles whose names the group
 * lacks, then shows the dialog. Buttons and drag-and-drop move entries between tree and list, a
 * newly created and saved style joins the list, and every selection or action event recomputes
 * which buttons are enabled.
 */
package com.mirevo.designer.ui.dialogs.style;

import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.ui.catalogresource.DataCellRenderer;
import com.mirevo.designer.ui.catalogresource.StylesTools;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.dnd.DnDListener;
import guitools.swing.component.dnd.DnDScrollPane;
import guitools.swing.dialog.CommonContainer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import jet.export.style.StyleLoader;
import jet.universe.JetUStyle;
import jet.universe.JetUStyleGroup;
import jet.universe.JetUStyleNode;

/**
 * Acts as its own listener for the buttons, the combo box, list and tree selection, and
 * drag-and-drop, so every event lands in this one object.
 */
public class EditNewStlGroupDialog extends CommonContainer implements ActionListener, ItemListener, ListSelectionListener, TreeSelectionListener, DnDListener {
    
    // confirmed: true once the user closed the dialog with OK
    private boolean confirmed = false;
    private JDialog dialog = null;
    private JButton okButton, cancelButton, newButton,
        addButton, removeButton, addAllButton;
    private DnDScrollPane selectedScrollPane;
    private JList selectedList;
    /**
     * Holds the styles chosen for the group; getStyles and the OK check read it.
     */
    private DefaultListModel selectedModel;
    private JComboBox nameComboBox;
    private DnDScrollPane allScrollPane;
    private JTree styleTree;
    /**
     * Root of the candidate tree; its user object is the localized label string, not a style.
     */
    private DefaultMutableTreeNode rootNode;
    /**
     * Last selected tree node, updated by the tree selection listener; null when the tree
     * selection is cleared.
     */
    private DefaultMutableTreeNode selectedNode;
    /**
     * Group being edited, taken from the loaded groups by name or created empty in the
     * constructor, so it is non-null once construction finishes.
     */
    private JetUStyleGroup existingGroup;
    /**
     * Source of the candidate styles offered in the tree.
     */
    private JetUStyleGroup defaultGroup;
    private String groupName;
    
    
    /**
     * Order matters: groupName must be set before initComponents fills the combo box, and
     * initComponents must create the list model and tree scroll pane before initCtrl builds the
     * tree.
     */
    public EditNewStlGroupDialog(Container parent, String grpName) {
        super(parent);
        groupName=grpName;
        initComponents();
        existingGroup = (JetUStyleGroup) StyleLoader.loadedGroups.get(grpName);
        if (existingGroup == null){
            existingGroup = new JetUStyleGroup(grpName,"");
        }
        // The default group is looked up under the fixed key "Default"; when absent, a new group
        // with localized name and info is used instead.
        defaultGroup = (JetUStyleGroup) StyleLoader.loadedGroups.get("Default");
        if (defaultGroup == null){
            defaultGroup = new JetUStyleGroup(JDesgResource.getMessage("DEFAULT_STYLE_GROUP"),JDesgResource.getMessage("DEFAULT_STYLE_GROUP_INFO"));
        }
        initCtrl();
        // The dialog reference is taken only after initCtrl; it is used by button actions, which
        // fire once the dialog is shown.
        dialog = simpleContainer.getDialog();
        simpleContainer.showDialog();
    }
    
    /**
     * Initializes the components belonging to this container.
     */
    private void initComponents() {
        // Add the listeners to the buttons.
        okButton = (JButton) (simpleContainer.getElement("okBtn"));
        okButton.addActionListener(this);
        // OK starts enabled and updateOkButton is not called during setup, so it stays enabled
        // even with an empty list until the first selection or action event.
        okButton.setEnabled(true);
        
        cancelButton = (JButton) (simpleContainer.getElement("cancelBtn"));
        cancelButton.addActionListener(this);
        cancelButton.setEnabled(true);
        
        newButton = (JButton) (simpleContainer.getElement("newBtn"));
        newButton.setText("New Style");
        newButton.addActionListener(this);
        newButton.setEnabled(true);
        
        addButton = (JButton) (simpleContainer.getElement("addBtn"));
        addButton.addActionListener(this);
        // Add, remove and the all button start disabled; updateButtonStates enables them from the
        // actual selections once the tree exists.
        addButton.setEnabled(false);
        
        removeButton = (JButton) (simpleContainer.getElement("removeBtn"));
        removeButton.addActionListener(this);
        removeButton.setEnabled(false);
        
        addAllButton = (JButton) (simpleContainer.getElement("allBtn"));
        addAllButton.addActionListener(this);
        addAllButton.setEnabled(false);
        
        // Set up the selected scroll pane.
        selectedScrollPane = (DnDScrollPane) (simpleContainer.getElement("selSP"));
        selectedScrollPane.addDnDListener(this);
        selectedScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
        
        // Set up the selected list.
        selectedList = (JList) (simpleContainer.getElement("selSP.selList"));
        selectedModel = new DefaultListModel();
        selectedList.setModel(selectedModel);
        // Every list entry is drawn with the style icon and the name from
        // DesignerWrapAPI.getItemName instead of its toString text.
        selectedList.setCellRenderer(new DefaultListCellRenderer() {
            private static final long serialVersionUID = -7873602212021614392L;
            
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                // The superclass call sets selection colours and focus state; icon and text are
                // then overwritten.
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                setIcon(JDesgResource.getIcon("style"));
                setText(DesignerWrapAPI.getItemName(value));
                return this;
            }
        });
        selectedList.addListSelectionListener(this);
        
        // Set up the All scroll pane.
        allScrollPane = (DnDScrollPane) (simpleContainer.getElement("allSP"));
        allScrollPane.addDnDListener(this);
        allScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
        
        // The group name is shown but cannot be changed.
        nameComboBox = (JComboBox) (simpleContainer.getElement("nameCBox"));
        nameComboBox.addItem(groupName);
        nameComboBox.setSelectedItem(groupName);
        nameComboBox.setEnabled(false);
        // The listener is attached after the item is selected, so the initial selection fires no
        // event.
        nameComboBox.addItemListener(this);
    }
    
    private void updateButtonStates() {
        // Called after selection changes and actions; styleTree must already exist, so this cannot
        // run before initTree.
        int selectedItems = selectedList.getSelectedValues().length;
        int selectedAllItems=styleTree.getSelectionCount();
        removeButton.setEnabled(selectedItems != 0);
        // The all button runs removeAllItems, which returns every chosen style to the tree, so it
        // is enabled whenever the list has any entry.
        addAllButton.setEnabled(selectedList.getModel().getSize() != 0);
        // The root check keeps the label node, which holds no style, from being added.
        addButton.setEnabled(selectedAllItems != 0 && selectedNode!=null && !selectedNode.isRoot());
    }
    
    public boolean isOk() {
        return confirmed;
    }
    
    @Override
    public void itemStateChanged(ItemEvent evt) {
        updateButtonStates();
        updateOkButton();
    }
    
    private void addStyleNode(JetUStyleNode styleNode){
        DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(styleNode);
        rootNode.add(treeNode);
    }
    
    public void initTree(){
        rootNode = new DefaultMutableTreeNode(JDesgResource.getMessage("STYLES"));
        if (existingGroup != null) {
            // Only JetUStyleNode children go into the list; other children are left out but still
            // count as taken names in the check below.
            for (Enumeration e = existingGroup.getChildren().elements(); e.hasMoreElements(); ) {
                JetUStyle style = (JetUStyle)e.nextElement();
                if (style instanceof JetUStyleNode) {
                    selectedModel.addElement(style);
                }
            }
        }
        
        // Names are compared ignoring case: with "Title" in the group and "title" and "Body" in
        // the default group, only Body appears in the tree.
        for (Enumeration ee = defaultGroup.getChildren().elements(); ee.hasMoreElements(); ) {
            JetUStyleNode style = (JetUStyleNode)ee.nextElement();
            boolean isExist=false;
            
            for (Enumeration eee = existingGroup.getChildren().elements(); eee.hasMoreElements(); ) {
                JetUStyle stl = (JetUStyle)eee.nextElement();
                if (stl.getName().equalsIgnoreCase(style.getName())) {
                    isExist=true;
                }
            }
            if (!isExist){
                // The tree gets a duplicate from dupStyle rather than the default group's own
                // node.
                addStyleNode(style.dupStyle());
            }
        }
        // The tree is created after all nodes are added, so no model notifications are needed;
        // JTree wraps the root in a DefaultTreeModel, which addItems and removeItem rely on when
        // casting.
        styleTree = new JTree(rootNode);
        DataCellRenderer renderer=new DataCellRenderer();
        
        styleTree.setCellRenderer(renderer);
        allScrollPane.setViewportView(styleTree);
        styleTree.addTreeSelectionListener(this);
    }
    
    private void updateOkButton() {
        // OK needs at least one chosen style and a group name that is not blank after trimming.
        if ((selectedList.getModel().getSize() != 0) && !nameComboBox.getSelectedItem().toString().trim().isEmpty()) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        Object src = evt.getSource();
        
        if (src == newButton){
            newStyle();
        }
        if (src == addButton) {
            addItems();
        } else if (src == removeButton) {
            removeItems();
        } else if (src == addAllButton) {
            removeAllItems();
        } else if (src == okButton) {
            // OK records confirmation before closing; Cancel only closes, leaving isOk false.
            confirmed=true;
            dialog.dispose();
        } else if (src == cancelButton) {
            dialog.dispose();
        }
        // Runs after every button, OK and Cancel included.
        updateButtonStates();
        updateOkButton();
    }
    
    private void newStyle(){
        // Chosen styles are indexed by name for the new style dialog; an entry with a repeated
        // name replaces the earlier one in the table.
        Hashtable<Object,Object> styles=new Hashtable<Object,Object>();
        int nbStyle=selectedModel.size();
        for (int i=0;i<nbStyle;i++){
            styles.put(((JetUStyleNode) selectedModel.getElementAt(i)).getName(),selectedModel.getElementAt(i));
            
        }
        NewStyleDialog dlg=new NewStyleDialog(dialog,styles);
        if (dlg.isOK()){
            // The node built from the entered name, type and description goes to the save dialog
            // with the group name; the list only gains the save dialog's returned style, and only
            // when it reports a save.
            SaveStyleDialog sst= new SaveStyleDialog(dialog,groupName,StylesTools.createStyleNode(dlg.getName(), dlg.getType(), dlg.getDesc()),0);
            if (sst.isSave()){
                selectedModel.addElement(sst.getNewStyle());
            }
        }
    }
    
    public Vector getStyles(){
        // Returns a new Vector of the chosen styles in list order, so later list edits do not
        // change it.
        Vector<Object> styles=new Vector<Object>();
        int nbStyle=selectedModel.size();
        for (int i=0;i<nbStyle;i++){
            styles.add(selectedModel.getElementAt(i));
        }
        return styles;
    }
    
    public JetUStyleGroup getStyleGroup(){
        // Returns the group loaded or created at construction; list edits made in this dialog are
        // not written into it here.
        return existingGroup;
    }
    
    public void initCtrl() {
        // Builds the tree and sets the initial enabled states; the OK button keeps the state set
        // in initComponents.
        initTree();
        updateButtonStates();
    }
    
    @Override
    public void valueChanged(ListSelectionEvent evt) {
        updateButtonStates();
        updateOkButton();
    }
    
    @Override
    public void valueChanged(TreeSelectionEvent evt) {
        // getLastSelectedPathComponent returns null when the selection is cleared, which keeps the
        // add button disabled.
        selectedNode=(DefaultMutableTreeNode) styleTree.getLastSelectedPathComponent();
        updateButtonStates();
        updateOkButton();
    }
    
    public void addItems(){
        // The add button and canDrag gate this on a non-empty tree selection, since
        // getSelectionPaths returns null when nothing is selected; each node is removed through
        // the tree model so the view updates.
        TreePath[] selPaths = styleTree.getSelectionPaths();
        for (int i=0;i<selPaths.length;i++) {
            DefaultMutableTreeNode node= (DefaultMutableTreeNode)selPaths[i].getLastPathComponent();
            JetUStyleNode styleNode=(JetUStyleNode) node.getUserObject();
            selectedModel.addElement(styleNode);
            ((DefaultTreeModel) styleTree.getModel()).removeNodeFromParent(node);
        }
    }
    
    public void removeItems(){
        // The selected values are copied into an array first, because each removal changes the
        // list and its selection.
        Object[] selectedObj = selectedList.getSelectedValues();
        for (int i=0;i<selectedObj.length;i++) {
            removeItem(selectedObj[i]);
        }
    }
    
    
    public void removeItem(Object selectedObj){
        // removeElement drops the first equal entry; the style then goes back to the end of the
        // tree through the model, and row 0, the root, is expanded so it is visible.
        selectedModel.removeElement(selectedObj);
        DefaultMutableTreeNode streeNode = new DefaultMutableTreeNode(selectedObj);
        ((DefaultTreeModel) styleTree.getModel()).insertNodeInto(streeNode, rootNode, rootNode.getChildCount());
        styleTree.expandRow(0);
        
    }
    
    public void removeAllItems(){
        // The count is taken once and index 0 is removed each pass as the list shrinks: with three
        // entries, index 0 is removed three times, and they reach the tree in list order.
        int nbItems=selectedList.getModel().getSize();
        for (int i=0;i<nbItems;i++){
            removeItem(selectedList.getModel().getElementAt(0));
        }
    }
    
    /**
     * Moves the dragged items between the style tree and the selected list.
     */
    @Override
    public void transactDnD(String source, String target, Point location) {
        // A drag from the tree to another component adds the tree selection; a drag from another
        // component onto the tree removes the list selection; a drop on its own source does
        // nothing.
        if (source.endsWith("JTree") && !source.equals(target)) {
            addItems();
        } else if (target.endsWith("JTree") && !source.equals(target)) {
            removeItems();
        }
    }
    
    @Override
    public boolean canDrag(String source) {
        // Dragging is allowed only when the matching button is enabled, so drags follow the same
        // selection rules as the buttons.
        if (source.endsWith("JTree")) {
            return addButton.isEnabled();
        }
        else {
            return removeButton.isEnabled();
        }
    }
    
    @Override
    public void drop(DropTargetDropEvent dtde) {
        // Hands the event to the scroll pane that received it, passing this dialog as the
        // drag-and-drop listener.
        DnDScrollPane scrollPane = DnDScrollPane.getDnDScrollPane(dtde);
        scrollPane.analyseDnD(dtde, this);
    }
    
}
