package com.mirevo.designer.ui.propertysheet.verify;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.propertysheet.ObjVerifyListener;
import com.mirevo.designer.ui.viewers.inspector.ObjProperty;
import com.mirevo.util.JWLog;

import java.math.BigInteger;
import java.util.Vector;

import jet.reportset.JetRptReport;

/**
 * Enforces limits placed on various Excel properties.
 */
public class ExcelIndexLimit implements ObjVerifyListener {
	/**
	 * Enforces limits placed on various Excel properties.
	 * @param objProp the desired property
	 * @param objs the objects
	 * @param buff the value sought
	 * @return true if the value is accepted, false if it is invalid
	 */
	@Override
	public boolean verify(ObjProperty objProp, Vector objs, StringBuffer buff) {
		// Anything not listed below is accepted unchanged.
		if (buff.toString() == null) {
			return true;
		}

		/* Verify range of the properties in the list. */
		if (objProp.getName().equals("ColumnIndex") || objProp.getName().equals("RowIndex")) {
			int value;
			try {
				value = Integer.parseInt(buff.toString());
			} catch (Exception ex) {
				if (JWLog.isTrace(4)) {
					JWLog.trace(4, ex);
				}

				return false;
			}

			JetRptReport rpt = DataInfo.getCurReport();
			if (rpt == null)
				return true;
			// In a columned report -1 is rejected. In a report that is not columned any integer is
			// accepted, and only columned reports are clamped to 0..255.
			if (rpt.columned.get() && value == -1)
				return false;

			if (!rpt.columned.get())
				return true;

			// An out-of-range index in a columned report is reset to 1 and still accepted.
			if (value > 255 || value < 0) {
				buff.setLength(0);
				buff.append("1");
			}
		}

		/* Verify range of the properties in the list. */
		else if (objProp.getName().equals("ColumnNumber") || objProp.getName().equals("RowNumber")) {
			int value;
			try {
				value = Integer.parseInt(buff.toString());
			} catch (Exception ex) {
				if (JWLog.isTrace(4)) {
					JWLog.trace(4, ex);
				}

				return false;
			}

			// Counts outside 1..255 are reset to defaults, 8 columns or 17 rows, and accepted.
			if (value > 255 || value <= 0)
			{
				if (objProp.getName().equals("ColumnNumber")) {
					buff.setLength(0);
					buff.append("8");
				} else {
					buff.setLength(0);
					buff.append("17");
				}
			}
		} else if (objProp.getName().equalsIgnoreCase("RowsPerSheet")) {
			try {
				// BigInteger is used so that values too large for int are still capped at 1048000
				// and not rejected.
				BigInteger bi = new BigInteger(buff.toString());
				if (bi.compareTo(new BigInteger("1048000")) == 1)
				{
					buff.setLength(0);
					buff.append("1048000");
				}
				return true;
			} catch (Exception ex) {
				if (JWLog.isTrace(4)) {
					JWLog.trace(4, ex);
				}

				return false;
			}
		} else if (objProp.getName().equalsIgnoreCase("ExcelBufferSize")) {
			try {
				// Only checks that ExcelBufferSize is an int; no range is applied.
				Integer.parseInt(buff.toString());

				return true;
			} catch (Exception ex) {
				if (JWLog.isTrace(4)) {
					JWLog.trace(4, ex);
				}

				return false;
			}
		}

		return true;
	}
}
