package com.mirevo.designer.ui.dialogs.prejoin;

import com.mirevo.designer.options.mementoui.BLUIInfo;
import com.mirevo.designer.options.mementoui.TableLocationInfo;
import com.mirevo.designer.queryeditor.JInfo;
import com.mirevo.designer.queryeditor.JoinEditor;
import com.mirevo.designer.ui.catalogresource.businesslogic.IBLCreator;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUTableView;
import jet.universe.Prejoin;
import jet.universe.businesslogic.JBusinessLogic;
import toolkit.db.PsqlColumn;
import toolkit.db.PsqlJoin;
import toolkit.db.PsqlTable;

/**
 * The join diagram of the prejoin editor: each table of the business logic as a frame with its
 * columns, and its joins as lines between columns. Joins drawn or removed here go to the joins
 * view, which keeps the query of the business logic.
 */
public class JoinsPane extends JPanel {
    private static final long serialVersionUID = 3189205764150128833L;

    private static final int FRAME_WIDTH = 120, FRAME_HEIGHT = 120, FRAME_GAP = 20;

    private Container container;
    private BLChangeListener changeListener;
    private BLUIInfo uiInfo;
    private BLJoinEditor joinEditor;
    private JScrollPane scrollPane = new JScrollPane();
    private BLJoinsListener joinsListener;
    private BLPathsListener pathsListener;
    private BLLoopsResourceListener loopsListener;
    private JBusinessLogic businessLogic;
    private IBLCreator blCreator;
    /** Table name to its column names, for every table of the business logic. */
    private Hashtable columns = new Hashtable();
    /** Table name to its frame bounds, for the tables not shown. */
    private Hashtable hideTables = new Hashtable();
    private boolean modify = false;
    /** Set while the view is rebuilt from the business logic, so the joins are not added again. */
    private boolean loading = false;

    public JoinsPane(Container container, BLChangeListener changeListener, BLUIInfo uiInfo) {
        this.container = container;
        this.changeListener = changeListener;
        this.uiInfo = uiInfo;
        setLayout(new BorderLayout());
        add(scrollPane, BorderLayout.CENTER);
    }

    public void setBLJoinsListener(BLJoinsListener joinsListener) {
        this.joinsListener = joinsListener;
    }

    public void setBLPathsListener(BLPathsListener pathsListener) {
        this.pathsListener = pathsListener;
    }

    public void setLoopsResourceListener(BLLoopsResourceListener loopsListener) {
        this.loopsListener = loopsListener;
    }

    public void setBusinessLogicJoin(JBusinessLogic businessLogic, IBLCreator blCreator) {
        this.businessLogic = businessLogic;
        this.blCreator = blCreator;
        // Each call makes a new editor and viewport, so frames drawn before are replaced.
        JetUDatabase database = blCreator.getDatabase(businessLogic);
        joinEditor = new BLJoinEditor(container, database);
        scrollPane.setViewportView(joinEditor);
        // Tables hidden through addTable but not saved as hidden in the layout are shown again.
        hideTables.clear();
        // Tables the saved layout marks hidden start hidden.
        for (int i = 0; uiInfo != null && i < uiInfo.tableInfo.size(); i++) {
            TableLocationInfo tInfo = (TableLocationInfo) uiInfo.tableInfo.elementAt(i);
            if (!tInfo.isShow) {
                hideTables.put(tInfo.name, new Rectangle(tInfo.x, tInfo.y, tInfo.width, tInfo.height));
            }
        }
        // generalJoins needs the editor and creator set above, so it cannot run before this
        // method.
        generalJoins();
    }

    public JoinInfoEditListener getJoinEditor() {
        return joinEditor;
    }

