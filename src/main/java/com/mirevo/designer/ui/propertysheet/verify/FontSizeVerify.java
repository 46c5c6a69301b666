package com.mirevo.designer.ui.propertysheet.verify;

import com.mirevo.designer.ui.propertysheet.ObjVerifyListener;
import com.mirevo.designer.ui.viewers.inspector.ObjProperty;

import java.util.Vector;

/**
 * Validates font size.
 */
public class FontSizeVerify implements ObjVerifyListener {
  /**
   * Validates font size.
   * @param objProp the property
   * @param objs the objects
   * @param buff the font size
   * @return true if the value is within range, false if it is out of range
   */
    @Override
    public boolean verify(ObjProperty objProp, Vector objs, StringBuffer buff) {
        try {
            // Only whole numbers from 4 to 720 inclusive pass. Decimals and blanks fail to parse
            // and are rejected.
            int no = Integer.parseInt(buff.toString());
            return (no < 4 || no > 720) ? false : true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }
}
