/*
 * Shows each query table as an internal frame holding a checkbox table of its columns, and draws a
 * join line with a draggable "J" button between the rows of the joined columns. setInfos builds
 * the frames from a map of table name to vector (frame bounds first, then columns) and rebuilds
 * one JInfo and one button per Prejoin. The slot of each JInfo in joininfos equals its index, and
 * a deleted join leaves a null slot so the other indices stay valid. drop and addJoin create
 * joins, a double click on a button opens ModifyJoinDialog, which calls back modifyJoin, and
 * paintComponent redraws every live join. getTables and getJoins read the state back, while
 * tableModified and joinModified record changes until setModified resets them.
 */
package com.mirevo.designer.queryeditor;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.dnd.DragAndDropListener;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.windows.lookandfeel.ICoolUI;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyVetoException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.ExpressionFactoryCreator;
import jet.dataengine.api.expression.IExpressionFactory;
import jet.dataengine.api.expression.IOperatorFactory;
import jet.dataengine.api.expression.tuple.op.IUnCheckedOperator;
import jet.dataengine.api.expression.variable.IUnCheckedVariableExpression;
import jet.universe.JetUConnection;
import jet.universe.Prejoin;

/**
 * Acts as its own listener in several roles: drag-and-drop callbacks draw the rubber-band line,
 * mouse events on join buttons move or edit joins, mouse motion over a table selects its frame,
 * and scrollbar adjustments repaint the lines.
 */
public class JoinEditor extends JDesktopPane implements DragAndDropListener, AdjustmentListener, MouseListener, MouseMotionListener, JoinEditListener, ICoolUI {

    /**
     * The connection must be non-null, because its database name picks the expression factory. A
     * ConditionException from the operator factory is only printed and leaves operatorFactory
     * null.
     */
    public JoinEditor(Container container, JetUConnection connection, boolean editable, boolean closeable) {
        parent = container;
        this.connection = connection;
        isEditable = editable;
        isClosable = closeable;

        setBackground(Color.white);
        // Installed as desktop manager so that paintComponent can ask it whether a frame is being
        // dragged.
        damanager = new JoinEditorManager();
        setDesktopManager(damanager);
        setBorder(BorderFactory.createEmptyBorder());
        // Without this mask, processComponentEvent would get no resize or show events unless a
        // ComponentListener were registered.
        enableEvents(AWTEvent.COMPONENT_EVENT_MASK);

        this.expressionFactory = ExpressionFactoryCreator.getIExpressionFactory(
            DataInfo.getCurUniverse(), connection.getDatabase().name.get());
        try {
            this.operatorFactory = ExpressionFactoryCreator.getIOperatorFactory();
        } catch (ConditionException e) {
            e.printStackTrace();
        }
    }

    /**
     * When true, drop refuses a join between two tables that are already joined in either
     * direction.
     */
    public void setOnlyAJoin(boolean date) {
        this.onlyAJoin = date;
    }

    /**
     * Holds a single listener, so a later call replaces the earlier one.
     */
    public void addQBEListener(QBEListener l) {
        this.qbel = l;
    }

    public void addTableChangeListener(TableChangeListener l) {
        this.tcl = l;
    }

    public void setRenderer(JoinTableRenderer r) {
        this.renderer = r;
    }

    public void setQueryName(String s) {
        queryName = s;
    }

    /**
     * Sets the renderer on the column named "A" of every table, then hides and shows each table so
     * that it repaints with the new renderer.
     */
    public void applyAllRenderer() {
        Enumeration e = tables.keys();
        while (e.hasMoreElements()) {
            String str = (String) e.nextElement();
            JTable table = (JTable) tables.get(str);
            TableColumn tc = table.getColumn("A");
            tc.setCellRenderer(renderer);
            table.setVisible(false);
            table.setVisible(true);
        }
    }

    /**
     * Sets the preferred size to the furthest right and bottom frame edges, so an enclosing scroll
     * pane can reach every frame. Example: frames at (10,10) 100x50 and (200,30) 80x90 give
     * 280x120. The shown case reaches the default case, which only breaks.
     */
    protected void processComponentEvent(ComponentEvent e) {
        JInternalFrame[] frames = this.getAllFrames();
        Dimension dim = new Dimension();
        switch (e.getID()) {
        case ComponentEvent.COMPONENT_RESIZED:
            for (int i = 0; i < frames.length; i++) {
                JInternalFrame f = frames[i];
                int n = f.getX() + f.getWidth();
                dim.width = dim.width < n ? n : dim.width;
                n = f.getY() + f.getHeight();
                dim.height = dim.height < n ? n : dim.height;
            }
            this.setPreferredSize(dim);
            updateUI();
            break;
        case ComponentEvent.COMPONENT_SHOWN:
            for (int i = 0; i < frames.length; i++) {
                JInternalFrame f = frames[i];
                int n = f.getX() + f.getWidth();
                dim.width = dim.width < n ? n : dim.width;
                n = f.getY() + f.getHeight();
                dim.height = dim.height < n ? n : dim.height;
            }
            this.setPreferredSize(dim);
            updateUI();
        default:
            break;
        }
        super.processComponentEvent(e);
    }

