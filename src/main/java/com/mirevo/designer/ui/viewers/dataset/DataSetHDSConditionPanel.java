package com.mirevo.designer.ui.viewers.dataset;

import com.mirevo.designer.convert.tools.SimpleNodeToTreeNode;
import com.mirevo.designer.ui.dialogs.share.ConditionOptionPanel;
import com.mirevo.designer.ui.dialogs.share.ExpressionDialog;
import com.mirevo.designer.ui.dialogs.share.ExpressionListener;

import java.awt.Container;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.reportLogic.builder.CreateDataSetActionBuilder;
import jet.reportset.JetRptHDSDataSet;

/**
 * DataSetHDSConditionPanel is a wrapped ConditionOptionPanel with several methods to override.
 */
public class DataSetHDSConditionPanel extends ConditionOptionPanel implements IDataSetItemChangedListener {
    private static final long serialVersionUID = -4511963872480704120L;

    private DataSetHDSInfo hdsInfo;
    private JScrollPane scrollPane = null;

    public DataSetHDSConditionPanel(Container parent, JScrollPane scrollPane) {
        super(parent, scrollPane);
        this.scrollPane = scrollPane;
    }

    /**
     * When hdsInfo changes, a lot of fields also need to change, such as dataBase/expression tree and so
     * on. So override it and do those work.
     * @param infoItem DataSetInfo
     */
    @Override
    public void itemChanged(DataSetInfo infoItem) {
        // An empty branch follows: nothing happens when the panel switches from one HDS info to
        // another.
        if (this.hdsInfo != null && this.hdsInfo != infoItem) {
        }

        // Any info that is not a DataSetHDSInfo is ignored, so the panel keeps its previous query,
        // data set and database.
        if (infoItem != null && infoItem instanceof DataSetHDSInfo) {
            hdsInfo = (DataSetHDSInfo) infoItem;
            hdsQuery = ((DataSetHDSInfo) infoItem).hdsQuery;
            rptHDS = ((DataSetHDSInfo) infoItem).hdsDataSet;
            // udb comes from the new query, so it must be set after hdsQuery.
            udb = hdsQuery.getDatabase();
            // Re-attaching the panel to the viewport shows it with the new HDS state.
            scrollPane.setViewportView(this);
        }
    }

    public JScrollPane getPanel() {
        return scrollPane;
    }

    /**
     * Builds the expression dialog on an HDS data set whose root is taken
     * from the HDS tree of hdsInfo.
     * @return ExpressionDialog    */
    @Override
    protected ExpressionDialog getExpressionDialog(ExpressionListener l,
                                                   ConditionRow row) {
        // Builds a fresh HDS data set from catalog, data source and query names on every call; the
        // dialog never edits hdsInfo.hdsDataSet directly.
        CreateDataSetActionBuilder hdsBuilder = new CreateDataSetActionBuilder(
                3,
                new String[]{hdsInfo.getCatalogName(),
                        hdsInfo.getDSName(),
                        hdsInfo.getQueryName()});
        hdsBuilder.build();
        // Only the first result of the action is used; it is cast to JetRptHDSDataSet.
        JetRptHDSDataSet hds = (JetRptHDSDataSet) hdsBuilder.getAction().doAction().get(0);                 
        hds.setCurrentUniverse(hdsInfo.hdsQuery.getUniverse());
        
        Vector rootV = new Vector(1);
        // Only the first child of the HDS tree root becomes the single root of the data set; a
        // root with no children throws here.
        rootV.addElement(SimpleNodeToTreeNode.covertJTreeNodeToSimpleNode(
                (DefaultMutableTreeNode) ((DefaultMutableTreeNode) hdsInfo.getHDSTree().getModel().getRoot()).getChildAt(0)));
        hds.setRoots(rootV);
        
        
        return ExpressionDialog.getExpressionDialog(
                parent, l, row,
                udb, hdsQuery, hds,
                16);
    }
}
