/*
 * Exposes a JetUDatabase's parameters as host variables: lookup by resource name, the full list,
 * and creation of a new parameter with a unique name. editParameter does nothing.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.util.JWLog;

import java.util.Locale;
import java.util.Vector;

import jet.datasource.JRParameter;
import jet.datasource.JRUDSHostVariableContainer;
import jet.exception.InvalidParameterException;
import jet.universe.JetUDatabase;
import jet.universe.JetUParameter;

public class JRUDSHostVariableContainerAPI implements JRUDSHostVariableContainer
{
    private JetUDatabase database;

	public JRUDSHostVariableContainerAPI(JetUDatabase database)
	{
		this.database = database;
	}
	
	/**
	 * Returns null when no parameter has that resource name; otherwise it wraps the parameter's
	 * description in a new JRParameter.
	 */
	public JRParameter getHostVariable(String name)
	{
		JetUParameter hostVar = database.getParameterByResourceName(name);
		if(hostVar != null)
		{
			return new JRParameter(hostVar.getParamDesc());
		}
		
		return null;
	}
	
	public Vector getHostVariables()
	{
		return database.getParameters();
	}
	
	/**
	 * Unlike the dialogs, the bare name is tried first, then numbered ones: for example, "p", then
	 * "p1", then "p2", until the database accepts the mapping name.
	 */
	public String createNewHostVariables(String initialHostVar, String varQuery)
	{
        String name = initialHostVar;
        int suffix = 1;
        while (!database.IsMappingNameOK(name, new StringBuffer()))
        {            
            name = initialHostVar+String.valueOf(suffix++);
        }		
		JetUParameter hostVar = new JetUParameter(name, "This is a host variable.", "Please input a valid value.", varQuery, "");
		
		try
        {            
			// A failed check is only logged; the parameter is still added and its name returned.
			hostVar.checkParameter(Locale.getDefault());
        }
        catch (InvalidParameterException ex)
        {
            if(JWLog.isError(2))
            	JWLog.error(2, ex);
        }
		
		DataBuilderImpl builder = new DataBuilderImpl();
		// The new parameter is registered with the database through DataBuilderImpl before the
		// chosen name is returned.
		builder.addParameter(database, hostVar);

		
		return name;
	}
	
	public void editParameter(String initialHostVar)
	{}
}
