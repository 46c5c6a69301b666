/*
 * Describes one reflected method for an accessing path. The constructor records the method, builds
 * a declaration string such as "public int getId()", and reshapes the path's method name and
 * parameter arrays to fit the method. The declaration string drives equals, hashCode and toString,
 * and getRow gives table cells. canExpend, getReturnType and getSQLType classify the return type.
 */
package com.mirevo.jdbc.model.wizard;

import com.mirevo.jdbc.model.AbstractAccessingPath;
import com.mirevo.jdbc.util.TypeTools;

import java.lang.reflect.Method;

public class MethodDesc
{
	AbstractAccessingPath path;
	String declaration;
	Class returnType;

	Method method;

	/**
	 * Same as the three-argument constructor with init true.
	 */
	public MethodDesc(Method method, AbstractAccessingPath path)
	{
		this(method, path, true);
	}

	public MethodDesc(Method method, AbstractAccessingPath path, boolean init)
	{
		this.method = method;
		this.declaration = getMethodDeclare(method);
		this.returnType = method.getReturnType();
		this.path = path;
		// initPathParams writes to path, so creating a MethodDesc changes the path it is given.
		initPathParams(init);
	}

	public AbstractAccessingPath getPath()
	{
		return path;
	}

	/**
	 * Row cells are the return type name (arrays written with "[]"), the method name and the
	 * parameter type list.
	 */
	public Object[] getRow()
	{
		Object[] row = new Object[3];
		row[0] = getParamType(returnType);
		row[1] = method.getName();
		row[2] = initParams(method, true);
		return row;
	}

	/**
	 * Strips a leading get from the path's method name, e.g. getPrice gives Price. The constructor
	 * has already set that name to the method's name.
	 */
	public String getDefaultColName()
	{
		String colName = path.getMethod();
		if (colName.startsWith("get"))
		{
			colName = colName.substring(3);
		}
		return colName;
	}

	/**
	 * Two descriptions are equal when their declaration strings match, so methods with the same
	 * return type, name and parameter types compare equal whatever their paths.
	 */
	public boolean equals(Object o)
	{
		boolean equals = false;
		if (o != null && o instanceof MethodDesc)
		{
			equals = ((MethodDesc) o).declaration.equals(declaration);
		}
		return equals;
	}

	public int hashCode()
	{
		return declaration.hashCode();
	}

	/**
	 * True when the array-stripped return type is not String or one of the listed wrappers and its
	 * superclass chain reaches Object. Primitives and interfaces have a null superclass and give
	 * false. For example, a Customer[] return is checked as Customer and gives true, while int or
	 * List give false.
	 */
	public boolean canExpend()
	{
		Class returnType = getReturnType();
		if (!isSimpleType(returnType))
		{
			while ((returnType != null) && (returnType != Object.class))
			{
				returnType = returnType.getSuperclass();
			}
			return returnType != null;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Uses the declared return type with its array levels intact, unlike getReturnType.
	 */
	public int getSQLType()
	{
		return TypeTools.mapClassToSQLType(returnType);
	}

	/**
	 * Strips every array level, so int[][] gives int.
	 */
	public Class getReturnType()
	{
		Class re = returnType;
		while ((re != null) && (re.isArray()))
		{
			re = re.getComponentType();
		}
		return re;
	}

	public String toString()
	{
		return declaration;
	}

	public static String getParamType(Class type)
	{
		String re = type.getName();
		int dim = 0;
		while ((type != null) && (type.isArray()))
		{
			type = type.getComponentType();
			re = type.getName();
			dim++;
		}
		if (dim != 0)
		{
			for (int i = 0; i < dim; i++)
			{
				re += "[]";
			}
		}
		return re;
	}

	public static String getMethodDeclare(Method method)
	{
		return "public " + getParamType(method.getReturnType()) + " "
				+ method.getName() + "(" + initParams(method, true) + ")";
	}

	/**
	 * With pathOnly true, each type is written followed by a space and entries are joined by ", ",
	 * e.g. (String, int) gives "java.lang.String , int ". With false, only the separators are
	 * written.
	 */
	public static String initParams(Method method, boolean pathOnly)
	{
		StringBuffer sb = new StringBuffer();
		Class[] paramTypes = method.getParameterTypes();
		for (int i = 0; i < paramTypes.length; i++)
		{
			if (pathOnly)
			{
				sb.append(getParamType(paramTypes[i])).append(" ");
			}
			if (i < paramTypes.length - 1)
				sb.append(", ");
		}
		return sb.toString();
	}

	private static final boolean isSimpleType(Class type)
	{
		boolean isSimple = false;
		if (type == String.class || type == Integer.class
				|| type == Byte.class || type == Long.class
				|| type == Double.class || type == Boolean.class
				|| type == Float.class || type == Short.class)
		{
			isSimple = true;
		}
		return isSimple;
	}

	/**
	 * If the path already names this method, its existing parameter names, defaults, dynamic flags
	 * and related columns are kept for the first initLen positions, clipped to the new parameter
	 * count. For example, old names id and name with a new three-parameter method give id, name,
	 * param2; with one parameter they give id. For a method without parameters, only the method
	 * name is updated.
	 */
	private void initPathParams(boolean setParams)
	{
		String[] oldParamsNames = path.getParameterNames();
		int initLen = 0;
		if (path.getMethod() != null
				&& path.getMethod().equals(method.getName())
				&& oldParamsNames != null)
		{
			initLen = oldParamsNames.length;
		}

		path.setMethod(method.getName());
		Class[] paramsClazz = method.getParameterTypes();
		if ((initLen > 0) && (paramsClazz.length < initLen))
		{
			initLen = paramsClazz.length;
		}

		if ((paramsClazz != null) && (paramsClazz.length != 0))
		{
			// reset params
			path.setParameterTypes(paramsClazz);

			// reset param names
			String[] newParamsNames = new String[paramsClazz.length];
			if (initLen > 0)
			{
				System.arraycopy(oldParamsNames, 0, newParamsNames, 0, initLen);
			}
			for (int i = initLen; i < newParamsNames.length; i++)
			{
				newParamsNames[i] = "param" + i;
			}
			path.setParameterNames(newParamsNames);

			// reset params defaults
			Object[] defaultValues = new Object[newParamsNames.length];
			// The old defaults, dynamic flags and related columns must be at least initLen long
			// for these copies; positions beyond initLen start as null or false.
			if (initLen > 0)
			{
				System.arraycopy(path.getDefaultValues(), 0, defaultValues, 0,
						initLen);
			}
			path.setDefaultValues(defaultValues);

			// reset dyndefine
			boolean[] dynDfine = new boolean[newParamsNames.length];
			if (initLen > 0)
			{
				System.arraycopy(path.getDynDefines(), 0, dynDfine, 0, initLen);
			}
			path.setDynDefines(dynDfine);

			// reset related columns
			String[] relatedColumns = new String[paramsClazz.length];
			if (initLen > 0)
			{
				System.arraycopy(path.getRelatedColumns(), 0, relatedColumns, 0, initLen);
			}
			path.setRelatedColumns(relatedColumns);
		}
	}
}
