/*
 * Maps report designer objects to icon resource names for the element tree. getNodeIconName first
 * reads the object's Invisible and Suppressed properties into a flag that picks the alternate
 * name. Template objects are then named by their object type code, and any other object is named
 * by class in get. For data-bound fields, getAggInfo reports whether the field still matches the
 * current data sets, and unmatched fields get an unmatch name that ignores the flag.
 * getDbFieldIconName refines field names from the business-logic node that the field's column name
 * resolves to, and blColumnName picks a name from the field's current render type.
 */
package com.mirevo.designer.convert.elementtree;

import com.mirevo.designer.convert.ReportsetsMiddleStatusManager;
import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.inspector.JetDefaultProperties;

import jet.controls.JetBoolean;
import jet.controls.JetEnumeration;
import jet.controls.JetObject;
import jet.lc.LCBody;
import jet.lc.LCConfiguration;
import jet.lc.LCContent;
import jet.lc.LCDataSource;
import jet.lc.LCObject;
import jet.lc.LCPrintPage;
import jet.report.JRObjectTemplate;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTHdTextField;
import jet.report.JetRptColAttr;
import jet.report.JetRptDBField;
import jet.report.JetRptDataContainer;
import jet.report.JetRptDataSource;
import jet.report.JetRptField;
import jet.report.JetRptForm;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptHDSDataSource;
import jet.report.JetRptMapDBField;
import jet.report.JetRptObject;
import jet.report.JetRptPageBreaker;
import jet.report.JetRptPageEnd;
import jet.report.JetRptPagePanel;
import jet.report.JetRptPageStart;
import jet.report.JetRptReportPanel;
import jet.report.mode.renderer.JetRptTextFieldRender;
import jet.report.onTheFlyFormula.JetRptFlyFormula;
import jet.report.table.JetRptTableColGroup;
import jet.report.table.JetRptTableColumn;
import jet.report.table.JetRptTableDetailColumn;
import jet.report.table.JetRptTableGroup;
import jet.report.table.JetRptTableGroupColumn;
import jet.report.table.JetRptTableSummaryColumn;
import jet.report.tabular.JetRptColumnGroup;
import jet.report.tabular.JetRptColumnGroupSet;
import jet.report.tabular.JetRptRowGroup;
import jet.report.tabular.JetRptRowGroupSet;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptDataSets;
import jet.reportset.JetRptReportSet;
import jet.universe.JetUQueriable;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.DetailInformation;
import jet.universe.businesslogic.DimensionInfo;
import jet.universe.businesslogic.MeasureInfo;

/**
 * Holds no state, so subclasses inherit the icon lookups and may override the protected methods.
 */
