/*
 * Passes its constructor arguments straight to AbstractBuilderOtherECompnent, so subclasses
 * inherit its mark layering of ten above the component's layer.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;

import java.awt.Container;

import jet.report.JRObjectTemplate;

public abstract class AbstactBuilderECrosstabField extends
		AbstractBuilderOtherECompnent {

	public AbstactBuilderECrosstabField(Container parent,
                                        IModelToECompManager modelmanage, JRObjectTemplate model) {
		super(parent, modelmanage, model);
	}

}
