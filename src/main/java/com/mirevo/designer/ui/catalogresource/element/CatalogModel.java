/*
 * Holds one shared FunctionsResource and one OperatorsResource, created when the class loads; the
 * getters hand every caller those same instances.
 */
package com.mirevo.designer.ui.catalogresource.element;

public abstract class CatalogModel {
	private static FunctionsResource functionsResource = new FunctionsResource();
	private static OperatorsResource operatorsResource = new OperatorsResource();

	public static OperatorsResource getOperatorResource() {
		return operatorsResource;
	}

	public static FunctionsResource getFunctionsResource() {
		return functionsResource;
	}
}
