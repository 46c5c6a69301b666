/*
 * Lets the user pick a formula from one database of a universe, skipping group-by formulas, and
 * either appends it to the query as a new formula column or, in replace mode, swaps it into an
 * existing formula column. The constructor copies, filters and sorts the formulas into the
 * formulas vector, then fills the list model in that same order, so a list index is also an index
 * into formulas. Adding a formula also brings in what it references: referenced tables go to the
 * table listener, referenced database fields become columns, and referenced formulas are added
 * recursively. The QBE and table listeners are told about each new column or table.
 */
package com.mirevo.designer.queryeditor;

import com.mirevo.designer.convert.editor.QueryBuilderImpl;
import com.mirevo.designer.convert.tools.PsqlTools;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.help.JHelpButton;
import guitools.swing.dialog.CommonContainer;
import guitools.util.MiniSort;
import guitools.util.SortCompareInterface;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.universe.JetUConnection;
import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUFormula;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUTableView;
import jet.universe.JetUUniverse;
import jet.universe.psql.RptPsqlFormulaColumn;
import jet.universe.psql.RptPsqlTools;

import toolkit.db.DbTools;
import toolkit.db.PsqlQuery;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlTable;

/**
 * Acts as its own sort comparator for MiniSort and as the listener for list selection, button
 * actions and window events.
 */
public class AddFormulaFieldDialog extends CommonContainer implements SortCompareInterface, ListSelectionListener, ActionListener, WindowListener {
   private JDialog formulaDialog = null;
   private JButton addButton;
   private JButton closeButton;
   private JetUUniverse universe;
   private Vector formulas;
   private DefaultListModel listModel;
   private JList formulaList;
   private JTextArea expressionArea;
   private JScrollPane formulaScrollPane;
   private JScrollPane expressionScrollPane;
   /**
    * Replace mode: doAdd rewrites formulaColumn instead of appending a column, and updateFmls
    * preselects that column's current formula.
    */
   boolean clone;
   /**
    * The existing column passed in as selCol; the cast requires selCol to be a
    * RptPsqlFormulaColumn, or the constructor throws ClassCastException.
    */
   private RptPsqlFormulaColumn formulaColumn;
   /**
    * Set again on each addFormulaReferences call to the database's first connection, or null when
    * there is none.
    */
   private JetUConnection connection;
   private String databaseName;
   private PsqlQuery psqlQuery;
   private QBEListener qbeListener;
   private TableChangeListener tableListener;

   public AddFormulaFieldDialog(Container parent, PsqlQuery psqlQuery, PsqlSelColumn selCol, JetUUniverse universe, boolean clone, String databaseName, QBEListener qbeListener, TableChangeListener tableListener) {
      super(parent);
      this.psqlQuery = psqlQuery;
      this.qbeListener = qbeListener;
      this.tableListener = tableListener;
      this.universe = universe;
      this.clone = clone;
      this.databaseName = databaseName;
      this.formulaDialog = this.simpleContainer.getDialog();
      // Must run before setFormulas and updateFmls, which use the list, its model and the text
      // area it creates.
      this.initComponents();
      // A given column switches to the replace title, which ends with that column's name, and
      // relabels the add button.
      if (selCol != null) {
         this.formulaColumn = (RptPsqlFormulaColumn)selCol;
         this.formulaDialog.setTitle(JDesgResource.getDlgText("PsqlAddFmlDlg", "ttl2") + " - " + this.formulaColumn.getName());
         this.addButton.setText("Replace");
      } else {
         this.formulaDialog.setTitle(JDesgResource.getDlgText("PsqlAddFmlDlg", "ttl1"));
      }

      // setFormulas must fill formulas before updateFmls reads its size and indexes.
      this.setFormulas();
      this.updateFmls();
      this.simpleContainer.showDialog();
      // Registered after showDialog; its only effect is windowOpened moving focus to the formula
      // list.
      this.formulaDialog.addWindowListener(this);
      this.formulaDialog.setResizable(false);
   }

