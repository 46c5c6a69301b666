// Stand-in for the report engine's info object that a dialog fills and hands over; the engine is not part of this project.
package jet.reportLogic.objectInfo;

import com.mirevo.dom.css.JCSSStyleSheet;

public class StyleInfo {
    /** The constructor arguments, in order. */
    protected Object[] args = new Object[0];
    private boolean inheritStyle;
    private boolean replaceCurrentStyle;
    private JCSSStyleSheet styleSheet;

    public StyleInfo(String cssName, boolean isClearInnerStyle) {
        args = new Object[] {cssName, isClearInnerStyle};
    }

    public void setInheritStyle(boolean inheritStyle) {
        this.inheritStyle = inheritStyle;
    }

    public void setReplaceCurrentStyle(boolean replaceCurrentStyle) {
        this.replaceCurrentStyle = replaceCurrentStyle;
    }

    public void setStyleSheet(JCSSStyleSheet styleSheet) {
        this.styleSheet = styleSheet;
    }

    public JCSSStyleSheet getStyleSheet() {
        return styleSheet;
    }

    /** The name of the sheet's file or address, as given. */
    public String getCssName() {
        return (String) args[0];
    }
}
