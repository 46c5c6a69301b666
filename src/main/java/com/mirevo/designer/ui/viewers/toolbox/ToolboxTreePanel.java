package com.mirevo.designer.ui.viewers.toolbox;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.ui.viewers.frame.MainFrame;
import com.mirevo.designer.ui.viewers.strategy.MainFrameEventListener;
import com.mirevo.designer.ui.viewers.strategy.ToolboxListener;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.designer.util.LCCapability;
import com.mirevo.designer.util.WebCapability;
import com.mirevo.util.JWLog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The toolbox: a tree of the objects that can be inserted into a report, by group. A double click
 * on a tool runs the insert command of the same name on the main frame's event listener, as the
 * Insert menu does.
 */
public class ToolboxTreePanel extends JPanel implements ToolboxListener {

    /**
     * Groups of tools: the group label first, then the commands of the group.
     */
    private static final String[][] TOOLS = {
            { "ToolboxReportObjects", "insertLabel", "insertText", "insertDBField", "insertSummary", "insertGroup",
                    "insertTabular", "insertCrosstab", "insertChart", "insertBarcode", "insertMap", "insertGMap",
                    "insertRank", "insertSectionObj", "insertSubreport", "insertUDO" },
            { "ToolboxShapes", "drawImage", "drawLine", "drawBox", "drawArc", "drawOval", "drawRoundBox", "drawTable" },
            { "ToolboxSpecialFields", "drawPrintDate", "drawPrintTime", "drawPrintData", "drawFetchDate",
                    "drawFetchTime", "drawModifiedDate", "drawModifiedTime", "drawUserName", "drawTaskID",
                    "drawSQLStatement", "drawPageNumber" },
            { "ToolboxMedia", "insertFlash", "insertApplet", "insertWinMedia", "insertRealOne" },
            { "ToolboxPage", "insertPageBreak", "insertPagePanel" } };

    private JTree tree = new JTree();
    /**
     * Read only in the LC environment; rebuildTree sets it.
     */
    private boolean showConfigPanel = false;

    public ToolboxTreePanel() {
        super(new BorderLayout());
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.setCellRenderer(new ToolRenderer());
        tree.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Only a double click runs a tool; a single click just selects it.
                if (e.getClickCount() == 2)
                    runSelectedTool();
            }
        });
        add(new JScrollPane(tree), BorderLayout.CENTER);
        buildTree();
    }

    private void buildTree() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        for (int i = 0; i < TOOLS.length; i++) {
            DefaultMutableTreeNode group = new DefaultMutableTreeNode(JDesgResource.getLabel(TOOLS[i][0]));
            for (int j = 1; j < TOOLS[i].length; j++) {
                // Tools are made as nodes that allow no children, which is how runSelectedTool and
                // the renderer tell a tool from a group.
                if (isToolShown(TOOLS[i][j]))
                    group.add(new DefaultMutableTreeNode(TOOLS[i][j], false));
            }
            // A group whose tools are all hidden is left out.
            if (group.getChildCount() > 0)
                root.add(group);
        }
        tree.setModel(new DefaultTreeModel(root));
        // Each expanded row adds rows after it; getRowCount is read again on every pass, so the
        // loop reaches them too.
        for (int i = 0; i < tree.getRowCount(); i++) {
            tree.expandRow(i);
        }
    }

    /**
     * Web reports and the LC environment may hide tools through their capability settings.
     */
    private boolean isToolShown(String command) {
        String value = null;
        if (ReportCapability.isWebReport())
            value = WebCapability.getToolBoxEnable(command);
        else if (ReportCapability.isLcEnv())
            value = LCCapability.getToolBoxEnable(showConfigPanel, command);
        // A tool is hidden only when a capability setting returns something other than "true";
        // outside web reports and the LC environment every tool is shown.
        return value == null || value.equals("true");
    }

    private void runSelectedTool() {
        // A double click does nothing while setEnabled(false) is in effect.
        if (!tree.isEnabled())
            return;
        TreePath path = tree.getSelectionPath();
        if (path == null)
            return;
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
        // Group nodes, even empty ones, never run.
        if (!node.isLeaf() || node.getAllowsChildren())
            return;
        MainFrameEventListener listener = getMainFrameEventListener();
        if (listener == null)
            return;
        String command = (String) node.getUserObject();
        try {
            // The command must be a public method of the listener that takes one Object; this
            // panel is passed. A missing method is logged at level 2 and otherwise ignored.
            Method m = listener.getClass().getMethod(command, new Class[] { Object.class });
            m.invoke(listener, new Object[] { this });
        } catch (Exception e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);
        }
    }

    private MainFrameEventListener getMainFrameEventListener() {
        // Null until the panel is placed inside a MainFrame.
        MainFrame frame = (MainFrame) SwingUtilities.getAncestorOfClass(MainFrame.class, this);
        if (frame == null || frame.getReportGenerator() == null)
            return null;
        return frame.getReportGenerator().getViewMediator().getMainFrameEventListener();
    }

    public void setEnabled(boolean bl) {
        super.setEnabled(bl);
        // The tree must be disabled too, since the clicks come from the tree.
        tree.setEnabled(bl);
    }

    public void refresh() {
        tree.repaint();
    }

    /**
     * Builds the tree again; in the LC environment the flag selects the tools shown with the
     * configuration panel.
     */
    public void rebuildTree(boolean isChange) {
        // Stored before building, because isToolShown reads it.
        showConfigPanel = isChange;
        buildTree();
    }

    /**
     * A tool shows its menu label and icon.
     */
    static class ToolRenderer extends DefaultTreeCellRenderer {

        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
                                                      boolean leaf, int row, boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
            Object obj = ((DefaultMutableTreeNode) value).getUserObject();
            // Only tools get a label and icon from their command; a group's user object is already
            // its label.
            if (leaf && obj instanceof String && !((DefaultMutableTreeNode) value).getAllowsChildren()) {
                setText(JDesgResource.getLabel((String) obj));
                setIcon(JDesgResource.getIcon((String) obj));
            }
            setHorizontalAlignment(JLabel.LEFT);
            return this;
        }
    }
}
