/*
 * Builds a parallel "style" tree for a report object tree, saves it to a file and reads it back
 * into report objects. makeStyle walks the report tree and creates a RootStyle, ContainerStyle or
 * Style for each node, linking node and style both ways through setTemplate. It records each
 * node's class name in styleClassType, then copies property values across as unit strings and
 * references as names. makeReportWithouInit reverses this by creating each report object by
 * reflection from styleClassType and copying the style values back. A file version at or below
 * 0x10004, kept on the RootStyle, makes unit-number values scale by 5760/65535 on the way through.
 */
package com.mirevo.designer.reportinfo.styleinfo;

import com.mirevo.designer.reportinfo.RptObjectTools;
import com.mirevo.util.JWLog;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.connect.DbColDesc;
import jet.controls.Integerable;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetQualifyReference;
import jet.controls.JetReference;
import jet.controls.JetRootable;
import jet.controls.JetString;
import jet.controls.JetUnitNumber;
import jet.jetc.JetCReader;
import jet.jetc.JetCWriter;
import jet.jetc.ReadFailureException;
import jet.jetc.WriteFailureException;
import jet.report.JetRptDataSource;
import jet.report.JetRptObject;
import jet.report.JetRptReportPanel;
import jet.util.TreeIterater;

public class StyleTools {

    /**
     * Copies one named property from obj to its linked style, doing nothing when obj has no style
     * or the style lacks that property; a reference is stored as the instance name of its target's
     * style.
     */
    public static void copyPropToTmpl(String propName, JetObject obj) {
        JetObject objTmpl = (JetObject) obj.getTemplate();
        if (objTmpl != null) {
            JetProperty propTmpl = objTmpl.nameToProperty(propName);
            JetProperty propObj = null;
            if (propTmpl != null) {
                propObj = obj.nameToProperty(propName);
                String pAttachedObjName = propObj.toUnitString();

                if (propObj instanceof JetReference) {
                    propTmpl.set(((JetObject) ((JetReference) propObj).getObject()).getTemplate().getInstName());
                } else {
                    try {
                        // Any other property is passed as its unit string, and a parse failure is
                        // only logged at level 2.
                        propTmpl.setUnitValue(pAttachedObjName);
                    } catch (Exception e) {
                        if (JWLog.isError(2)) {
                            JWLog.error(2, e);
                        }
                    }
                }
            }
        }
    }// end copyPropToTmpl(String propName, JetObject obj)

    /**
     * Writes obj's style tree to filePath, building the tree first if obj has none; makeStyle
     * returns the existing style unchanged when there is one.
     */
    public static void write(JetObject obj, String filePath)
            throws WriteFailureException {

        JetObject objTemplate = makeStyle(obj);

        // Climbs to the root style to read the file version that readTemplate stored; a freshly
        // built tree reports 0, and 0 means no conversion.
        JetObject objTemp = objTemplate;
        while (!(objTemp instanceof JetRootable) && objTemp != null) {
            objTemp = (JetObject) objTemp.getParent();
        }

        int jetCVer = 0;
        if (objTemp != null) {
            jetCVer = ((RootStyle) objTemp).getJetCVer();
        }

        if (jetCVer <= 0x10004 && jetCVer != 0) {
            // need to convert.
            TreeIterater ti = new TreeIterater(obj, false);

            JetObject bd;
            // makeStyle(bd) returns bd's existing style here, so each pass compares a node's style
            // values with the node's own values.
            while ((bd = (JetObject) ti.next()) != null) {
                JetObject newObject = makeStyle(bd);
                Hashtable newProps = newObject.getProperties();
                Hashtable oldProps = bd.getProperties();
                Enumeration keys = newProps.keys();

                while (keys.hasMoreElements()) {
                    Object key = keys.nextElement();
                    JetProperty newProperty = (JetProperty) newProps.get(key);
                    JetProperty oldProperty = (JetProperty) oldProps.get(key);

                    // Properties that exist only on the style are left as they are.
                    if (oldProperty == null)
                        continue;

                    String value1 = newProperty.toUnitString();
                    String value2 = oldProperty.toUnitString();

                    if ((value1 != null && value2 != null) && (!value1.equals(value2))) {
                        if (oldProperty instanceof JetUnitNumber) {
                            // Only unit numbers whose two values differ are rescaled, and the
                            // style's value is what gets scaled: 1000 becomes round(1000 * 5760 /
                            // 65535) = round(87.89) = 88, and 65535 becomes 5760.
                            int newValue = (int) Math.round(Integer.parseInt(value1) * 5760.0 / 65535);
                            newProperty.set(String.valueOf(new Integer(newValue)));
                        }
                    }
                }
            }
        }

        // The style root's instance name is passed to the writer along with the tree.
        JetCWriter cw = new JetCWriter(true);
        cw.write(objTemplate, filePath, objTemplate.getInstName());
    }// end write(JetObject obj, String filePath)

