/*
 * Static helpers the report designer uses to describe and size report fields. makeColDesc maps a
 * database field, system field or parameter field to a column description through the designer's
 * universe lookups. getPreferredSize(JetRptField) calls getFont and makeColDesc to pick a width
 * from the column's precision and scale or from the field's text, then clips it to the enclosing
 * section. getResourceEntity and getDisplayWidth give the universe entity behind a field and its
 * display width. The class keeps no state beyond two fixed width bounds shared by both
 * getPreferredSize overloads.
 */
package com.mirevo.designer.reportinfo;

import com.mirevo.designer.UIFrameManager;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.Unit;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.Types;
import java.util.Vector;

import jet.connect.DbColDesc;
import jet.controls.JetString;
import jet.formula.DataTypeDef;
import jet.formula.SumaryFuncs;
import jet.report.JRUnSupportedSpecialTypeException;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTAggInfo;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptDBField;
import jet.report.JetRptDataContainer;
import jet.report.JetRptField;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptObject;
import jet.report.JetRptParameterField;
import jet.report.JetRptSection;
import jet.report.JetRptSystemField;
import jet.universe.JetUParameter;
import jet.universe.JetUResourceEntity;
import jet.util.FontSets;
import jet.util.Propertiable;
import jet.util.PropertySetable;

public class RptObjectTools
{

	/**
	 * Lower bound on every width the getPreferredSize overloads compute before the section clip.
	 */
	private static int minWidth = 60;

	/**
	 * Fallback width when a string cannot be measured or a field has no description, text or
	 * format, and the upper limit for a described field that does not auto-fit.
	 */
	private static int defaultWidth = 160;

	/**
	 * Returns DbColDesc with a JetRptObject. 
	 * Description information on a column from a report object in designer 
	 * is returned with an API of the root super class of report objects. 
	 * Null is returned if there is not supported type, or if there is 
	 * information is not acquired from the object. 
	 * 
	 * @param obj JetRptObject
	 * @return DbColDesc
	 */
	public static DbColDesc makeColDesc (JetRptObject obj)
	{
		DbColDesc dbColDesc = null;

		// At most one of the three branches runs; any other object type returns null.
		if ((Object) obj instanceof JetRptDBField)
		{
			DbColDesc afterDesc = null;
			JetString columnName = (JetString) obj
				.nameToProperty("ColumnName");
			// A crosstab aggregate's type comes from the summary function of its matching
			// aggregate info, not straight from the resource entity.
			if ((Object) obj instanceof JetRptCTAggField)
			{
				int index = ((JetRptCTAggField) obj).index.get();
				JetRptCTCrossTab ctObj = (JetRptCTCrossTab) obj
					.getParent();
				JetRptCTAggInfo jetRptCTAggInfo = null;
				if (ctObj != null)
				{
					Vector tmpChildrend = ctObj.getChildren();
					// Scans the crosstab's children for the aggregate info with the same index,
					// and the loop condition stops at the first match.
					for (int i = 0; jetRptCTAggInfo == null && i < tmpChildrend.size(); i++)
					{
						Object rptObj = tmpChildrend.elementAt(i);
						if (rptObj instanceof JetRptCTAggInfo)
						{
							if (((JetRptCTAggInfo) rptObj).index
								.get() == index)
							{
								jetRptCTAggInfo = (JetRptCTAggInfo) rptObj;
							}
						}
					}

					if (jetRptCTAggInfo != null)
					{
						JetUResourceEntity entity = DesignerWrapAPI
							.getResourceFieldByRptDBField((JetRptDBField)obj);
						if (entity != null)
						{
							try
							{

								String summaryFuncName = jetRptCTAggInfo.aggFunc
									.get();
								Method[] methods = SumaryFuncs.class
									.getMethods();
								// Each public method of SumaryFuncs whose name equals the
								// aggregate function is checked, and the loop does not break, so
								// with overloads the last one that converts sets afterDesc.
								for (int i = 0; i < methods.length; i++)
								{
									if (methods[i].getName().equals(
										summaryFuncName)
										&& Modifier.isPublic(methods[i]
											.getModifiers()))
									{
										// derive the column type from the summary function's return type
										try
										{
											int nType = DataTypeDef
												.ClassToDataType(methods[i]
													.getReturnType());
											// A result of 0 falls back to the entity's own column
											// description; otherwise the codes 33 and 34 are
											// rewritten to 2 and 8 before toDbColDesc builds a
											// description with its two trailing arguments at -1.
											if (nType == 0)
											{
												afterDesc = entity.getColDesc();
											}
											else
											{
												if (nType == 33)
												{
													nType = 2;
												}
												else if (nType == 34)
												{
													nType = 8;
												}
												afterDesc = DataTypeDef
													.toDbColDesc(
														nType, -1,
														-1);
											}
										}
										catch (Exception dte)
										{
											// A failed conversion for one method is only logged,
											// and afterDesc keeps whatever an earlier match set.
											if (JWLog
												.isError(2))
												JWLog
													.error(
														2,
														dte);
										}
									}
								}

							}
							catch (Throwable ex)
							{
								// Any throwable from the reflective search discards a partial
								// result, so the DOUBLE default below is used instead.
								afterDesc = null;
								if (JWLog.isError(2))
									JWLog.error(2, ex);
							}
						}
					}
				}
				// An unresolved crosstab aggregate still gets a description with type DOUBLE, size 20,
				// precision 3 and scale 2, so this branch never yields null.
				if (afterDesc == null)
				{
					afterDesc = new DbColDesc(columnName.get(),
						Types.DOUBLE, 20, 3, 2);
				}
			}
			else
			{ // JetRptDBField
				// A plain database field takes the entity's description as is, or null when no
				// entity is found.
				JetUResourceEntity entity = DesignerWrapAPI
					.getResourceFieldByRptDBField((JetRptDBField)obj);
				if (entity != null)
				{
					afterDesc = entity.getColDesc();
				}
			}
			dbColDesc = afterDesc;

		}
		else if ((Object) obj instanceof JetRptSystemField)
		{
			JetRptSystemField frmObj = (JetRptSystemField) (Object)obj;
			try {
				dbColDesc = JetRptSystemField.getColDescForType(frmObj.fieldType.intValue());
			} catch (JRUnSupportedSpecialTypeException e) {
				// An unsupported system field type leaves dbColDesc null; the message goes to the
				// trace log and, when a designer frame exists, to a dialog.
				if (JWLog.isTrace(4)) 
					JWLog.trace(4, e);
				
				if (UIFrameManager.getHandler().getUIFrame() != null) {
					ShowMessageDialog.showMessageDialog(UIFrameManager.getHandler().getUIFrame(),
						e.getMessage());
				}
			}

		}
		else if ((Object) obj instanceof JetRptParameterField)
		{

			JetUParameter param = DesignerWrapAPI.getParameterByRptDBField((JetRptParameterField)obj);

			if (param != null)
			{
				// The SQL type is looked up in the current universe by the parameter's resource
				// name, and a parameter with no match leaves the result null.
				dbColDesc = DesignerWrapAPI.getParameterSQLType(
								DataInfo.getCurUniverse(),
					param.getResourceName());
			}
		}
		return dbColDesc;
	} //makeColDesc


