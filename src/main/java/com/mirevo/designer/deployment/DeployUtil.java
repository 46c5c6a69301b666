package com.mirevo.designer.deployment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * Parses server responses of key=value lines into a table.
 */
class DeployUtil {

  public static boolean bContinue = false;

  /**
   * Collect return information from server side hashtable.
   * 
   * @param inputStream Stream of return value.
   * @param size Size of hashtable.
   * @return hashtable of return information.
   */
  public static Hashtable getRetCode(InputStream inputStream, int size) throws IOException {
    Hashtable rethash = new Hashtable(size);

    BufferedReader bis = new BufferedReader(new InputStreamReader(inputStream));
    String strRead;
    int index = -1;
    // Lines without '=' are skipped, and the key stops at the first '=', so "a=b=c" gives key "a"
    // and value "b=c". A repeated key keeps the last value.
    while (null != (strRead = bis.readLine())) {
      index = strRead.indexOf("=");
      if (-1 != index) {
        rethash.put(strRead.substring(0, index), strRead.substring(index + 1));
      }
    }
    return rethash;
  }
}
