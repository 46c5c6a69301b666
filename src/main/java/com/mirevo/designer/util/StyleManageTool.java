/*
 * Gathers style names for style pickers from three sources: CSS files in a style directory, style
 * groups from a style factory, and URLs registered at run time. getAllStyle combines them all, and
 * getWizardStyle supplies the CSS part and, optionally, the XSD part. The CSS lookups without a
 * path use the stylePath inherited from ReportEnv. The URL list is static, so URLs added through
 * addURL are shared by every caller for as long as the class is loaded.
 */
package com.mirevo.designer.util;

import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.style.StyleFactory;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import jet.ReportEnv;
import jet.util.WildcardMatcher;

public class StyleManageTool extends ReportEnv
{

  /**
   * Registered style URLs; addURL checks with equals first, so the list holds no duplicates.
   */
  private static Vector urls = new Vector();

  public static void addURL(String url)
  {
    if (!urls.contains(url))
    {
      urls.add(url);
    }
  }

  /**
   * The result runs "<Import CSS File...>", "<Inherit Style>", then the wizard styles, then the
   * registered URLs. The second insert at index 0 pushes the first entry down to index 1.
   */
  public static Vector getAllStyle()
  {
    Vector vec = getWizardStyle();
    for (int i = 0; i < urls.size(); i++)
    {
      vec.addElement(urls.get(i).toString());
    }
    vec.insertElementAt("<Inherit Style>", 0);
    vec.insertElementAt("<Import CSS File...>", 0);
    return vec;
  }

  /**
   * XSD names get a trailing "*" to set them apart from CSS names, and they are left out entirely
   * when the option to show only CSS is set.
   */
  public static Vector getWizardStyle()
  {
    Vector vec = new Vector();
    Vector cssStyle = getCssStyle();
    for (int i = 0; i < cssStyle.size(); i++)
    {
      vec.addElement(cssStyle.get(i).toString());
    }

    if (!ReportOption.getOption().isOnlyShowCSS())
    {
      Vector xsdStyle = getXSDStyle();
      for (int i = 0; i < xsdStyle.size(); i++)
      {
        vec.addElement(xsdStyle.get(i).toString() + "*");
      }
    }
    return vec;
  }

  /**
   * Keeps only the built-in names that exist in the style directory, in the array's order rather
   * than the directory's.
   */
  public static Vector getDefaultCssStyle()
  {
    Vector vec = new Vector();

    Vector cssStyle = getCssStyle();

    String[] defaultArray = new String[]{"Basic", "BottleGreen", "Classic",
        "ClassicBlue", "ClassicGreen", "Cold", "Colorful", "Commercial", "Cool",
        "Default", "JReportDemo", "None", "Simple", "Warm"};

    for (int i = 0; i < defaultArray.length; i++)
    {
      if (cssStyle.contains(defaultArray[i]))
        vec.add(defaultArray[i]);
    }

    return vec;
  }

  public static Vector getCssStyle()
  {
    return getCssStyle(stylePath);
  }

  /**
   * Names come back without the ".css" suffix, which is matched case-insensitively, so "Warm.CSS"
   * gives "Warm". A missing or empty directory gives an empty vector.
   */
  public static Vector getCssStyle(String pPath)
  {
    File[] files = getCssStyleArray(pPath);
    Vector vec = new Vector();
    if (files != null && files.length > 0)
    {
      for (int i = 0; i < files.length; i++)
      {
        String lName = files[i].getName();
        if (lName.toLowerCase().endsWith(".css"))
        {
          lName = lName.substring(0, lName.length() - ".css".length());
        }
        vec.addElement(lName);
      }
    }
    return vec;
  }

  /**
   * Reads style group 32 from the factory. A group named "None" in any case goes first and the
   * others are sorted by name; if several groups match "None", only the last one is kept.
   */
  public static Vector getXSDStyle()
  {
    List styles = StyleFactory.getInstance().getStyle(32).getStyleGroups();

    Vector v = new Vector();
    String s = null;

    for (int i = 0; i < styles.size(); i++)
    {
      if (styles.get(i).toString().equalsIgnoreCase("None"))
      {
        s = styles.get(i).toString();
      }
      else
      {
        v.add(styles.get(i));
      }
    }

    String[] names = new String[v.size()];
    for (int i = 0; i < v.size(); i++)
    {
      names[i] = v.get(i).toString();
    }
    // Arrays.sort on strings is case-sensitive, so names beginning with an uppercase letter sort
    // before names beginning with a lowercase letter.
    Arrays.sort(names);
    v.clear();
    if (s != null)
    {
      v.add(s);
    }

    for (int i = 0; i < names.length; i++)
    {
      v.add(names[i]);
    }

    return v;
  }

  /**
   * Lists the "*.css" files and returns them sorted by file name. When none are found, the
   * listFiles result is returned as it is: null for a missing or unreadable directory, otherwise
   * an empty array.
   */
  public static File[] getCssStyleArray(String pPath)
  {
    File lDir = new File(pPath);
    WildcardMatcher lMatcher = new WildcardMatcher();
    lMatcher.setNameFilter("*.css");
    File[] files = lDir.listFiles(lMatcher);

    Vector v = new Vector();
    String s = null;

    if (files != null && files.length > 0)
    {

      for (int i = 0; i < files.length; i++)
      {
        v.addElement(files[i].getName());
      }
      String[] names = new String[v.size()];
      for (int i = 0; i < v.size(); i++)
      {
        names[i] = v.get(i).toString();
      }
      Arrays.sort(names);
      v.clear();
      if (s != null)
      {
        v.add(s);
      }
      for (int i = 0; i < names.length; i++)
      {
        v.add(names[i]);
      }

      File[] tf = new File[files.length];
      for (int i = 0; i < files.length; i++)
      {
        // Puts each file at its name's index in the sorted list; names in one directory are
        // distinct, so each slot is filled exactly once.
        tf[v.indexOf(files[i].getName())] = files[i];
      }
      return tf;
    }
    return files;
  }

  public static File[] getCssStyleArray()
  {
    return getCssStyleArray(stylePath);
  }
}
