package com.mirevo.designer.convert.editor;

/**
 * PropertyException is defined by the property-action expert, it's only used to show some huge bug
 * for property action.
 */

public class ActionPropertyException extends java.lang.RuntimeException
{
  /**
   * Thrown from doAtomicAction in place of any exception it catches, carrying only that
   * exception's text.
   */
  private static final long serialVersionUID = -5529254560539326151L;

  /**
   * PropertyException is defined by the property-action expert, it's only used to show some huge bug
   * for property action.(e.g., As long as an exception occurred, the reason isn't resolved, you can
   * always throw it.)
   * @param name the String to show in the exception
   */

  public ActionPropertyException( String name )
  {
    super( name );
  }
}