    /**
     * Adds a join from t1.c1 to t2.c2. With a null prejoin, a default one is built with operator
     * "=" and an unchecked condition t1.c1 = t2.c2. The security check stops the call without a
     * message. A failed canJoin asks for confirmation, and NO_OPTION cancels.
     */
    public void addJoin(String t1, String c1, String t2, String c2, Prejoin prejoin) {
        // if user is not allowed modifing parameters,then forbidden joining
        if (tcl != null) {
        	// A refused security check returns silently, before the canJoin confirmation is asked.
        	if (!tcl.checkJoinSecurity()) {
        		return;
        	}
            if (!tcl.canJoin(t1, c1, t2, c2)) {
                int retval = ShowMessageDialog.showConfirmDialog(this, 
                		JDesgResource.getMessage("QUERY_WARNING_1",new Object[] { c1, c2 }),
            		    JDesgResource.getMessage("WARNING"), JOptionPane.YES_NO_OPTION);
	            if (retval == JOptionPane.NO_OPTION) {
	                return;
	            }
            }
        }

        // Set before any other work, so even a join whose lookup below fails has marked the editor
        // as changed.
        joinModified = true;

        String str0 = "=";
        // prejoin's default value
        String str = "true";
        String outer = "0";
        String opx = "-1";
        String opy = "-1";
        String isMsgJoined = "false";

        // Layout shared with getJoins: tables and columns at 0 to 3, operator at 4, sql92 flag at
        // 5, outer type at 6, button position at 7 and 8 (-1 means not placed), moved flag at 9.
        String[] joinInfo = { t1, c1, t2, c2, str0, str, outer, opx, opy, isMsgJoined};
        if (prejoin == null) {
            prejoin = new Prejoin();
            prejoin.setJoinInfo(joinInfo);

            try {
                IUnCheckedVariableExpression expOne = expressionFactory.createUnCheckedVariableExpression(t1 + "." + c1);
                IUnCheckedOperator op = operatorFactory.createUnCheckedOperator("=");
                IUnCheckedVariableExpression expTwo = expressionFactory.createUnCheckedVariableExpression(t2 + "." + c2);
                prejoin.setJoinCondition(this.expressionFactory.createUnCheckedBinaryExpression(op, expOne, expTwo)); 
            } catch (ConditionException e) {
                e.printStackTrace();
            }
            // if param 'Prejoin'is null,then create a default prejoin
        }

        // Both t1 and t2 must be keys of tables, or the lookup fails. The arrays are cloned so
        // that blanking the "*" entry at row 0 does not change the models' own column names.
        String[] fromcolumnNames = ((JoinTableModel) ((JoinTable) tables.get(t1)).getModel()).columnNames.clone();
        String[] tocolumnNames = ((JoinTableModel) ((JoinTable) tables.get(t2)).getModel()).columnNames.clone();
        if (withAllColumns) {
            fromcolumnNames[0] = null;
            tocolumnNames[0] = null;
        }
        // The index is the current size, so the new JInfo's index matches the slot it is appended
        // to.
        JInfo jinfo = new JInfo(prejoin, fromcolumnNames, tocolumnNames, joininfos.size());
        joininfos.addElement(jinfo);
        JoinButton jb = createJoinButton(jinfo);
        add(jb);

        if (tcl != null) {
            tcl.addJoinNotify();
        }
    }

    /**
     * The slot is set to null instead of being removed, so every later JInfo keeps an index equal
     * to its slot. getJoins, drawJoins, noJoinBetween and mouseDragged skip null slots.
     */
    public void delJoin(int index) {
        joinModified = true;

        JInfo jinfo = (JInfo) joininfos.elementAt(index);
        this.remove(jinfo.button);
        joininfos.setElementAt(null, index);

        if (tcl != null) {
            tcl.deleteJoinNotify();
        }
        repaint();
    }

    /**
     * Callback from ModifyJoinDialog. The old button is removed and a new one is built, so the
     * button's info and listeners refer to ji, which is stored back at its own index.
     */
    public void modifyJoin(JInfo ji) {
        joinModified = true;

        this.remove(ji.button);
        JoinButton jb = createJoinButton(ji);
        add(jb);
        joininfos.setElementAt(ji, ji.index);
        repaint();
    }

    public void setInfos(Hashtable t, Vector p) {
        setInfos(t, p, true);
    }

