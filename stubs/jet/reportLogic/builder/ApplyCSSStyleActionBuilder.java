// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.awt.Color;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.css.CSSStyleRule;

import com.mirevo.dom.css.JCSSStyleSheet;

import guitools.toolkit.Unit;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.css.CssStyleSheetManager;
import jet.css.JCSSException;
import jet.reportLogic.objectInfo.StyleInfo;

/**
 * Applies a style sheet to the target objects. A sheet given by a .css file names the style: each
 * target takes that name as its style name (StyleName). The rules of the sheet whose selector is
 * the target's style name as a class (".name") then set its colour, background, font face, size,
 * weight, style and alignment as they give them; other declarations are the engine's to know.
 */
public class ApplyCSSStyleActionBuilder extends ActionBuilder {
    private static final String COLORS = " black=000000 silver=c0c0c0 gray=808080 white=ffffff maroon=800000 red=ff0000 purple=800080 fuchsia=ff00ff"
            + " green=008000 lime=00ff00 olive=808000 yellow=ffff00 navy=000080 blue=0000ff teal=008080 aqua=00ffff orange=ffa500";

    private JCSSStyleSheet sheet;
    private String styleName;

    public ApplyCSSStyleActionBuilder(Object report, Object rptObjects, Object styleFile, boolean isClearInnerStyle) throws JCSSException {
        super(report, rptObjects, styleFile, isClearInnerStyle);
        read((String) styleFile);
    }

    public ApplyCSSStyleActionBuilder(Object report, Object targetObjects, Object styleInfo) throws JCSSException {
        super(report, targetObjects, styleInfo);
        if (styleInfo instanceof StyleInfo) {
            sheet = ((StyleInfo) styleInfo).getStyleSheet();
            name(((StyleInfo) styleInfo).getCssName());
        } else
            sheet = (JCSSStyleSheet) styleInfo;
    }

    public ApplyCSSStyleActionBuilder(Object report, Object pv_combined, Object stylePath, boolean isDefaultFont, boolean defaultFond, boolean isReplaceStyle) throws JCSSException {
        super(report, pv_combined, stylePath, isDefaultFont, defaultFond, isReplaceStyle);
        read((String) stylePath);
    }

    /** Reads the sheet of a .css file through the style sheet manager; any other name reads none. */
    private void read(String file) throws JCSSException {
        if (!name(file) || !new File(file).isFile())
            return;
        try (FileReader reader = new FileReader(file)) {
            sheet = CssStyleSheetManager.getCSSStyleSheetManager().getCanUsedStyleSheet(reader);
        } catch (IOException e) {
            throw new JCSSException(e.getMessage());
        }
    }

    /** Takes the name of a .css file or address, without its folder and suffix, as the style's name. */
    private boolean name(String css) {
        if (css == null || !css.toLowerCase().endsWith(".css") || css.indexOf('*') >= 0)
            return false;
        styleName = css.substring(Math.max(css.lastIndexOf('/'), css.lastIndexOf('\\')) + 1, css.length() - 4);
        return true;
    }

    protected Vector apply() {
        Vector done = new Vector();
        List targets = args[1] instanceof List ? (List) args[1] : new Vector();
        for (int i = 0; i < targets.size(); i++) {
            if (!(targets.get(i) instanceof JetObject))
                continue;
            JetObject obj = (JetObject) targets.get(i);
            JetProperty name = obj.getPropertyByName("StyleName");
            if (name != null && styleName != null)
                name.set(styleName);
            Hashtable values = new Hashtable();
            for (int r = 0; name != null && sheet != null && r < sheet.getCssRules().getLength(); r++) {
                if (!(sheet.getCssRules().item(r) instanceof CSSStyleRule))
                    continue;
                CSSStyleRule rule = (CSSStyleRule) sheet.getCssRules().item(r);
                if (Arrays.asList(rule.getSelectorText().split("\\s*,\\s*")).contains("." + name.getObject()))
                    for (int d = 0; d < rule.getStyle().getLength(); d++)
                        style(values, rule.getStyle().item(d), rule.getStyle().getPropertyValue(rule.getStyle().item(d)).trim());
            }
            setProperties(obj, values);
            done.add(obj);
        }
        return done;
    }

    /** Puts the report property and value that the declaration gives into values; a value not read leaves it out. */
    private static void style(Hashtable values, String name, String value) {
        String v = value.toLowerCase();
        try {
            if (name.equals("color"))
                values.put("Foreground", color(v));
            else if (name.equals("background-color") || name.equals("background"))
                values.put("Background", color(v));
            else if (name.equals("font-family"))
                values.put("FontFace", value.split(",")[0].trim().replaceAll("^[\"']|[\"']$", ""));
            else if (name.equals("font-size"))
                values.put("FontSize", Integer.valueOf(size(v)));
            else if (name.equals("font-weight"))
                values.put("Bold", Boolean.valueOf(v.startsWith("bold") || !v.matches("normal|lighter") && Integer.parseInt(v) >= 600));
            else if (name.equals("font-style") && v.matches("normal|italic|oblique"))
                values.put("Italic", Boolean.valueOf(!v.equals("normal")));
            else if (name.equals("text-align") && v.matches("left|right|center|justify"))
                values.put("HorizontalAlignment", value.substring(0, 1).toUpperCase() + v.substring(1));
        } catch (IllegalArgumentException e) {
            // A value that is no colour or length of CSS leaves the property as it was.
        }
    }

    /** A CSS colour: #rgb, #rrggbb, rgb(r, g, b) or one of the basic names. */
    private static Color color(String v) {
        v = v.replaceAll("^#(.)(.)(.)$", "#$1$1$2$2$3$3");
        if (v.startsWith("#"))
            return new Color(Integer.parseInt(v.substring(1), 16));
        if (v.startsWith("rgb(") && v.endsWith(")")) {
            String[] c = v.substring(4, v.length() - 1).split(",");
            return new Color(Integer.parseInt(c[0].trim()), Integer.parseInt(c[1].trim()), Integer.parseInt(c[2].trim()));
        }
        int at = COLORS.indexOf(" " + v + "=");
        if (at < 0)
            throw new IllegalArgumentException(v);
        return new Color(Integer.parseInt(COLORS.substring(at + v.length() + 2, at + v.length() + 8), 16));
    }

    /** A CSS length in pt, px, pc, in, cm or mm, in the internal unit. */
    private static int size(String v) {
        String[] units = {"pt", "px", "pc", "in", "cm", "mm"};
        double[] perInch = {72, 96, 6, 1, 2.54, 25.4};
        for (int i = 0; i < units.length; i++)
            if (v.endsWith(units[i]))
                return Unit.convertInchToUnit(Double.parseDouble(v.substring(0, v.length() - 2).trim()) / perInch[i]);
        throw new NumberFormatException(v);
    }
}
