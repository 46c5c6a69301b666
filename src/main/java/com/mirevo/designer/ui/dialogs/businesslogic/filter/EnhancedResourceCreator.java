/*
 * Base for the resource creators of the condition panel: keeps three case-insensitive lookups,
 * from upper-cased display name to resource name, from upper-cased resource name to display name,
 * and from upper-cased resource name to SQL type, plus a shared table from operator names to their
 * SQL text. The maps are not created here, so a subclass must assign them before buildBaseMaps
 * runs.
 */
package com.mirevo.designer.ui.dialogs.businesslogic.filter;

import guitools.swing.component.expression.IResourceCreator;

import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

import jet.connect.DbColDesc;
import jet.universe.JetUDatabase;
import jet.universe.JetUResourceEntity;

import toolkit.db.DbTools;

public abstract class EnhancedResourceCreator implements IResourceCreator {
    protected Map dispNameMapinstName;
    protected Map instanceMapDispName;
    protected Map instanceMapdataType;
    /**
     * Shared by all instances and filled once when the class loads.
     */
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
     * Returns null for any name not in opMap.
     */
    public String getUIOperator(String source) {
        return (String) opMap.get(source);
    }

    /**
     * Entities are shown as "@" plus the name, quoted by DbTools when needed; of the plain strings
     * only "UserName" is recorded, typed as VARCHAR, and any other value is ignored.
     */
    protected void buildBaseMaps(Object resource, JetUDatabase database) {
        if (resource instanceof JetUResourceEntity) {
            String resourceName = ((JetUResourceEntity) resource).getResourceName();
            String dispName = "@" + DbTools.quotedWhenNeed(resourceName);

            // When two resources give the same upper-cased display name, the first one keeps it.
            if (dispNameMapinstName.get(dispName.toUpperCase()) == null) {
                dispNameMapinstName.put(dispName.toUpperCase(), resourceName);
            }
            
            instanceMapDispName.put(resourceName.toUpperCase(), dispName);
            // The type is recorded only if the database knows the resource.
            DbColDesc dbColDesc = database.getSQLType(resourceName);
            if (dbColDesc != null) {
                instanceMapdataType.put(resourceName.toUpperCase(), new Integer(dbColDesc.sqlType));
            }
        } else if (resource instanceof String) {
            if (resource.equals("UserName")) {
                String dispName = "@" + resource;
                dispNameMapinstName.put(dispName.toUpperCase(), resource);
                instanceMapDispName.put(((String) resource).toUpperCase(), dispName);
                instanceMapdataType.put(((String) resource).toUpperCase(), new Integer(Types.VARCHAR));
            }
        }
    }
}