    /**
     * Reads a style file and turns it into a fully initialised report tree, with no data source.
     */
    public static JetObject read(String filePath) throws ReadFailureException {
        JetObject report = makeReport(readTemplate(filePath), filePath, null);

        return report;
    }

    /**
     * Reads a style tree without building report objects from it.
     */
    public static JetObject readTemplate(String filePath)
            throws ReadFailureException {
        JetCReader cr = new JetCReader(true);
        JetObject objInTemplate = cr.read(filePath);

        // A rootable result is taken to be a RootStyle; its naming system is built so later name
        // lookups succeed, and the reader's version is kept for the unit conversion done in write
        // and initRptProperties.
        if (objInTemplate instanceof JetRootable) {
            ((RootStyle) objInTemplate).createNamingSystem();
            ((RootStyle) objInTemplate).setJetCVer(cr.getVersion());
        }

        return objInTemplate;
    }// end readTemplate(String filePath)

    /**
     * Returns obj's style, building the whole style tree first if obj has none yet; an existing
     * style is returned without rebuilding or recopying anything.
     */
    public static JetObject makeStyle(JetObject obj) {
        JetObject node = null;
        Style objStyle = null;
        Style root = (Style) obj.getTemplate();
        if (root == null) {
            TreeIterater ti = new TreeIterater(obj, false);
            while ((node = (JetObject) ti.next()) != null) {
                objStyle = null;

                // objects of other kinds get no style of their own.
                if (node instanceof JetRootable) {
                    objStyle = new RootStyle();
                } else if (node instanceof JetContainable) {
                    objStyle = new ContainerStyle();
                } else if (node instanceof JetRptObject) {
                    objStyle = new Style();
                }

                // objStyle is null when the current node matches none of the three kinds, and that
                // node then receives no style object.
                if (objStyle != null) {
                    node.setTemplate(objStyle);
                    objStyle.setTemplate(node);
                    objStyle.styleClassType.set(node.getClass().getName());

                    // The parent's style must already exist at this point, so the iteration must
                    // reach a parent before its children.
                    JetObject parentObj = (JetObject) node.getParent();
                    if (parentObj != null) {
                        ((JetContainable) parentObj.getTemplate()).add(objStyle);
                    }

                    // The first style created, which belongs to obj, becomes the returned root.
                    if (root == null) {
                        root = objStyle;
                    }
                }
            }

            // The root style takes obj's instance name, and only a rootable root gets a naming
            // system and afterNewTree.
            root.setInstName(obj.getInstName());

            if (root instanceof JetRootable) {
                root.createNamingSystem();
                JetObject.afterNewTree(root);
            }

            // Copy general properties from the object to its template.
            ti.reset();
            // Values are copied in a second pass because a reference can only be turned into a
            // name once its target's style exists, and the target may be visited later.
            while ((node = (JetObject) ti.next()) != null) {
                copyPropertiesToTmpl(node.getTemplate(), node);
            }

        }
        return root;
    }// end makeStyle(JetObject obj)

