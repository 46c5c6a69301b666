/*
 * Supplies the DisplayFieldInfo that a component uses as its title.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import jet.reportLogic.objectInfo.DisplayFieldInfo;

public interface IComponentTitle {
    public abstract DisplayFieldInfo getTitleInfo();
}
