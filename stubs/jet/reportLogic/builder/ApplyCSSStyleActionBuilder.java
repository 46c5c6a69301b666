// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import jet.css.JCSSException;

public class ApplyCSSStyleActionBuilder extends ActionBuilder {
    public ApplyCSSStyleActionBuilder(Object report, Object rptObjects, Object styleFile, boolean isClearInnerStyle) throws JCSSException {
        super(report, rptObjects, styleFile, isClearInnerStyle);
    }

    public ApplyCSSStyleActionBuilder(Object report, Object targetObjects, Object styleInfo) throws JCSSException {
        super(report, targetObjects, styleInfo);
    }

    public ApplyCSSStyleActionBuilder(Object report, Object pv_combined, Object stylePath, boolean isDefaultFont, boolean defaultFond, boolean isReplaceStyle) throws JCSSException {
        super(report, pv_combined, stylePath, isDefaultFont, defaultFond, isReplaceStyle);
    }
}