    /**
     * Same tree build as makeStyle, but it skips the instance name, the naming system and
     * afterNewTree on the root.
     */
    public static JetObject makeStyleWithoutInit(JetObject obj) {
        JetObject node = null;
        Style objStyle = null;
        Style root = (Style) obj.getTemplate();
        if (root == null) {
            TreeIterater ti = new TreeIterater(obj, false);
            while ((node = (JetObject) ti.next()) != null) {
                objStyle = null;
                if (node instanceof JetRootable) {
                    objStyle = new RootStyle();
                } else if (node instanceof JetContainable) {
                    objStyle = new ContainerStyle();
                } else if (node instanceof JetRptObject) {
                    objStyle = new Style();
                }

                if (objStyle != null) {
                    node.setTemplate(objStyle);
                    objStyle.setTemplate(node);
                    objStyle.styleClassType.set(node.getClass().getName());

                    JetObject parentObj = (JetObject) node.getParent();
                    if (parentObj != null) {
                        ((JetContainable) parentObj.getTemplate()).add(objStyle);
                    }

                    if (root == null)
                        root = objStyle;
                }
            }

            ti.reset();
            while ((node = (JetObject) ti.next()) != null) {
                copyPropertiesToTmpl(node.getTemplate(), node);
            }
        }
        return root;
    }// end makeStyleWithoutInit(JetObject obj)

    /**
     * Copies every property of obj onto its style tmpl as text, then adds the style's extra
     * properties back onto obj; a null tmpl does nothing.
     */
    public static void copyPropertiesToTmpl(JetObject tmpl, JetObject obj) {
        if (tmpl == null) return;
        Hashtable objProps = obj.getProperties();
        Hashtable tmplProps = tmpl.getProperties();

        Enumeration propNames = objProps.keys();
        while (propNames.hasMoreElements()) {
            String propName = (String) propNames.nextElement();

            JetProperty prop = (JetProperty) objProps.get(propName);
            JetProperty tmplProp = (JetProperty) tmplProps.get(propName);

            // A property the style lacks is given as a JetString built with tmpl as its owner, so
            // any value can still be stored as a string.
            if (tmplProp == null) {
                tmplProp = new JetString(tmpl, propName);
            }

            if (tmplProp != null) {
                String propValue = prop.toUnitString();

                // A null unit string leaves the style property untouched.
                if (propValue == null) {
                } else if (prop instanceof JetReference) {
                    JetReference jr = (JetReference) prop;
                    if (jr.getValue() == null)
                        continue;
                    // A reference is saved as the name of its target's style: the qualified name
                    // for a JetQualifyReference, otherwise the instance name. A target with no
                    // style, or a null target, sets nothing.
                    JetObject attachObjAtTmltPoperty = ((JetObject) jr.getValue()).getTemplate();
                    if (attachObjAtTmltPoperty != null) {
                        if (prop instanceof JetQualifyReference) {
                            tmplProp.set(attachObjAtTmltPoperty.getQualifyName());

                        } else {
                            tmplProp.set(attachObjAtTmltPoperty.getInstName());
                        }
                    }
                } else {
                    // Plain values travel as unit strings, which initRptProperties parses back
                    // into typed values.
                    tmplProp.setUnitValue(propValue);
                }
            }
        }
        // Runs even when no property was copied, so obj always receives the style's extra
        // properties.
        addStylePropToRpt(obj, tmpl);
    }

    /**
     * Builds the report tree, sets the root's orientation from its own horizontal flag and then
     * runs afterNewTree on it; the root must be a JetRptReportPanel.
     */
    public static JetObject makeReport(JetObject objInTemplate, String filePath, JetRptDataSource ds) {
        JetObject objInReport = makeReportWithouInit(objInTemplate, filePath, ds);

        ((JetRptReportPanel) objInReport).setOrientation(((JetRptReportPanel) objInReport).horizontal.get());
        JetObject.afterNewTree(objInReport);
        return objInReport;
    }