    /**
     * Rebuilds the frames and joins from the tables and joins of the business logic.
     */
    public void generalJoins() {
        JetUDatabase database = blCreator.getDatabase(businessLogic);
        PsqlTable[] psqlTables = blCreator.getAllTables(businessLogic);
        // Bounds are read before setInfos rebuilds the frames, so the current positions survive
        // the rebuild.
        Hashtable bounds = getFrameBounds();
        Hashtable tables = new Hashtable();
        for (int i = 0; i < psqlTables.length; i++) {
            String name = psqlTables[i].getMappingName();
            Vector names = new Vector();
            // A table missing from the database gets no columns but is still given a frame.
            JetUTableView table = database.GetTableOrViewByResourceName(database.getConnection().getResourceName(), psqlTables[i].getName());
            Vector fields = table == null ? new Vector() : table.getFields();
            for (int j = 0; j < fields.size(); j++) {
                names.add(((JetUField) fields.elementAt(j)).getResourceName());
            }
            // Columns are recorded for hidden tables too, so columns covers every table of the
            // business logic.
            columns.put(name, names);
            if (hideTables.get(name) != null) {
                continue;
            }
            Vector vector = new Vector();
            Rectangle rect = (Rectangle) bounds.get(name);
            // The slot index counts the tables placed so far, including those with saved bounds.
            // For example, with 3 frames per row, index 4 gives x = 20 + 1*140 = 160 and y = 20 +
            // 1*140 = 160.
            vector.add(rect != null ? rect : nextFrameBounds(tables.size()));
            vector.addAll(names);
            tables.put(name, vector);
        }
        PsqlJoin[] joins = blCreator.getAllJoins(businessLogic);
        Vector prejoins = new Vector();
        for (int i = 0; i < joins.length; i++) {
            String from = joins[i].getTableFrom().getMappingName();
            String to = joins[i].getTableTo().getMappingName();
            // A join to a hidden table is not drawn.
            if (tables.get(from) != null && tables.get(to) != null) {
                prejoins.add(toPrejoin(joins[i]));
            }
        }
        // While loading, the addJoin override does not send the drawn joins back to the joins view
        // as new ones.
        loading = true;
        joinEditor.setInfos(tables, prejoins, false);
        loading = false;
        joinEditor.repaint();
    }

    private Prejoin toPrejoin(PsqlJoin join) {
        // From table, from column, to table, to column, operator, SQL-92 flag, outer join; the
        // last three values are the same for every join drawn here.
        String[] joinInfo = {join.getTableFrom().getMappingName(), join.getColumnFrom().name,
                join.getTableTo().getMappingName(), join.getColumnTo().name, join.getOperator(),
                String.valueOf(join.isSql92()), String.valueOf(join.getOuterJoin()), "-1", "-1", "false"};
        Prejoin prejoin = new Prejoin();
        prejoin.setJoinInfo(joinInfo);
        prejoin.setJoinCondition(join.getJoinCondition());
        return prejoin;
    }

    /**
     * The saved layout's bounds, overridden by the frames shown now.
     */
    private Hashtable getFrameBounds() {
        // The saved layout goes in first and the live frames overwrite it; both are keyed by table
        // mapping name, which is the frame title.
        Hashtable bounds = new Hashtable();
        for (int i = 0; uiInfo != null && i < uiInfo.tableInfo.size(); i++) {
            TableLocationInfo tInfo = (TableLocationInfo) uiInfo.tableInfo.elementAt(i);
            bounds.put(tInfo.name, new Rectangle(tInfo.x, tInfo.y, tInfo.width, tInfo.height));
        }
        JInternalFrame[] frames = joinEditor.getAllFrames();
        for (int i = 0; i < frames.length; i++) {
            bounds.put(frames[i].getTitle(), frames[i].getBounds());
        }
        return bounds;
    }

    private Rectangle nextFrameBounds(int index) {
        // A pane 500 wide gives (500 - 20) / 140 = 3 frames per row; below 160 the result would be
        // 0, and max keeps it at one column.
        int perRow = Math.max(1, (changeListener.getJoinSPaneWidth() - FRAME_GAP) / (FRAME_WIDTH + FRAME_GAP));
        return new Rectangle(FRAME_GAP + (index % perRow) * (FRAME_WIDTH + FRAME_GAP),
                FRAME_GAP + (index / perRow) * (FRAME_HEIGHT + FRAME_GAP), FRAME_WIDTH, FRAME_HEIGHT);
    }

