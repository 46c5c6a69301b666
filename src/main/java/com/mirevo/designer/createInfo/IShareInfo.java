package com.mirevo.designer.createInfo;

/**
 * Report unit to convert inner and outer format data, interface
 *
 */
public interface IShareInfo {
    /**
     * Implementations exchange shared data as an untyped Object; callers must agree on its type.
     */
    public void setShareInfo(Object obj);

    public Object getShareInfo();
}
