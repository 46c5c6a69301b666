/*
 * Operations an import-SQL owner offers for the SQL that supplies parameter options: building
 * initial SQL, setting and reading its text, edit and parse flags, the distinct setting, the
 * database and the parameters found in a SQL string.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.parameter;

import java.util.Vector;

import jet.universe.JetUDatabase;

public interface IParameterImportSQL {
   public String initImportSql(boolean truncate);
   public void setSqlEdited(boolean b);
   public void setDistinctOptioinValue(boolean b);
   public void setImportSQLStr(String importSqlStr);
   public String getImportSQLStr();
   public void setParseOK(boolean b);
   public JetUDatabase getDatabase();
   public Vector getImportParams(String importSqlStr);
   public boolean isDistinct();
   public String getCascadingDataSource();
}
