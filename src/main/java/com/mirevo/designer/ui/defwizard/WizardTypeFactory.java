/*
 * A single, eagerly created factory that maps numeric wizard ids to wizard entries. getInstance
 * always returns that one instance. getWizardType builds a new entry on each call, so callers
 * never share flags, page setup or models between requests. Any id without a case gives null.
 */
package com.mirevo.designer.ui.defwizard;

public class WizardTypeFactory implements IWizardTypeFactory{

	private static IWizardTypeFactory instance = new WizardTypeFactory();
	
	/**
	 * Private, so the static field holds the only instance.
	 */
	private WizardTypeFactory() {
	}
	
	public static IWizardTypeFactory getInstance() {
		return instance;
	}

	/**
	 * Example: id 24 gives a new HorizontalWizardType at level 0. Ids such as 1 or 6 match no
	 * case, leave wizard null and return null.
	 */
	public IWizardType getWizardType(int typeId) {
		WizardType wizard = null;
		switch (typeId) {
		case 0:
			wizard = new FlowWizardType();
			break;
		case 2:
			wizard = new StandardBlankType();
			break;
		case 5:
			wizard = new WebWizardType();
			break;
		case 4:
			wizard = new TabularWizardType();
			break;
		case 21:
			wizard = new CrosstabWizardType();
			break;
		case 22:
			wizard = new ChartWizardType();
			break;
		case 25:
			wizard = new CrossWizardType();
			break;
		case 24:
			wizard = new HorizontalWizardType();
			break;
		case 23:
			wizard = new StandardByWizardType();
			break;
		case 31:
			wizard = new SummaryTableWizardType();
			break;
		case 28:
			wizard = new GroupAboveTableWizardType();
			break;
		case 20:
			wizard = new GroupLeftTableWizardType();
			break;
		case 29:
			wizard = new GroupLeftAboveTableWizardType();
			break;	
		case 27:
			wizard = new MapWizardType();
			break;
		case 33:
			wizard = new GoogleMapWizardType();
			break;
		}
		return wizard;
	}

}
