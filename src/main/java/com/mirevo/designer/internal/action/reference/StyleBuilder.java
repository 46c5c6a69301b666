/*
 * Applies a style property to one object by appending actions to the caller's result list through
 * the ActionManager. A plain property edit comes first. When the object is a report object with a
 * CSS file name, an action applying the parsed style sheet follows. The report in DataInfo serves
 * as the target when none was given.
 */
package com.mirevo.designer.internal.action.reference;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.dom.css.JCSSStyleSheet;
import com.mirevo.util.JWLog;

import guitools.api.DesignerResource;

import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetObject;
import jet.css.CssStyleSheetManager;
import jet.report.JetRptObject;
import jet.reportLogic.builder.ApplyCSSStyleActionBuilder;
import jet.reportLogic.builder.EditObjectsPropertiesActionBuilder;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportLogic.service.ActionManager;

public class StyleBuilder extends AbstractReferenceAppendActionBuilder {

    public StyleBuilder(JetObject target, String propertyName,
                        String propertyValue) {
        super(target, propertyName, propertyValue);
    }

    @Override
    public void builder(Vector result, ActionManager actionManager) {
        if (target == null)
            target = (JetObject) DataInfo.getCurIReport();
        Vector targets = new Vector(1);
        targets.add(target);
        Hashtable propertyNames = new Hashtable(1);
        // A null value leaves the property map empty, while isFactories still names the property.
        if (propertyValue != null)
            propertyNames.put(propertyName, propertyValue);
        Hashtable isFactories = new Hashtable(1);
        isFactories.put(propertyName, new Boolean(false));

        actionManager.appendAction(result, new EditObjectsPropertiesActionBuilder(DataInfo.getCurIReport(),
                targets, propertyNames, isFactories).build());

        try {
            if (target instanceof JetRptObject) {
                String cssFileName = ObjectLogicFactory.getViewLogic().getCSSFileName((JetRptObject) target);
                if (cssFileName != null && cssFileName.length() > 0) {
                    boolean isRemote = false;
                    // A name containing a slash or backslash is opened as a URL. Any other name is
                    // a file under DesignerResource.stylePath, with one trailing '*' removed, so
                    // 'blue.css*' becomes stylePath + 'blue.css'.
                    if (cssFileName.indexOf("/") > -1 || cssFileName.indexOf("\\") > -1)
                        isRemote = true;
                    Reader reader = null;
                    if (isRemote)
                        reader = new InputStreamReader(new URL(cssFileName).openStream());
                    else {
                        if (cssFileName.endsWith("*")) {
                            cssFileName = DesignerResource.stylePath + cssFileName.substring(0, cssFileName.length() - 1);
                        } else cssFileName = DesignerResource.stylePath + cssFileName;
                        reader = new FileReader(new File(cssFileName));
                    }
                    if (reader != null) {
                        JCSSStyleSheet tmpSheet = CssStyleSheetManager.getCSSStyleSheetManager().getCanUsedStyleSheet(reader);
                        // The sheet is parsed completely before the reader is closed, and the
                        // apply action uses the same targets list as the property edit.
                        reader.close();
                        reader = null;
                        actionManager.appendAction(result, new ApplyCSSStyleActionBuilder(DataInfo.getCurIReport(), targets, tmpSheet).build());
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure to open or parse the CSS is only logged at error level 2; the property
            // edit appended above stays in result.
            if (JWLog.isError(2))
                JWLog.error(2, ex);
        }
    }
}
