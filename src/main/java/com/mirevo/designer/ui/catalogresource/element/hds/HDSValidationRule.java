package com.mirevo.designer.ui.catalogresource.element.hds;

import java.util.Vector;

import jet.controls.JetBoolean;
import jet.convert.NodeInfo;
import jet.formula.FormulaInfo;
import jet.report.JetRptHDSDataSource;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUHDSField;
import jet.universe.JetUHDSTable;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUResourceEntity;

/**
 * Answers high level questions about HDSElements, concerning their interrelations,
 * compatibility, formula relations etc.
 *
 */
public class HDSValidationRule {
  // A singleton instance of the class.
  private static HDSValidationRule instance = new HDSValidationRule();
  private static final String attributesProperty = "Attributes";

  /** Getter method to retrieve the singleton instance of the class. */
  public static HDSValidationRule getInstance() {
    return instance;
  }

  /**
   * Private no-arg constructor to protect normal instantiation.
   * See {@link #getInstance getInstance}.
   */
  private HDSValidationRule() {}

  /** Helper method: adds to <code>toAdd</code> all DB resource objects
    * with names contained in <code>names</code>.
    * <p>The database is taken from a specified HDS.
    */
    
  private void addByName(JetUHierDataSource hds, Vector names, Vector toAdd) {
    for (int i = 0; i < names.size(); i++) {
      toAdd.add(hds.getDatabase().getResourceByName((String)names.elementAt(i)));
    }
  }

  // Like addByName, but keeps only HDS fields
  private void addFieldsByName(JetUHierDataSource hds, Vector names, Vector toAdd) {
      for (int i = 0; i < names.size(); i++) {
          JetUResourceEntity entity = hds.getDatabase().getResourceByName((String)names.elementAt(i));
	  			if (entity instanceof JetUHDSField) {
            toAdd.add(entity);
          }
      }
  }

  /**
   * True only if baseEntity is related to every element of fields. Both must be JetUHDSField, or
   * the casts throw.
   */
  private boolean isBranchCompatible(Vector fields, JetUResourceEntity baseEntity) {
    JetUHDSField fld;
  	Object tmpObj = null;
  	int tmpInt = 0; 
    for (int i = 0; i < fields.size(); i++) {
        fld = (JetUHDSField)fields.elementAt(i);
        if (!isRelated((JetUHDSField)baseEntity, fld)) {
    	    return false;
        }
    }
    return true;
 }

  private boolean areAllCompatible(Vector fields, Vector baseEntities) {
    for (int i=0; i<baseEntities.size(); i++) {
      if (!isBranchCompatible(fields, (JetUResourceEntity)baseEntities.elementAt(i))) {
          return false;
      }
    }
    return true;
  }

  /**
   * Walks up through the consecutive JetUHDSTable ancestors and remembers the highest one whose
   * "Attributes" property is true. The root is the parent of that table, or the field's own parent
   * if no such table exists.
   */
  private NodeInfo getBranchRoot(JetUHDSField field) {
    NodeInfo cur = field.getParentNode();
    NodeInfo lastShownGrp = null;
    for (; cur!=null && cur instanceof JetUHDSTable;
    cur=cur.getParentNode()) { 
      if (((JetBoolean)cur.getPropertyValue(HDSValidationRule.attributesProperty)).
          get()==true) {
        lastShownGrp = cur;
      }
    }
    if (lastShownGrp == null) {
      return field.getParentNode();
    }
    return lastShownGrp.getParentNode();
  }

  private Vector getAllHierDataSources(JetUResourceEntity entity) {
    return entity.getUniverse().getDatabase().getHierDataSources();
  }

  /** Takes the referenced resources of the formula. The formula can
   * reference native fields, HDS fields and fields from other formulas.
   * The function itself takes into account the transitive references.
   * Fields from HDS tables are filtered by the specified HierDataSources
   * to exclude those that are of no interest of the call context.
   */
  private Vector resolveFormula(JetUFormula formula, Vector hierDataSources) {
    Vector fields = new Vector();
    JetUHierDataSource hds = null;
    for (int i = 0; i < hierDataSources.size(); i++) {
      Vector names = new Vector();
      hds = (JetUHierDataSource)hierDataSources.elementAt(i);
      collectReferencedFields(hds, formula, names);
      addByName(hds, names, fields);
    }
    return fields;
  }

