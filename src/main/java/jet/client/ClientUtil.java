package jet.client;

import java.util.Hashtable;
import java.util.Vector;

import jet.cs.CSUtil;
import jet.cs.ParseParamValuesException;

/**
 * Reads the parameter values given to a report run as a URL-encoded string,
 * e.g. "pCity=Paris&pYear=2005".
 */
public class ClientUtil
{
	/**
	 * Returns the values by parameter name. The string must not be null.
	 * @param paramDescs the report's parameter descriptions
	 */
	public static Hashtable parseParamValues(String paramValueStr, Vector paramDescs)
		throws ParseParamValuesException
	{
		// A null string is refused with ParseParamValuesException rather than passed on.
		if (paramValueStr == null)
			throw new ParseParamValuesException();
		return CSUtil.parseQuery(paramValueStr);
	}

	/**
	 * Returns the name and value pairs in the order given.
	 * @param paramDescs the report's parameter descriptions
	 */
	public static Vector parseParamValuesToVector(String paramValueStr, Vector paramDescs)
		throws ParseParamValuesException
	{
		if (paramValueStr == null)
			throw new ParseParamValuesException();
		// A Vector keeps the order of the string, which a Hashtable loses.
		return CSUtil.parseURLEncodedStringToVector(paramValueStr);
	}
}