   private void initComponents() {
      this.addButton = (JButton)this.simpleContainer.getElement("addBtn");
      this.addButton.addActionListener(this);
      this.closeButton = (JButton)this.simpleContainer.getElement("colseBtn");
      this.closeButton.addActionListener(this);
      this.listModel = new DefaultListModel();
      this.formulaList = (JList)this.simpleContainer.getElement("forSPane.list");
      // With SINGLE_SELECTION, getSelectedFormula maps one index straight into the sorted
      // formulas.
      this.formulaList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      this.formulaScrollPane = (JScrollPane)this.simpleContainer.getElement("forSPane");
      this.formulaScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
      this.formulaList.setModel(this.listModel);
      this.expressionArea = (JTextArea)this.simpleContainer.getElement("exSPane.area");
      this.expressionArea.setEnabled(false);
      this.expressionScrollPane = (JScrollPane)this.simpleContainer.getElement("exSPane");
      this.expressionScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
      this.formulaList.addListSelectionListener(this);
      if (this.clone) {
         ((JHelpButton)this.simpleContainer.getElement("helpBtn")).setHelp("ReplaceFormulaFieldDialog");
      }

   }

   public void setFormulas() {
      if (this.universe != null) {
         // Works on a shallow copy, so removing group-by formulas below leaves the database's own
         // vector unchanged.
         this.formulas = (Vector)this.universe.getDatabase(this.databaseName).getFormulas().clone();

         // Walks backwards so each removeElementAt only shifts entries already visited; with three
         // entries, removing index 1 leaves index 0 still to check.
         for(int i = this.formulas.size() - 1; i >= 0; --i) {
            if (((JetUFormula)this.formulas.elementAt(i)).isGroupBy()) {
               this.formulas.removeElementAt(i);
            }
         }

         // MiniSort orders the entries through this class's isExchangeSortOrder, which compares
         // upper-cased resource names.
         MiniSort s = new MiniSort(this.formulas, this);
         this.formulas = s.getResult();
      }

   }

   /**
    * Makes a query column for the field's table, reusing a query table with the same qualifier,
    * owner and resource name or else converting the universe table, then reports the table and
    * column to whichever listeners are set. Does nothing when field, connection or the field's
    * table is null.
    */
   private void addFieldColumn(JetUField field, JetUConnection conn) {
      if (field != null) {
         if (conn != null) {
            JetUTableView table = field.getTable();
            if (table != null) {
               PsqlTable psqlTable = null;
               psqlTable = PsqlTable.getTableByName(this.psqlQuery.getPsqlTablesVector(), table.getQualifier(), table.getOwner(), table.getResourceName(), false);
               if (psqlTable == null) {
                  psqlTable = PsqlTools.UTableToPsqlTable(table, false, false);
               }

               PsqlSelColumn selCol = new PsqlSelColumn(psqlTable, field.getFldName(), field.getSqlType(), (String)null, field.getPrecision(), field.getPrecision(), field.getScale(), 10, field.getNullable(), (String)null);
               selCol.table = psqlTable;
               selCol.setSuperMappingName(field.getResourceName());
               if (this.qbeListener != null) {
                  this.qbeListener.setQBEValues(psqlTable.getMappingName(), field.getResourceName(), true);
               }

               if (this.tableListener != null) {
                  this.tableListener.addTable(psqlTable);
                  this.tableListener.setColumnValue(psqlTable.getMappingName(), field.getResourceName(), true);
               }

            }
         }
      }
   }

