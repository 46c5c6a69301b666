package com.mirevo.designer.util;

import java.io.File;

/**
 * Checks the names the user gives to files.
 */
public class FileNameTools
{
  /** Characters that no file name may hold. */
  public static final String INVALID_CHARS = "\\/:*?\"<>|";

  /**
   * True where file names follow the Windows rules, which are stricter than the others.
   */
  public static boolean isValidSever()
  {
    // True only where the separator is a backslash.
    return File.separatorChar == '\\';
  }

  public static boolean checkFileName(String name)
  {
    return checkFileName(name, null);
  }

  /**
   * A file name is not empty, holds none of INVALID_CHARS nor control characters, and does not
   * end with a dot or a space. If it is wrong, the reason is appended to reason (when not null).
   */
  public static boolean checkFileName(String name, StringBuffer reason)
  {
    // A null name stops here, before the loop. Blank names and names ending in a dot or a space
    // are rejected.
    boolean valid = name != null && name.trim().length() > 0 && !name.endsWith(".")
        && !name.endsWith(" ");
    for (int i = 0; valid && i < name.length(); i++)
    {
      char c = name.charAt(i);
      // Characters below space are control characters 0 to 31.
      if (c < ' ' || INVALID_CHARS.indexOf(c) >= 0)
        valid = false;
    }
    if (!valid && reason != null)
      reason.append(JDesgResource.getMessage("FILENAME_FORMAT_ERROR"));
    return valid;
  }

  /**
   * A report file name is a valid file name with a name before its extension.
   */
  public static boolean checkRPTFileName(String name, StringBuffer reason)
  {
    // The only dot is the first character, e.g. ".rpt"; names with no dot or another dot go on to
    // checkFileName.
    if (name != null && name.lastIndexOf('.') == 0)
    {
      if (reason != null)
        reason.append(JDesgResource.getMessage("FILENAME_FORMAT_ERROR"));
      return false;
    }
    return checkFileName(name, reason);
  }
}
