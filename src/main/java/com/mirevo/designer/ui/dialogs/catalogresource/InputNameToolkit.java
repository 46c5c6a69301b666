/*
 * Finds the first name of the form str plus n, counting n from 1, that no data source in
 * DataInfo's current universe uses; for example, "Src" with Src1 taken gives "Src2".
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.convert.tools.DataInfo;

public class InputNameToolkit {


    public static String setDefName(String str) {
        int i = 1;
        String tmp = str + i;
        StringBuffer result = new StringBuffer();
        do {
            tmp = str + i++;
        } while (!isNameOK(tmp, result));

        return tmp;
    }

    /**
     * result is ignored; only whether a data source with that name exists in the current universe
     * counts.
     */
    private static boolean isNameOK(java.lang.String newName, StringBuffer result) {
        return !DataInfo.getCurUniverse().IsDataSourceNameExist(newName);
    }
}