  /** Provides for analogous processing for fields and formulas in
    * <code>resolveFormula()</code>.
    */
  private Vector resolveEntities(JetUResourceEntity entity, Vector hierDataSources) {
    Vector result;
    if (entity instanceof JetUFormula) {
      result = resolveFormula((JetUFormula)entity, hierDataSources);
    } else {
      result = new Vector();
      result.add(entity);
    }
    return result;
  }

  /**
   * Appends to names the DB field names that the formula references, recursing into the formulas
   * it references. A reference cycle between formulas would recurse without end.
   */
  private void collectReferencedFields(JetUHierDataSource hds, JetUFormula formula, Vector names) {
    //Get the formulaInfo of the formula
    FormulaInfo fi = formula.getFormulaInfo();

    //Add all fields of the formula
    for (int i=0; i<fi.refDBfield.size(); i++) {
      names.addElement(fi.refDBfield.elementAt(i));
		}
    
    //Loop through all formulas referenced by this formula,
    //Recurse if necessary
    for (int i=0; i<fi.refFormula.size(); i++) {
      JetUResourceEntity entity = (JetUResourceEntity) hds.getDatabase().
          getResourceByName((String)fi.refFormula.elementAt(i));
      if (entity != null && entity instanceof JetUFormula) {
        collectReferencedFields(hds, (JetUFormula)entity, names);
      }
    }
  }

  /**
   * Like resolveFormula, but keeps only resources that resolve to HDS fields.
   */
  private Vector resolveFormulaFields(JetUFormula formula, Vector hierDataSources) {
    Vector fields = new Vector();
    JetUHierDataSource hds = null;
    for (int i = 0; i < hierDataSources.size(); i++) {
      Vector names = new Vector();
      hds = (JetUHierDataSource)hierDataSources.elementAt(i);


      collectReferencedFields(hds, formula, names);
      addFieldsByName(hds, names, fields);
    }
    return fields;
  }

  /**
   * Throws unless fld is a formula or an HDS field.
   */
  private Vector resolveEntityFields(JetUResourceEntity fld, Vector hierDataSources) {
    Vector result;
    if (fld instanceof JetUFormula) {
        result = resolveFormulaFields((JetUFormula)fld, hierDataSources);
    } else if (!(fld instanceof JetUHDSField)) {
        throw new ClassCastException("toAdd must be JetUHDSField or JetUFormula");
    } else {
        result = new Vector();
        result.add(fld);
    }
    return result;
  }

  private boolean containsField(Vector entities) {
    boolean result = false;
    for (int i = 0; i < entities.size(); i++) {
      if ((JetUResourceEntity)entities.elementAt(i) instanceof JetUHDSField) {
      	result = true;
        break;
      }
    }
    return result;
  }
  
  private boolean containsNonField(Vector entities) {
  	boolean result = false;
    for (int i = 0; i < entities.size(); i++) {
    	if (!((JetUResourceEntity)entities.elementAt(i) instanceof JetUHDSField)) {
      	result = true;
        break;
      }
    }
    return result;
  }

  /**
   * True if field2's branch root equals field1's branch root or one of that root's ancestors. The
   * relation is not symmetric, so isRelated checks both orders.
   */
  private boolean isInSameBranch(JetUHDSField field1, JetUHDSField field2) {
    NodeInfo root1 = getBranchRoot(field1);
    NodeInfo root2 = getBranchRoot(field2);
    boolean result = false;
    do {
      if ((root1)==null) {
        break;
      }
      if ((root1).equals(root2)) {
        result = true;
        break;
      }
      root1 = root1.getParentNode();
    } while (true);
    return result;
  }

  /**
   * Checks whether the field is among the selected fields of the request context.
   * @param hds JetRptHDSDataSource: request context
   * @param entity JetUHDSField the field to look for
   */
  private boolean isSelected(JetRptHDSDataSource hds, JetUHDSField entity){
    String strName = entity.name.get();

    Vector vec = hds.getSelFields();
    return vec.contains(strName);
  }
  