	public static Font getFont (PropertySetable obj)
	{

		// Uses the toolkit's current resolution as the view resolution.
		int res = Unit.getResolution();
		return getFont(obj, res);
	}

	public static Font getFont (PropertySetable obj, int viewRes)
	{
		Font f = null;
		int style = Font.PLAIN;

		Propertiable fontName = obj.getPropertyByName("FontFace");

		Propertiable fontSize = obj.getPropertyByName("FontSize");

		Propertiable fontBold = obj.getPropertyByName("Bold");

		Propertiable fontItalic = obj.getPropertyByName("Italic");

		// All four properties must exist, otherwise null is returned.
		if (fontName != null && fontSize != null && fontBold != null &&
			fontItalic != null)
		{
			// Styles add up from PLAIN, so bold and italic together give BOLD plus ITALIC.
			if ((Boolean) fontBold.getNormalObject())
			{
				style += Font.BOLD;
			}
			if ((Boolean) fontItalic.getNormalObject())
			{
				style += Font.ITALIC;
			}

			// The stored size is converted from report units to pixels at viewRes before the font
			// is looked up.
			f = FontSets.getFont((String) fontName.getObject(), style,
				Unit.convertUnitToPixel(
					((Number) fontSize.getObject()).intValue(), viewRes));
		}

		return f;
	}


	/**
	 * Gets Display Width
	 * @param obj JetRptObject
	 * @return DisplayWidth
	 */
	public static int getDisplayWidth (JetRptObject obj)
	{
		int ret = 0;

		JetUResourceEntity res = getResourceEntity(obj);

		// Returns 0 both when no entity is found and when its display width is not positive.
		if (res != null && res.displaywidth.get() > 0)
		{
			ret = res.displaywidth.get();
		}
		return ret;
	}