public abstract class ElementTreeNodeResource
{
  /**
   * Returns an icon name for the object; a form returns form13 before any property is read, and a
   * null object ends in get and yields label13.
   */
  protected String getNodeIconName(JetObject jetobject)
  {
    // flag becomes true when Invisible or Suppressed holds true, and it selects the alternate name
    // in most branches below.
    boolean flag = false;
    String s = "";

    if (jetobject instanceof JetRptForm)
    {
      return flag ? "form13" : "form13";
    }

    if (jetobject != null)
    {
      if (jetobject.getPropertyValue("Invisible") != null)
      {
        // The property is expected to hold a JetBoolean, since the value is cast before get is
        // called.
        flag = ((JetBoolean) jetobject.getPropertyValue("Invisible"))
          .get();
      }

      // Suppressed is read only when Invisible did not already set the flag, so either property
      // being true is enough.
      if ((!flag) && (jetobject.getPropertyValue("Suppressed") != null))
      {
        flag = ((JetBoolean) jetobject.getPropertyValue("Suppressed"))
          .get();
      }
    }

    if ((jetobject instanceof JRObjectTemplate))
    {
      // The mask test runs before the switch, so a type of 0x1000 | 18 takes the user-defined
      // branch and never reaches case 18.
      int i = ((JRObjectTemplate) jetobject).getObjectType();

      // user defined objects are flagged by this bit
      if ((i & 0x1000) != 0)
      {
        s = flag ? "udoinv13" : "udo13";
      }
      else
      {
        // Codes not listed here fall to the default label name.
        switch (i)
        {
        case 18:
          s = flag ? "arcinv13" : "arc";

          break;
        case 19:
          s = flag ? "ovalinv13" : "oval";

          break;
        case 20:
          s = flag ? "roundboxinv13" : "roundbox";

          break;
        case 22:
          s = flag ? "lineinv13" : "line";

          break;
        case 23:
          s = flag ? "boxinv13" : "box";

          break;
        case 33:
          s = flag ? "subreportinv13" : "subreport13";

          break;
        case 34:
          s = flag ? "crosstabinv13" : "crosstab13";

          break;
        case 36:
          s = flag ? "textinv13" : "text";

          break;
        case 37:
        case 38:
        case 39:
          s = flag ? "dataobjectinv13" : "dataobject";

          break;
        case 40:
          s = flag ? "map_13inv" : "map_13";

          break;
        case 41:
          s = flag ? "areainv13" : "area";

          break;
        case 42:
          s = flag ? "tabofc13_grey" : "tabofc13";

          break;
        case 45:
          s = flag ? "sectionobjectinv13" : "section13";

          break;
        case 46:
          s = flag ? "tabularinv13" : "tabular13";

          break;
        case 47:
          s = flag ? "tabularcell13" : "tabularcell13";

          break;
        case 69:
          s = flag ? "labelinv13" : "label13";

          break;
        case 70:
          s = flag ? "legendinv13" : "legend";

          break;
        case 71:
          s = flag ? "chartinv13" : "chart13";

          break;
        case 72:
        case 74:
        case 75:
          s = flag ? "coodinateinv13" : "coodinate";

          break;
        case 128:
          s = flag ? "imageinv13" : "image";

          break;
        case 129:
        case 258:
        case 393514:
          // Only JetRptDBField objects get a name in this case; any other object with these codes
          // returns the empty string that s started with.
          if ((jetobject instanceof JetRptDBField))
          {
            JetRptDBField jetrptdbfield = (JetRptDBField) jetobject;

            // flag1 is true when the field does not match the current data sets, because
            // getAggInfo returns true for a match.
            boolean flag1 = !getAggInfo(jetrptdbfield,
              DataInfo.getCurDataSets());
            // A non-null result means the field has a business-logic column name, and that name
            // takes precedence over the summary and formula checks below.
            s = getDbFieldIconName(jetrptdbfield, flag1, flag);

            if (s != null)
            {
              break;
            }

            // Without a column name, a field bound to a summary gets a summary name, one bound to
            // a formula a formula name, and anything else a plain field name, each with an unmatch
            // variant that ignores flag.
            if (DesignerWrapAPI.getSummaryByRptDBField(jetrptdbfield) != null)
            {
              if (flag1)
              {
                s = "unmatchsummary";
              }
              else
              {
                s = flag ? "summaryinv13" : "summary";
              }
            }
            else if (DesignerWrapAPI.getFormulaByRptDBField(jetrptdbfield) != null)
            {
              if (flag1)
              {
                s = "unmatchformula";
              }
              else
              {
                s = flag ? "formulainv13" : "formula";
              }
            }
            else if (flag1)
            {
              s = "unmatchfield";
            }
            else
            {
              s = flag ? "dbfieldinv13" : "dbfield";
            }
          }

          break;
        case 257:
        case 265:
        case 393473:
        case 393513:
          // The match check runs only when the object's root is a report set; elsewhere flag2
          // stays false and the field is treated as matched.
          JetObject jetobject1 = JetObject.getRoot(jetobject);
          boolean flag2 = false;

          if ((jetobject1 instanceof JetRptReportSet))
          {
            flag2 = !getAggInfo((JetRptObject) jetobject,
              DataInfo.getCurDataSets());
          }

          if (flag2)
          {
            s = "unmatchlabel13";
            break;
          }

          // Matched objects are named from their current render type, so jetobject must be a
          // JetRptField here for the cast to succeed.
          s = blColumnName((JetRptField) jetobject, flag);

          break;
        case 260:
          s = flag ? "specialfields13_grey" : "specialfields13";

          break;
        case 261:
          // Unlike the neighbouring cases, this match check does not first look at the root
          // object.
          boolean flag3 = !getAggInfo((JetRptObject) jetobject,
            DataInfo.getCurDataSets());

          if (flag3)
          {
            s = "unmatchparameter";
            break;
          }

          s = flag ? "parameterinv13" : "parameter13";

          break;
        case 263:
          // Header text fields take the label name before any data match check is made.
          if (jetobject instanceof JetRptCTHdTextField)
          {
            s = flag ? "labelinv13" : "label13";

            break;
          }

          boolean flag5 = !getAggInfo((JetRptObject) jetobject,
            DataInfo.getCurDataSets());

          // Objects that are not JetRptDBField, and fields without a column name, fall through to
          // the plain field names below.
          if ((jetobject instanceof JetRptDBField))
          {
            s = getDbFieldIconName((JetRptDBField) jetobject, flag5, flag);

            if (s != null)
            {
              break;
            }
          }

          if (flag5)
          {
            s = "unmatchfield";
          }
          else
          {
            s = flag ? "dbfieldinv13" : "dbfield";
          }

          break;
        case 264:
          s = flag ? "barcode13inv13" : "barcode13";

          break;
        case 266:
          // Map database fields get the summary name and skip the match check entirely.
          if ((jetobject instanceof JetRptMapDBField))
          {
            s = flag ? "summaryinv13" : "summary";

            break;
          }
          else
          {
            // As in the earlier field case, the match test applies only under a report set root.
            JetObject jetobject2 = JetObject.getRoot(jetobject);
            boolean flag4 = false;

            if ((jetobject2 instanceof JetRptReportSet))
            {
              flag4 = !getAggInfo((JetRptObject) jetobject,
                DataInfo.getCurDataSets());
            }

            if (flag4)
            {
              s = "unmatchfield";
            }
            else
            {
              s = flag ? "dbfieldinv13" : "dbfield";
            }
          }

          break;
        case 513:
          s = flag ? "rptheaderinv13" : "rptheader";

          break;
        case 514:
          s = flag ? "pageheaderinv13" : "pageheader13";

          break;
        case 515:
          s = flag ? "grpheaderinv13" : "groupheader13";

          break;
        case 516:
          s = flag ? "rptfooterinv13" : "rptfooter";

          break;
        case 517:
          s = flag ? "pagefooterinv13" : "pagefooter";

          break;
        case 518:
          s = flag ? "grpfooterinv13" : "groupfooter13";

          break;
        case 519:
          s = flag ? "detailinv13" : "detail13";

          break;
        case 2561:
          s = flag ? "sectionheaderinv13" : "sectionheader13";

          break;
        case 2562:
          s = flag ? "sectionfooterinv13" : "sectionfooter13";

          break;
        case 2563:
          s = flag ? "sectionpageheaderinv13" : "sectionpageheader13";

          break;
        case 2564:
          s = flag ? "sectionpagefooterinv13" : "sectionpagefooter13";

          break;
        case 16385:
          s = flag ? "tableinv13" : "table13";

          break;
        case 16386:
          s = flag ? "columninv13" : "column";

          break;
        case 65537:
          s = flag ? "input13" : "input13";

          break;
        case 65538:
          s = flag ? "select13" : "select13";

          break;
        case 65539:
          s = flag ? "groupexpandinv13" : "groupexpand";

          break;
        case 65540:
          s = flag ? "filter_control_grey" : "filter_control";

          break;
        case 65541:
          s = flag ? "buttoninv13" : "tbbutton13";

          break;
        case 65542:
          s = flag ? "slider_grey" : "slider";

          break;
        case 262177:
          s = flag ? "reportbody13" : "reportbody13";

          break;
        case 262178:
          s = flag ? "detailinfo13" : "detailinfo13";

          break;
        case 262179:
          s = flag ? "tableinv13" : "table13";

          break;
        case 262180:
          s = flag ? "tablecellinv13" : "tablecell13";

          break;
        case 262181:
          s = flag ? "textboxinv13" : "textbox13";

          break;
        case 262183:
          s = flag ? "dropdownlistinv13" : "dropdownlist13";

          break;
        case 262184:
          s = flag ? "parameter13_grey" : "parameterform13";

          break;
        case 262185:
          s = flag ? "nav_control_grey" : "nav_control";

          break;
        case 393238:
          s = flag ? "lineinv13" : "line";

          break;
        case 524293:
          s = flag ? "replaceelement13" : "replaceelement13";

          break;
        case 1048578:
          s = flag ? "oleinv13" : "ole13";

          break;
        case 16777216:
          s = flag ? "tablerow13" : "tablerow13";

          break;
        case 16777217:
          s = flag ? "tabledetailinv13" : "tabledetail13";

          break;
        case 16777218:
          s = flag ? "tablegroupheaderinv13" : "tablegroupheader13";

          break;
        case 16777219:
          s = flag ? "tablegroupfooterinv13" : "tablegroupfooter13";

          break;
        case 16777220:
          s = flag ? "tableheaderinv13" : "tableheader13";

          break;
        case 16777221:
          s = flag ? "tablefooterinv13" : "tablefooter13";

          break;
        case 33554465:
          s = flag ? "gmapbtninv13" : "gmapbtn13";

          break;

        default:
          s = flag ? "labelinv13" : "label13";

          break;
        }
      }
    }
    else
    {
      // Objects that are not templates are named by their class in get.
      s = get(jetobject, flag);
    }

    return s;
  }