  private boolean isRelated(JetUHDSField field1, JetUHDSField field2) {
    if (isInSameBranch(field1,field2)) {
      return true;
    } else return isInSameBranch(field2,field1);
  }

  /** Tests whether the JetUResourceEntity <code>entity</code>
    * referencing native DB fields or HDS fields from a single branch.
    * @param entity The root entity
    * @param hds The report HDS data source whose selected fields must
    *   contain the HDS fields resolved from <code>entity</code>.
    * @param colref The context entities; formulas in it are replaced
    *   by the HDS fields they reference.
    */
  public boolean isInSameHDSBranchForRpt(JetUResourceEntity entity,
                                         JetRptHDSDataSource hds, Vector colref) {
    Vector hierDataSources = getAllHierDataSources(entity);
    Vector toCompare = resolveEntityFields(entity, hierDataSources);

    expandFormulaEntities(hierDataSources, colref);

    for (int i = 0; i < toCompare.size(); i++) {
      if (!isSelected(hds, (JetUHDSField)toCompare.
                                                      elementAt(i))) {
        return false;
      }
    }
    return areAllCompatible(colref, toCompare);
  }

  /** Tests whether the JetUResourceEntity <code>entity</code>
    * referencing native DB fields or HDS fields from a single branch.
    * @param entity The root entity
    * @param colref The context entities; formulas in it are replaced
    *   by the resources they reference.
    */
  public boolean isInSameHDSBranchForUni(JetUResourceEntity entity,
                                         Vector colref) {
    Vector hierDataSources = getAllHierDataSources(entity);
    Vector toCompare = resolveEntities(entity, hierDataSources);

    expandFormulas(hierDataSources, colref);

    boolean entityContField = containsField(toCompare);
    boolean colrefContField = containsField(colref);

    boolean entityContNonField = containsNonField(toCompare);
    boolean colrefContNonField = containsNonField(colref);

    if (entityContField || colrefContField) {
    	if (entityContNonField || colrefContNonField) {
        return false;
      }
      return areAllCompatible(colref, toCompare);
    } 
    return true;
  }

  /**
   * Tests whether the referenced fields (including those of the formulas - recursively)
   * in the formula form a single branch (either vertical or horizontal) considering
   * the attribute settings. If this method returns <code>false</code>, it also fills
   * in <code>theInvalidFields</code> vector with the full names of the first pair of
   * invalid referenced fields.
   * @param formula The formula tested
   * @param database The universe db.
   * @param theInvalidFields The full names of the first pair of invalid referenced
   *  fields to be filled in, if the formula contains fields from different branches.
   * @return <code>true</code> if all referenced fields in the formula form a single
   *   branch, <code>false</code> otherwise.
   */

  public boolean isReferedFieldsInSameBranch(JetUFormula formula,
                                             JetUDatabase database,
                                             Vector theInvalidFields) {
    // Get list of HDS fields referenced directly and via other formulas
    Vector referencedEntities = resolveFormula(formula, database.getHierDataSources());

    // Check whether there exist HDSFields or not
    boolean referencesHDSFields = false;
    for(int x = 0; x < referencedEntities.size(); x++) {
      if ((JetUResourceEntity)referencedEntities.elementAt(x)
          instanceof JetUHDSField) {
        referencesHDSFields  = true;
        break;
      }
    }

    // If no HDS fields exist skip the checking
    if (!referencesHDSFields) {
      return true;
    }

    // Loop through all entities
    for(int x = 0; x < referencedEntities.size()-1; x++) {
      for(int y = x + 1; y < referencedEntities.size(); y++) {

        JetUResourceEntity entity1 = (JetUResourceEntity)
            referencedEntities.elementAt(x);
        JetUResourceEntity entity2 = (JetUResourceEntity)
            referencedEntities.elementAt(y);

        if (entity1 instanceof JetUHDSField ||
            entity2 instanceof JetUHDSField) {
        	// It might be that one is an HDS field and the other is not
    	    if ((!(entity1 instanceof JetUHDSField) &&
        	    entity2 instanceof JetUHDSField) ||
                	(entity1 instanceof JetUHDSField &&
                  !(entity2 instanceof JetUHDSField))) {
              theInvalidFields.add(entity1.getResourceName());
              theInvalidFields.add(entity2.getResourceName());
              return false;
          } else {      
            // Both are fields in this case. Check if they form a branch

            JetUHDSField field1 = (JetUHDSField)referencedEntities.elementAt(x);
            JetUHDSField field2 = (JetUHDSField)referencedEntities.elementAt(y);
             
            // Is there any hierarchical relation between them in attr menu
            if (!isRelated(field1, field2)) {
                // fill in error path
                theInvalidFields.add(field1.getResourceName());
                theInvalidFields.add(field2.getResourceName());
                return false;
            }
          }
        }
      }
    }
    return true;
  }

