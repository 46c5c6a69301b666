package com.mirevo.designer.ui.catalogresource;

import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.util.JDesgResource;

import java.sql.Types;

import jet.connect.DbColDesc;
import jet.controls.JetObject;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUParameter;
import jet.universe.JetUQuery;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUResourceField;
import jet.universe.JetUUniverse;

/**
 * Checks on the names of catalog resources and their SQL types. Each check appends the reason of a
 * failure to the given buffer.
 */
public class CatalogTools {

    private CatalogTools() {
    }

    /**
     * The SQL type of a field, formula or parameter; a parameter has the type the queries give it.
     *
     * @return a java.sql.Types value, Types.OTHER when the type is not known
     */
    public static int getSQLTypeOfResourceEntity(JetUResourceEntity entity) {
        if (entity instanceof JetUParameter) {
            JetUParameter parameter = (JetUParameter) entity;
            DbColDesc desc = DesignerWrapAPI.getParameterSQLType(parameter.getUniverse(), parameter.getResourceName());
            return desc == null ? Types.OTHER : desc.sqlType;
        }
        if (entity instanceof JetUResourceField)
            return ((JetUResourceField) entity).getSqlType();
        DbColDesc desc = entity == null ? null : entity.getColDesc();
        return desc == null ? Types.OTHER : desc.sqlType;
    }

    /**
     * A new name of a catalog resource: not empty, and free in its catalog database. The node's
     * own name (in any case) is accepted.
     *
     * @param parent the object of the parent tree node, may be null
     * @param obj the renamed object
     */
    public static boolean IsNameOK(Object parent, Object obj, String name, StringBuffer errMsg) {
        if (!isNotEmpty(name, errMsg))
            return false;
        JetUDBTreeNode node = obj instanceof JetUDBTreeNode ? (JetUDBTreeNode) obj : null;
        if (node != null && name.equalsIgnoreCase(node.getResourceName()))
            return true;
        JetUDatabase database = node != null ? node.getDatabase() : null;
        if (database == null && parent instanceof JetUDBTreeNode)
            database = ((JetUDBTreeNode) parent).getDatabase();
        if (database == null)
            return true;
        if (obj instanceof JetUQuery)
            return database.IsQueryNameOK(name, errMsg);
        return database.IsMappingNameOK(name, errMsg);
    }

    /**
     * A display name of a business view node: not empty, not beginning or ending with a blank.
     */
    public static boolean isDisplayNameOK(Object parent, Object obj, String name, StringBuffer errMsg) {
        if (!isNotEmpty(name, errMsg))
            return false;
        if (name.trim().length() != name.length()) {
            errMsg.append(JDesgResource.getMessage("CAT_DISPLAYNAME_BLANK"));
            return false;
        }
        return true;
    }

    /**
     * A name of a new parameter: not empty and free in the database.
     */
    public static boolean IsParameterNameOK(JetUDatabase database, String name, StringBuffer errMsg) {
        if (!isNotEmpty(name, errMsg))
            return false;
        return database.IsMappingNameOK(name, errMsg);
    }

    /**
     * A formula name: not empty, not beginning with a digit and without quotes, which would break
     * the references to the formula.
     */
    public static boolean isFormulaNameOK(String name, StringBuffer errMsg) {
        if (!isNotEmpty(name, errMsg))
            return false;
        if (Character.isDigit(name.charAt(0)) || name.indexOf('"') >= 0 || name.indexOf('\'') >= 0
                || name.indexOf('@') >= 0) {
            errMsg.append(JDesgResource.getMessage("CAT_FORMULANAME_ILLEGAL"));
            return false;
        }
        return true;
    }

    /**
     * Whether reports of the current catalog use the object; the users are appended to msg.
     */
    public static boolean bIsInUseWithPrompt(JetObject obj, StringBuffer msg) {
        if (!(obj instanceof JetUDBTreeNode))
            return false;
        return JetUUniverse.isInUse(JetUUniverse.GetCurrentUniverse(), (JetUDBTreeNode) obj, msg);
    }

    private static boolean isNotEmpty(String name, StringBuffer errMsg) {
        if (name == null || name.trim().length() == 0) {
            if (errMsg != null)
                errMsg.append(JDesgResource.getMessage("CAT_NAME_EMPTY"));
            return false;
        }
        return true;
    }
}
