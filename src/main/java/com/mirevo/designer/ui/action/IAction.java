package com.mirevo.designer.ui.action;

/**
 * Describes a UI action: style bits, property names and the text, state and accelerator accessors.
 */
public interface IAction {
    /**  Unspecified style (value <code>0</code>)*/
    public static final int AS_UNSPECIFIED = 0x00;
    /** push button style (value <code>1</code>) */
    public static final int AS_PUSH_BUTTON = 0x01;
    /**  check box style (value <code>2</code>) */
    public static final int AS_CHECK_BOX = 0x02;
    /** Drop-down menu style (value <code>4</code>) */
    public static final int AS_DROP_DOWN_MENU = 0x04;
    /**  radio button style (value <code>8</code>)*/
    public static final int AS_RADIO_BUTTON = 0x08;


    /** Action text */
    public static final String TEXT = "text";
    /** Action enabled */
    public static final String ENABLED = "enabled";
    /** Action image */
    public static final String IMAGE = "image";
    /** tool tip text */
    public static final String TOOL_TIP_TEXT = "toolTipText";
    /** description */
    public static final String DESCRIPTION = "description";
    /** checked state of a toggle action */
    public static final String CHECKED = "checked";


    /**
     * Returns the action's id.
     */
    String getId();

    /**
     * Sets the action's id.
     */
    void setId(String id);

    /**
     * Returns the action's style.
     */
    int getStyle();

    /**
     * Returns the action's text.
     */
    String getText();

    /**
     * Returns the action's tool tip text.
     */
    String getToolTipText();

    /**
     * Returns the action's description.
     */
    String getDescription();


    /**
     * Returns whether this action is enabled.
     *
     * @return <code>true</code> if enabled, and <code>false</code> if disabled
     */
    boolean isEnabled();

    /**
     * Sets the action's text.
     *
     * @param text the text
     */
    void setText(String text);

    /**
     * Sets the action's tool tip text.
     *
     * @param text the tool tip text
     */
    void setToolTipText(String text);


    /**
     * Returns the action's definition id.
     *
     * @return the action definition id
     */
    String getActionDefinitionId();

    /**
     * Sets the action's definition id.
     * 
     */
    void setActionDefinitionId(String id);

    /**
     * Sets the action's description text.
     *
     * @param text the description text
     */
    void setDescription(String text);

    /**
     * Sets whether this action is enabled.
     * 
     */
    void setEnabled(boolean enabled);


    /**
     * Returns the accelerator.
     * 
     */
    int getAccelerator();

    /**
     * Sets the accelerator.
     * 
     */
    void setAccelerator(int accelerator);

    /**
     * Returns the checked state of this action.
     * 
     */
    boolean isChecked();

    /**
     * Sets the checked state
     * 
     */
    void setChecked(boolean checked);

}