    /**
     * Element 0 of each vector must be a Rectangle. The later elements are FieldSelectedInfo when
     * withAllColumns is true and plain column names otherwise. Example: [rect, a, b] gives rows
     * "*", a, b with all columns, and rows a, b without. Every table named in a Prejoin of p must
     * be a key of t.
     */
    public void setInfos(Hashtable t, Vector p, boolean withAllColumns) {
        // if param 't'is null,then create a hastable
        if (t == null) {
            t = new Hashtable();
        }

        // if param 'p'is null,then create a vector
        if (p == null) {
            p = new Vector();
        }

        this.withAllColumns = withAllColumns;
        this.tableInfos = t;
        // Clears the old frames and join buttons so the editor is rebuilt only from t and p.
        this.removeAll();
        tables.clear();

        Enumeration i = this.tableInfos.keys();
        while (i.hasMoreElements()) {
            String tabName = (String) i.nextElement();
            // table information. (rect, column name)
            Vector vector = (Vector) this.tableInfos.get(tabName);
            String[] columns;
            Boolean[] columnsSelected;
            if (withAllColumns) {
                columns = new String[vector.size()];
                columnsSelected = new Boolean[vector.size()];
            } else {
                columns = new String[vector.size() - 1];
                columnsSelected = new Boolean[vector.size() - 1];
            }

            JoinTableModel tabModel = new JoinTableModel();
            // With all columns, vector element ii fills row ii and row 0 is left for "*". Without,
            // each element moves up one row.
            for (int ii = 1; ii < vector.size(); ii++) {
                if (withAllColumns) {
                    FieldSelectedInfo fsi = (FieldSelectedInfo) vector.elementAt(ii);
                    columns[ii] = fsi.fieldMappingName;
                    columnsSelected[ii] = fsi.selected;
                } else {
                    columns[ii - 1] = (String) vector.elementAt(ii);
                    columnsSelected[ii - 1] = new Boolean(false);
                }
            }
            if (withAllColumns) {
                columns[0] = "*";
                columnsSelected[0] = new Boolean(false);
            }
            tabModel.setCellEditable(isEditable);
            tabModel.setTableName(tabName);
            tabModel.setColumns(columns);
            tabModel.setSelected(columnsSelected);

            final JoinTable table = new JoinTable();
            table.setModel(tabModel);
            table.setCellSelectionEnabled(true);
            table.setColumnSelectionAllowed(false);
            table.setRowSelectionAllowed(true);
            table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            // check if all columns are selected.
            setSelectedAll(table);

            // The "B" column is removed only from the view, and the model keeps it.
            if (!withAllColumns) {
                TableColumn column = table.getColumn("B");
                table.getColumnModel().removeColumn(column);
                table.sizeColumnsToFit(-1);
            }

            if (renderer != null) {
                TableColumn tc = table.getColumn("A");
                tc.setCellRenderer(renderer);
            }

            // Reports only while the selection is still adjusting, meaning during the user's mouse
            // gesture, so tcl can update its join-column state.
            table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    if (e.getValueIsAdjusting() && tcl != null) {
                        tcl.addJoinColumnsNotify();
                    }
                }
            });

            // Also stored on the table as a client property so that setColumnValue can detach this
            // table's own listener while it writes values.
            TableModelListener tablemodeListener = new TableModelListener() {
                public void tableChanged(TableModelEvent e) {
                    tableModified = true;
                    JoinTableModel tablemodel = (JoinTableModel) e.getSource();

                    // check if user is not allowed modifing parameters,then forbidden joining
                    if (e.getFirstRow() != table.getSelectedRow()) {
                        return;
                    }

                    if ((tcl != null) && (!tcl.checkJoinSecurity())) {
                        // When security refuses, the toggle is written back with this listener
                        // detached, so the reverting write does not trigger this handler again.
                        table.getModel().removeTableModelListener(this);
                        Boolean oldValue = (Boolean) tablemodel.getValueAt(e.getFirstRow(), 1);
                        table.setValueAt(new Boolean(!oldValue.booleanValue()), e.getFirstRow(), 1);
                        table.getModel().addTableModelListener(this);
                        return;
                    }

                    // Keeps column 0 selected, which getJoinColumns requires before it reports a
                    // row.
                    table.setColumnSelectionInterval(0, 0);
                    if (e.getFirstRow() == 0) {
                        Boolean b = (Boolean) tablemodel.getValueAt(0, 1);
                        // changeQBE runs before setAllSelected because it finds the rows to report
                        // by comparing their current values with the new mark.
                        changeQBE(table, b.booleanValue());
                        setAllSelected(table, b.booleanValue());
                    } else {
                        Boolean st = (Boolean) tablemodel.getValueAt(e.getFirstRow(), 1);
                        // Unchecking a column always unchecks "*". Checking one sets "*" only when
                        // every column is now checked.
                        if (!st.booleanValue()) {
                            // set the row[0] to unchecked
                            table.setValueAt(new Boolean(false), 0, 1);
                        } else {
                            setSelectedAll(table);
                        }
                        if (qbel != null) {
                            qbel.setQBEValues(tablemodel.tableName, (String) tablemodel.getValueAt(e.getFirstRow(), 0),
                                    (Boolean) tablemodel.getValueAt(e.getFirstRow(), 1));
                        }
                    }
                }
            };
            table.getModel().addTableModelListener(tablemodeListener);
            // Stored under the TableModelListener class object, so setColumnValue can find this
            // exact listener.
            table.putClientProperty(TableModelListener.class, tablemodeListener);

            JScrollPane jsp = new JScrollPane(table);
            JInternalFrame jif = new JInternalFrame(tabName);
            installCoolUI(jif, "Cool_InterFrame");
            jif.updateUI();
            jif.setBounds((Rectangle) vector.elementAt(0));
            // DISPOSE_ON_CLOSE fires internalFrameClosed, which drops the table from tables.
            // DO_NOTHING_ON_CLOSE ignores the close request.
            if (isEditable) {
                jif.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
            } else {
                jif.setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
            }

            jif.setClosable(isClosable);
            jif.setIconifiable(false);
            jif.setMaximizable(false);
            jif.setResizable(true);
            jif.setContentPane(jsp);
            jsp.getViewport().setBackground(Color.white);
            jif.setFrameIcon(JDesgResource.getIcon("datatable13"));

            jif.show();
            jif.addInternalFrameListener(new FrameListener());

            // add the table window
            add(jif);
            if (withAllColumns) {
                // Fixes the checkbox column at 20 pixels, so resizing the frame widens only the
                // name column.
                TableColumn tbc = table.getColumn("B");
                tbc.setMinWidth(20);
                tbc.setMaxWidth(20);
            }

            // hash table(key,JTable)
            tables.put(tabName, table);
        }
        // rebuild
        if (joininfos == null) {
            joininfos = new Vector();
        }
        joininfos.removeAllElements();

        // Joins are rebuilt from p in order, so each JInfo's index i0 equals its slot.
        for (int i0 = 0; i0 < p.size(); i0++) {
            Prejoin prejoin = (Prejoin) p.elementAt(i0);
            String str = prejoin.getJoinInfo()[0];
            String[] fromcolumnNames = ((JoinTableModel) ((JoinTable) tables.get(str)).getModel()).columnNames.clone();
            String str1 = prejoin.getJoinInfo()[2];
            String[] tocolumnNames = ((JoinTableModel) ((JoinTable) tables.get(str1)).getModel()).columnNames.clone();
            if (withAllColumns) {
                fromcolumnNames[0] = null;
                tocolumnNames[0] = null;
            }
            // join information
            JInfo jinfo = new JInfo(prejoin, fromcolumnNames, tocolumnNames, i0);
            joininfos.addElement(jinfo);
            JoinButton jb = createJoinButton(jinfo);
            this.add(jb);
        }
    }

    /**
     * Reports only the column rows, from row 1 on, whose state differs from mark. Example: mark
     * true with rows *, a=true, b=false reports only b as true.
     */
    public void changeQBE(JoinTable table, boolean mark) {
        if (qbel != null) {
            int rc = table.getRowCount();
            for (int i = 1; i < rc; i++) {
                if (mark) {
                    if (!((Boolean) table.getValueAt(i, 1)).booleanValue()) {
                        qbel.setQBEValues(((JoinTableModel) table.getModel()).tableName, (String) table.getValueAt(i, 0),
                                true);
                    }
                } else {
                    if (((Boolean) table.getValueAt(i, 1)).booleanValue()) {
                        qbel.setQBEValues(((JoinTableModel) table.getModel()).tableName, (String) table.getValueAt(i, 0),
                                false);
                    }
                }
            }
        }
    }

    /**
     * Row 0 ends up true only when every column row is checked, and true when there are no column
     * rows at all. The final write decides the result. Example: rows *, true, false end with row 0
     * false.
     */
    public void setAllSelectedStatus(JoinTable table) {
        int rc = table.getRowCount();
        boolean markTotal = true;
        for (int i = 1; i < rc; i++) {
            if (((Boolean) table.getValueAt(i, 1)).booleanValue()) {
                table.setValueAt(new Boolean(true), 0, 1);
            } else {
                markTotal = false;
            }
        }
        table.setValueAt(new Boolean(markTotal), 0, 1);
    }

    /**
     * Unlike setAllSelectedStatus, this can only set row 0 to true and never clears it.
     */
    protected void setSelectedAll(JoinTable table) {
        int rc = table.getRowCount();
        boolean allSelected = true;
        for (int i = 1; i < rc; i++) {
            if (!((Boolean) table.getValueAt(i, 1)).booleanValue()) {
                allSelected = false;
            }
        }
        if (allSelected) {
            table.setValueAt(new Boolean(true), 0, 1);
        }
    }

    /**
     * Writes mark into every column row. The "*" row 0 is left as it is.
     */
    public void setAllSelected(JoinTable table, boolean mark) {
        int rc = table.getRowCount();
        for (int i = 1; i < rc; i++) {
            table.setValueAt(new Boolean(mark), i, 1);
        }
    }

    // given table name, and the bounds of its frame
    public void update(String tabName, Rectangle rect) {
        // Names that are not in tableInfos are ignored.
        Vector vector = (Vector) tableInfos.get(tabName);
        if (vector != null) {
            vector.setElementAt(rect, 0);
        }
    }

    // return table name -> (frame bounds, column selections)
    public Hashtable getTables() {
        // The same map instance is cleared and refilled on each call, so a map returned earlier
        // changes too.
        tmpTables.clear();

        Enumeration i = tables.keys();
        while (i.hasMoreElements()) {
            String key = (String) i.nextElement();
            JTable jt = (JTable) tables.get(key);
            // the frame bounds first, then the selection of each column
            Vector vector = new Vector();
            int rowCnt = jt.getRowCount();
            for (int j = 0; j < rowCnt; j++) {
                // Row 0 is the "*" row, so its place in the vector takes the frame's current
                // bounds, matching the layout setInfos expects. Without withAllColumns, only the
                // bounds are stored.
                if (j == 0) {
                    JInternalFrame jif = getFrameByTitle(key);
                    vector.add(jif.getBounds());
                } else {
                    if (withAllColumns) {
                        FieldSelectedInfo fsi = new FieldSelectedInfo((String) jt.getValueAt(j, 0),
                                ((Boolean) jt.getValueAt(j, 1)).booleanValue());
                        vector.add(fsi);
                    }
                }
            }

            // hash table:(key: vector)
            tmpTables.put(key, vector);
        }
        return tmpTables;
    }

    public void deleteTable() {
        if (activeFrame != null) {
            activeFrame.dispose();
        }
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    // return the joins as prejoins
    public Vector getJoins() {
        Vector joinVector;
        JInfo jinfo;
        String[] join;
        Prejoin prejoin;

        // Null slots are skipped, so the returned vector is compact and its positions no longer
        // match JInfo indices.
        int jvSize = joininfos.size();
        joinVector = new Vector(jvSize);

        for (int i = 0; i < jvSize; i++) {
            jinfo = (JInfo) joininfos.elementAt(i);

            if (null == jinfo) {
                // If the relation is deleted, not return it.
                continue;
            }

            // Uses the same ten-field layout that addJoin builds, read from the JInfo fields.
            join = new String[10];
            join[0] = jinfo.tf;
            join[1] = jinfo.cf;
            join[2] = jinfo.tt;
            join[3] = jinfo.ct;
            join[4] = jinfo.op;
            join[5] = String.valueOf(jinfo.isSql92);
            join[6] = String.valueOf(jinfo.isOuter);
            join[7] = String.valueOf(jinfo.opX);
            join[8] = String.valueOf(jinfo.opY);
            join[9] = String.valueOf(jinfo.moved);

            prejoin = new Prejoin();
            prejoin.setJoinInfo(join);
            prejoin.setJoinCondition(jinfo.expression);

            joinVector.addElement(prejoin);
        }
        return joinVector;

    }

    // return the selected column of each table as {table, column}
    public Vector getJoinColumns() {
        String[] select;
        Vector joinV = new Vector(2);
        Enumeration i = tables.keys();
        while (i.hasMoreElements()) {
            String key = (String) i.nextElement();
            JTable jt = (JTable) tables.get(key);
            int row = jt.getSelectedRow();
            int column = jt.getSelectedColumn();
            // Row 0 is excluded, which with all columns is the "*" row, and only the name column
            // counts. At most one entry is added per table, in the hashtable's unspecified key
            // order.
            if (row > 0 && column == 0) {
                select = new String[2];
                String value = (String) jt.getValueAt(row, column);
                select[0] = key;
                select[1] = value;
                joinV.addElement(select);
            }
        }
        return joinV;
    }

    public void drawJoins() {

        // Draws outside the paint cycle through the component's own Graphics, which is disposed
        // afterwards.
        Graphics g = getGraphics();
        try {
            drawJoins(g);
        } finally {
            g.dispose();
        }
    }

    public void drawJoins(Graphics g) {
        // if param 'joininfos'is null,then create a vector
        if (joininfos == null) {
            joininfos = new Vector();
        }
        for (int i = 0; i < joininfos.size(); i++) {
            JInfo jinfo = (JInfo) joininfos.elementAt(i);
            if (jinfo != null) {
                drawJoin(jinfo, g);
            }
        }
    }

    public void drawJoin(JInfo jinfo, Graphics g) {
        // The line leaves the source frame at the row of cf, runs through the button centre (x,y)
        // and ends with an arrowhead at the target frame on the row of ct.
        boolean sameTab = jinfo.tf.equals(jinfo.tt);
        int bw = jinfo.button.getWidth() / 2;
        int bh = jinfo.button.getHeight() / 2;

        JInternalFrame toTable;
        JInternalFrame fromTable;
        fromTable = getFrameByTitle(jinfo.tf);
        toTable = getFrameByTitle(jinfo.tt);

        // return if table is removed
        if (toTable == null || fromTable == null) {
            delJoin(jinfo.index);
            return;
        }

        int p1y = getFieldYPos(fromTable, jinfo.cf);
        int p2y = getFieldYPos(toTable, jinfo.ct);
        int p1x = fromTable.getX();
        int p2x = toTable.getX();
        // Example: source at x=300 with width 100 and target at x=50 with width 120 give
        // clockwise, p1x=300 (left edge) and p2x=170 (target's right edge).
        boolean clockwise = p1x > p2x;// true if draw from right to left
        if (clockwise) {
            p2x += toTable.getWidth();
        } else {
            p1x += fromTable.getWidth();
            p2x = sameTab ? p1x : p2x;
        }

        int y = 0;
        // moving is shared by all joins. During any button drag, each join reads its point from
        // its own button and stores it in opX and opY. After the drag, only joins flagged moved
        // keep the stored point.
        if (moving) {
            y = jinfo.button.getY() + jinfo.button.getHeight() / 2;
            jinfo.opY = y;
            joinModified = true;
        } else if (jinfo.moved)
        {
            y = jinfo.opY;
        } else {
            // Otherwise the button sits halfway between the two rows. Example: p1y=80 and p2y=120
            // give y=100.
            y = p1y + (p2y - p1y) / 2;
        }
        int p3x = p1x;
        int p4x = p2x;
        if (sameTab) {
            p3x += 10;
            p4x = p3x;
        } else {
            // Stubs of 5 and 10 pixels leave the frame edges. Continuing the example: p3x=295 and
            // p4x=180, so x=295+(-115/2)=238.
            if (clockwise) {
                p3x -= 5;
                p4x += 10;
            } else {
                p3x += 5;
                p4x -= 10;
            }
        }
        int x = 0;
        if (moving) {
            x = jinfo.button.getX() + jinfo.button.getWidth() / 2;
            jinfo.opX = x;
            joinModified = true;
        } else if (jinfo.moved)
        {
            x = jinfo.opX;
        } else {
            x = p3x + (p4x - p3x) / 2;
        }
        // The arrowhead base lies 5 pixels outside the target edge on the stub side. In the
        // example it lies at 175, pointing left to 170.
        int p5x = p4x + (clockwise || sameTab ? -5 : 5);

        Color oldColor = g.getColor();
        g.setColor(jinfo.isSelected ? selectedJoinColor : defaultJoinColor);

        if (antialiased) {
            drawJoinLine2D((Graphics2D) g, p1x, p1y, p3x, x, y, p2x, p2y, p4x, p5x);
        } else {
            drawJoinLine(g, p1x, p1y, p3x, x, y, p2x, p2y, p4x, p5x);
        }
        g.setColor(oldColor);

        // Centres the button on (x,y). For a 14x14 button, bw=bh=7.
        jinfo.button.setLocation(x - bw, y - bh);
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        // While the desktop manager reports a frame drag, the lines are not drawn.
        if (!damanager.isDragging()) {
            drawJoins(g);
        }
    }

    /**
     * Matches titles ignoring case, from the last frame to the first, and returns null when none
     * matches. drawJoin treats null as a closed table.
     */
    public JInternalFrame getFrameByTitle(String title) {
        int ii;
        JInternalFrame jif = null;
        JInternalFrame tabs[] = this.getAllFrames();
        ii = tabs.length;

        while (--ii >= 0) {
            if (tabs[ii].getTitle().equalsIgnoreCase(title)) {
                jif = tabs[ii];
                break;
            }
        }
        return jif;
    }

    public void dragStart(Component target, Point pos) {
        // The drag callbacks draw a rubber-band line in XOR mode. Drawing the same line twice
        // restores the pixels, so dragOver erases the previous line before drawing the new one,
        // and dragExit and drop erase the last one.
        dragStartPoint = toEditorPoint(target, pos);
    }

    public void dragEnter(Component target, Point pos) {
        dragEndPoint = toEditorPoint(target, pos);
        drawXorRect(dragStartPoint, dragEndPoint);
    }

    public void dragOver(Component target, Point pos) {
        drawXorRect(dragStartPoint, dragEndPoint);
        dragEndPoint = toEditorPoint(target, pos);
        drawXorRect(dragStartPoint, dragEndPoint);
    }

    public void dragExit(Component target) {
        drawXorRect(dragStartPoint, dragEndPoint);
    }

    public void drop(Component cd, Point cp, String source, String target) {
        drawXorRect(dragStartPoint, dragEndPoint);

        // source and target are expected as "table.column" and are split at the first dot.
        // Example: "orders.id" gives table orders and column id. An argument without a dot adds
        // nothing.
        int ii = source.indexOf('.');
        int ii1 = target.indexOf('.');
        // join only if both sides name a table field
        if (ii != -1 && ii1 != -1) {
            String fromTable = source.substring(0, ii);
            String toTable = target.substring(0, ii1);
            // no join within the same table; with onlyAJoin, no second join between two tables
            if (!fromTable.equals(toTable) && (!onlyAJoin || noJoinBetween(fromTable, toTable))) {
                addJoin(fromTable, source.substring(ii + 1), toTable, target.substring(ii1 + 1), null);
            }
        }

        repaint();
    }

    // Return false if a join between frameFrom and frameTo exists already,
    // in either direction.
    boolean noJoinBetween(String frameFrom, String frameTo) {
        boolean noJoinBetween = true;

        for (int i = 0; i < joininfos.size(); i++) {
            JInfo jinfo = (JInfo) joininfos.elementAt(i);
            if (jinfo != null) {
                if ((frameFrom.equals(jinfo.tf) && frameTo.equals(jinfo.tt)) ||
                        (frameFrom.equals(jinfo.tt) && frameTo.equals(jinfo.tf))) {
                    noJoinBetween = false;
                    break;
                }
            }
        }

        return noJoinBetween;
    }

    // change a point relative to target to a point relative to JoinEditor
    Point toEditorPoint(Component target, Point where) {
        // Adds each ancestor's location until this editor is reached. The given Point is changed
        // in place and returned. A component outside this editor is summed up to its root.
        for (Component co = target; co != null && co != this; co = co.getParent()) {
            Point locPoint = co.getLocation();
            where.x += locPoint.x;
            where.y += locPoint.y;
        }
        return where;
    }

    /**
     * Draws one straight line from p1 to p2 in XOR mode against the background, using the
     * antialiased variant when enabled.
     */
    protected void drawXorRect(Point p1, Point p2) {
        Graphics g = getGraphics();
        try {
            if (antialiased) {
                drawXorRect2D((Graphics2D) g, p1, p2);
            } else {
                drawXorRect(g, p1, p2);
            }
        } finally {
            g.dispose();
        }
    }

    protected void drawXorRect(Graphics g, Point p1, Point p2) {
        g.setXORMode(this.getBackground());
        g.setColor(this.getForeground());
        g.drawLine(p1.x, p1.y, p2.x, p2.y);
        g.setPaintMode();
    }

    protected void drawXorRect2D(Graphics2D g2d, Point p1, Point p2) {
        // begin antialiasing
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        drawXorRect(g2d, p1, p2);
        // end antialiasing
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    /**
     * Draws four segments: the source stub, a diagonal to the button centre, a diagonal to the
     * target stub and the target stub. It then fills a triangle 6 pixels high with its tip at
     * (p2x, p2y).
     */
    protected void drawJoinLine(Graphics g, int p1x, int p1y, int p3x, int x, int y, int p2x, int p2y, int p4x, int p5x) {
        g.drawLine(p1x, p1y, p3x, p1y);
        g.drawLine(p3x, p1y, x, y);
        g.drawLine(x, y, p4x, p2y);
        g.drawLine(p4x, p2y, p2x, p2y);

        g.fillPolygon(new int[] { p5x, p2x, p5x }, new int[] { p2y - 3, p2y, p2y + 3 }, 3);
    }

    protected void drawJoinLine2D(Graphics2D g2d, int p1x, int p1y, int p3x, int x, int y, int p2x, int p2y, int p4x, int p5x) {
        // begin antialiasing
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        drawJoinLine(g2d, p1x, p1y, p3x, x, y, p2x, p2y, p4x, p5x);
        // end antialiasing
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    // Creates a JButton and adds listener
    protected JoinButton createJoinButton(JInfo jinfo) {
        JoinButton jb = new JoinButton(jinfo);

        jb.setFocusPainted(false);
        jb.addMouseListener(this);
        jb.addMouseMotionListener(this);
        jb.setMargin(new Insets(0, 0, 0, 0));
        jb.setText("J");

        // The size is set explicitly because a desktop pane does not lay out its children.
        jb.setSize(getButtonSize(jinfo, jb.getText()));

        jinfo.button = jb;
        return jb;
    }

    /**
     * Get the size of JButton matching the letters given.
     */
    public Dimension getButtonSize(JInfo jinfo, String letters) {

        // Adjust button size depending on text on it and the look and feel.
        // (Motif gets a bigger button.)
        int a4mPlastic = 0;
        if (UIManager.getLookAndFeel().getClass().getName().equals("com.sun.java.swing.plaf.motif.MotifLookAndFeel")) {
            a4mPlastic = 15;
        }

        Dimension d;
        if (letters.length() < 2) {
            d = new Dimension(14 + a4mPlastic, 14 + a4mPlastic);
        } else {
            d = new Dimension(18 + a4mPlastic, 14 + a4mPlastic);
        }
        return d;
    }

    /**
     * Return a String (sql92 / oracle style) to be displayed for the given joinInfo.
     */
    public String getDisplayOperator(JInfo jinfo) {
        // Example: operator "=" on a left outer sql92 join displays as "=Loj". A non-outer join
        // shows the bare operator.
        String sop = jinfo.op;
        if (jinfo.isOuter()) {
            sop = getShowOJStringShort(sop, jinfo.isLeftOuter(), jinfo.isSql92);
        }
        return sop;
    }

    /**
     * Get the outer join string to be displayed for the given operator.
     *
     * @param op - the operator to display * (SHORT OP), eg: "=", "!="
     * @param isLeftOuter - true for a left outer join, false for a right one
     * @param isSql92 - true for sql92 style, false for oracle style
     * @return A String (sql92 / oracle style) to be displayed for the given operator.
     *         <pre>
     *           eg 1:left sql92 will give =Loj or !=Loj
     *           eg 2:right sql92 will give Roj= or Roj!=
     *           eg 3:left oracle will give =(+) or !=(+)
     *           eg 4:right oracle will give (+)= or (+)!=
     *         </pre>
     */
    public String getShowOJStringShort(String op, boolean isLeftOuter, boolean isSql92) {
        if (isLeftOuter)
        {
            return op + (isSql92 ? "Loj" : "(+)");
        }

        // else RIGHT
        return (isSql92 ? "Roj" : "(+)") + op;
    }

    protected void addImpl(Component comp, Object constraints, int index) {
        // Frames must have a JScrollPane content pane whose view is the table, or the casts fail.
        if (comp instanceof JInternalFrame) {
            // Remove this editor as mouse Listener from fames, if it's added.
            comp.removeMouseListener(this);
            comp.removeMouseMotionListener(this);

            // Add this as motion listener of the table, to select its frame when the mouse moves over it.
            ((JScrollPane) ((JInternalFrame) comp).getContentPane()).getViewport().getView().addMouseMotionListener(this);
            // Add this as mouse listener of the frame.
            comp.addMouseListener(this);

            // Add as adjustment listener to repant joins when scrolling
            ((JScrollPane) ((JInternalFrame) comp).getContentPane()).getVerticalScrollBar().addAdjustmentListener(this);

            // Frames are always added at index 0.
            index = 0;
        }
        super.addImpl(comp, constraints, index);
    }

    // given InternalFrame,and column name return the Y of the column
    public int getFieldYPos(JInternalFrame frame, String columnname) {
        int rows;
        int row;
        int ypos;
        // Row heights are added up to the matching row, so ypos is the bottom of that row. A name
        // that is not found gives the bottom of the last row.
        Rectangle bounds = frame.getBounds();

        JScrollPane jsp = (JScrollPane) frame.getContentPane();
        JTable table = (JTable) jsp.getViewport().getView();

        rows = table.getRowCount();
        int rowHeight = table.getRowHeight();
        ypos = 0;
        for (row = 0; row < rows; row++) {
            ypos += rowHeight;
            if (columnname.equals(table.getValueAt(row, 0))) {
                break;
            }
        }
        // table.getY() is negative when scrolled. A row above the viewport attaches the line to
        // the frame top, and one below it to the frame bottom. Example: rowHeight 16 at row 2
        // gives ypos 48, and with getY -50, -50+48-8 is below 0, so the line attaches at the top.
        if ((table.getY() + ypos - rowHeight / 2) < 0) {
            ypos = 0;
            return bounds.y + ypos;
        }
        if ((table.getY() + ypos - rowHeight / 2) > jsp.getViewport().getHeight()) {
            ypos = bounds.height;
            return bounds.y + ypos;
        }
        // Changing to the editor based ypos.
        ypos = ypos - rowHeight / 2;
        return toEditorPoint(table, new Point(0, ypos)).y;
    }

    // return the modified state.
    public boolean tableModified() {
        return tableModified;
    }

    // set the modified state.
    public void setModified(boolean modified) {
        // Resets both flags together. tableModified has no other setter here.
        this.tableModified = modified;
        joinModified = modified;
    }

    // return where the join is modified
    public boolean joinModified() {
        return joinModified;
    }

    /**
     * Scrolling moves the rows that line ends attach to, so the joins are redrawn.
     */
    public void adjustmentValueChanged(AdjustmentEvent ae) {
        repaint();
    }

    public void mouseClicked(MouseEvent event) {
        Component c = event.getComponent();
        if (c instanceof JoinButton) {
            if (event.getClickCount() >= 2) {
                // if user is not allowed modifing parameters,then forbidden joining
                if (tcl != null && !tcl.checkJoinSecurity()) {
                    return;
                }

                JoinButton jb = (JoinButton) c;
                JInfo jinfo = jb.info;

                ModifyJoinDialog dialog;
                if (connection != null) {
                    // The dialog resource is read again on each double click while a connection
                    // exists.
                    modifyJoinDialogURL = JDesgResource.readComponent("ModifyJoinDialog");
                }
                dialog = new ModifyJoinDialog(this.parent, this.modifyJoinDialogURL, jinfo, connection.getDatabase(), queryName);
                dialog.setListener(this);
                dialog.getDialog().setVisible(true);
                // After setVisible returns, an expression change reported by the dialog also marks
                // the join as modified, unless a change is already recorded.
                if (!joinModified) {
                    joinModified = dialog.expIsModifed();
                }
            }
        }
    }

    public void mousePressed(MouseEvent event) {

    }

    // After moving repant the lines.
    public void mouseReleased(MouseEvent event) {
        if (event.getComponent() instanceof JoinButton) {
            // Ends moving, so drawJoin stops copying button positions, and only moved joins keep
            // their stored point.
            moving = false;
            repaint();
        }
    }

    public void mouseEntered(MouseEvent event) {
        // Do nothing
    }

    public void mouseExited(MouseEvent event) {
        // Do nothing
    }

    public void mouseDragged(MouseEvent event) {
        Component c = event.getComponent();
        if (c instanceof JoinButton) {
            Point ppt = c.getLocation();
            Point pt = event.getPoint();
            // The event point is relative to the button. Subtracting half the size keeps the
            // button centred on the cursor. Example: a 14x14 button at (100,50) dragged at (10,3)
            // moves to (103,46).
            ppt.x += pt.x - c.getWidth() / 2;
            ppt.y += pt.y - c.getHeight() / 2;
            int parentX = ppt.x;
            int parentY = ppt.y;
            // Clamped only at the left and top edges.
            if (parentX < 0) {
                ppt.x = 0;
            }
            if (parentY < 0) {
                ppt.y = 0;
            }
            c.setLocation(ppt); // todo check if point is off the Jif

            // Find the button and set moving
            for (int i = 0; i < joininfos.size(); i++) {
                // Find the movingJinfo.
                JInfo jinfo = (JInfo) joininfos.elementAt(i);
                // Find the movingJInfo by checking if button is the same.
                if (jinfo != null) {
                    // Flags the join whose button is being dragged as moved, so its stored point
                    // survives after the drag.
                    if (jinfo.button.equals(c)) {
                        moving = true;
                        jinfo.moved = true;
                    }
                }
            }
            repaint();
        }
    }

    public void mouseMoved(MouseEvent e) {
        Component c = e.getComponent();
        if (c instanceof JTable) {
            // find the frame holding the table
            while (!(c instanceof JInternalFrame)) {
                c = c.getParent();
            }
            try {
                if (!((JInternalFrame) c).isSelected()) {
                    ((JInternalFrame) c).setSelected(true);
                }
            } catch (PropertyVetoException pve) {
                if (JWLog.isTrace(4)) {
                    JWLog.trace(4, pve);
                }
            }
        }
    }

    /**
     * activeFrame records the last activated frame, which deleteTable disposes. When a frame is
     * closed, each checked row, including "*", is reported as unselected to the QBE listener, tcl
     * is told of the deletion and the table leaves tables. Its joins disappear on the next
     * drawJoin, because getFrameByTitle then returns null.
     */
    public class FrameListener implements InternalFrameListener {

        public void internalFrameActivated(InternalFrameEvent e) {
            activeFrame = (JInternalFrame) e.getSource();
            if (menuItemListener != null) {
                menuItemListener.setMenuItemDeletTable(true);
            }
        }

        public void internalFrameClosed(InternalFrameEvent e) {
            JInternalFrame closingFrame = (JInternalFrame) e.getSource();
            String tabName = closingFrame.getTitle();
            JTable table = (JTable) tables.get(tabName);
            if (qbel != null) {
                int rowCnt = table.getRowCount();
                for (int i = 0; i < rowCnt; i++) {
                    // if the row selected,then update the QBE
                    if (((Boolean) table.getValueAt(i, 1)).booleanValue()) {
                        qbel.setQBEValues(tabName, (String) table.getValueAt(i, 0), false);
                    }
                }
            }
            if (tcl != null) {
                tcl.deleteTable(tabName);
            }

            tables.remove(tabName);
            tableModified = true;
        }

        public void internalFrameClosing(InternalFrameEvent e) {
        }

        public void internalFrameDeactivated(InternalFrameEvent e) {
        }

        public void internalFrameDeiconified(InternalFrameEvent e) {
        }

        public void internalFrameIconified(InternalFrameEvent e) {
        }

        public void internalFrameOpened(InternalFrameEvent e) {
        }

    }

    /**
     * Detaches the table's own listener while writing, so values set here are not reported back to
     * the QBE listener.
     */
    public void setColumnValue(String tableName, String columnName, boolean selected) {
        JoinTable table = (JoinTable) tables.get(tableName);
        if (table != null) {
            TableModelListener ownListener = (TableModelListener) table.getClientProperty(TableModelListener.class);
            table.getModel().removeTableModelListener(ownListener);
            int rowCnt = table.getRowCount();
            for (int i = 0; i < rowCnt; i++) {
                // Rows are matched on the text in column 0, and every matching row is set.
                if (table.getValueAt(i, 0).toString().equals(columnName)) {
                    table.setValueAt(new Boolean(selected), i, 1);
                }
            }

            // Recomputes the "*" row from the column rows before the listener is attached again.
            setAllSelectedStatus(table);
            table.getModel().addTableModelListener(ownListener);
        }
    }

    public void setMenuItemListener(MenuItemListener mli) {
        this.menuItemListener = mli;
    }

    public void installCoolUI(JComponent component, String identifier) {
        // Marks the component with a Boolean true client property under identifier.
        // uninstallCoolUI removes nothing.
        component.putClientProperty(identifier, new Boolean(true));
    }

    public void uninstallCoolUI(JComponent component, String identifier) {
    }

    private boolean                   onlyAJoin         = false;         // true if only allowed to have one join between two tables.
    protected boolean                 isEditable        = true;
    protected Container               parent;
    private boolean                   withAllColumns    = true;          // true if each table has the "*" row for all columns

    private Point                     dragStartPoint;
    private Point                     dragEndPoint;

    protected JoinTableRenderer       renderer;
    /**
     * Reused map that getTables clears and returns.
     */
    private Hashtable                 tmpTables         = new Hashtable();
    /**
     * Input map from setInfos. update writes new frame bounds into element 0 of its vectors.
     */
    private Hashtable                 tableInfos        = new Hashtable();
    /**
     * Table name to JoinTable, filled by setInfos and reduced when a frame closes.
     */
    Hashtable                         tables            = new Hashtable();

    /**
     * Slot i holds the JInfo whose index is i, or null once that join is deleted.
     */
    protected Vector                  joininfos;
    private JoinEditorManager         damanager;
    protected QBEListener             qbel;
    protected TableChangeListener     tcl;
    JInternalFrame                    activeFrame;

    protected boolean                 isClosable        = true;

    protected URL                     modifyJoinDialogURL = JDesgResource
                                                         .readComponent("ModifyJoinDialog");
    private MenuItemListener          menuItemListener;

    /**
     * Colour for drawing join lines.
     */
    static final Color                defaultJoinColor  = Color.green.darker();

    /**
     * Color for displaying selected Joins.
     */
    static final Color                selectedJoinColor = Color.blue.darker();

    /**
     * Boolean true when the join line is moving around.
     */
    public boolean                    moving;

    /**
     * Database connection.
     */
    private JetUConnection            connection;

    protected IExpressionFactory      expressionFactory = null;
    protected IOperatorFactory        operatorFactory = null;

    private String queryName = null;

    public boolean                    set;

    public boolean                    tableModified     = false;
    public boolean                    joinModified;

    // If anti aliased drawing of lines should be used.
    private boolean                   antialiased;
    private static final long         serialVersionUID  = 841465576835463752L;

}
