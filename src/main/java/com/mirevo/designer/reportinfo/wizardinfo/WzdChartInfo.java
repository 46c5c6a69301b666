/*
 * Plain holder for chart wizard choices with public fields: the three type numbers start at -1,
 * atHeader and isGroup start true, and the rest start null or false.
 */
package com.mirevo.designer.reportinfo.wizardinfo;

import com.mirevo.designer.reportinfo.styleinfo.Style;

import java.util.Vector;

public class WzdChartInfo {

    public Style style = null;

    public int type = -1;

    public int primaryType = -1;

    public int secondType = -1;

    public boolean isCombo = false;

    public Vector group1Name = null;

    public Vector group2Name = null;

    public Vector value = null;

    public String position = null;

    public boolean atHeader = true;

    public boolean isGroup = true;

    public String section = null;

    public boolean isSameLevel = false;
}
