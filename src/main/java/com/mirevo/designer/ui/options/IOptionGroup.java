package com.mirevo.designer.ui.options;

/**
 * A group of designer options. A group can be reset to its defaults; a group made of groups looks
 * its members up by their IOptionGroupConstants key.
 */
public interface IOptionGroup {

    /**
     * Resets the options of this group to their defaults.
     */
    public void setDefault();

    /**
     * Stores the current options.
     */
    public void applyAll();

    /**
     * @param key one of the IOptionGroupConstants keys
     * @return the member group of that key, or null
     */
    public IOptionGroup getOptions(Integer key);
}
