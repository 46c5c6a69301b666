/*
 * Holds deployment target settings in public fields: the target type (TARGET_LOCAL by default,
 * TARGET_JRSERVER or TARGET_JRENTSVR), path, host and port.
 */
package com.mirevo.designer.deployment;

public class DplyTransData
{
  public static final int TARGET_LOCAL = 0;
  public static final int TARGET_JRSERVER = 1;
  public static final int TARGET_JRENTSVR = 2;

  public int iTargetType = TARGET_LOCAL;
  public String targetPath = null;
  public String host;
  public String port;

  public DplyTransData()
  {
    iTargetType = TARGET_LOCAL;
    targetPath = null;
  }
}
