// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import java.util.*;

import jet.controls.*;
import jet.reportset.*;

public class JRObjectTemplate extends JetRptObject implements VisualRectangle, jet.datastream.DSTemplatible {
    /** The one its saved objects were written with before it named DSTemplatible, so they still load. */
    private static final long serialVersionUID = 7254268203035762245L;
    public JetEnumeration Float = new JetEnumeration(this, "Float");
    public JetEnumeration HAlignment = new JetEnumeration(this, "HorizontalAlignment");
    public JetEnumeration VAlignment = new JetEnumeration(this, "VerticalAlignment");
    public JetString alt = new JetString(this, "Alt");
    public JetColor backColor = new JetColor(this, "Background");
    public JetVector blDetailCols = new JetVector(this, "BlDetailCols");
    public JetString blDetailJoin = new JetString(this, "BlDetailJoin");
    public JetVector blMasterCols = new JetVector(this, "BlMasterCols");
    public JetString blMasterJoin = new JetString(this, "BlMasterJoin");
    public JetBoolean bold = new JetBoolean(this, "Bold");
    public JetColor borderColor = new JetColor(this, "BorderColor", java.awt.Color.black);
    public JetEnumeration borderStyle = new JetEnumeration(this, "BorderStyle");
    public JetRptLineWidth borderWidth = new JetRptLineWidth(this, "BorderWidth");
    public JetRptBorderStyle bottom = new JetRptBorderStyle(this, "BottomLine");
    public JetColumnName columnName = new JetColumnName(this, "ColumnName");
    public JetString cusTargetFrame = new JetString(this, "CusTargetFrame");
    public JetVector detailCols = new JetVector(this, "DetailCols");
    public JetString detailJoin = new JetString(this, "DetailJoin");
    public JetString detailRpt = new JetString(this, "DetailRpt", "");
    public JetVector detailTargetCompInst = new JetVector(this, "DetailTargetCompInst");
    public JetEnumeration display = new JetEnumeration(this, "Display");
    public JetBoolean drawShadow = new JetBoolean(this, "Shadow");
    public JetColor fontColor = new JetColor(this, "Foreground", java.awt.Color.black);
    public JetFont fontName = new JetFont(this, "FontFace", "Arial");
    public JetUnitNumber fontSize = new JetUnitNumber(this, "FontSize", 800);
    public JetBoolean gotoDetail = new JetBoolean(this, "GotoDetail");
    public JetUnitNumber height = new JetUnitNumber(this, "Height");
    public JetString id = new JetString(this, "Id");
    public JetBoolean invisible = new JetBoolean(this, "Invisible");
    public JetBoolean italic = new JetBoolean(this, "Italic");
    public JetString joinOp = new JetString(this, "JoinOp");
    public JetRptBorderStyle left = new JetRptBorderStyle(this, "LeftLine");
    public JetEnumeration linkURLTargetFrame = new JetEnumeration(this, "LinkURLTargetFrame");
    public JetVector logics = new JetVector(this, "Logics");
    public JetVector masterCols = new JetVector(this, "MasterCols");
    public JetString masterJoin = new JetString(this, "MasterJoin");
    public JetString name = new JetString(this, "Name");
    public JetVector ops = new JetVector(this, "Ops");
    public JetVector paraInDetail = new JetVector(this, "ParaInDetail");
    public JetVector paraValInMaster = new JetVector(this, "ParaValInMaster");
    public JetColumnName param = new JetColumnName(this, "Param");
    public JetEnumeration position = new JetEnumeration(this, "position");
    public JetRptBorderStyle right = new JetRptBorderStyle(this, "RightLine");
    public JetBoolean sameEnc = new JetBoolean(this, "SameEnc");
    public JetColor shadowColor = new JetColor(this, "ShadowColor", java.awt.Color.gray);
    public JetString src = new JetString(this, "Src");
    public JetBoolean suppressed = new JetBoolean(this, "Suppressed");
    public JetRptBorderStyle top = new JetRptBorderStyle(this, "TopLine");
    public JetBoolean transferStyle = new JetBoolean(this, "TransferStyle");
    public JetUnitNumber width = new JetUnitNumber(this, "Width");
    public JetUnitNumber x = new JetUnitNumber(this, "X");
    public JetUnitNumber y = new JetUnitNumber(this, "Y");
    private byte[] embedImage = new byte[]{};
    private JetBoolean isShowTitleProp = new JetBoolean(this, "IsShowTitle");
    private JetUnitNumber titleFontSizeProp = new JetUnitNumber(this, "TitleFontSize");
    private JetString titleTextProp = new JetString(this, "TitleText");
    private JetRptMode jetRptMode = new JetRptMode();

    public JetUnitNumber getX() {
        return x;
    }

    public JetUnitNumber getY() {
        return y;
    }

    public JetUnitNumber getWidth() {
        return width;
    }

    public JetUnitNumber getHeight() {
        return height;
    }

    public JetEnumeration getPosition() {
        return position;
    }

    public JetBoolean getInvisible() {
        return invisible;
    }

    public JetBoolean getSuppressed() {
        return suppressed;
    }

    public boolean canDoConditionalFormatting() {
        return false;
    }

    public JetColor getBackground() {
        return backColor;
    }

    public JetRptMapDBField getBasedMapDBField() {
        return null;
    }

    public JetRptTextField getBasedMapTextField() {
        return null;
    }

    public java.awt.Rectangle getBound() {
        return new java.awt.Rectangle(x.get(), y.get(), width.get(), height.get());
    }

    public jet.report.mode.common.RptRenderer getCurrentUsedRenderer() {
        return null;
    }

    public JetRptDataSet getDataSet() {
        return null;
    }

    public String getDefaultTargetCompInst() {
        return null;
    }

    public java.awt.Image getImage() {
        return null;
    }

    public JetBoolean getIsShowTitleProperty() {
        return isShowTitleProp;
    }

    public JetRptMode getJetRptMode() {
        return jetRptMode;
    }

    public int getObjectType() {
        return 0;
    }

    public JetProperty getProperty(String arg0) {
        return nameToProperty(arg0);
    }

    public List getSubLinkContainers() {
        return new Vector();
    }

    public JetUnitNumber getTitleFontSizeProperty() {
        return titleFontSizeProp;
    }

    public JetString getTitleTextProperty() {
        return titleTextProp;
    }

    public String getUDOName() {
        return null;
    }

    public java.awt.Rectangle getUnitBound() {
        return getBound();
    }

    public static List getUseDefaultCtrlPropNames() {
        return new Vector();
    }

    // The object's conditional formats (ConditionalFormatInfo), in the order they are tried.
    private Vector conditionalFormats = new Vector();

    public boolean hasConditionalFormat() {
        return !conditionalFormats.isEmpty();
    }

    public Vector getConditionalFormats() {
        return conditionalFormats;
    }

    public void setConditionalFormats(Vector conditionalFormats) {
        this.conditionalFormats = conditionalFormats;
    }

    public void setEmbedImage(byte[] arg0) {
        this.embedImage = arg0;
    }
}
