/*
 * Builds the summary chooser for one queriable. Items come from getSummaries using the mode given
 * to setFitler, and the result is kept for getValidSummaries. With a group name, summaries grouped
 * by it are added flat. Group nodes are appended after the loop, followed by the lone leaves that
 * were queued.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.ecomponents.ETreeNode;

import java.util.Enumeration;
import java.util.Vector;

import jet.universe.JetUFormula;
import jet.universe.JetUQueriable;
import jet.universe.JetUSummary;

/**
 * Builds a chooser tree of summaries for a query.
 * It can also add formulae that are built on summaries.
 */
public class BuilderNUSummariesForQry extends BuilderNUSummaries {

   /**
    * Stays 0 until setFitler runs, and mode 0 lets every summary through.
    */
   private int filter = 0;
   private String groupName;
   private boolean showAddObject = false;
   /**
    * Replaced on each build.
    */
   private Vector validSummaries = new Vector();

   public BuilderNUSummariesForQry(JetUQueriable queriable) {
      this(queriable, null, false);
   }

   public BuilderNUSummariesForQry(JetUQueriable queriable, boolean bShowAddObject) {
      this(queriable, null, bShowAddObject);
   }

   public BuilderNUSummariesForQry(JetUQueriable queriable, String groupName) {
      this(queriable, groupName, false);
   }

   public BuilderNUSummariesForQry(JetUQueriable queriable, String groupName,
         boolean bShowAddObject) {
      super(queriable);
      this.groupName = groupName;
      showAddObject = bShowAddObject;
   }

   @Override
   public void build() {
      treeNode = createLabelNode("Summary_Label", "summary");
      treeNode.iDataType = 44;

      if (showAddObject && queriable != null) {
         treeNode.add(createAddObjectNode(45));
      }

      validSummaries = getSummaries(queriable, filter);
      int size = validSummaries.size();
      ETreeNode groupByNode = null;
      Vector groupVector = new Vector(5);
      for (int i = 0; i < size; i++) {
         if(validSummaries.get(i) instanceof JetUSummary) {
            JetUSummary s = (JetUSummary) validSummaries.get(i);
            if (groupName == null) {
               groupByNode = createGroupedSummaryNode(s);
               // A returned group node already has children and is added once after the loop, so
               // only a lone node is queued here.
               if (groupByNode.getParent() == null && groupByNode.isLeaf())
                  groupVector.add(groupByNode);
            }
            else if (s.isGroupBy(groupName))
               treeNode.add(super.createSummaryNode(s));
         }
      else if(validSummaries.get(i) instanceof JetUFormula) {
         JetUFormula f = (JetUFormula)validSummaries.get(i);
         // Ensures each distinct group-by name places the formula once. A name equal to "report",
         // ignoring case, becomes empty and yields a lone node.
         Vector groups = new Vector();
         for(int j = 0 ; j < f.getGroupByVector().size(); j++) {
            String gp = (String)f.getGroupByVector().get(j);
            if(!groups.contains(gp)) {
              groups.add(gp);
              if(gp.equalsIgnoreCase("report"))
                gp = "";
              groupByNode = createFormulaNodeInGroup(f, gp);
              if (groupByNode.getParent() == null && groupByNode.isLeaf())
                 groupVector.add(groupByNode);
            }
         }
      }
      }
      // Hashtable enumeration order is unspecified, so group nodes appear in no fixed order.
      if (groupNodes != null) {
         Enumeration eGroups = groupNodes.elements();
         while (eGroups.hasMoreElements()) {
            treeNode.add((ETreeNode) eGroups.nextElement());
         }
      }
      for (int i = 0; i < groupVector.size(); i++) {
         treeNode.add((ETreeNode) groupVector.get(i));
      }
   }

   /**
    * Same logic as createGroupedSummaryNode, but for formulae; it shares the same group nodes, so
    * summaries and formulae of one group sit together.
    */
   private ETreeNode createFormulaNodeInGroup(JetUFormula formula,
         String sGroupBy) {
      if (sGroupBy != null && sGroupBy.length() > 0) {
         ETreeNode aGroupNode = getGroupNode(sGroupBy);
         aGroupNode.add(createFormulaOrSummaryNode(formula));
         return aGroupNode;
      }
      return createFormulaOrSummaryNode(formula);
   }

   @Override
   public Object getModel() {
      return queriable;
   }

   @Override
   public void setFitler(int i) {
     filter = i;
   }

   public Vector getValidSummaries() {
     return validSummaries;
   }

}
