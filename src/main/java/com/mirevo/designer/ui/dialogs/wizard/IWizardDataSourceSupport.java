package com.mirevo.designer.ui.dialogs.wizard;

// Dynamically check if  Inherit Data or Shared Data is supported for selected component type.
public interface IWizardDataSourceSupport {

    /**
     * Tells whether an HDS data set can be used for obj; the flag's meaning depends on the
     * implementation.
     */
    public boolean canUseHDSdataset(Object obj, boolean b);

    public boolean supportInheritData();

    public boolean supportShareData();
}
