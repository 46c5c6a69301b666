/*
 * Sets a field object's display name from an expression using the resource creator's lookup maps,
 * and creates the field object when none is given.
 */
package com.mirevo.designer.ui.dialogs.businesslogic.filter;

import guitools.swing.component.expression.BVFieldObject;
import guitools.swing.component.expression.IBVFieldObject;
import guitools.swing.component.expression.IResourceCreator;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.IExpression;
import jet.dataengine.api.expression.variable.IConstant;
import jet.dataengine.api.expression.variable.IVariableList;

public class EnhancedBVFilterTool {

	private IResourceCreator resourceCreator;

	public EnhancedBVFilterTool(IResourceCreator resourceCreator){
		this.resourceCreator=resourceCreator;
	}
	
	/**
	 * 根据表达式设置字段对象的显示名称
	 * @param bvFieldObj
	 * @param w_expression
	 * @param defaultFO
	 * @throws ConditionException
	 */	
	public IBVFieldObject convertExpressionToBVObject(IBVFieldObject bvFieldObj, IExpression w_expression,
			IBVFieldObject defaultFO) throws ConditionException {

		// A new BVFieldObject bound to this tool's resource creator is used when the caller passes
		// null.
		if (bvFieldObj == null)
			bvFieldObj = new BVFieldObject(resourceCreator);

		// Case order matters. A special-field constant that is a variable list shows its string
		// value, any other special-field constant is looked up by its upper-cased name, and a
		// plain constant shows its own name. A non-constant variable list shows its string value,
		// and anything else is looked up by upper-cased name. A name with no map entry gives a
		// null display name.
		if (w_expression instanceof IConstant) {
			IConstant cons=(IConstant) w_expression;
			if(cons.isSpecialField()){
				if(cons instanceof IVariableList){
					bvFieldObj.setDisplayName(((IVariableList)cons).getStringValue(true));
				}else{
					bvFieldObj.setDisplayName((String) resourceCreator.getInstanceMapDispName().get(
							w_expression.getName().toUpperCase()));
				}
			}else{
				bvFieldObj.setDisplayName( w_expression.getName());
			}
		} else if (w_expression instanceof IVariableList) {
			bvFieldObj.setDisplayName(((IVariableList)w_expression).getStringValue(true));
		} else {
			bvFieldObj.setDisplayName((String) resourceCreator.getInstanceMapDispName().get(
					w_expression.getName().toUpperCase()));
		}
		return bvFieldObj;
	}
}
