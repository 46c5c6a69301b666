// Stand-in for the report engine's barcode renderer; the renderer is not part of this project.
package barcode.linearBarcode;

import javax.swing.JComponent;

// Its defaults are those the designer's barcode dialog starts its fields with.
public class BarcodeConstraints extends JComponent {
    private int bar128Type;
    private boolean barCheckEnable = true;
    private boolean barHRDisplay = true;
    private short barHeight = 72;
    private String barMessage = "";
    private short barNarrowWidth = 1;
    private int barOrientation;
    private short barQuietZone;
    private float barRatio = 2.0f;
    private int barScaleMode;
    private String barSupplement = "";
    private int barSymbology;
    private int type;
    private int centerX;
    private int centerY;

    public void setBar128Type(int bar128Type) {
        this.bar128Type = bar128Type;
    }

    public void setBarCheckEnable(boolean barCheckEnable) {
        this.barCheckEnable = barCheckEnable;
    }

    public void setBarHRDisplay(boolean barHRDisplay) {
        this.barHRDisplay = barHRDisplay;
    }

    public void setBarHeight(short barHeight) {
        this.barHeight = barHeight;
    }

    public void setBarMessage(String barMessage) {
        this.barMessage = barMessage;
    }

    public void setBarNarrowWidth(short barNarrowWidth) {
        this.barNarrowWidth = barNarrowWidth;
    }

    public void setBarOrientation(int barOrientation) {
        this.barOrientation = barOrientation;
    }

    public void setBarQuietZone(short barQuietZone) {
        this.barQuietZone = barQuietZone;
    }

    public void setBarRatio(double barRatio) {
        this.barRatio = (float) barRatio;
    }

    public void setBarScaleMode(int barScaleMode) {
        this.barScaleMode = barScaleMode;
    }

    public void setBarSupplement(String barSupplement) {
        this.barSupplement = barSupplement;
    }

    public void setBarSymbology(int barSymbology) {
        this.barSymbology = barSymbology;
    }

    public int getBar128Type() {
        return bar128Type;
    }

    public boolean getBarCheckEnable() {
        return barCheckEnable;
    }

    public boolean getBarHRDisplay() {
        return barHRDisplay;
    }

    public short getBarHeight() {
        return barHeight;
    }

    public String getBarMessage() {
        return barMessage;
    }

    public short getBarNarrowWidth() {
        return barNarrowWidth;
    }

    public int getBarOrientation() {
        return barOrientation;
    }

    public short getBarQuietZone() {
        return barQuietZone;
    }

    public float getBarRatio() {
        return barRatio;
    }

    public int getBarScaleMode() {
        return barScaleMode;
    }

    public String getBarSupplement() {
        return barSupplement;
    }

    public int getBarSymbology() {
        return barSymbology;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCenterXY(int centerX, int centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
    }
}