  /**
   * Returns null when the field has no business-logic column name, which tells callers to use
   * their own fallback; otherwise b selects the unmatch name and invisible selects the alternate
   * name.
   */
  private String getDbFieldIconName(JetRptDBField field, boolean b,
    boolean invisible)
  {
    String result = "";
    String blColumnName = "";

    if (field instanceof JetRptCTAggField)
    {
      // Aggregate fields carry their column name in their aggregation info rather than on the
      // field itself.
      blColumnName = ((JetRptCTAggField) field).getAggInfo().blColumnName
        .get();
    }
    else
    {
      blColumnName = field.blColumnName.get();
    }

    // A null name and an empty name both end in null.
    if (blColumnName != null && blColumnName.length() > 0)
    {
      JetRptDataSet dataSet = field.getDataSet();

      if (dataSet != null)
      {
        // The data set's source name and query name locate the queriable, and its getBV value is
        // searched for the column.
        JetUQueriable queriable = DesignerWrapAPI
          .getQueriableByResourceName(dataSet.getDataSourceName(),
            dataSet.getQueryName());

        if (queriable != null && queriable.getBV() != null)
        {
          BLNode blNode = BusinessLogicTools.getBLNodebyBLName(queriable.getBV(),
            blColumnName, DataInfo.getCurIReport());

          // The kind of node found decides the name: for example, a MeasureInfo node with b false
          // and invisible true gives measureinv13; a node of another kind, no node, no queriable,
          // no getBV value or no data set gives the field names.
          if (blNode instanceof MeasureInfo)
          {
            result = b ? "unmatchaggregation" : (invisible ? "measureinv13"
              : "measure13");
          }
          else if (blNode instanceof DetailInformation)
          {
            result = b ? "unmatchdetailinfo"
              : (invisible ? "detailinfoinv13" : "detailinfo13");
          }
          else if (blNode instanceof DimensionInfo)
          {
            result = b ? "unmatchdimension"
              : (invisible ? "dimensioninv13" : "dimension13");
          }
          else if (blNode instanceof JetRptFlyFormula)
          {
            result = b ? "unmatchformula"
              : (invisible ? "formulainv13" : "formula");
          }
          else
          {
            result = b ? "unmatchfield"
              : (invisible ? "dbfieldinv13" : "dbfield");
          }
        }
        else
        {
          result = b ? "unmatchfield"
            : (invisible ? "dbfieldinv13" : "dbfield");
        }
      }
      else
      {
        result = b ? "unmatchfield" : (invisible ? "dbfieldinv13" : "dbfield");
      }
    }
    else
    {
      return null;
    }

    return result;
  }

