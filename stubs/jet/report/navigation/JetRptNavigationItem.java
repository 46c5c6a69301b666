// Stand-in for the report engine's navigation bar objects; the engine is not part of this project.
package jet.report.navigation;

import java.awt.Color;

import jet.controls.JetBoolean;
import jet.controls.JetColor;
import jet.controls.JetEnumeration;
import jet.controls.JetString;
import jet.controls.JetUnitNumber;
import jet.report.JRObjectTemplate;
import jet.report.JetRptBorderStyle;
import jet.report.JetRptLineWidth;

public class JetRptNavigationItem extends JRObjectTemplate {
    /** Top, right, bottom and left; the four sides share the item's border colour and width. */
    private JetColor[] borderColorProperties = { borderColor, borderColor, borderColor, borderColor };
    private JetRptBorderStyle[] borderStyleProperties = { top, right, bottom, left };
    private JetRptLineWidth[] borderWidthProperties = { borderWidth, borderWidth, borderWidth, borderWidth };
    private JetColor foregroundProperty = fontColor;
    private JetEnumeration horizontalAlignment = new JetEnumeration();
    private JetBoolean isDrawShadowProperty = drawShadow;
    private JetBoolean isStrikeOutProperty = new JetBoolean(this, "StrikeOut");
    private JetBoolean isUnderLineProperty = new JetBoolean(this, "Underline");
    private JetUnitNumber[] paddingProperties = { new JetUnitNumber(this, "TopPadding"), new JetUnitNumber(this, "RightPadding"),
            new JetUnitNumber(this, "BottomPadding"), new JetUnitNumber(this, "LeftPadding") };
    private JetColor patternColorProperty = new JetColor(this, "PatternColor", Color.black);
    private JetEnumeration patternStyle = new JetEnumeration(this, "PatternStyle");
    private JetColor shadowColorProperty = shadowColor;
    private JetEnumeration verticalAlignment = new JetEnumeration();
    public JetString text = new JetString(this, "Text", "");

    public JetColor[] getBorderColorProperties() {
        return borderColorProperties;
    }

    public JetRptBorderStyle[] getBorderStyleProperties() {
        return borderStyleProperties;
    }

    public JetRptLineWidth[] getBorderWidthProperties() {
        return borderWidthProperties;
    }

    public JetColor getForegroundProperty() {
        return foregroundProperty;
    }

    public int getHorizontalAlignment() {
        return 0;
    }

    public JetBoolean getIsDrawShadowProperty() {
        return isDrawShadowProperty;
    }

    public JetBoolean getIsStrikeOutProperty() {
        return isStrikeOutProperty;
    }

    public JetBoolean getIsUnderLineProperty() {
        return isUnderLineProperty;
    }

    public JetUnitNumber[] getPaddingProperties() {
        return paddingProperties;
    }

    public JetColor getPatternColorProperty() {
        return patternColorProperty;
    }

    public JetEnumeration getPatternStyle() {
        return patternStyle;
    }

    public JetColor getShadowColorProperty() {
        return shadowColorProperty;
    }

    public int getVerticalAlignment() {
        return 0;
    }
}
