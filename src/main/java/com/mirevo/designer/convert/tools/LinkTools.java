/*
 * Decides, by walking parent chains in the report object tree, whether a report object may take a
 * link condition, a parameter link or a go-to-detail action, and whether go-to-detail is visible.
 * Data containers that inherit their data set are skipped up to the one that owns it. A fixed set
 * of layout classes is treated as transparent when judging link conditions. It also recognises
 * crosstab aggregate field names that end in a bracketed integer.
 */
package com.mirevo.designer.convert.tools;

import java.util.HashSet;

import jet.controls.JetObject;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTDBField;
import jet.report.JetRptCTHdTextField;
import jet.report.JetRptDataContainer;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptObject;
import jet.report.JetRptReportBody;
import jet.report.JetRptSectionFooter;
import jet.report.JetRptSectionHeader;
import jet.report.JetRptSectionObject;
import jet.report.JetRptTextBox;
import jet.report.chart.JetRptChartPlatform;
import jet.report.paragraph.build.JetRptParaReplaceElement;
import jet.report.paragraph.build.JetRptParagraph;
import jet.report.tabular.JetRptTabular;
import jet.report.tabular.JetRptTabularCell;
import jet.reportLogic.objectLogic.DataContainerLogic;
import jet.reportLogic.objectLogic.ObjectLogicFactory;

public class LinkTools
{
  public static int USEFORLINKREPORT = 0;
  public static int USEFORMDREPORT = 1;
  public static int USEFORDATACONTAINER = 2;
  public static int UESFORSUBREPORT = 3;
  public final static String CURRENTFIELD = "Current Field";

  private static JetRptDataContainer getOwnDataContainer(JetRptDataContainer dc)
  {
    // Climbs while the container inherits its data set, returning the first one that owns its data
    // set, or null when the chain ends.
    while (dc != null &&
           ObjectLogicFactory.getDataContainerLogic().isInheritDataSet(dc))
    {
      dc = ObjectLogicFactory.getDataContainerLogic().getDataContainer(dc, true);
    }
    return dc;
  }

  public static boolean canAddLinkCondition(JetRptObject obj)
  {
    if (obj == null)
    {
      return false;
    }
    else if (obj instanceof JetRptCTDBField)
    {
      return true;
    }
    else  if (obj instanceof JetRptCTHdTextField)
    {
      return false;
    }
    else if (obj instanceof JetRptChartPlatform)
    {
      return true;
    }
    JetObject p = (JetObject) obj.getParent();
    if (p == null)
    {
      return false;
    }
    JetRptDataContainer dc = getOwnDataContainer(
        ObjectLogicFactory.getDataContainerLogic().getDataContainer(obj, true));
    if (dc == null)
    {
      return false;
    }
    // Inside a container of a transparent class, a link condition is allowed only if some ancestor
    // between the object and the container is not transparent; an object whose parents up to its
    // tabular container are only tabular cells gives false.
    if (transparentClasses.contains(dc.getClass()))
    {
      while (p != dc)
      {
        if (!transparentClasses.contains(p.getClass()))
        {
          return true;
        }
        p = (JetObject)p.getParent();
      }
      return false;
    }
    else
    {
      return true;
    }
  }


  /**
   * return if the obj can add parameter link.
   * @param obj JetRptObject
   * @return boolean
   */
  public static boolean canAddParameterLink(JetRptObject obj)
  {
    if (obj == null)
    {
      return false;
    }
    DataContainerLogic dlogic = ObjectLogicFactory.getDataContainerLogic();
    JetRptDataContainer dc = null;
    // A chart platform is its own data container, and other objects use the container that owns
    // their data set; either way the link needs a bound data set.
    if (obj instanceof JetRptChartPlatform)
    {
      dc = (JetRptChartPlatform) obj;
    }
    else
    {
      dc = getOwnDataContainer(dlogic.getDataContainer(obj, true));
    }
    if (null != dc && null != dc.getDataSet())
    {
      return true;
    }
    return false;
  }

  public static boolean canAddGotoDetail(JetRptObject obj)
  {
    if (obj == null)
    {
      return false;
    }
    JetRptObject p = (JetRptObject) obj.getParent();
    boolean isGroup = false;
    // First requirement: an ancestor that is a group header or footer panel, a section header or
    // footer, or a crosstab.
    while (p != null)
    {
      if ((Object) p instanceof JetRptGroupHeaderPanel ||
          (Object) p instanceof JetRptGroupFooterPanel ||
          (Object) p instanceof JetRptSectionHeader ||
          (Object) p instanceof JetRptSectionFooter ||
          p instanceof JetRptCTCrossTab)
      {
        isGroup = true;
        break;
      }
      p = (JetRptObject) p.getParent();
    }
    if (!isGroup)
    {
      return false;
    }

    //是否在一个数据容器中
    JetRptObject o = (JetRptObject) obj.getParent();
    // Then every data container between the parent and the nearest section object must inherit its
    // data; reaching the top of the tree without a section object also fails.
    while (o != null && ! (o instanceof JetRptSectionObject))
    {
      if (o instanceof JetRptDataContainer)
      {
        JetRptDataContainer dc = (JetRptDataContainer) o;
        if (!dc.dataInherit.get())
        {
          return false;
        }
      }
      o = (JetRptObject) o.getParent();
    }
    if (o == null)
    {
      return false;
    }
    return true;
  }

  public static boolean canVisibleGotoDetail(JetRptObject obj)
  {
    if (obj == null)
    {
      return false;
    }
    JetObject p = (JetObject) obj.getParent();
    boolean isGroup = false;
    // Unlike canAddGotoDetail, only group header and footer panels count here.
    while (p != null)
    {
      if ((Object) p instanceof JetRptGroupHeaderPanel ||
          (Object) p instanceof JetRptGroupFooterPanel)
      {
        isGroup = true;
        break;
      }
      p = (JetObject) p.getParent();
    }
    if (!isGroup)
    {
      return false;
    }

    //是否在一个数据容器中
    JetObject o = (JetRptObject) obj.getParent();
    while (o != null && ! (o instanceof JetRptSectionObject))
    {
      if (o instanceof JetRptDataContainer)
      {
        JetRptDataContainer dc = (JetRptDataContainer) o;
        if (!dc.dataInherit.get())
        {
          return false;
        }
      }
      o = (JetRptObject) o.getParent();
    }
    if (o == null)
    {
      return false;
    }
    return true;
  }


  /**
   * Matched by exact runtime class, so subclasses of these classes are not treated as transparent.
   */
  private static HashSet transparentClasses = new HashSet();

  static
  {
    transparentClasses.add(JetRptTabularCell.class);
    transparentClasses.add(JetRptTabular.class);
    transparentClasses.add(JetRptParaReplaceElement.class);
    transparentClasses.add(JetRptParagraph.class);
    transparentClasses.add(JetRptTextBox.class);
    transparentClasses.add(JetRptReportBody.class);
  }

  public static boolean isCrosstabAggFld(String value)
  {
    boolean result = false;
    // Only the last bracket pair counts: Sum[3] gives true, Sum[x] and Sum[] give false, and a
    // number too large for int, such as [99999999999], fails parsing and gives false.
    int start = value.lastIndexOf("[");
    int end = value.lastIndexOf("]");

    if (start != -1 && end != -1)
    {
      String fldindex = value.substring(start + 1, end);
      if (fldindex.length() > 0)
      {
        try
        {
          Integer.parseInt(fldindex);
          result = true;
        }
        catch (Exception ex)
        {
          result = false;
        }
      }
    }
    return result;
  }

}
