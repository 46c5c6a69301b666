/*
 * Normalises a text value into one fixed string form chosen by the JDBC type code given at
 * construction. getFormatText branches on that code: bit text becomes "true" or "false", and
 * numeric text is parsed against a list of display patterns and rewritten in one plain form. Date,
 * time and timestamp text is handled the same way and rewritten in a fixed year-month-day and
 * clock form. The two private helpers try the first pattern in a list and, when parsing fails,
 * recurse on a copy without it, so the list order decides which pattern wins. Text that no pattern
 * parses, and any other type code, comes back unchanged.
 */
package com.mirevo.designer.convert.tools;

import java.sql.Types;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class BasicFormatData implements IFormatData {
    /**
     * Order matters because the first pattern that parses wins, so date-time forms are tried
     * before the date-only and time-only ones.
     */
    public static final String[] DATATIME_PATEN = new String[]{"yyyy-MM-dd hh:mm:ss", "MM/dd/yyyy hh:mm:ss a", "yyyy-MM-dd", "MM/dd/yyyy", "dd/MM/yyyy", "MM/dd/yy", "dd-MM-yyyy", "dd-MM-yy", "yy-MM-dd", "MMMMM d, yyyy", "dd-MMM-yyyy", "dd-MMM-yy", "dd-MMMMM-yyyy", "dd-MMMMM-yy", "dd/MM/yy", "MM-dd-yy", "MM-dd-yyyy", "dd.MM.yy", "dd.MM.yyyy", "hh:mm:ss", "HH:mm", "hh:mm:ss a", "hh:mm a"};
    public static final String[] DATA_PATEN = new String[]{"yyyy-MM-dd", "MM/dd/yyyy", "dd/MM/yyyy", "MM/dd/yy", "dd-MM-yyyy", "dd-MM-yy", "yy-MM-dd", "MMMMM d, yyyy", "dd-MMM-yyyy", "dd-MMM-yy", "dd-MMMMM-yyyy", "dd-MMMMM-yy", "dd/MM/yy", "MM-dd-yy", "MM-dd-yyyy", "dd.MM.yy", "dd.MM.yyyy"};
    /**
     * Percent patterns come first; their % suffix makes text without a trailing % fail, so such
     * text drops through to the plain and currency patterns.
     */
    public static final String[] NUM_PATEN = new String[]{"####.00%", "####.##%", "#,###.00%", "#,###.##%", "###,###", "####", "####.##", "#,###.##", "#,###.00", "####.00", "$###.###", "$###,###.###", "$###.00", "$###,###.00", "($###.###)", "($###,###.###)", "($###,###.00)", "($###.00)"};
    public static final String[] INT_PATEN = new String[]{"###,###", "####"};
    public static final String[] TIME_PATEN = new String[]{"hh:mm:ss", "HH:mm", "hh:mm:ss a", "hh:mm a"};
    /**
     * JDBC type code from java.sql.Types, set by the constructor.
     */
    private int dataType = -999;

    public BasicFormatData(int dataType) {
        this.dataType = dataType;
    }

    @Override
    public String getFormatText(String str) {
        Object format = null;
        Object dateformat = null;
        Object numformat2 = null;
        Object numbformat2 = null;
        String newtext;
        switch(this.dataType) {
            case Types.BIT: {
                String newstr = str;
                // Quotes are stripped only for matching; an unrecognised value is returned with
                // its quotes, so 'x' stays 'x'.
                if (str.startsWith("'")) {
                    newstr = str.substring(1);
                }

                if (newstr.endsWith("'")) {
                    newstr = newstr.substring(0, newstr.length() - 1);
                }

                if (!newstr.equalsIgnoreCase("t") && !newstr.equalsIgnoreCase("1")) {
                    if (newstr.equalsIgnoreCase("f") || newstr.equalsIgnoreCase("0")) {
                        newtext = "false";
                    } else {
                        newtext = str;
                    }
                } else {
                    newtext = "true";
                }
                break;
            }
            case Types.TINYINT:
            case Types.BIGINT:
            case Types.INTEGER:
            case Types.SMALLINT: {
                NumberFormat numberFormat = NumberFormat.getIntegerInstance();
                // The parsed value is rewritten with no grouping, e.g. "1,234" parses to 1234 and
                // comes out as "1234".
                newtext = this.formatNumber(new DecimalFormat("####"), (DecimalFormat)numberFormat, INT_PATEN, str);
                break;
            }
            case Types.NUMERIC:
            case Types.DECIMAL:
            case Types.FLOAT:
            case Types.REAL:
            case Types.DOUBLE: {
                NumberFormat numberFormat = NumberFormat.getNumberInstance();
                // Percent parsing divides by 100, so "12.5%" parses to 0.125 and comes out as
                // "0.125".
                if (str.endsWith("%")) {
                    numberFormat = NumberFormat.getPercentInstance();
                }

                // Up to eight fraction digits are kept and trailing zeros dropped, e.g. "1,234.50"
                // fails the four percent patterns, parses with "###,###" and comes out as
                // "1234.5".
                newtext = this.formatNumber(new DecimalFormat("###.########"), (DecimalFormat)numberFormat, NUM_PATEN, str);
                break;
            }
            case Types.DATE: {
                DateFormat dateFormat = DateFormat.getDateInstance();
                // The output always uses one fixed form whatever input pattern matched, here a
                // plain date.
                newtext = this.formatDate(new SimpleDateFormat("yyyy-MM-dd"), (SimpleDateFormat)dateFormat, DATA_PATEN, str);
                break;
            }
            case Types.TIME: {
                DateFormat dateFormat = DateFormat.getTimeInstance();
                newtext = this.formatDate(new SimpleDateFormat("HH:mm:ss.SSS"), (SimpleDateFormat)dateFormat, TIME_PATEN, str);
                break;
            }
            case Types.TIMESTAMP: {
                DateFormat dateFormat = DateFormat.getDateTimeInstance();
                // A date-only value such as "2020-05-01" fails the first two patterns, matches
                // "yyyy-MM-dd" and comes out as "2020-05-01 00:00:00.000".
                newtext = this.formatDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS"), (SimpleDateFormat)dateFormat, DATATIME_PATEN, str);
                break;
            }
            default:
                newtext = str;
                break;
        }

        return newtext;
    }

    // Tries each pattern in turn; on a parse failure retries with the remaining patterns.
    private String formatNumber(Format numformat, DecimalFormat numberformat2, String[] paten, String str) {
        // An empty list means every pattern failed, so the input is returned untouched; a null
        // input is also returned as is.
        if (paten.length == 0) {
            return str;
        } else if (str == null) {
            return str;
        } else {
            String newtext;
            try {
                String newstr = str;
                numberformat2.applyPattern(paten[0]);
                // parseObject throws ParseException only when no leading part of the text fits the
                // pattern, and that exception drives the fallback below.
                newtext = numformat.format(numberformat2.parseObject(newstr));
            } catch (ParseException e) {
                // Each retry copies the list minus its head, so the recursion depth is at most the
                // pattern count.
                String[] newpaten = new String[paten.length - 1];

                for(int i = 0; i < paten.length - 1; ++i) {
                    newpaten[i] = paten[i + 1];
                }

                newtext = this.formatNumber(numformat, numberformat2, newpaten, str);
            }

            return newtext;
        }
    }

    // Same pattern fallback as formatNumber, stripping surrounding single quotes first.
    private String formatDate(Format numformat, SimpleDateFormat numberformat2, String[] paten, String str) {
        if (paten.length == 0) {
            return str;
        } else if (str == null) {
            return str;
        } else {
            String newtext;
            try {
                String newstr = str;
                // The pattern is applied to the shared formatter, so each attempt parses with only
                // the current head of the list.
                numberformat2.applyPattern(paten[0]);
                if (str.startsWith("'")) {
                    newstr = str.substring(1);
                }

                if (newstr.endsWith("'")) {
                    newstr = newstr.substring(0, newstr.length() - 1);
                }

                newtext = numformat.format(numberformat2.parseObject(newstr));
            } catch (ParseException e) {
                String[] newpaten = new String[paten.length - 1];

                for(int i = 0; i < paten.length - 1; ++i) {
                    newpaten[i] = paten[i + 1];
                }

                // On total failure the original str is returned with any quotes, not the stripped
                // copy.
                newtext = this.formatDate(numformat, numberformat2, newpaten, str);
            }

            return newtext;
        }
    }
}
