/*
 * Holds the codes and lookup tables used to classify object properties. One group of int constants
 * identifies editors and a second identifies the kind of value a property holds. Three static maps
 * are filled by static blocks that run in textual order, right after each map is created. They tie
 * property names to editor codes, value kinds to java.sql.Types codes, and property names to a
 * presence marker. Map keys are exact, case-sensitive strings or boxed Integers.
 */
package com.mirevo.designer.ui.viewers.inspector;

import java.sql.Types;
import java.util.HashMap;

/**
 * 속성의 종류를 결정하는 상수들.
 */

public class ObjPropConstants {

    /*
       객체의 속성의 종류를 결정하는 상수
    */
    public static final int TEXT_EDITOR = 0x0001;
    public static final int PASSWORD_EDITOR = 0x0002;
    public static final int COMBO_EDITOR = 0x0004;
    /**
     * Not every editor code is a single bit. CACHE_EDITOR 0x0005 is 0x0004|0x0001 and
     * FORMAT_EDITOR 0x0006 is 0x0004|0x0002, so a bitwise test against COMBO_EDITOR also matches
     * them, and these codes are told apart only by equality.
     */
    public static final int CACHE_EDITOR = 0x0005;
    public static final int FORMAT_EDITOR = 0x0006;
    public static final int COLOR_EDITOR = 0x0008;
    public static final int COMMAND_EDITOR = 0x0010;
    /**
     * COMMAND_LINK 0x0011 and COMMAND_FORMULAEDITOR 0x0012 sit just above COMMAND_EDITOR 0x0010
     * and are selected through the EDITORTYPE names Link and FormulaEditor.
     */
    public static final int COMMAND_LINK = 0x0011;
    public static final int COMMAND_FORMULAEDITOR = 0x0012;
    public static final int CHOICE_EDITOR = 0x0020;
    public static final int DBCOL_EDITOR = 0x0040;
    public static final int PARAMCOL_EDITOR = 0x0080;
    /**
     * Codes 0x0081 to 0x0084 follow PARAMCOL_EDITOR 0x0080 in the same way, just as 0x0101 to
     * 0x0103 follow 0x0100 and 0x0201 to 0x0202 follow 0x0200.
     */
    public static final int STYLEGROUP_EDITOR = 0x0081;
    public static final int FILTER_POPUPMENU_EDITOR = 0x0082;
    public static final int BV_EDITOR = 0x0083;
    public static final int STYLE_EDITOR = 0x0084;
    public static final int QUERY_EDITOR = 0x0100;
    public static final int QUERY_RECORDSECURITY = 0x0101;
    public static final int QUERY_QUERYEDITOR = 0x0102;
    public static final int DATADRIVER_EDITOR = 0x0103;
    public static final int VECTOR_EDITOE = 0x0200;
    public static final int XML_FORMATPATTERN = 0x0201;
    public static final int EXPORT_FORMAT = 0x0202;
    public static final int LINK_EDITOE = 0x0400;
    public static final int RECORDDB_EDITOR = 0x0800;
    public static final int MULSEL_EDITOR = 0x1000;
    public static final int CHART_FILTER_EDITOR = 0x2000;
    public static final int CHART_FILTER_EDITOR_NO_DATE = 0x4000;
    public static final int CHART_ICON_STYLE = 0x8000;
    /**
     * From here the codes keep doubling up to 0x400000, all within the positive int range.
     */
    public static final int DATASOURCE_EDITOR = 0x10000;
    public static final int SECURITY_EDITOR = 0x20000;
    public static final int DETAIL_REPORT_EDITOR = 0x40000;
    public static final int CONTROL_SELECT_ITEMS = 0x80000;
    public static final int Link_COMBO_EDITOR = 0x100000;
    public static final int ALTERNATIVELINECOLOR = 0x200000;
    public static final int ALTERNATIVELINECOLORDIRECTION = 0x400000;

    /**
     * Value kinds are small consecutive numbers that overlap editor codes numerically; for
     * example, UNIT and COMBO_EDITOR are both 4, so an int alone doesn't show which group it came
     * from.
     */
    public static final int IGNORED = 0;
    public static final int BOOLEAN = 1;
    public static final int COLOR = 2;
    public static final int ENUMERATION = 3;
    public static final int UNIT = 4;
    public static final int NUMBER = 5;
    public static final int STRING = 6;
    public static final int IMAGE = 7;
    public static final int CUSTOMER = 8;
    public static final int VECTOR = 9;
    public static final int REFERENCE = 10;
    public static final int DOUBLE = 11;

    public static final String MAXSIGN = "MAX";
    /**
     * Equals Integer.MAX_VALUE, so adding any positive int to it overflows to a negative value.
     */
    public static final int MAXPAGEHEIGHT = 2147483647;
    public static final int MAXPAGEWEIGHT = 539263;