   /**
    * Registers everything a formula depends on: first the tables it references, then each
    * referenced field or formula. Stops early when the database has no connection vector or no
    * connections.
    */
   private void addFormulaReferences(JetUFormula fm) {
      if (fm != null && this.universe != null) {
         JetUDatabase db = this.universe.getDatabase(this.databaseName);
         Vector tempConnectionVector = db.getConnections();
         if (tempConnectionVector == null) {
            return;
         }

         this.connection = null;
         if (tempConnectionVector.size() > 0) {
            this.connection = (JetUConnection)tempConnectionVector.elementAt(0);
         }

         if (this.connection == null) {
            return;
         }

         this.psqlQuery.getPsqlTablesVector();
         Vector refTables = RptPsqlTools.getRefTablesOfFormula(this.universe, fm);
         int tabLen = refTables.size();

         int i;
         for(i = 0; i < tabLen; ++i) {
            JetUTableView table = (JetUTableView)refTables.elementAt(i);
            if (table != null) {
               String qualifier = table.getQualifier();
               String owner = table.getOwner();
               String tabname = table.getTableName();
               // Only tables the query does not already hold are converted and passed to the table
               // listener; existing ones need no change.
               PsqlTable tab = QueryBuilderImpl.getTableByName(this.psqlQuery, qualifier, owner, tabname);
               if (tab == null) {
                  tab = PsqlTools.UTableToPsqlTable(table, false, false);
                  if (this.tableListener != null) {
                     this.tableListener.addTable(tab);
                  }
               }
            }
         }

         // Field and formula references are handled in one loop, and each name is resolved in the
         // database to decide which branch applies.
         Vector refRes = DbTools.concatVectors(fm.getRefDbFld(), fm.getRefFormuFld());
         int resLen = refRes.size();

         for(i = 0; i < resLen; ++i) {
            String res = (String)refRes.elementAt(i);
            if (res != null) {
               JetUResourceEntity resource = db.getResourceByName(res);
               if (resource != null) {
                  if (resource instanceof JetUField) {
                     JetUField field = (JetUField)resource;
                     // Key is table name plus field name, e.g. table ORDERS and field ID give
                     // "ORDERS.ID"; a field is added only when no selected column already has that
                     // key.
                     String dbColumnName = field.getTable().getTableName() + "." + field.getFldName();
                     Object selColVector = this.psqlQuery.getSelColsVector();
                     PsqlSelColumn existingCol = PsqlSelColumn.getSelColByDBColumnName((Vector)selColVector, dbColumnName);
                     if (existingCol == null) {
                        this.addFieldColumn(field, this.connection);
                     }
                  } else if (resource instanceof JetUFormula) {
                     JetUFormula tmpfm = (JetUFormula)resource;
                     // A referenced formula is appended before its own references are followed, so
                     // a later lookup for the same formula can find its column.
                     if (RptPsqlTools.getPsqlFmlCol(this.psqlQuery.getSelColsVector(), tmpfm) == null) {
                        RptPsqlFormulaColumn psqlCol = new RptPsqlFormulaColumn(tmpfm);
                        psqlCol.setMappingName(tmpfm.getResourceName());
                        psqlCol.setName(tmpfm.getResourceName());
                        this.psqlQuery.getSelColsVector().addElement(psqlCol);
                        this.addFormulaReferences(tmpfm);
                     }
                  }
               }
            }
         }

      }
   }

   /**
    * Acts only when a formula is selected. Replace mode keeps the old resource name so the QBE
    * header can be renamed from it afterwards.
    */
   public void doAdd() {
      JetUFormula fm = this.getSelectedFormula();
      if (fm != null) {
         if (this.clone) {
            String oldName = this.formulaColumn.getUFormulaEntity().getResourceName();
            this.formulaColumn.setUFormulaEntity(fm);
            // Name and mapping name both follow the new formula's resource name.
            this.formulaColumn.setName(this.formulaColumn.getUFormulaEntity().getResourceName());
            this.formulaColumn.setMappingName(this.formulaColumn.getUFormulaEntity().getResourceName());
            this.addFormulaReferences(fm);
            this.qbeListener.changeQBEHeader(QBEHeaderRenderer.FORMULA, oldName, this.formulaColumn.getUFormulaEntity().getResourceName());
         } else {
            RptPsqlFormulaColumn psqlCol;
            // A formula that already has a column in the query is not added again; nothing happens
            // in that case.
            if (RptPsqlTools.getPsqlFmlCol(this.psqlQuery.getSelColsVector(), fm) == null) {
               psqlCol = new RptPsqlFormulaColumn(fm);
               psqlCol.setMappingName(fm.getResourceName());
               psqlCol.setName(fm.getResourceName());
               this.psqlQuery.getSelColsVector().addElement(psqlCol);
               this.addFormulaReferences(fm);
               if (this.qbeListener != null) {
                  this.qbeListener.setQBEValues(QBEHeaderRenderer.FORMULA, fm.getResourceName(), true);
               }
            }
         }
      }

   }

