// Stand-in for the report engine's navigation bar objects; the engine is not part of this project.
package jet.report.navigation;

import jet.controls.JetBoolean;
import jet.controls.JetColor;
import jet.controls.JetEnumeration;
import jet.controls.JetUnitNumber;
import jet.report.JRObjectTemplate;
import jet.report.JetRptBorderStyle;
import jet.report.JetRptLineWidth;

public class JetRptNavigationItem extends JRObjectTemplate {
    private JetColor[] borderColorProperties = new JetColor[0];
    private JetRptBorderStyle[] borderStyleProperties = new JetRptBorderStyle[0];
    private JetRptLineWidth[] borderWidthProperties = new JetRptLineWidth[0];
    private JetColor foregroundProperty = new JetColor();
    private JetEnumeration horizontalAlignment = new JetEnumeration();
    private JetBoolean isDrawShadowProperty = new JetBoolean();
    private JetBoolean isStrikeOutProperty = new JetBoolean();
    private JetBoolean isUnderLineProperty = new JetBoolean();
    private JetUnitNumber[] paddingProperties = new JetUnitNumber[0];
    private JetColor patternColorProperty = new JetColor();
    private JetEnumeration patternStyle = new JetEnumeration();
    private JetColor shadowColorProperty = new JetColor();
    private JetEnumeration verticalAlignment = new JetEnumeration();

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
