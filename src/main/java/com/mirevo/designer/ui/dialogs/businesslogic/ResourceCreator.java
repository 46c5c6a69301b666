/*
 * Holds three maps, keyed by upper-cased display names, that the expression editor uses to resolve
 * resource names, plus a table from operator keywords to their UI symbols. Subclasses create the
 * maps and then feed objects one at a time to buildBaseMaps. That method turns catalog resources
 * and the UserName and PageNumber entries into display names, records them in both name maps, and
 * adds a SQL type where one is known.
 */
package com.mirevo.designer.ui.dialogs.businesslogic;

import guitools.swing.component.expression.IResourceCreator;

import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

import jet.connect.DbColDesc;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.JetUResourceEntity;

/**
 * Base for the resource maps used by the expression editor.
 */
public abstract class ResourceCreator implements IResourceCreator {
    /**
     * Maps an upper-cased display name to its display name; only the first name seen for a key is
     * kept.
     */
    protected Map dispNameMapinstName;
    /**
     * Uses the same key as dispNameMapinstName, but a later entry replaces an earlier one.
     */
    protected Map instanceMapDispName;
    /**
     * Maps an upper-cased display name to an Integer SQL type code.
     */
    protected Map instanceMapdataType;

    public static final Map opMap = new HashMap();

    static {
        opMap.put("EQUALS", "=");
        opMap.put("NOT EQUALS", "!=");
        opMap.put("LESS THAN", "<");
        opMap.put("LESS THAN EQUALS", "<=");
        opMap.put("MORE THAN", ">");
        opMap.put("MORE THAN EQUALS", ">=");
        opMap.put("LIKE", "like");
        opMap.put("NOT LIKE", "not like");
        opMap.put("IN", "in");
        opMap.put("NOT IN", "not in");
        opMap.put("BETWEEN", "between");
        opMap.put("NOT BETWEEN", "not between");
        opMap.put("ISNULL", "is null");
        opMap.put("NOT ISNULL", "is not null");
    }

    public Map getDispNameMapinstName() {
        return dispNameMapinstName;
    }

    public Map getInstanceMapDispName() {
        return instanceMapDispName;
    }

    public Map getInstanceMapdataType() {
        return instanceMapdataType;
    }

    /**
     * Looks up the UI symbol for a keyword, e.g. "NOT LIKE" gives "not like"; unknown keywords
     * give null.
     */
    public String getUIOperator(String operator) {
        return (String) opMap.get(operator);
    }

    protected void buildBaseMaps(Object object, JetUDatabase database) {
        if (object instanceof JetUResourceEntity) {
            JetUResourceEntity re = (JetUResourceEntity) object;
            String displayName = re.getResourceName();
            if (re instanceof JetUFormula)
                displayName = "@'" + displayName + "'";
            else if (re instanceof JetUParameter) displayName = "@" + displayName;
            if (dispNameMapinstName.get(displayName.toUpperCase()) == null)
                dispNameMapinstName.put(displayName.toUpperCase(), displayName);
            instanceMapDispName.put(displayName.toUpperCase(), displayName);
            DbColDesc colDesc = database.getSQLType(re.getResourceName());
            if (colDesc != null)
                instanceMapdataType.put(displayName.toUpperCase(), new Integer(colDesc.sqlType));
        }
        else if (object instanceof String && "UserName".equals(object)) {
            String displayName = "@'UserName'";
            dispNameMapinstName.put(displayName.toUpperCase(),
                displayName);
            instanceMapDispName.put(displayName.toUpperCase(),
                displayName);
            instanceMapdataType.put(displayName.toUpperCase(),
                new Integer(Types.VARCHAR));
        }
        else if (object instanceof String && "PageNumber".equals(object)) {
            dispNameMapinstName.put(object.toString().toUpperCase(),
                object);
            instanceMapDispName.put(object.toString().toUpperCase(),
                object);
            instanceMapdataType.put(object.toString().toUpperCase(),
                new Integer(2147483645));
        }
    }
}