  // Replaces the formulas in compares by the resources they reference
  private void expandFormulas(Vector hierDataSources, Vector compares) {
    int i=0;
    Vector vRes = new Vector();

    while (i < compares.size()) {
        JetUResourceEntity node = (JetUResourceEntity)compares.elementAt(i);
        if (node instanceof JetUFormula) {
            Vector v_tmp = resolveFormula((JetUFormula)node, hierDataSources);
            if (v_tmp.size() > 0) {
              vRes.addAll(v_tmp);
						}
            compares.removeElementAt(i);
        } else {
           i++;
        }
    }
    if (vRes.size() > 0) {
        compares.addAll(vRes);
    }
  }

  private void expandFormulaEntities(Vector hierDataSources, Vector compares) {
    int i=0;
    Vector vRes = new Vector();

    while (i < compares.size()) {
        JetUResourceEntity node = (JetUResourceEntity)compares.elementAt(i);
        if (node instanceof JetUFormula) {
            Vector v_tmp = resolveFormulaFields((JetUFormula)node, hierDataSources);
            if (v_tmp.size() > 0) {
              vRes.addAll(v_tmp);
						}
            compares.removeElementAt(i);
        } else {
           i++;
        }
    }
    if (vRes.size() > 0) {
        compares.addAll(vRes);
    }
  }

  /** Tests whether the JetUResourceEntity <code>entity</code>
   * referencing native DB fields or HDS fields is not an ascendant
   * for the stored in the universe vector <code>contextFlds</code> fields.
   */
  public boolean isNotUnder(JetUResourceEntity entity, Vector contextFlds) {
    Vector hierDataSources = getAllHierDataSources(entity);
    Vector toCompare = resolveEntityFields(entity, hierDataSources);
    expandFormulaEntities(hierDataSources, contextFlds);

    return allPairsRelated(toCompare, contextFlds);
  }

  private boolean allPairsRelated(Vector v1, Vector v2) {
    for (int i=0; i<v1.size(); i++) {
      for (int j=0; j<v2.size(); j++) {
        JetUHDSField fld1 = (JetUHDSField)v1.elementAt(i);
        JetUHDSField fld2 = (JetUHDSField)v2.elementAt(j);
        boolean a = isAncestor(fld1, fld2);
        boolean b = haveSameBranchRoot(fld1, fld2);
        if (a || b) {
          continue;
        } else {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Tests if <code>fld1</code> is ascendant of <code>fld2</code> in the
   * attributes menu.
   */
  private boolean isAncestor(JetUHDSField fld1, JetUHDSField fld2) {
    if (haveSameBranchRoot(fld1, fld2)) {
      return false;
    }
    NodeInfo root2 = getBranchRoot(fld1);
    NodeInfo root1 = getBranchRoot(fld2);
    boolean result = false;
    do {
      if ((root1)==null) {
        break;
      }
      if ((root1).equals(root2)) {
        result = true;
        break;
      }
      root1 = root1.getParentNode();
    } while (true);
    return result;
  }

  /**
   * Both roots must be non-null, or equals throws.
   */
  private boolean haveSameBranchRoot(JetUHDSField fld1, JetUHDSField fld2) {
    NodeInfo root1 = getBranchRoot(fld1);
    NodeInfo root2 = getBranchRoot(fld2);
    if (root1.equals(root2)) return true;
    return false;
  }

}
