/*
 * Builds summary titles and formulas for a report creation wizard, and adds charts to a dropped
 * data container. createFormulas and initSummaryLabel share one walk over the wizard's summary
 * location table, in which each key is a summary display field and each value is the detail,
 * header or footer info it belongs to. For header and footer places the existing title fields
 * (type 9) are searched for a match; when none matches, a new title field is created and linked to
 * the key. createFormulas also adds a formula for each qualifying break field to the wizard's
 * database and reloads the universe's Java formulas once at the end. getHeaderInfo climbs the
 * parent chain to the header that detail titles attach to.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.ui.catalogresource.CatalogOperation;
import com.mirevo.designer.ui.dialogs.wizard.ICreateWzdSummary;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import jet.jetc.ReadFailureException;
import jet.report.JetRptDataContainer;
import jet.report.JetRptSectionHeader;
import jet.report.chart.JetRptChartPlatform;
import jet.reportLogic.objectInfo.DetailInfo;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectInfo.FooterInfo;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectInfo.HeaderInfo;
import jet.reportLogic.objectInfo.SectionObjectInfo;
import jet.reportLogic.objectInfo.TableInfo;
import jet.universe.JetUFormula;
import jet.universe.exception.GenerateFormulasCodeException;
import jet.universe.exception.LoadJavaFormulaException;

public abstract class AbstractTransferSectionComponent extends AbstractTransferCompositeComponent {
    /**
     * Display labels read from the resource bundle when the class loads.
     */
    protected static final String VERTICAL = JDesgResource.getLabel("D_Vertical");
    protected static final String HORIZONTAL = JDesgResource.getLabel("D_Horizontal");
    protected static final String CROSS = JDesgResource.getLabel("D_Cross");

    protected void createFormulas(ICreateWzdSummary wzdSummary) {
        Hashtable summaryLocationInfos = wzdSummary.getSummaryLocationInfos();
        Hashtable summaryInfos = wzdSummary.getSummaryInfosMatchLocation(); //<DisplayFieldInfo for place holder, summary info for formula>.
        Hashtable breakFieldInfosForTitle = wzdSummary.getBreakFieldInfosForFormula(); //string information of break field

        // A null or empty location table makes this method do nothing. breakFieldInfosForTitle and
        // summaryInfos are read for every key, so both must be present, and summaryInfos must hold
        // an entry for each key that reaches a title check.
        if ((summaryLocationInfos != null) && (summaryLocationInfos.size() > 0)) {
            // Set when any formula is added, so the Java formulas are reloaded only once after the
            // loop instead of once per key.
            boolean hasChangedUniverse = false;
            Enumeration enumeration = summaryLocationInfos.keys();
            boolean hasSummarized = false; //the summary of break field has summarized.
            while (enumeration.hasMoreElements()) {
                hasSummarized = false;

/*check summary,if summarized then hasSummarized = true, and give title,then continue */

                Object key = enumeration.nextElement();//display field info that is of summary
                Object value = summaryLocationInfos.get(key);
                Vector vec = null;

                // Detail places leave vec null, so no matching happens for them and they always
                // fall through to the creation branch below.
                if (value instanceof DetailInfo) {
                    /*
					 *		if the summary is in detail with-N-summary, 
					 */

                } else if (value instanceof HeaderInfo) {
                    vec = ((HeaderInfo) value).getDisplayInfos();
                } else if (value instanceof FooterInfo) {
                    vec = ((FooterInfo) value).getDisplayInfos();
                }

				/*check if there's a summary for this position:
				 *	1. try to hit one titlefield for group break field
				 * 	2. try to hit grand total.
				 * if so, then hasSummarized = true;
				 */
                if ((vec != null) && (vec.size() > 0)) {
                    for (int i = 0; i < vec.size(); i++) {
                        DisplayFieldInfo field = (DisplayFieldInfo) vec.get(i);

                        // field type 9 is a title field
                        if (field.getFieldType() == 9) {
                            String text = (String) field.getProperty("Text");

                            //Does it match this break field?
                            String title = (String) breakFieldInfosForTitle.get(key); // breakfieldname
                            String breakField = title;
                            // First rule: a marked title whose text starts with the summary text
                            // is this key's title; the indexOf == 0 test already implies the != -1
                            // test. This method marks the header and footer titles it creates for
                            // a break field without false, so a later run finds them again by this
                            // rule.
                            if (field.getMark("Text") != null && text.indexOf(summaryInfos.get(key).toString()) != -1 && (text.indexOf(summaryInfos.get(key).toString()) == 0)) {
                                hasSummarized = true;
                                //replace the name of dis field that has summary...
                                ((DisplayFieldInfo) key).setTitle(field);
                                break;
                            } else if (text.indexOf("Grand Total:") != -1) {
                                hasSummarized = true;
                                ((DisplayFieldInfo) key).setTitle(field);
                                break;
                            } else if (breakField != null && !breakField.equals("")) {
                                // Third rule: a break field string holding false is cut before its
                                // first false, and the title must contain the summary, a space and
                                // that prefix; for example Regionfalse becomes Region, and summary
                                // Sum then needs Sum Region in the text.
                                if (breakField.indexOf("false") != -1) {
                                    int index = breakField.indexOf("false");
                                    breakField = breakField.substring(0, index);
                                    if (text.indexOf(summaryInfos.get(key) + " " + breakField) != -1) {
                                        hasSummarized = true;
                                        //replace the name of dis field that has summary...
                                        ((DisplayFieldInfo) key).setTitle(field);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // not summarized yet
                if (!hasSummarized) {
					/*
					 * 		1. chech if there's the break field requires summary;
					 * 		2. if any, then added it to the table catalog
					 * 		3. add new formula to universe and save it in memory
					 */

                    String title = (String) breakFieldInfosForTitle.get(key); //get String.
                    String breakField = title;
                    if (breakField != null && !breakField.equals("")) {
                        // A formula is added only for a break field string without false, and only
                        // when the key's getShowSummaryColumn() returns 1.
                        if (breakField.indexOf("false") == -1) {
                            if (((DisplayFieldInfo) key).getShowSummaryColumn() == 1) {
                                DataBuilderImpl dataBuilderImpl = new DataBuilderImpl();
                                // With summary Sum and break field Region the name is SumRegion
                                // and the code is "Sum " + @"Region".
                                String formulaName = summaryInfos.get(key) + breakField;
                                String formulaCode = new StringBuilder().append("\"").append(summaryInfos.get(key)).append(" \" + ").append("@").append("\"").append(breakField).append("\"").toString();
                                JetUFormula group = dataBuilderImpl.addFormula(wzdSummary.getDatabase(), formulaName, "", formulaCode);
                                hasChangedUniverse = true;
                                // The new formula is passed to the catalog handler with the Add
                                // operation.
                                CatalogOperation.getHandler().notifyToCatalog(group, "Add");
                            }
                        }
                    }

                    // New title field of type 9, the same type that the search above looks for.
                    DisplayFieldInfo field = new DisplayFieldInfo("", "", "", null);
                    field.setFieldType(9);
                    // For a detail place the empty title is not added to any list and setTitle is
                    // not called; the key only records the header found by getHeaderInfo as the
                    // place its title attaches to.
                    if (value instanceof DetailInfo) {
                        field.setProperty("Text", "");
                        ((DisplayFieldInfo) key).setTitleAttachingPlace(getHeaderInfo((DetailInfo) value));
                    } else if (value instanceof HeaderInfo) {
                        // In a header the title text depends on the break field string: without
                        // false it is the summary plus the break field, marked so that later
                        // searches match it by the first rule; with false it is the summary, a
                        // space and the part before false; with no break field it is Grand Total:.
                        if (breakField != null && !breakField.equals("")) {
                            if (breakField.indexOf("false") == -1) {
                                field.setProperty("Text", summaryInfos.get(key) + breakField);
                                field.setMark("Text", true); //to indicate that it can used to title :)

                                ((HeaderInfo) value).addDisplayInfo(field);
                            } else {
                                int index = breakField.indexOf("false");
                                breakField = breakField.substring(0, index);
                                field.setProperty("Text", summaryInfos.get(key) + " " + breakField);
                                ((HeaderInfo) value).addDisplayInfo(field);
                            }
                        } else {
                            field.setProperty("Text", "Grand Total:");
                            ((HeaderInfo) value).addDisplayInfo(field);
                        }
                        ((DisplayFieldInfo) key).setTitle(field);
                    } else if (value instanceof FooterInfo) {
                        // Footers use the same three text rules as headers.
                        if (breakField != null && !breakField.equals("")) {
                            if (breakField.indexOf("false") == -1) {
                                field.setProperty("Text", summaryInfos.get(key) + breakField);
                                field.setMark("Text", true); //to indicate that it can used to title :)
                                ((FooterInfo) value).addDisplayInfo(field);
                            } else {
                                int index = breakField.indexOf("false");
                                breakField = breakField.substring(0, index);
                                field.setProperty("Text", summaryInfos.get(key) + " " + breakField);
                                ((FooterInfo) value).addDisplayInfo(field);
                            }
                        } else {
                            field.setProperty("Text", "Grand Total:");
                            ((FooterInfo) value).addDisplayInfo(field);
                        }
                        ((DisplayFieldInfo) key).setTitle(field);
                    }
                }
            }
            // Reloads the universe's Java formulas from the database's resource name once, after
            // all formulas have been added.
            if (hasChangedUniverse) {
                // Each failure is only logged, at level 2 when that level is enabled, and the
                // method still returns normally.
                try {
                    wzdSummary.getDatabase().getUniverse().loadJavaFormula(wzdSummary.getDatabase().getResourceName());
                } catch (ReadFailureException e) {
                    if (JWLog.isError(2)) {
                        JWLog.error(2, e);
                    }
                } catch (FileNotFoundException e) {
                    if (JWLog.isError(2)) {
                        JWLog.error(2, e);
                    }
                } catch (GenerateFormulasCodeException e) {
                    if (JWLog.isError(2)) {
                        JWLog.error(2, e);
                    }
                } catch (ClassNotFoundException e) {
                    if (JWLog.isError(2)) {
                        JWLog.error(2, e);
                    }
                } catch (IOException e) {
                    if (JWLog.isError(2)) {
                        JWLog.error(2, e);
                    }
                } catch (InstantiationException e) {
                    if (JWLog.isError(2)) {
                        JWLog.error(2, e);
                    }
                } catch (IllegalAccessException e) {
                    if (JWLog.isError(2)) {
                        JWLog.error(2, e);
                    }
                } catch (LoadJavaFormulaException e) {
                    if (JWLog.isError(2)) {
                        JWLog.error(2, e);
                    }
                }
            }
        }
    }

    /**
     * Runs the same title search as createFormulas, but a missing title gets only the summary
     * text, with no break field, no mark and no formula; because it carries no mark, the first
     * rule will not match it later.
     */
    protected void initSummaryLabel(ICreateWzdSummary wzdSummary) {
        Hashtable summaryLocationInfos = wzdSummary.getSummaryLocationInfos();
        Hashtable summaryInfos = wzdSummary.getSummaryInfosMatchLocation(); //<DisplayFieldInfo for place holder, summary info for formula>.
        Hashtable breakFieldInfosForTitle = wzdSummary.getBreakFieldInfosForFormula(); //string information of break field
        if ((summaryLocationInfos != null) && (summaryLocationInfos.size() > 0)) {
            Enumeration enumeration = summaryLocationInfos.keys();
            while (enumeration.hasMoreElements()) {
                boolean hasSummarized = false; //the summary of break field has summarized.
                Object key = enumeration.nextElement();
                Object value = summaryLocationInfos.get(key);
                Vector vec = null;

                if (value instanceof DetailInfo) {
                    //if the summary is in detail with-N-summary, 
                } else if (value instanceof HeaderInfo) {
                    vec = ((HeaderInfo) value).getDisplayInfos();
                } else if (value instanceof FooterInfo) {
                    vec = ((FooterInfo) value).getDisplayInfos();
                }

                //check if there's a summary for this position:
                //	1. try to hit one titlefield for group break field
                //	2. try to hit grand total.
                //if so, then hasSummarized = true;
                if ((vec != null) && (vec.size() > 0)) {
                    for (int i = 0; i < vec.size(); i++) {
                        DisplayFieldInfo field = (DisplayFieldInfo) vec.get(i);
                        // field type 9 is a title field
                        if (field.getFieldType() == 9) {
                            String text = (String) field.getProperty("Text");

                            //Does it match this break field?
                            String title = (String) breakFieldInfosForTitle.get(key); // breakfieldname
                            String breakField = title;
                            if (field.getMark("Text") != null && text.indexOf(summaryInfos.get(key).toString()) != -1 && (text.indexOf(summaryInfos.get(key).toString()) == 0)) {
                                hasSummarized = true;
                                //replace the name of dis field that has summary...
                                ((DisplayFieldInfo) key).setTitle(field);
                                break;
                            } else if (text.indexOf("Grand Total:") != -1) {
                                hasSummarized = true;
                                ((DisplayFieldInfo) key).setTitle(field);
                                break;
                            } else if (breakField != null && !breakField.equals("")) {
                                if (breakField.indexOf("false") != -1) {
                                    int index = breakField.indexOf("false");
                                    breakField = breakField.substring(0, index);
                                    if (text.indexOf(summaryInfos.get(key) + " " + breakField) != -1) {
                                        hasSummarized = true;
                                        //replace the name of dis field that has summary...
                                        ((DisplayFieldInfo) key).setTitle(field);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // not summarized yet
                if (!hasSummarized) {
                    DisplayFieldInfo field = new DisplayFieldInfo("", "", "", null);
                    field.setFieldType(9);
                    // Detail places get an empty title that is not added to any list, as in
                    // createFormulas.
                    if (value instanceof DetailInfo) {
                        field.setProperty("Text", "");
                        ((DisplayFieldInfo) key).setTitleAttachingPlace(getHeaderInfo((DetailInfo) value));
                    } else if (value instanceof HeaderInfo) {
                        // Appending "" turns the summary info into its string form; a missing
                        // entry becomes the text null.
                        field.setProperty("Text", summaryInfos.get(key) + "");
                        ((HeaderInfo) value).addDisplayInfo(field);
                        ((DisplayFieldInfo) key).setTitle(field);
                    } else if (value instanceof FooterInfo) {
                        field.setProperty("Text", summaryInfos.get(key) + "");

                        ((FooterInfo) value).addDisplayInfo(field);
                        ((DisplayFieldInfo) key).setTitle(field);
                    }
                }

            }
        }
    }

    /**
     * Skipped in BV-only mode; otherwise the summaries are built with a fresh empty map and then
     * parsed into the catalog of the wizard's database.
     */
    protected void createSummarys(ICreateWzdSummary wzdSummary) {
        if (!onlySupportBV()) {
            HashMap map = new HashMap();
            List hash = TransferTool.createSummarysNoParse(wzdSummary, map);
            TransferTool.parseSummaryAddCatalog(hash, wzdSummary.getDatabase());
        }
    }

    /**
     * A section parent yields its first page header (index 0) and a table parent its header; any
     * other parent is cast to GroupInfo, and the search climbs through nested groups until it
     * reaches a section or a table.
     */
    protected HeaderInfo getHeaderInfo(DetailInfo detailInfo) {
        if (detailInfo.getParent() instanceof SectionObjectInfo) {
            SectionObjectInfo objInfo = (SectionObjectInfo) (detailInfo.getParent());
            return objInfo.getPageHeaderInfo(0);
        } else if (detailInfo.getParent() instanceof TableInfo) {
            TableInfo table = (TableInfo) detailInfo.getParent();
            return table.getHeaderInfo();
        } else {
            GroupInfo group = (GroupInfo) detailInfo.getParent();
            return getHeaderInfo(group);
        }
    }

    /**
     * Same climb as the detail variant, starting from a group.
     */
    protected HeaderInfo getHeaderInfo(GroupInfo groupInfo) {
        if (groupInfo.getParent() instanceof SectionObjectInfo) {
            SectionObjectInfo objInfo = (SectionObjectInfo) (groupInfo.getParent());
            return objInfo.getPageHeaderInfo(0);
        } else if (groupInfo.getParent() instanceof TableInfo) {
            TableInfo table = (TableInfo) groupInfo.getParent();
            return table.getHeaderInfo();
        } else {
            GroupInfo group = (GroupInfo) groupInfo.getParent();
            return getHeaderInfo(group);
        }
    }

    /**
     * Does nothing for a null platform. Otherwise the chart is inserted at x, y into the first
     * section header among dropDC's children, and nothing is inserted when dropDC has no section
     * header.
     */
    protected void createChart(JetRptDataContainer dropDC, JetRptChartPlatform platform, int x, int y) {
        if (platform != null) {
            Vector children = dropDC.getChildren();
            JetRptSectionHeader rptSectionHeader = null;
            for (int j = 0; j < children.size(); j++) {
                Object obj = children.get(j);
                if (obj instanceof JetRptSectionHeader) {
                    rptSectionHeader = (JetRptSectionHeader) obj;
                    DesignerAPI.insertOtherObject(rptSectionHeader, platform, 0, x, y);
                    break;
                }
            }
        }
    }

}