    /**
     * Places the shown frames in rows across the width of the pane.
     */
    public void arrange() {
        JInternalFrame[] frames = joinEditor.getAllFrames();
        for (int i = 0; i < frames.length; i++) {
            frames[i].setBounds(nextFrameBounds(i));
            // Tells the editor the new bounds, not only the frame itself.
            joinEditor.update(frames[i].getTitle(), frames[i].getBounds());
        }
        joinEditor.repaint();
        setModify(true);
    }

    /**
     * Shows or hides the named tables.
     */
    public void addTable(Vector tableNames, boolean show) {
        for (int i = 0; i < tableNames.size(); i++) {
            String name = tableNames.elementAt(i).toString();
            if (show) {
                hideTables.remove(name);
            } else {
                JInternalFrame frame = getFrameBy(name);
                // A table without a frame, already hidden or never shown, is saved with the first
                // grid slot.
                hideTables.put(name, frame != null ? frame.getBounds() : nextFrameBounds(0));
            }
        }
        generalJoins();
        setModify(true);
    }

    public void deleteTableFromQuery(String tableName) {
        // generalJoins refills columns for every table still in the business logic, so the removal
        // lasts only if the table has left it.
        hideTables.remove(tableName);
        columns.remove(tableName);
        generalJoins();
        if (pathsListener != null) {
            // The path tree is rebuilt because it lists joins, which may include joins of this
            // table.
            pathsListener.refreshPathTree();
        }
        setModify(true);
    }

    public String getSelectedTable() {
        JInternalFrame frame = joinEditor.getSelectedFrame();
        return frame == null ? null : frame.getTitle();
    }

    public Hashtable getTables() {
        return joinEditor.getTables();
    }

    /**
     * Shown table name to its frame bounds.
     */
    public Hashtable getAllShowTables() {
        Hashtable shown = new Hashtable();
        JInternalFrame[] frames = joinEditor.getAllFrames();
        for (int i = 0; i < frames.length; i++) {
            shown.put(frames[i].getTitle(), frames[i].getBounds());
        }
        return shown;
    }

    public Hashtable getAllHideTables() {
        // This is the live table, so a caller that changes it changes which tables are hidden.
        return hideTables;
    }

    public JInternalFrame getFrameBy(String tableName) {
        return joinEditor.getFrameByTitle(tableName);
    }

    /**
     * Joins each pair of shown tables on their columns of the same name.
     */
    public void autoJoinByName() {
        autoJoin(false);
    }

    /**
     * Joins each pair of shown tables where a column has the name of the other table's key
     * column, the first column of that table.
     */
    public void autoJoinByPrimaryKey() {
        autoJoin(true);
    }

    private void autoJoin(boolean keyOnly) {
        // Only shown tables take part; Hashtable key order is not fixed, so the from side of a
        // join is not fixed either.
        Object[] names = getAllShowTables().keySet().toArray();
        for (int i = 0; i < names.length; i++) {
            for (int j = 0; j < names.length; j++) {
                if (i == j) {
                    continue;
                }
                Vector from = (Vector) columns.get(names[i]);
                Vector to = (Vector) columns.get(names[j]);
                // An empty column list is skipped, since the key match reads its first column.
                if (from == null || to == null || to.isEmpty()) {
                    continue;
                }
                for (int k = 0; k < from.size(); k++) {
                    // By key, the column must equal the other table's first column; by name, the
                    // other table must have a column with the same name.
                    boolean match = keyOnly ? from.get(k).equals(to.get(0)) : to.contains(from.get(k));
                    // Each pair is joined once on a name, from the table listed first.
                    if (match && (keyOnly || i < j) && !hasJoin((String) names[i], (String) from.get(k), (String) names[j])) {
                        joinEditor.addJoin((String) names[i], (String) from.get(k), (String) names[j], (String) from.get(k), null);
                    }
                }
            }
        }
        joinEditor.repaint();
    }

