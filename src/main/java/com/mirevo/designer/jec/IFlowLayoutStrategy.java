/*
 * Holds a layout strategy (STATIC, RELATIVE or ABSOLUTE), a block flag and a float type (none,
 * left or right). Both groups of constants start at 0, so a value of 0 means STATIC as a strategy
 * and NONE_FLOAT as a float type.
 */
package com.mirevo.designer.jec;

public interface IFlowLayoutStrategy {
  public static final int STATIC = 0;
  public static final int RELATIVE = 1;
  public static final int ABSOLUTE = 2;

  public static final int NONE_FLOAT = 0;
  public static final int LEFT_FLOAT = 1;
  public static final int RIGHT_FLOAT = 2;

  public int getFlowLayoutStrategy();

  public void setFlowLayoutStrategy(int strategy);

  public boolean isBlock();

  public void setBlockFlag(boolean b);

  public int getFloatType();

  public void setFloatType(int type);
}
