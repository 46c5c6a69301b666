/*
 * Loads styles and style groups from the .stl and .grp files in ReportEnv.stylePath into two
 * shared static tables with lowercased keys, and applies a group to a report object. Both tables
 * are filled when the class is first initialized, styles before groups. A group's properties,
 * apart from its name, map style names to style file paths. apply picks the first matching style
 * for the object and passes it to Style.apply.
 */
package com.mirevo.designer.reportinfo.styleinfo;

import com.mirevo.designer.convert.editor.AtomicPropertyDoActionImpl;
import com.mirevo.designer.convert.editor.DoPropertyAction;
import com.mirevo.designer.reportinfo.RptObjectTools;
import com.mirevo.util.JWLog;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import jet.ReportEnv;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetString;
import jet.jetc.JetCReader;
import jet.report.JetRptObject;
import jet.util.Filter;

public class StyleGroup extends JetObject {
    public static Hashtable loadedGroups = new Hashtable(10);
    public static Hashtable styles = new Hashtable(10);

    public static void initSystemStyles() {
        File f = new File(ReportEnv.stylePath);
        String[] list = f.list(new Filter(f, ".stl"));
        JetCReader reader = new JetCReader(true);

        for (int i = 0; i < list.length; i++) {
            try {
                Style s = (Style) reader.read(ReportEnv.stylePath + list[i]);
                s.setJetCVer(reader.getVersion());
                // Strips the four-character .stl extension, so a file Title.stl is stored under
                // title.
                String name = list[i].substring(0, list[i].length() - 4);
                styles.put(name.toLowerCase(), s);
            } catch (Exception e) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, e);
                }
            }
        }
    }

    public static void initSystemGroups() {
        File f = new File(ReportEnv.stylePath);
        String[] list = f.list(new Filter(f, ".grp"));
        JetCReader reader = new JetCReader(true);

        for (int i = 0; i < list.length; i++) {
            try {
                StyleGroup g = (StyleGroup) reader.read(ReportEnv.stylePath + list[i]);
                // Each group is keyed by its own styleGroupName property, not by its file name.
                loadedGroups.put(g.styleGroupName.get().toString().toLowerCase(), g);

                Hashtable table = g.getProperties();

                for (Enumeration enum1 = table.keys(); enum1.hasMoreElements();) {
                    String key = (String) enum1.nextElement();
                    String name = key.toLowerCase();

                    if (name.equalsIgnoreCase("styleGroupName"))
                        continue;

                    JetProperty prop = (JetProperty) table.get(key);

                    // A style already loaded from a .stl file of the same name wins; the group's
                    // path is read only for names not yet known.
                    if (styles.get(name) == null) {
                        try {
                            Style s = (Style) reader.read(ReportEnv.stylePath + prop.toString());
                            s.setJetCVer(reader.getVersion());

                            styles.put(name, s);
                        } catch (Exception e) {
                            if (JWLog.isError(2)) {
                                JWLog.error(2, e);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, e);
                }
            }
        }
    }

    static {
        initSystemStyles();
        initSystemGroups();
    }

    public static Style getStyle(String style) {
        String key = style;

        // The table is searched with the lowercased name, but a miss loads the file using the name
        // as given, so on a case-sensitive file system the caller's spelling must match the file.
        style = style.toLowerCase();

        Style ret = (Style) styles.get(style);

        if (ret == null) {
            try {
                JetCReader reader = new JetCReader(true);

                ret = (Style) reader.read(ReportEnv.stylePath + key + ".stl");
                ret.setJetCVer(reader.getVersion());
                styles.put(style, ret);
            } catch (Exception e) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, e);
                }
            }
        }
        return ret;
    }

    public JetString styleGroupName = new JetString(this, "styleGroupName");

    public StyleGroup() {
    }

    public void apply(DoPropertyAction action, JetObject obj) {
        String cls = obj.getClass().getName();
        Hashtable table = getProperties();

        for (Enumeration enum1 = table.keys(); enum1.hasMoreElements();) {
            String name = ((String) enum1.nextElement()).toLowerCase();
            Style s = (Style) styles.get(name);

            if (s == null)
                continue;
            // Only styles made for the object's exact runtime class apply; subclasses do not
            // match.
            if (!s.styleClassType.get().equals(cls))
                continue;

            JetString type = (JetString) s.nameToProperty("~~dbfielddatatype");

            // A style carrying ~~dbfielddatatype applies only when the object's column SQL type
            // equals that number, and the cast here requires the object to be a JetRptObject.
            if (type != null) {
                if (RptObjectTools.makeColDesc((JetRptObject) obj).getSqlType() != Integer.parseInt(type.get()))
                    continue;
            }

            AtomicPropertyDoActionImpl ret = s.apply(action, obj);

            if (ret != null) {
                ret.addProperty("Style", name);
            }
            // Stops after the first style that passes the checks, even if it changed nothing; with
            // several candidates, the winner follows Hashtable order.
            break;
        }
    }
}
