package com.mirevo.udomaker;

import java.io.InputStream;

/**
 * The InputStreamProduer interface is an interface to get input stream from a instance.
 */
public interface InputStreamProducer {
	/**
   * Gets the InputStream instance.
   *
   * @return <code>InputStream</code> instance
   */
  public InputStream getInputStream();
}