	/**
	 * Gets JetUResourceEntity
	 * @param obj JetRptField
	 * @return JetUResourceEntity
	 */
	public static JetUResourceEntity getResourceEntity (JetRptObject obj)
	{
		JetUResourceEntity res = null;
		// Only database and parameter fields map to an entity; every other object gives null.
		if (obj instanceof JetRptDBField)
		{
			res = DesignerWrapAPI.getResourceFieldByRptDBField((JetRptDBField)obj);
		}
		else if (obj instanceof JetRptParameterField)
		{
			res = DesignerWrapAPI.getParameterByRptDBField((JetRptParameterField)obj);
		}
		return res;
	}

	/**
	 *  Computes the preferred size of a string in the given font.
	 * @param s input string
	 * @param f Font
	 * @return the preferred size
	 */
	public static Dimension getPreferredSize (String s, Font f)
	{
		FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(f);
		int hgap = 0;
		int vgap = 0;

		int mWidth = fm.charWidth('M');
		int getStrWidth;
		try {
			 // Pads the text by two 'M' widths, for example 30 + 2 * 8 = 46, which the max below
			 // raises to 60; if measuring throws, 160 is used instead.
			 getStrWidth = fm.stringWidth(s) + 2 * mWidth;
		}catch (Exception e){
			getStrWidth = defaultWidth;
		}

		int width = Math.max(minWidth, getStrWidth);

		// Height is the font's line height plus one extra descent.
		int height = fm.getHeight() + fm.getDescent();

		return new Dimension(width, height);
	}

	/**
	 *  Computes the preferred size of a report field from its font,
	 *  its column description or its text, limited to its section's width.
	 * @param fld JetRptField
	 * @return the preferred size
	 */
	public static Dimension getPreferredSize (JetRptField fld)
	{
		Font f = getFont(fld);

		FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(f);

		int hgap = 0;
		int vgap = 0;

		int mWidth = fm.charWidth('M');
		int width;
		boolean autoFit = fld.autoFit.get();
		DbColDesc desc = makeColDesc(fld);

		// A description with a known SQL type sizes the field by one 'M' width per digit of
		// precision plus scale, never narrower than its current width. For example, with 'M' 8
		// pixels wide, precision 3 and scale 2 give 40, so a 30-wide field becomes 40, which stays
		// under the 160 cap applied when autoFit is off.
		if (desc != null && desc.sqlType != -1)
		{
			width = Math.max(fld.width.get(), mWidth
				* (desc.getPrecision() + desc.getScale()));
			if (!autoFit)
			{
				width = Math.min(width, defaultWidth);
			}
		}
		else
		{

			// Without a usable description the width follows the Text property, then the Format
			// value, each padded by two 'M' widths, and otherwise the 160 default.
			if (fld.nameToProperty("Text") != null)
			{
				width = fm.stringWidth(fld.nameToProperty("Text")
					.toString())
					+ mWidth * 2;
			}
			else if (fld.nameToProperty("Format") != null)
			{

				width = fm.stringWidth(fld.nameToProperty("Format")
					.getValue().toString())
					+ mWidth * 2;
			}
			else
			{
				width = defaultWidth;
			}
		}
		width = Math.max(minWidth, width);
		JetRptDataContainer parent = (JetRptDataContainer)fld.getParent();

		// Climbs the container chain to the nearest section; a field outside any section is not
		// clipped.
		while (parent != null && !(parent instanceof JetRptSection))
		{
			parent = (JetRptDataContainer) (Object)parent.getParent();
		}

		if (parent != null)
		{
			// The clip keeps the field inside the section's right edge and runs after the minimum,
			// so it can end below 60: a section 500 wide with the field at x 460 gives 40.
			width = Math.min(parent.width.get() - fld.x.get(), width);
		}

		// The field's own height is kept when it is taller than the font needs.
		int height = Math.max(fm.getHeight() + fm.getDescent(), fld.height
			.get());
		return new Dimension(width, height);
	}

	/**
	 * Gets GroupOption.
	 * Currently always returns null.
	 * 
	 * @param obj JetRptGroupPanel
	 * @return GroupOption
	 */
	public static GroupOption getGroupOption (JetRptGroupPanel obj)
	{
		return null;
	}

	/**
	 * Sets GroupOption.
	 * Currently does nothing.
	 * 
	 * @param obj JetRptGroupPanel
	 * @param go GroupOption
	 */
	public static void setGroupOption (JetRptGroupPanel obj, GroupOption go)
	{
	}
}
