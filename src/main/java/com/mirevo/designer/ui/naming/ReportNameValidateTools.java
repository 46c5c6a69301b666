package com.mirevo.designer.ui.naming;

import com.mirevo.designer.util.JDesgResource;

/**
 * Checks the display name of a report.
 */
public class ReportNameValidateTools {

    private ReportNameValidateTools() {
    }

    /**
     * A display name is not empty and does not begin or end with a blank. If it is wrong, the
     * reason is appended to msg (when not null).
     */
    public static boolean validateDisplayName(String name, StringBuffer msg) {
        // "Sales" passes; " Sales", "Sales " and "   " fail, as trimming shortens them or leaves
        // nothing; null fails too.
        boolean valid = name != null && name.trim().length() > 0 && name.trim().length() == name.length();
        if (!valid && msg != null)
            msg.append(JDesgResource.getMessage("REPORT_NAME_FORMAT_ERROR"));
        return valid;
    }
}
