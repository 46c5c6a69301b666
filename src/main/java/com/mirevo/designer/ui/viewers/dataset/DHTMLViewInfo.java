/*
 * Holds a queriable together with its DHTML views, and builds the view tree that the editing panel
 * shows. The constructor stores the deepDup result of each given view and builds a tree from the
 * first one. If no views were given, ensureViewTree builds a tree from a newly created view
 * instead. getDHTMLViews reads the views back from the tree's top-level nodes. Business logic is
 * looked up from the queriable on every call.
 */
package com.mirevo.designer.ui.viewers.dataset;

import com.mirevo.designer.convert.cbuilders.BuilderTDHTMLViewTree;
import com.mirevo.designer.convert.cbuilders.BuilderTUBusinessViewTree;
import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.jec.TreeSelectedChangeListener;
import com.mirevo.designer.jec.ecomponents.ECatalogTree;
import com.mirevo.designer.jec.ecomponents.ETreeNode;

import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTree;

import jet.report.dhtmlView.JetRptDHTMLView;
import jet.universe.JetUQueriable;
import jet.universe.businesslogic.JBusinessLogic;

class DHTMLViewInfo
{
    private JetUQueriable queriable;
    private BuilderTDHTMLViewTree dhtmlTreeBuilder = null;
    private JTree tree = null;
    /**
     * Holds the deepDup results of the given views; the tree is built from these, not from the
     * list passed in.
     */
    private Vector copiedViews = new Vector();
    private List dhtmlViewList = null;

    DHTMLViewInfo(JetUQueriable queriable, List dhtmlViews) {
        this.queriable = queriable;
        this.dhtmlViewList = dhtmlViews;
        if ( dhtmlViewList != null ) {
            for ( int i = 0; i < this.dhtmlViewList.size(); i++ )
                copiedViews.add((( JetRptDHTMLView ) dhtmlViewList.get(i)).deepDup());
            if ( dhtmlViewList.size() > 0 ) {
                // Only the first copied view gets a tree. The business logic name is passed when
                // there is one, otherwise null.
                this.dhtmlTreeBuilder = new BuilderTDHTMLViewTree((JetRptDHTMLView) copiedViews.get(0), queriable.getDatabase().getResourceName(), queriable.getResourceName(), hasBusinessLogic() ? getBusinessLogic().getName() : null);
                dhtmlTreeBuilder.build();
                tree = (JTree) dhtmlTreeBuilder.getEComponent();
            }
        }
    }

    JComponent createBusinessTree(TreeSelectedChangeListener listener) {
        // Builds a new business-view tree on every call, scoped to this queriable and with the
        // listener attached.
        BuilderTUBusinessViewTree businessTreeBuilder = new BuilderTUBusinessViewTree(getBusinessLogic(), DataInfo.getCurIReport());
		businessTreeBuilder.setUQueriable(queriable);
		businessTreeBuilder.setFilter(1);
        businessTreeBuilder.build();
        businessTreeBuilder.addTreeSelectedChangeListener(listener);
        return (JTree) businessTreeBuilder.getEComponent();
    }

    boolean hasBusinessLogic() {
        return getBusinessLogic() != null;
    }

    JBusinessLogic getBusinessLogic() {
        return BusinessLogicTools.getBLByUQueriable(queriable);
    }

    /**
     * Creates a default view named "DHTMLView" and builds its tree, but only if the constructor
     * built none. A second call does nothing.
     */
    void ensureViewTree() {
        if (dhtmlTreeBuilder == null) {
            JetRptDHTMLView view = (JetRptDHTMLView) (Object) CreateObjectFactory.createOtherObject(54);
            view.setDhtmlViewName("DHTMLView");
            dhtmlTreeBuilder = new BuilderTDHTMLViewTree(view, queriable.getDatabase().getResourceName(), queriable.getResourceName(), hasBusinessLogic() ? getBusinessLogic().getName() : null);
            dhtmlTreeBuilder.build();
            tree = (JTree) dhtmlTreeBuilder.getEComponent();
        }
    }

    JTree getTree() {
        return tree;
    }

    /**
     * Returns the first child of the tree's top node, or null when no tree exists yet.
     */
    ETreeNode getRootNode() {
        if ( getTree() != null )
            return (ETreeNode)((ECatalogTree)tree).top.getChildAt(0);
        return null;
    }

    void addTreeListener(TreeSelectedChangeListener listener) {
        if ( dhtmlTreeBuilder != null )
            dhtmlTreeBuilder.addTreeSelectedChangeListener(listener);
    }

    /**
     * Returns the tree builder itself, which is null until a tree has been built.
     */
    IDHTMLViewChangedListener getChangeListener() {
        return dhtmlTreeBuilder;
    }

    /**
     * Collects the user objects of the top node's direct children that are JetRptDHTMLView.
     * Without a tree, the returned Vector is empty.
     */
    Vector getDHTMLViews() {
        Vector views = new Vector();
        if ( getTree() == null )
            return views;

        ETreeNode root = ((ECatalogTree)getTree()).top;

        for ( int i = 0, size = root.getChildCount(); i < size; i++ ) {
            if ( ((ETreeNode)root.getChildAt(i)).getUserObject() instanceof JetRptDHTMLView )
                views.add(((ETreeNode)root.getChildAt(i)).getUserObject());
        }

        return views;
    }

    JetUQueriable getQueriable() {
        return queriable;
    }

}