   /**
    * Rebuilds the list from formulas, hiding it while items are appended, then shows the selected
    * formula's expression.
    */
   public void updateFmls() {
      this.formulaList.setVisible(false);
      this.formulaList.removeAll();
      int size = this.formulas.size();

      for(int i = 0; i < size; ++i) {
         JetUFormula fm = (JetUFormula)this.formulas.elementAt(i);
         this.listModel.addElement(fm.getResourceName());
         // Matches by object identity, so the column's formula entity must be the same object as
         // the one in the database list.
         if (this.clone && fm == this.formulaColumn.getUFormulaEntity()) {
            this.formulaList.setSelectedIndex(i);
         }
      }

      this.formulaList.setVisible(true);
      this.updateExpr();
   }

   /**
    * When nothing is selected the previous expression text stays in place.
    */
   public void updateExpr() {
      JetUFormula sf = this.getSelectedFormula();
      if (sf != null) {
         this.expressionArea.setText(sf.getExpression());
      }

   }

   public JetUFormula getSelectedFormula() {
      JetUFormula res = null;
      int i = this.formulaList.getSelectedIndex();
      // getSelectedIndex gives -1 with no selection, so the range check returns null for that case
      // and for any index past formulas.
      if (i >= 0 && i < this.formulas.size()) {
         res = (JetUFormula)this.formulas.elementAt(i);
      }

      return res;
   }

   /**
    * Picks formula or string comparison from the first argument's type and compares upper-cased
    * names: "alpha" against "Beta" gives "ALPHA" < "BETA", so true; equal or later names, or a
    * null argument, give false.
    */
   public boolean isExchangeSortOrder(Object fm1, Object fm2) {
      if (fm1 != null && fm2 != null) {
         if (fm1 instanceof JetUFormula) {
            String label1 = ((JetUFormula)fm1).getResourceName().toUpperCase();
            String label2 = ((JetUFormula)fm2).getResourceName().toUpperCase();
            if (label1.compareTo(label2) < 0) {
               return true;
            }
         } else {
            String label1 = ((String)fm1).toUpperCase();
            String label2 = ((String)fm2).toUpperCase();
            if (label1.compareTo(label2) < 0) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Always false; only isExchangeSortOrder supplies the sort comparison.
    */
   public boolean isLargerOrEqual(Object o1, Object o2) {
      return false;
   }

   public void actionPerformed(ActionEvent e) {
      Object src = e.getSource();
      if (src == this.addButton) {
         this.doAdd();
      } else if (src == this.closeButton) {
         // Closing only disposes the window; columns already added stay in the query.
         this.formulaDialog.dispose();
      } else if (src == this.formulaList) {
         this.doAdd();
      }

   }

   /**
    * Always false, like isLargerOrEqual.
    */
   public boolean isLessOrEqual(Object o1, Object o2) {
      return false;
   }

   public void windowActivated(WindowEvent e) {
   }

   public void windowClosed(WindowEvent e) {
   }

   public void windowClosing(WindowEvent e) {
   }

   public void windowDeactivated(WindowEvent e) {
   }

   public void windowDeiconified(WindowEvent e) {
   }

   public void windowIconified(WindowEvent e) {
   }

   /**
    * Focusing the list on open lets the keyboard pick a formula straight away.
    */
   public void windowOpened(WindowEvent e) {
      this.formulaList.requestFocus();
   }

   /**
    * Each selection change shows the newly selected formula's expression.
    */
   public void valueChanged(ListSelectionEvent e) {
      if (e.getSource() == this.formulaList) {
         this.updateExpr();
      }

   }
}