    private boolean hasJoin(String fromTable, String column, String toTable) {
        PsqlJoin[] joins = blCreator.getAllJoins(businessLogic);
        for (int i = 0; i < joins.length; i++) {
            String tf = joins[i].getTableFrom().getMappingName(), tt = joins[i].getTableTo().getMappingName();
            if (((tf.equals(fromTable) && tt.equals(toTable)) || (tf.equals(toTable) && tt.equals(fromTable)))
                    && (joins[i].getColumnFrom().name.equals(column) || joins[i].getColumnTo().name.equals(column))) {
                return true;
            }
        }
        return false;
    }

    public boolean isModify() {
        return modify || joinEditor.joinModified() || joinEditor.tableModified();
    }

    public void setModify(boolean modify) {
        this.modify = modify;
        // Only clearing also resets the editor's flags; setModify(true) leaves them as they are.
        if (!modify) {
            joinEditor.setModified(false);
        }
    }

    private PsqlTable findTable(String mappingName) {
        PsqlTable[] tables = blCreator.getAllTables(businessLogic);
        for (int i = 0; i < tables.length; i++) {
            if (tables[i].getMappingName().equals(mappingName)) {
                return tables[i];
            }
        }
        return null;
    }

    private PsqlJoin findJoin(JInfo info) {
        PsqlJoin[] joins = blCreator.getAllJoins(businessLogic);
        for (int i = 0; i < joins.length; i++) {
            if (joins[i].getTableFrom().getMappingName().equals(info.tf) && joins[i].getColumnFrom().name.equals(info.cf)
                    && joins[i].getTableTo().getMappingName().equals(info.tt) && joins[i].getColumnTo().name.equals(info.ct)) {
                return joins[i];
            }
        }
        return null;
    }

    /**
     * The join editor of the pane: it hands the joins drawn or removed by the user to the joins
     * view.
     */
    class BLJoinEditor extends JoinEditor implements JoinInfoEditListener {
        private static final long serialVersionUID = -4410329137426592017L;

        BLJoinEditor(Container container, JetUDatabase database) {
            super(container, database.getConnection(), true, false);
        }

        public void addJoin(String t1, String c1, String t2, String c2, Prejoin prejoin) {
            // The count is taken before super.addJoin; if the editor adds no info, the size is
            // unchanged and nothing is forwarded.
            int count = joininfos == null ? 0 : joininfos.size();
            super.addJoin(t1, c1, t2, c2, prejoin);
            if (loading || joininfos == null || joininfos.size() == count || joinsListener == null) {
                return;
            }
            // Takes super.addJoin to have appended the new info last.
            JInfo info = (JInfo) joininfos.lastElement();
            PsqlTable from = findTable(t1), to = findTable(t2);
            PsqlColumn columnFrom = new PsqlColumn(), columnTo = new PsqlColumn();
            columnFrom.name = c1;
            columnTo.name = c2;
            Vector joinTables = new Vector();
            joinTables.add(from);
            joinTables.add(to);
            PsqlJoin join = new PsqlJoin(joinTables, from, to, columnFrom, columnTo, info.op, info.expression);
            // Uses the first free name: with Join1 and Join3 taken, the new join is named Join2.
            int n = 1;
            while (!joinsListener.parseJoinName("Join" + n)) {
                n++;
            }
            join.name = "Join" + n;
            joinsListener.addJoin(join);
            // This is the pane's flag, which isModify reads.
            modify = true;
        }

        public void delJoin(int index) {
            // The info is read before super.delJoin removes it, because after that the index no
            // longer points to it.
            JInfo info = (JInfo) joininfos.elementAt(index);
            PsqlJoin join = info == null ? null : findJoin(info);
            super.delJoin(index);
            if (join != null && joinsListener != null) {
                joinsListener.removeJoin(join.name);
                if (loopsListener != null) {
                    loopsListener.clearLoopSelection();
                }
            }
            // The pane counts as changed even when no matching join was found.
            modify = true;
        }
    }
}
