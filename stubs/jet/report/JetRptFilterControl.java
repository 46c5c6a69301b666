// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import java.util.*;

import jet.controls.*;

public class JetRptFilterControl extends OnScreenFilter {
    private JetFont fontFaceProp = fontName;
    private JetUnitNumber fontSizeProp = fontSize;
    private JetColor foregroundProp = fontColor;
    private JetBoolean isBoldProp = bold;
    private JetBoolean isItalicProp = italic;
    private Vector filterEntries = new Vector();
    private JetBoolean isUnderlineProp = new JetBoolean(this, "IsUnderline");
    private JetColor titleBackgroundClrProp = new JetColor(this, "TitleBackgroundClr");

    public static class OSFEntryInfo extends OnScreenFilter.OSFEntry {
        public OSFEntryInfo(int dataResourceType, String dataSourceName, String resourceName, String queryName,
                String blName, String columnName, String blColumnName) {
            super(dataResourceType, dataSourceName, resourceName, queryName, blName, columnName, blColumnName);
        }
    }

    private JetUnitNumber[] borderWidths = { new JetUnitNumber(this, "TopBorderWidth"),
            new JetUnitNumber(this, "BottomBorderWidth"), new JetUnitNumber(this, "LeftBorderWidth"),
            new JetUnitNumber(this, "RightBorderWidth") };

    public List getApplyToInstNames(String arg0) {
        return new Vector();
    }

    public String getArtificialDataType() {
        return null;
    }

    /** Top, right, bottom and left. */
    public JetRptBorderStyle[] getBorderStyleProperties() {
        return new JetRptBorderStyle[] { top, right, bottom, left };
    }

    public JetUnitNumber[] getBorderWidthProperties() {
        return borderWidths;
    }

    /** The entries it was made with, kept. */
    public List getFilterEntries() {
        return filterEntries;
    }

    public JetFont getFontFaceProperty() {
        return fontFaceProp;
    }

    public JetUnitNumber getFontSizeProperty() {
        return fontSizeProp;
    }

    public JetColor getForegroundProperty() {
        return foregroundProp;
    }

    public JetBoolean getIsBoldProperty() {
        return isBoldProp;
    }

    public JetBoolean getIsItalicProperty() {
        return isItalicProp;
    }

    public Boolean getIsTitleMappedName() {
        return Boolean.FALSE;
    }

    public JetBoolean getIsUnderlineProperty() {
        return isUnderlineProp;
    }

    public JetColor getTitleBackgroundClrProperty() {
        return titleBackgroundClrProp;
    }
}
