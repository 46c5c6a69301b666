package com.mirevo.designer.util;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

/**
 * The designer's texts, icons and dialog layouts. Texts are read from the properties files in
 * /com/mirevo/designer/resources/, icons from its images folder and dialog layouts from its
 * layouts folder, all on the class path.
 */
public class JDesgResource
{
  public static final String RESOURCE_PATH = "/com/mirevo/designer/resources/";

  private static final String MESSAGE = "message";
  private static final String LABEL = "label";
  private static final String TOOLTIP = "tooltip";
  private static final String DIALOG = "dialog";
  private static final String CHOOSER = "chooser";
  private static final String HELPLINK = "helplink";
  private static final String PROPERTY = "property";
  private static final String OBJECTTYPE = "objecttype";

  private static final String[] ICON_TYPES = { ".gif", ".png", ".jpg" };

  private static final HashMap bundles = new HashMap();
  private static final HashMap icons = new HashMap();

  /**
   * Bundles are cached by name. A missing or unreadable file is cached as empty Properties, so it
   * is not looked up again and every key falls back to its default. The method is synchronized
   * because the map is shared.
   */
  private static synchronized Properties getBundle(String name)
  {
    Properties p = (Properties) bundles.get(name);
    if (p == null)
    {
      p = new Properties();
      InputStream in = JDesgResource.class.getResourceAsStream(RESOURCE_PATH + name + ".properties");
      if (in != null)
      {
        try
        {
          // A failed load keeps whatever keys were read before the error.
          p.load(in);
        }
        catch (IOException e)
        {
        }
        finally
        {
          try
          {
            in.close();
          }
          catch (IOException e)
          {
          }
        }
      }
      bundles.put(name, p);
    }
    return p;
  }

  private static String get(String bundle, String key)
  {
    if (key == null)
      return null;
    return getBundle(bundle).getProperty(key);
  }

  private static String get(String bundle, String key, String def)
  {
    String s = get(bundle, key);
    return s == null ? def : s;
  }

  private static String format(String pattern, Object[] args)
  {
    // Without arguments the pattern is returned as is, so its apostrophes and braces are not read
    // as MessageFormat syntax.
    if (args == null || args.length == 0)
      return pattern;
    try
    {
      return MessageFormat.format(pattern, args);
    }
    catch (IllegalArgumentException e)
    {
      // A malformed pattern is shown unformatted instead of throwing.
      return pattern;
    }
  }

  public static String getMessage(String key)
  {
    // A missing message shows its key, so the text is never null for a non-null key.
    return get(MESSAGE, key, key);
  }

  public static String getMessage(String key, Object arg)
  {
    return getMessage(key, new Object[] { arg });
  }

  public static String getMessage(String key, Object[] args)
  {
    return format(getMessage(key), args);
  }

  public static String getLabel(String key)
  {
    return get(LABEL, key, key);
  }

  public static String getComponentToolTip(String key)
  {
    // Tooltips have no fallback; null means the component gets no tooltip.
    return get(TOOLTIP, key);
  }

  /**
   * A dialog's text is stored under "dialog.key".
   */
  public static String getDlgText(String dialog, String key)
  {
    // Example: getDlgText("Find", "title") reads "Find.title", and falls back to "title" when that
    // entry is missing.
    return get(DIALOG, dialog + "." + key, key);
  }

  public static String getDlgText(String dialog, String key, Object[] args)
  {
    return format(getDlgText(dialog, key), args);
  }

  /**
   * The chooser texts use the look and feel's keys; without an entry the look and feel's own
   * text is kept.
   */
  public static String getFileChooser(String key)
  {
    // The look and feel's own text may itself be null.
    return get(CHOOSER, key, UIManager.getString(key));
  }

  public static String getColorChooser(String key)
  {
    return get(CHOOSER, key, UIManager.getString(key));
  }

  /**
   * Returns the help link id of a context key, or null if it has none.
   */
  public static String getHelpLinkId(String key)
  {
    return get(HELPLINK, key);
  }

  public static String getPropName(String name)
  {
    return get(PROPERTY, name, name);
  }

  public static String getPropGroupName(String name)
  {
    return get(PROPERTY, "Group." + name, name);
  }

  public static String getNLSPropertyGroupName(String name)
  {
    return getPropGroupName(name);
  }

  /**
   * The display text of a property value, stored under "Value.value", or null if it has none.
   */
  public static String getNLSPropertyValue(String value)
  {
    return get(PROPERTY, "Value." + value);
  }

  /**
   * A property's values are shown translated when the property is listed under "NLS.name".
   */
  public static boolean isSupportNLSPropertyName(String name)
  {
    // Any entry other than "true", in any case, counts as false.
    return Boolean.valueOf(get(PROPERTY, "NLS." + name, "false")).booleanValue();
  }

  /**
   * Returns the tip text of a property, or null if it has none.
   */
  public static String getProTips(String key)
  {
    return get(PROPERTY, "Tips." + key);
  }

  /**
   * Returns the object type name of a report object class, or null if it has none.
   */
  public static String getObjectType(Class c)
  {
    return c == null ? null : get(OBJECTTYPE, c.getName());
  }

  public static URL readIconURL(String name)
  {
    // The extensions are tried in order, so a .gif wins over a .png of the same name.
    for (int i = 0; i < ICON_TYPES.length; i++)
    {
      URL url = JDesgResource.class.getResource(RESOURCE_PATH + "images/" + name + ICON_TYPES[i]);
      if (url != null)
        return url;
    }
    return null;
  }

  /**
   * Returns the named icon; an icon missing from the images folder is a blank 16x16 image of its
   * own, so that icons the code tells apart stay apart.
   */
  public static synchronized ImageIcon getIcon(String name)
  {
    // Blank icons are cached too, so each missing name keeps one image of its own.
    ImageIcon icon = (ImageIcon) icons.get(name);
    if (icon == null)
    {
      URL url = readIconURL(name);
      if (url != null)
        icon = new ImageIcon(url);
      else
        icon = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
      icons.put(name, icon);
    }
    return icon;
  }

  /**
   * Returns the layout of the named dialog or panel.
   */
  public static URL readComponent(String name)
  {
    return JDesgResource.class.getResource(RESOURCE_PATH + "layouts/" + name + ".xml");
  }

  /**
   * Returns a layout that lies beside the given component class, under relativePath.
   */
  public static URL readComponent(String relativePath, String componentClassName, String name)
  {
    Class c = JDesgResource.class;
    try
    {
      // When the class cannot be found, the relative path is resolved against this class's package
      // instead.
      c = Class.forName(componentClassName);
    }
    catch (ClassNotFoundException e)
    {
    }
    return c.getResource(relativePath + "/" + name + ".xml");
  }
}
