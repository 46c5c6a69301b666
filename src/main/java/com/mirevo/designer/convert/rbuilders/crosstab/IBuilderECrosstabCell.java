/*
 * Marks crosstab cell builders; it adds no members to BuilderEComponent.
 */
package com.mirevo.designer.convert.rbuilders.crosstab;

import com.mirevo.designer.convert.rbuilders.BuilderEComponent;

public interface IBuilderECrosstabCell extends BuilderEComponent {

}