  /**
   * Picks a name from the render type of the field's current render, with flag selecting the
   * alternate name.
   */
  private String blColumnName(JetRptField jetrptfield, boolean flag)
  {
    String s = "";
    JetObject jetobject = null;
    int i = jetrptfield.getJetRptMode().getCurrentRender().getRenderType();

    switch (i)
    {
    case 0:
      s = flag ? "labelinv13" : "label13";

      break;
    case 1:
      s = flag ? "labelinv13" : "rank13";

      break;
    case 2:
      s = flag ? "barcode13inv13" : "barcode13";

      break;
    case 3:
      s = flag ? "imageinv13" : "image";

      break;
    case 4:
      // For render type 4 the current render must be a JetRptTextFieldRender, and its
      // TextFieldType property decides between the password and text field names.
      jetobject = ((JetRptTextFieldRender) jetrptfield.getJetRptMode()
        .getCurrentRender()).getRenderPropertyByName("TextFieldType");

      // A missing property, or any enumeration value other than 1, gives the text field name.
      if ((jetobject != null)
        && (((Integer) ((JetEnumeration) jetobject).getValue()).intValue() == 1))
      {

        s = flag ? "passwordinv13" : "password13";
      }
      else
      {
        s = flag ? "textfiledinv13" : "tbtextfiled13";
      }

      break;
    case 5:
      s = flag ? "textareainv13" : "textarea13";

      break;
    case 6:
      s = flag ? "checkboxinv13" : "tbcheckbox13";

      break;
    case 7:
      s = flag ? "radioboxinv13" : "tbradiobox13";

      break;
    case 8:
    case 9:
      s = flag ? "dropdownlistinv13" : "dropdownlist13";

      break;
    case 10:
      s = flag ? "imagebuttoninv13" : "tbimagebutton13";

      break;
    case 11:
    case 12:
    case 13:
      s = flag ? "buttoninv13" : "tbbutton13";

      break;
    // Any render type not listed above, including a negative one, gets the label name.
    default:
      s = flag ? "labelinv13" : "label13";
    }

    return s;
  }

