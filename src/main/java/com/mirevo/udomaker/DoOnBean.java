package com.mirevo.udomaker;

import java.beans.BeanInfo;

/**
 * Callback interface for file processing.
 */
public interface DoOnBean {
	/**
   * Called when occurring an error in the current traversing position.
   *
   * @param message error message
   * @param exception exception occured
   */
  public void error(String message, Exception exception);

  /**
   * Called when occurring an error in the current traversing position.
   *
   * @param message error message
   */
  public void error(String message);

  /**
   * A action to do in the traversing current position.
   *
   * @param jarInfo     the JarInfo instance
   * @param beanInfo    the BeanInfo instance
   * @param path        path of the Bean
   */
  public void action(JarInfo jarInfo, BeanInfo beanInfo, String path);
}
