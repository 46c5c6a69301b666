/*
 * Constants shared by the web action dialogs and editors. The icons are loaded once through
 * JDesgResource when the interface is initialized. The rest are filter and sort type codes,
 * comparison operator strings, and display labels for default filter and sort rows, keywords,
 * input placeholders, titles and sort orders. Implementing classes such as SendMessageCellEdit use
 * them by simple name.
 */
package com.mirevo.designer.ui.dialogs.webactions;

import com.mirevo.designer.util.JDesgResource;

import javax.swing.Icon;

public interface IWebActionConst {
    /**
     * ReceiveMsgKyeIcon and MessageKeyIcon load the same resource key, so both show the same
     * image.
     */
    public static final Icon ReceiveMsgKyeIcon = JDesgResource.getIcon("receivemsgkey");
    public static final Icon DbFieldIcon = JDesgResource.getIcon("dbfield13");
    public static final Icon WebControlIcon = JDesgResource.getIcon("multiValue");
    public static final Icon KeyWordIcon = JDesgResource.getIcon("selected_field");
    public static final Icon MessageKeyIcon = JDesgResource.getIcon("receivemsgkey");
    public static final Icon formulaIcon = JDesgResource.getIcon("formula");
    public static final Icon queryIcon = JDesgResource.getIcon("query13");
	public static final Icon procedureIcon = JDesgResource.getIcon("procedure");
    public static final Icon dataSqlIcon = JDesgResource.getIcon("datasql");
	public static final Icon hierarchicalIcon = JDesgResource.getIcon("hds");
    public static final Icon userDefineDSIcon = JDesgResource.getIcon("teeeuserdatasource");
    public static final Icon bvIcon = JDesgResource.getIcon("business-view_13");

    /**
     * Like every interface field, FILTER_TYPE and SORT_TYPE are implicitly static and final. Their
     * values 0 and 1 are the same literals SendMessageCellEdit compares its filterOrSort argument
     * against.
     */
    public int FILTER_TYPE = 0;

    public int SORT_TYPE = 1;
    /**
     * The operator strings are the text of the comparison operators; IN is a keyword rather than a
     * symbol.
     */
    public String EQUAL = "=";
    public String GREATER= ">";
    public String LESS = "<";
    public String MORE_THAN_EQUALS = ">=";
    public String LESS_THAN_EQUALS = "<=";
    public String UNEQUAL = "!=";
    public String IN = "IN";
	
    /**
     * Placeholder labels shown in the cells of a default filter row: column, operator and value.
     */
    public static final String FIXEDMESSAGEKY_FILTER_DEFAULT_FILTERON_VALUE = "Column Name";
	public static final String FIXEDMESSAGEKY_FILTER_DEFAULT_OPERATOR_VALUE = "Operator";
	public static final String FIXEDMESSAGEKY_FILTER_DEFAULT_FILTER_VALUE = "Filter Value";

    public static final String FIXEDMESSAGEKY_SORT_DEFAULT_SORTON_VALUE = "Sort On";
	public static final String FIXEDMESSAGEKY_SORT_DEFAULT_SORTORDER_VALUE = "Sort Order";

    /**
     *  =================  begin key word define
     */
    public static final String KEY_WORD_CURRENT_FIELD = "Current Field";
    public static final String KEY_WORD_CURRENT_VALUE = "Current Value";
    public static final String KEY_WORD_CURRENT_CATEGORY = "Current Category";
    public static final String KEY_WORD_CURRENT_SERIES = "Current Series";
    public static final String KEY_WORD_INSTANCE_NAME = "Name";
    public static final String KEY_WORD_TOOLTIP = "Tool Tip";
    public static final String KEY_WORD_BINDING_FIELD = "Binding Field";

    /**
     * This is placeholder text, separate from IInputType.NORMAL_INPUT, which is an int input-type
     * code checked by the editors.
     */
    public static final String NORMAL_INPUT = "<Input...>";

    public static final String TITLE_COLUMNS = "Columns";
    public static final String TITLE_WEB_CONTROLS = "Web Controls";

    /**
     * The value ends with a space, so it is not equal to
     * FIXEDMESSAGEKY_FILTER_DEFAULT_OPERATOR_VALUE.
     */
    public static final String TITLE_FILTER_OPERATOR = "Operator ";

    public static final String TITLE_INPUT = "<Input>";
    /**
     * define the tile
     */
    public static final String TITLE_DYNAMIC_KEY = "Dynamic Key";
    public static final String TITLE_FIELD = "Field";

    /**
     * define the sort order
     */
    public static final String AESCENDING = "Ascending";
    /**
     * SendMessageCellEdit builds its sort-order choices from AESCENDING and then DESCENDING, in
     * that order.
     */
    public static final String DESCENDING = "Descending";

}
