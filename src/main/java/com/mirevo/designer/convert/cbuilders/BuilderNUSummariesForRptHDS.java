package com.mirevo.designer.convert.cbuilders;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUSummary;

/**
 * Builds a chooser tree of the summaries whose referenced database fields
 * all belong to a report data set.
 */
public class BuilderNUSummariesForRptHDS extends BuilderNUSummaries {

   private JetUHierDataSource source;
   private JetRptHDSDataSet dataset;
   private int filter = 0;
   private boolean showAddObject = false;

   public BuilderNUSummariesForRptHDS(JetUHierDataSource source, JetRptHDSDataSet dataset) {
     this(source, dataset, false);
   }

   public BuilderNUSummariesForRptHDS(JetUHierDataSource source, JetRptHDSDataSet dataset,
              boolean bShowAddObject) {
      super(source);
      this.source = source;
      this.dataset = dataset;
      showAddObject = bShowAddObject;
   }

   @Override
   public void setFitler(int i) {
     filter = i;
   }

   @Override
   public void build() {
      treeNode = createLabelNode("Summary_Label", "summary");
      treeNode.iDataType = 44;

      if (showAddObject && source != null) {
         treeNode.add(createAddObjectNode(45));
      }
      // Only summaries whose referenced database fields all appear in the data set are shown. Keys
      // and referenced names are both upper-cased, so the match ignores case. A summary with no
      // referenced fields is always shown.
      Vector vSum = getSummaries(source, filter);
      int size = vSum.size();
      // Assumes dataset is not null.
      Hashtable dsFields = dataset.getFields();
      Hashtable usersFields = new Hashtable();
      String sFld = null;
      Enumeration eKeys = dsFields.keys();
      while (eKeys.hasMoreElements()) {
        sFld = (String)eKeys.nextElement();
        sFld = sFld.toUpperCase();
        usersFields.put(sFld, sFld);
      }


      for (int i = 0; i < size; i++) {
         if (!(vSum.elementAt(i) instanceof JetUSummary))
            continue;
         JetUSummary sum = (JetUSummary) vSum.elementAt(i);
         Vector v = sum.getRefDbFld();
         boolean bAdd = true;
         for(int j = 0; j < v.size(); j++)
            if(usersFields.get(((String) v.elementAt(j)).toUpperCase()) == null) {
              bAdd = false;
              break;
            }
         if(bAdd)
           treeNode.add(createGroupedSummaryNode(sum));
      }
   }
}
