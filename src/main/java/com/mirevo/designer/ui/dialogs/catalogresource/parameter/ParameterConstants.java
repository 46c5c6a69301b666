/*
 * Holds shared constants for the parameter dialogs: display labels for parameter properties and
 * their option values, integer codes for editor kinds, parameter kinds and column sources, date
 * and time format strings, preset date expressions, and the operator texts for a row of math
 * buttons. All members are static and final, so callers read them directly without an instance.
 * The preset arrays hold ParameterDateExpInfo objects that pair a label with expression text. The
 * operator codes PLUS through NOT index into operators, and mathBtnsCount must match that length.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.parameter;

public class ParameterConstants {
    /**
     * Display labels that name parameter properties, as shown to users.
     */
    public final static String PROMPTINGTEXT = "Prompt Text";
    public final static String MINIMUNVALUE = "Minimum Value";
    public final static String MAXIMUNVALUE = "Maximum Value";
    public final static String USERFORMAT = "User Defined Format";
    public final static String REQUIRED = "Required";
    public final static String ALLMULTIPLEVALUE = "Allow Multiple Values";
    public final static String ALLOWTYPEINVALUE = "Allow Type-in of Value";
    public final static String WHENOUTOFVALUERANGE = "When Out of Value Range";
    public final static String ALLOWALL = "Enable the \"All\" option";
    public final static String MINIMUMLENGTH = "Minimum Length";
    public final static String MAXIMUMLENGTH = "Maximun Length";
    public final static String STRINGENCODING = "String Encoding";
    public final static String TREATBLANKASNULL = "Treat Blank as Null";
    public final static String USECURRNET = "Use Current Date-Time";
    public final static String USECURRENTWHENBLANK = "Use Current Date-Time When Blank";
    public final static String HIDEPARAMETER = "Hide Parameter When Single Value Returned";
    public final static String RECORDLEVELSERCURITY = "Record Level Security";
    public final static String DISTINCT = "Distinct";
    public final static String IMPORTSQL = "Import SQL";
    public final static String ALLOWEXPRESSION = "Allow Use of Expression for Parameter";
    public final static String SORT = "Sort";

    /**
     * TRUE and FALSE match what String.valueOf gives for a boolean, and Boolean.parseBoolean reads
     * them back.
     */
    public final static String TRUE = "true";
    public final static String FALSE = "false";
    public final static String ADOPTDIRECTLY = "Adopt directly";
    public final static String USEDEFAULT = "Use default";
    public final static String WARN = "Warn";
    public final static String ASCEND = "Ascend";
    public final static String DESCEND = "Descend";
    public final static String NOSORT = "No Sort";
    public final static String SORTBY = "Sort By...";

    /**
     * Four codes, 0 to 3, for editor kinds; they share numbers with the PARAM_ and COL_SRC_ codes,
     * so a bare int does not tell which group it belongs to.
     */
    public final static int TEXTTYPE = 0;
    public final static int LISTTYPE = 1;
    public final static int EDITTYPE = 2;
    public final static int SORTTYPE = 3;

    /**
     * Each string is a label, a colon and a space, then a pattern in java.text.SimpleDateFormat
     * letters; only the text after the colon is a valid pattern, and the single H gives an
     * unpadded 0-23 hour, so 9 o'clock prints as 9:05:07.
     */
    public final static String DyDateFormat = "Date: yyyy-MM-dd";
    public final static String DyTimeFormat = "Time: H:mm:ss";
    public final static String DyDateTimeFormat = "Date Time: yyyy-MM-dd H:mm:ss";

    /**
     * Codes for how a parameter gets its values: typed in, bound to a single column of a table or
     * view, cascading, or bound to a single column of a query.
     */
    public static final int PARAM_TYPEIN = 0;
    public static final int PARAM_BINDSINGLECOL_TABLEVIEW = 1;
    public static final int PARAM_CASCADING = 2;
    public static final int PARAM_BINDSINGLECOL_QUERY = 3;

    /**
     * Codes for where a column comes from: a table or view, a procedure, SQL, or UDS.
     */
    public static final int COL_SRC_TABLEVIEW = 0;
    public static final int COL_SRC_PROCEDURE = 1;
    public static final int COL_SRC_SQL = 2;
    public static final int COL_SRC_UDS = 3;

    /**
     * Preset expressions for date parameters; index 0 has an empty name and function, so it gives
     * a blank first choice that inserts nothing. Entries are built from one another: "First day of
     * last month" applies the same ForEachMonth as "this month" to the day before this month's
     * first day. The quarter entries add 1, 2 or 3 quarters ("q") to the year's start.
     */
    public final static ParameterDateExpInfo[] dateInfos = {new ParameterDateExpInfo("", ""),
            new ParameterDateExpInfo("Today", "Today()"),
            new ParameterDateExpInfo("Tomorrow", "ToDate(DateAdd(\"d\" ,1 , Today()))"),
            new ParameterDateExpInfo("Yesterday", "DateAdd(\"d\", -1, Today())"),
            new ParameterDateExpInfo("A Week before today", "DateAdd(\"d\", -7, Today())"),
            new ParameterDateExpInfo("First day of this week", "FirstDayOfWeek(Currentdate())"),
            new ParameterDateExpInfo("First day of this month", "ForEachMonth(Today())"),
            new ParameterDateExpInfo("First day of this quarter", "ForEachQuarter(Today())"),
            new ParameterDateExpInfo("First day of this year", "ForEachYear(Today())"),
            new ParameterDateExpInfo("First day of last week", "DateAdd(\"d\", -7, ForEachWeek(Today()))"),
            new ParameterDateExpInfo("First day of last month", "ForEachMonth(DateAdd(\"d\", -1, ForEachMonth(Today())))"),
            new ParameterDateExpInfo("First day of last quarter", "ForEachQuarter(DateAdd(\"d\", -1, ForEachQuarter(Today())))"),
            new ParameterDateExpInfo("First day of last year", "ForEachYear(DateAdd(\"d\", -1, ForEachYear(Today())))"),
            new ParameterDateExpInfo("First Sunday of this month", "FirstSundayofMonth(Today())"),
            new ParameterDateExpInfo("First Sunday of this year", "FirstSundayofYear(Today())"),
            new ParameterDateExpInfo("Last day of last week", "DateAdd(\"d\", -1, ForEachWeek(Today()))"),
            new ParameterDateExpInfo("Last day of last month", "DateAdd(\"d\", -1, ForEachMonth(Today()))"),
            new ParameterDateExpInfo("Last day of last quarter", "DateAdd(\"d\", -1, ForEachQuarter(Today()))"),
            new ParameterDateExpInfo("Last day of last year", "DateAdd(\"d\", -1, ForEachYear(Today()))"),
            new ParameterDateExpInfo("First day of 1st Qtr of this year", "ForEachYear(Today())"),
            new ParameterDateExpInfo("First day of 2st Qtr of this year", "DateAdd(\"q\", 1, ForEachYear(Today()))"),
            new ParameterDateExpInfo("First day of 3st Qtr of this year", "DateAdd(\"q\", 2, ForEachYear(Today()))"),
            new ParameterDateExpInfo("First day of 4st Qtr of this year", "DateAdd(\"q\", 3, ForEachYear(Today()))"),
            new ParameterDateExpInfo("First day of 1st Qtr of last year", "ForEachYear(DateAdd(\"d\", -1, ForEachYear(Today())))"),
            new ParameterDateExpInfo("First day of 2st Qtr of last year", "DateAdd(\"q\", 1, ForEachYear(DateAdd(\"d\", -1, ForEachYear(Today()))))"),
            new ParameterDateExpInfo("First day of 3st Qtr of last year", "DateAdd(\"q\", 2, ForEachYear(DateAdd(\"d\", -1, ForEachYear(Today()))))"),
            new ParameterDateExpInfo("First day of 4st Qtr of last year", "DateAdd(\"q\", 3, ForEachYear(DateAdd(\"d\", -1, ForEachYear(Today()))))"),
            new ParameterDateExpInfo("Selected Date in Calendar", "SelectedDate()")
    };

    /**
     * Holds the same presets as dateInfos plus three entries built on CurrentTime(): one hour ago,
     * 12 hours ago and last 5 minutes. The first two come after Yesterday, so the shared entries
     * shift: "A Week before today" is index 4 in dateInfos but 6 here. An index from one array
     * must not be used on the other.
     */
    public final static ParameterDateExpInfo[] datetimeInfos = {new ParameterDateExpInfo("", ""),
            new ParameterDateExpInfo("Today", "Today()"),
            new ParameterDateExpInfo("Tomorrow", "ToDate(DateAdd(\"d\" ,1 , Today()))"),
            new ParameterDateExpInfo("Yesterday", "DateAdd(\"d\", -1, Today())"),
            new ParameterDateExpInfo("One hour ago", "DateAdd(\"h\", -1, CurrentTime())"),
            new ParameterDateExpInfo("12 hours ago", "DateAdd(\"h\", -12, CurrentTime())"),
            new ParameterDateExpInfo("A Week before today", "DateAdd(\"d\", -7, Today())"),
            new ParameterDateExpInfo("First day of this week", "FirstDayOfWeek(Currentdate())"),
            new ParameterDateExpInfo("First day of this month", "ForEachMonth(Today())"),
            new ParameterDateExpInfo("First day of this quarter", "ForEachQuarter(Today())"),
            new ParameterDateExpInfo("First day of this year", "ForEachYear(Today())"),
            new ParameterDateExpInfo("First day of last week", "DateAdd(\"d\", -7, ForEachWeek(Today()))"),
            new ParameterDateExpInfo("First day of last month", "ForEachMonth(DateAdd(\"d\", -1, ForEachMonth(Today())))"),
            new ParameterDateExpInfo("First day of last quarter", "ForEachQuarter(DateAdd(\"d\", -1, ForEachQuarter(Today())))"),
            new ParameterDateExpInfo("First day of last year", "ForEachYear(DateAdd(\"d\", -1, ForEachYear(Today())))"),
            new ParameterDateExpInfo("First Sunday of this month", "FirstSundayofMonth(Today())"),
            new ParameterDateExpInfo("First Sunday of this year", "FirstSundayofYear(Today())"),
            new ParameterDateExpInfo("Last day of last week", "DateAdd(\"d\", -1, ForEachWeek(Today()))"),
            new ParameterDateExpInfo("Last day of last month", "DateAdd(\"d\", -1, ForEachMonth(Today()))"),
            new ParameterDateExpInfo("Last day of last quarter", "DateAdd(\"d\", -1, ForEachQuarter(Today()))"),
            new ParameterDateExpInfo("Last day of last year", "DateAdd(\"d\", -1, ForEachYear(Today()))"),
            new ParameterDateExpInfo("First day of 1st Qtr of this year", "ForEachYear(Today())"),
            new ParameterDateExpInfo("First day of 2st Qtr of this year", "DateAdd(\"q\", 1, ForEachYear(Today()))"),
            new ParameterDateExpInfo("First day of 3st Qtr of this year", "DateAdd(\"q\", 2, ForEachYear(Today()))"),
            new ParameterDateExpInfo("First day of 4st Qtr of this year", "DateAdd(\"q\", 3, ForEachYear(Today()))"),
            new ParameterDateExpInfo("First day of 1st Qtr of last year", "ForEachYear(DateAdd(\"d\", -1, ForEachYear(Today())))"),
            new ParameterDateExpInfo("First day of 2st Qtr of last year", "DateAdd(\"q\", 1, ForEachYear(DateAdd(\"d\", -1, ForEachYear(Today()))))"),
            new ParameterDateExpInfo("First day of 3st Qtr of last year", "DateAdd(\"q\", 2, ForEachYear(DateAdd(\"d\", -1, ForEachYear(Today()))))"),
            new ParameterDateExpInfo("First day of 4st Qtr of last year", "DateAdd(\"q\", 3, ForEachYear(DateAdd(\"d\", -1, ForEachYear(Today()))))"),
            new ParameterDateExpInfo("Last 5 minutes", "DateAdd('n', -5, CurrentTime())"),
            new ParameterDateExpInfo("Selected Date in Calendar", "SelectedDate()"),
    };


    /**
     * Equals the number of codes from PLUS (0) through NOT (15) and the length of operators, so
     * adding a button means changing all three.
     */
    public final static int mathBtnsCount = 16;

    /**
     * Each code is the index of its text in operators; for example, DIVIDE is 3 and operators[3]
     * is " / ".
     */
    public final static int PLUS = 0;
    public final static int MINUS = 1;
    public final static int MULTIPLY = 2;
    public final static int DIVIDE = 3;
    public final static int PERCENT = 4;
    public final static int DIVISIBLE = 5;
    public final static int XOR = 6;
    public final static int NEGATE = 7;
    public final static int LESSGREATER = 8;
    public final static int EQAUL = 9;
    public final static int GREATER = 10;
    public final static int NOTEQUAL = 11;
    public final static int LESS = 12;
    public final static int OR = 13;
    public final static int AND = 14;
    public final static int NOT = 15;

    /**
     * Binary operators have a space on both sides so they can be appended between operands. NEGATE
     * ("- ") and NOT ("! ") have only a trailing space because they go before a single operand.
     * The literal " \\ " holds one backslash, used for DIVISIBLE.
     */
    public final static String[] operators = {" + ", " - ", " * ", " / ", " % ", " \\ ", " ^ ", "- "
            , " <> ", " == ", " > ", " != ", " < ", " || ", " && ", "! "};

}