    /***********************************************************************************************************************************************
     * 특정 속성들이 다른 종류의 editor가 사용하도록 값을 설정하는 HashMap
     */
    public static final HashMap EDITORTYPE = new HashMap();

    static {
        // Each entry maps one exact property name to a boxed editor code, and no name is put
        // twice, so no later put replaces an earlier one.
        EDITORTYPE.put(
                "Link",
                new Integer(ObjPropConstants.COMMAND_LINK));
        EDITORTYPE.put(
                "FormulaEditor",
                new Integer(ObjPropConstants.COMMAND_FORMULAEDITOR));
        EDITORTYPE.put(
                "RecordSecurity",
                new Integer(ObjPropConstants.QUERY_RECORDSECURITY));
        EDITORTYPE.put(
                "QueryEditor",
                new Integer(ObjPropConstants.QUERY_QUERYEDITOR));
        EDITORTYPE.put(
                "StyleGroup",
                new Integer(ObjPropConstants.STYLEGROUP_EDITOR));
        EDITORTYPE.put(
                "RecordLocation",
                new Integer(ObjPropConstants.UNIT));
        // Password and the four security password names further down share PASSWORD_EDITOR, so all
        // five get the same editor.
        EDITORTYPE.put(
                "Password",
                new Integer(ObjPropConstants.PASSWORD_EDITOR));
        EDITORTYPE.put(
                "Cache",
                new Integer(ObjPropConstants.CACHE_EDITOR));
        EDITORTYPE.put(
                "DataDriver",
                new Integer(ObjPropConstants.DATADRIVER_EDITOR));
        EDITORTYPE.put(
                "Format",
                new Integer(ObjPropConstants.FORMAT_EDITOR));
        EDITORTYPE.put(
                "FilterOptions",
                new Integer(ObjPropConstants.FILTER_POPUPMENU_EDITOR));
        EDITORTYPE.put(
                "DsName",
                new Integer(ObjPropConstants.DATASOURCE_EDITOR));
        EDITORTYPE.put(
                "FormatPattern",
                new Integer(ObjPropConstants.XML_FORMATPATTERN));
        EDITORTYPE.put(
                "BoundaryStyle",
                new Integer(ObjPropConstants.CHOICE_EDITOR));
        // Four link-target names share Link_COMBO_EDITOR and are also listed in ANYVALUEPROP.
        EDITORTYPE.put(
                "DetailTargetFrame",
                new Integer(ObjPropConstants.Link_COMBO_EDITOR));
        EDITORTYPE.put(
                "HyperLinkTarget",
                new Integer(ObjPropConstants.Link_COMBO_EDITOR));
        EDITORTYPE.put(
                "XHyperLinkTarget",
                new Integer(ObjPropConstants.Link_COMBO_EDITOR));
        EDITORTYPE.put(
                "ZHyperLinkTarget",
                new Integer(ObjPropConstants.Link_COMBO_EDITOR));
        EDITORTYPE.put(
                "ExportFormat",
                new Integer(ObjPropConstants.EXPORT_FORMAT));
        EDITORTYPE.put(
                "AlternativeLineColorPatternList",
                new Integer(ObjPropConstants.ALTERNATIVELINECOLOR));
        EDITORTYPE.put(
                "AlternativeLineColorDirection",
                new Integer(ObjPropConstants.ALTERNATIVELINECOLORDIRECTION));

        // id and class both map to STYLE_EDITOR and are also listed in ANYVALUEPROP.
        EDITORTYPE.put(
                "id",
                new Integer(ObjPropConstants.STYLE_EDITOR));
        EDITORTYPE.put(
                "class",
                new Integer(ObjPropConstants.STYLE_EDITOR));

        //security
        EDITORTYPE.put(
                "SecurityPassword",
                new Integer(ObjPropConstants.PASSWORD_EDITOR));

        //security
        EDITORTYPE.put(
                "KeyStorePassword",
                new Integer(ObjPropConstants.PASSWORD_EDITOR));

        //security
        EDITORTYPE.put(
                "SignatureAliasPassword",
                new Integer(ObjPropConstants.PASSWORD_EDITOR));

        //security
        EDITORTYPE.put(
                "ServerKeyAliasPassword",
                new Integer(ObjPropConstants.PASSWORD_EDITOR));
    }

    /********************************************************************************************************************************************
     * 속성의 type을 java.sql.Types의 type으로 매핑하는 HashMap.
     */
    public static final HashMap PROPTYPE = new HashMap();

