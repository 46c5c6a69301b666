/*
 * Applies a stored style file to a single report object: the path is built from the style
 * directory, the style name and a suffix chosen by the style type, and nothing happens when the
 * type is NOSTYLE or the file is missing.
 */
package com.mirevo.designer.ui.style;

import com.mirevo.util.JWLog;

import guitools.api.DesignerResource;

import java.io.File;
import java.util.Vector;

import jet.css.JCSSException;
import jet.report.JetRptObject;
import jet.reportLogic.builder.ApplyCSSStyleActionBuilder;

/**
 * Chart style management
 */
public class ChartStyle extends Style {

	/**
	 * Create Style
	 */
	public void createStyle(JetRptObject reportObject,String styleName) {
		Vector rptObjects=new Vector();
		rptObjects.add(reportObject);
		// With type CSS and name Blue this gives stylePath + "Blue.css"; any other type, XSD
		// included, gives stylePath + "Blue_stl.xsd".
		String styleFile= DesignerResource.stylePath+styleName+(getStyleType()==CSS?".css":"_stl.xsd");

		if(getStyleType()==NOSTYLE||!new File(styleFile).exists())
		{
			//no style need to apply
			return ;
			
		}
		else{
			if(rptObjects==null||rptObjects.size()==0)
			rptObjects=new Vector(1);
			try {
				new ApplyCSSStyleActionBuilder(null,rptObjects, styleFile, false).build().doAction();
			} catch (JCSSException e) {
				// A failure while applying is only logged, at level 2 when that level is enabled,
				// and the method then returns normally.
				if(JWLog.isError(2))
					JWLog.error(2, e);
			}
		}
	}
}
