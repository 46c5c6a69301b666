package com.mirevo.designer.convert.tools;

import java.util.Properties;

import jet.formula.ParamDesc;

/**
 * Provides the parameter descriptions and their settings as properties keyed by parameter name.
 */
public interface IResultSetParameter {
	ParamDesc[] getParamDesc();
	/**
	 * 	
	 *  Sample:<br>
	 *   ==============================<br>
	 *   StrParameter1=    SAPSS <br>
	 *   StrParameter1.name=Parameter1      <br>
	 *   StrParameter1.dataType=0    <br>
	 *   StrParameter1.valueScope=0    <br>
	 *	 ==============================<br>
	 *   <br>dataType: STRING_TYPE = 0; INT_TYPE = 1; DOUBLE_TYPE = 2; TIME_TYPE = 3; DOUBLE_SEC_TYPE = 7; BOOLEAN_TYPE = 8; ...   
	 *   <br>valueScope: SCALAR_VALUE = 0; ARRAY_VALUE = 1; PICTURE_VALUE = 2; DURATION_VALUE = 3   
	 */
	Properties getParamProperties();
}