  /**
   * Checks run in order and the first matching class wins, so an object that is an instance of
   * several listed types gets the earliest branch's name; when nothing matches, null included, the
   * result is the label name.
   */
  private String get(JetObject jetobject, boolean flag)
  {
    String s = "";

    if ((jetobject instanceof JetRptReportPanel)
      || (jetobject instanceof LCObject))
    {
      s = flag ? "rptpanelinv13" : "rptpanel";
    }
    else if ((jetobject instanceof JetRptGroupPanel))
    {
      // Here the match result is used without negation: true keeps the group names, while false
      // gives unmatchgroup regardless of flag.
      boolean flag1 = getAggInfo((JetRptObject) jetobject,
        DataInfo.getCurDataSets());

      if (flag1)
      {
        s = flag ? "groupinv13" : "group";
      }
      else
      {
        s = "unmatchgroup";
      }
    }
    else if ((jetobject instanceof JetRptTableGroup))
    {
      s = flag ? "tablegroupinv13" : "tablegroup13";
    }
    else if ((jetobject instanceof JetRptPagePanel)
      || (jetobject instanceof LCPrintPage))
    {
      s = flag ? "pageinv13" : "pagepanel";
    }
    else if ((jetobject instanceof JetRptDataSource))
    {
      s = flag ? "queryinv13" : "query13";
    }
    else if ((jetobject instanceof JetRptHDSDataSource))
    {
      s = flag ? "hdsrootinv13" : "hdsrootinv13";
    }
    else if ((jetobject instanceof JetRptColAttr))
    {
      s = flag ? "columnAttr" : "columnAttr";
    }
    else if ((jetobject instanceof JetRptPageStart))
    {
      s = flag ? "pagestart13" : "pagestart13";
    }
    else if ((jetobject instanceof JetRptPageBreaker))
    {
      s = flag ? "pagebreakinv13" : "pagebreak";
    }
    else if ((jetobject instanceof JetRptPageEnd))
    {
      s = flag ? "pageend13" : "pageend13";
    }
    else if ((jetobject instanceof JetRptRowGroup))
    {
      s = flag ? "tabularrow13" : "tabularrow13";
    }
    else if ((jetobject instanceof JetRptColumnGroup))
    {
      s = flag ? "tabularcolumn13" : "tabularcolumn13";
    }
    else if ((jetobject instanceof JetRptRowGroupSet))
    {
      s = flag ? "tabularrow13" : "tabularrow13";
    }
    else if ((jetobject instanceof JetRptColumnGroupSet))
    {
      s = flag ? "tabularcolumn13" : "tabularcolumn13";
    }
    else if ((jetobject instanceof JetRptDataSets)
      || (jetobject instanceof LCDataSource))
    {
      s = flag ? "datasource13" : "datasource13";
    }
    else if ((jetobject instanceof JetRptDataSet))
    {
      s = flag ? "datatable13" : "datatable13";
    }
    else if ((jetobject instanceof JetDefaultProperties))
    {
      s = flag ? "mapgloballable_grey" : "mapgloballable";
    }
    else if ((jetobject instanceof JetRptTableColGroup))
    {
      s = flag ? "tablecolumninv13" : "tablecolumn13";
    }
    else if ((jetobject instanceof JetRptTableDetailColumn))
    {
      s = flag ? "detailcolumninv13" : "detailcolumn13";
    }
    else if ((jetobject instanceof JetRptTableGroupColumn))
    {
      s = flag ? "groupcolumninv13" : "groupcolumn13";
    }
    else if ((jetobject instanceof JetRptTableSummaryColumn))
    {
      s = flag ? "summarycolumninv13" : "summarycolumn13";
    }
    else if ((jetobject instanceof JetRptTableColumn))
    {
      s = flag ? "commoncolumninv13" : "commoncolumn13";
    }
    else if ((jetobject instanceof LCConfiguration))
    {
      // This name and the contents name below do not depend on flag.
      s = "configuation";
    }
    else if ((jetobject instanceof LCContent))
    {
      s = "contents";
    }
    else if ((jetobject instanceof LCBody))
    {
      s = flag ? "reportbody13" : "reportbody13";
    }
    else
    {
      s = flag ? "labelinv13" : "label13";
    }

    return s;
  }

