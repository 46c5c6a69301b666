/*
 * Wraps a web service model object and gives it a display label through toString: the resource
 * name for either kind of service, the QName local part for interface operations and port types,
 * the name for WSDL 1 operations, and the object's own toString for anything else.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.webservice;

import jet.universe.webservice.JetUInterfaceOperation;
import jet.universe.webservice.JetUService;
import jet.universe.webservice.wsdl_1.JetUOperation;
import jet.universe.webservice.wsdl_1.JetUPortType;
import jet.universe.webservice.wsdl_1.JetUService11;

public class WebServiceInfo {
	public WebServiceInfo(Object model) {
		this.model = model;
	}
	
	/**
	 * A null model makes toString throw, since its last branch calls model.toString().
	 */
	private Object model = null;
	
	@Override
	public String toString() {
		if (model instanceof JetUService)
			return ((JetUService)model).getResourceName();
		else if (model instanceof JetUInterfaceOperation)
			return ((JetUInterfaceOperation)model).getQName().getLocalPart();
		else if (model instanceof JetUService11)
			return ((JetUService11)model).getResourceName();
		else if (model instanceof JetUPortType)
			return ((JetUPortType)model).getQName().getLocalPart();
		else if (model instanceof JetUOperation)
			return ((JetUOperation)model).getName();
		else
			return model.toString();
	}

	public Object getModel() {
		return model;
	}
}