    static {
        // UNIT, NUMBER and DOUBLE all map to Types.NUMERIC, so the SQL type alone cannot tell
        // these kinds apart.
        PROPTYPE.put(
                new Integer(UNIT),
                new Integer(Types.NUMERIC));
        PROPTYPE.put(
                new Integer(NUMBER),
                new Integer(Types.NUMERIC));
        PROPTYPE.put(
                new Integer(DOUBLE),
                new Integer(Types.NUMERIC));
        PROPTYPE.put(
                new Integer(STRING),
                new Integer(Types.VARCHAR));
        // COLOR and IMAGE values are typed as VARCHAR, like STRING.
        PROPTYPE.put(
                new Integer(COLOR),
                new Integer(Types.VARCHAR));
        PROPTYPE.put(
                new Integer(IMAGE),
                new Integer(Types.VARCHAR));
        PROPTYPE.put(
                new Integer(BOOLEAN),
                new Integer(Types.BIT));
        // ENUMERATION also maps to NUMERIC; IGNORED, CUSTOMER, VECTOR and REFERENCE have no entry,
        // so a get for them returns null.
        PROPTYPE.put(
                new Integer(ENUMERATION),
                new Integer(Types.NUMERIC));
    }

    /*속성들중 식별자 size 검사 함수를 기다리지 않고 바로 허용되는 속성들*/
    public static final HashMap ANYVALUEPROP = new HashMap();

    static {
        // Every entry stores IGNORED (0), so the value makes no distinction between names and only
        // the presence of a name matters to a lookup.
        ANYVALUEPROP.put(
                "Format",
                new Integer(ObjPropConstants.IGNORED));
        // Lower-case format is listed separately from Format because HashMap keys are
        // case-sensitive.
        ANYVALUEPROP.put(
                "format",
                new Integer(ObjPropConstants.IGNORED));
        ANYVALUEPROP.put(
                "EmbeddedFonts",
                new Integer(ObjPropConstants.IGNORED));
        ANYVALUEPROP.put(
                "DataDriver",
                new Integer(ObjPropConstants.IGNORED));
        ANYVALUEPROP.put(
                "Style",
                new Integer(ObjPropConstants.IGNORED));
        ANYVALUEPROP.put(
                "id",
                new Integer(ObjPropConstants.IGNORED));
        ANYVALUEPROP.put(
                "class",
                new Integer(ObjPropConstants.IGNORED));
        // The event names are lower-case and match only that exact spelling.
        ANYVALUEPROP.put(
                "onfocus",
                new Integer(ObjPropConstants.IGNORED));
        ANYVALUEPROP.put(
                ("onblur"),
                new Integer(ObjPropConstants.IGNORED));
        ANYVALUEPROP.put(
                ("onchange"),
                new Integer(ObjPropConstants.IGNORED));
        ANYVALUEPROP.put(
                ("onclick"),
                new Integer(ObjPropConstants.IGNORED));
        ANYVALUEPROP.put(
                ("ondblclick"),
                new Integer(ObjPropConstants.IGNORED));
        ANYVALUEPROP.put(
                "onmousedown",
                new Integer(ObjPropConstants.IGNORED));
        ANYVALUEPROP.put(
                ("onmouseup"),
                new Integer(ObjPropConstants.IGNORED));
        ANYVALUEPROP.put(
                ("onmouseover"),
                new Integer(ObjPropConstants.IGNORED));
        ANYVALUEPROP.put(
                ("onmousemove"),
                new Integer(ObjPropConstants.IGNORED));
        ANYVALUEPROP.put(
                ("onmouseout"),
                new Integer(ObjPropConstants.IGNORED));
        ANYVALUEPROP.put(
                ("onkeypress"),
                new Integer(ObjPropConstants.IGNORED));
        ANYVALUEPROP.put(
                ("onkeydown"),
                new Integer(ObjPropConstants.IGNORED));
        ANYVALUEPROP.put(
                ("onkeyup"),
                new Integer(ObjPropConstants.IGNORED));
        ANYVALUEPROP.put(
                ("onselect"),
                new Integer(ObjPropConstants.IGNORED));
        // FormatPattern, like Format, DataDriver, id, class and the link-target names below,
        // appears in both this map and EDITORTYPE.
        ANYVALUEPROP.put(
                "FormatPattern",
                new Integer(ObjPropConstants.IGNORED));

        ANYVALUEPROP.put(
                "HyperLinkTarget",
                new Integer(ObjPropConstants.IGNORED));
        ANYVALUEPROP.put(
                "XHyperLinkTarget",
                new Integer(ObjPropConstants.IGNORED));
        ANYVALUEPROP.put(
                "ZHyperLinkTarget",
                new Integer(ObjPropConstants.IGNORED));
        // A name added here without an EDITORTYPE entry gets no special editor code from that map.
        ANYVALUEPROP.put(
                "DetailTargetFrame",
                new Integer(ObjPropConstants.IGNORED));
    }

}