    /**
     * The overloads below default isImportRptObject to true, ds to null and
     * switchGroupPanelToParallel to false.
     */
    public static JetObject makeReportWithouInit(JetObject objInTemplate, String filePath) {
        return makeReportWithouInit(objInTemplate, filePath, true, null);
    }

    public static JetObject makeReportWithouInit(JetObject objInTemplate, String filePath, JetRptDataSource ds) {
        return makeReportWithouInit(objInTemplate, filePath, true, ds);
    }

    public static JetObject makeReportWithouInit(JetObject objInTemplate, String filePath, boolean isImportRptObject) {
        return makeReportWithouInit(objInTemplate, filePath, isImportRptObject, null);
    }

    public static JetObject makeReportWithouInit(JetObject objInTemplate, String filePath, boolean isImportRptObject, JetRptDataSource ds) {
        return makeReportWithouInit(objInTemplate, filePath, isImportRptObject, ds, false);
    }

    /**
     * Creates one report object per style node in two passes: the first instantiates and links the
     * objects, and the second copies values once every object exists so that references can be
     * resolved.
     */
    public static JetObject makeReportWithouInit(JetObject objInTemplate,
                                                 String filePath,
                                                 boolean isImportRptObject,
                                                 JetRptDataSource ds,
                                                 boolean switchGroupPanelToParallel) {

        JetObject objInReport = null;
        TreeIterater ti = new TreeIterater(objInTemplate, false);
        JetObject root = null;
        Style tmp;
        while ((tmp = (Style) ti.next()) != null) {
            objInReport = null;
            try {

                // With the switch on, group and detail panels are created as their parallel
                // variants, and every other class is created from its recorded name.
                if (switchGroupPanelToParallel && tmp.styleClassType.get().equals("jet.report.JetRptGroupPanel")) {
                    objInReport = (jet.controls.JetObject) Class.forName("jet.report.JetRptParallelGroupPanel").newInstance();
                } else if (switchGroupPanelToParallel && tmp.styleClassType.get().equals("jet.report.JetRptDetailPanel")) {
                    objInReport = (jet.controls.JetObject) Class.forName("jet.report.JetRptParallelDetailPanel").newInstance();

                } else {
                    // The recorded class needs a public no-argument constructor; any failure is
                    // logged and the node gets no report object.
                    objInReport = (jet.controls.JetObject) Class.forName(tmp.styleClassType.get()).newInstance();
                }

                objInReport.setTemplate(tmp);
                tmp.setTemplate(objInReport);
            } catch (Exception e) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, e);
                }
            }

            if (objInReport != null) {
                // A style whose parent has no report object is not attached anywhere, so children
                // of a node that failed to instantiate are left out of the tree.
                JetObject parentObjInTemplate = (JetObject) tmp.getParent();
                if (parentObjInTemplate != null && parentObjInTemplate.getTemplate() != null) {
                    ((JetContainable) parentObjInTemplate.getTemplate()).add(objInReport);
                }
                if (root == null)
                    root = objInReport;
            }
        }

        // The root's name is the file name without its last four characters, so "dir/Sales.abc"
        // with separator "/" becomes "Sales"; a path with no separator uses the whole string.
        if (filePath != null) {
            String rptName = filePath.substring(filePath.lastIndexOf(File.separator) + 1);
            root.setInstName(rptName.substring(0, rptName.length() - 4));
        }

        // The naming system goes on the new report root, while afterNewTree runs on the style
        // tree.
        if (root instanceof JetRootable) {
            root.createNamingSystem();
            JetObject.afterNewTree(objInTemplate);
        }

        // The second pass pairs each style with the report object linked to it in the first pass.
        ti.reset();
        while ((tmp = (Style) ti.next()) != null) {
            initRptProperties(tmp.getTemplate(), tmp, isImportRptObject);
        }

        return root;
    }// end makeReportWithouInit(...)

    /**
     * Defaults isImportRptObject to true.
     */
    public static void initRptProperties(JetObject rptObj, JetObject rptStyle) {
        initRptProperties(rptObj, rptStyle, true);
    }

    /**
     * Sets each property of rptObj from the same-named property of rptStyle, converting references
     * and old unit numbers, and with isImportRptObject adds the style-only properties to rptObj; a
     * null argument does nothing.
     */
    public static void initRptProperties(JetObject rptObj, JetObject rptStyle, boolean isImportRptObject) {

        if (rptObj != null && rptStyle != null) {

            Hashtable rptObjProps = rptStyle.getProperties();
            Hashtable rptDefProps = rptObj.getProperties();
            JetProperty rptObjProp;
            JetProperty rptDefProp;
            String rptObjPropValue;
            int modelVer = 0;
            // The version comes from the nearest RootStyle ancestor; a style outside a rooted tree
            // gives 0, which disables conversion.
            JetObject objTemp = rptStyle;
            while (!(objTemp instanceof JetRootable) && objTemp != null) {
                objTemp = (JetObject) objTemp.getParent();
            }
            if (objTemp != null) {
                modelVer = ((RootStyle) objTemp).getJetCVer();
            }
            // The loop runs over the report object's own properties, so style properties with no
            // match are handled only by addStylePropToRpt.
            Enumeration rptDefPropNames = rptDefProps.keys();
            while (rptDefPropNames.hasMoreElements()) {
                Object rptDefPropName = rptDefPropNames.nextElement();
                rptObjProp = (JetProperty) rptObjProps.get(rptDefPropName);
                rptDefProp = (JetProperty) rptDefProps.get(rptDefPropName);
                if (rptObjProp == null)
                    continue;
                rptObjPropValue = rptObjProp.toUnitString();
                // A value equal to the object's current text form is skipped, as is a missing one.
                if (rptObjPropValue != null && !rptObjPropValue.equals(rptDefProp.toString())) {
                    if (rptDefProp instanceof JetReference) {
                        JetReference ref = (JetReference) rptDefProp;
                        JetObject refObj = null;
                        if (ref instanceof JetQualifyReference) {// use the alias name to find
                            // Qualified references are looked up by name in the style tree. If the
                            // name is not found, refObj stays null.
                            JetObject styleObj = rptStyle.nameToObject(rptObjPropValue);
                            if (styleObj != null)
                                refObj = styleObj.getTemplate();
                        } else {
                            // A plain reference is resolved by setting the saved instance name on
                            // a temporary reference owned by the style and reading its target,
                            // whose report object becomes the new target.
                            JetReference tmp = new JetReference(rptStyle, "temprefer");
                            tmp.setInstanceName(rptObjPropValue);
                            if ((JetObject) tmp.getObject() != null)
                                refObj = ((JetObject) tmp.getObject()).getTemplate();
                            // The temporary property is removed so it does not stay on the style.
                            rptStyle.remove("temprefer");
                        }
                        // refObj is null when the name was not found; a NullPointerException from
                        // setObject is logged, not thrown.
                        try {
                            ref.setObject(refObj);
                        } catch (NullPointerException e) {
                            if (JWLog.isError(2)) {
                                JWLog.error(2, e);
                            }
                        }
                    } else {
                        try {
                            if (modelVer <= 0x10004 && modelVer != 0) {
                                if (rptDefProp instanceof JetUnitNumber) {
                                    // Old files store unit numbers on a different scale: 5760
                                    // becomes round(5760 * 5760 / 65535) = 506.
                                    int newValue = (int) Math.round(Integer.parseInt(rptObjPropValue) * 5760.0 / 65535);
                                    ((Integerable) rptDefProp).setInt(newValue);
                                } else
                                    rptDefProp.setUnitValue(rptObjPropValue);
                            } else {
                                rptDefProp.setUnitValue(rptObjPropValue);
                            }
                        } catch (Exception e) {
                            if (JWLog.isError(2)) {
                                JWLog.error(2, e);
                            }
                        }
                    }
                }
            }//end while

            if (isImportRptObject) {
                addStylePropToRpt(rptObj, rptStyle);
            }
            return;
        }
    }

    /**
     * Returns the named style's saved data type if it has one, otherwise its recorded class name.
     */
    public static String readPropFromStyle(String styleName) {
        String prop = "";

        Style style = StyleGroup.getStyle(styleName);
        Hashtable props = style.getProperties();
        // A style without "~~dbfielddatatype" makes get return null, and the resulting
        // NullPointerException selects the fallback.
        try {
            return props.get("~~dbfielddatatype").toString();
        } catch (NullPointerException err) {
        }

        return props.get("styleClassType").toString();
    }

    /**
     * Exact, case-sensitive comparison; a null type1 throws.
     */
    public static boolean compareStyleClassType(String type1, String type2) {
        return type1.equals(type2);
        }

    /**
     * Case-insensitive search; every element must be a String.
     */
    public static boolean vcontains(Vector vec, String str) {
        int size = vec.size();
        for (int i = 0; i < size; i++) {
            if (((String) vec.elementAt(i)).equalsIgnoreCase(str))
                return true;
            }
        return false;
    }
    public static boolean isLike() {
        return false;
    }

    /**
     * Adds to rpt each style property it lacks, except styleClassType, and records each one in a
     * "style" property group. It also stores the column's SQL type and groupable flag on the style
     * once.
     */
    public static void addStylePropToRpt(JetObject rpt, JetObject rptStyle) {
        // Properties are taken from rptStyle.dup() rather than rptStyle itself before being added
        // to rpt.
        JetObject style = (JetObject) rptStyle.dup();
        Hashtable styleProps = style.getProperties();
        Hashtable rptProps = rpt.getProperties();
        rpt.addPropertyGroup("style");

        Enumeration styleKeys = styleProps.keys();
        while (styleKeys.hasMoreElements()) {
            Object key = styleKeys.nextElement();
            JetProperty styleProp = style.nameToProperty((String) key);
            JetProperty rptProp = (JetProperty) rptProps.get(key);
            String value = styleProp.toString();

            if (rptProp == null && !key.equals("styleClassType")) {
                rpt.add(styleProp);
                rpt.addPropertyToGroup((String) key, "style");
                // For "attachedObj", the style named by the value has its report object register
                // rptStyle's report object as a referencer; a name that does not resolve throws,
                // and that is only logged.
                if (key.equals("attachedObj")) {
                    if (value != null && value.length() != 0)
                        try {
                            JetObject styleTemp = (JetObject) rptStyle.nameToObject(value).getTemplate();
                            styleTemp.addReferencer(rptStyle.getTemplate());
                        } catch (Exception ex) {
                            if (JWLog.isError(2)) {
                                JWLog.error(2, ex);
                            }
                        }
                }
            }
        }
        if (rpt instanceof JetRptObject) {
            DbColDesc dbcd = null;
            try {
                dbcd = RptObjectTools.makeColDesc((JetRptObject) rpt);
            } catch (Exception ex) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, ex);
                }
            }
            if (dbcd != null) {
                // The column details are written only when the style has no data type yet, so
                // repeat calls leave the first values; readPropFromStyle reads "~~dbfielddatatype"
                // back.
                if (rptStyle.nameToProperty("~~dbfielddatatype") == null) {
                    new JetString(rptStyle, "~~dbfielddatatype").set(dbcd.getSqlType() + "");
                    new JetString(rptStyle, "~~IsSum").set(dbcd.isGroupable() + "");
                }
            }
        }
    }// addStylePropToRpt(JetObject rpt, JetObject rptStyle)
}