  /**
   * Returns null in this class; subclasses may override it.
   */
  protected String getNodeDisableIconName()
  {
    return null;
  }

  /**
   * Returns true, meaning matched, when there are no data sets, no field, no parent, or no
   * JetRptDataContainer among the field's ancestors; only inside such a container is the status
   * manager for the current root object consulted.
   */
  private boolean getAggInfo(JetRptObject field, JetRptDataSets rptdataset)
  {
    boolean result = true;
    JetRptObject container;

    if (rptdataset != null && field != null)
    {
      if (field.getParent() != null)
      {
        // Each parent is cast to JetRptObject while walking up, so every ancestor up to the
        // container must be one.
        container = (JetRptObject) field.getParent();

        // objects outside of a data container are always treated as matching
        while (!(container instanceof JetRptDataContainer))
        {
          // A null parent means the walk has passed the top; null fails the instanceof test, so
          // the loop body sees it and returns here.
          if (container == null)
          {
            return true;
          }

          container = (JetRptObject) container.getParent();
        }
      }
      else
      {
        return true;
      }

      // The field itself, not the container that was found, is passed to the status lookup.
      result = ReportsetsMiddleStatusManager.getManager()
        .getMiddleStatusManager(DataInfo.getCurRootObject())
        .getIsMatchDataStatus(field);
    }

    return result;
  }
}
