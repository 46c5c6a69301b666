/*
 * Text element with null layout whose setters each forward one formatting permission to the
 * inherited textFormatable object. The constructor assigns the peer field directly rather than
 * passing it to a super constructor.
 */
package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;

public class EUdo extends EDefaultText {
    private static final long serialVersionUID = -7008316338025483470L;

    public EUdo(ModelPeer peer) {
        this.peer = peer;
        setLayout(null);
    }

    public void setCanFontBold(boolean can) {
        textFormatable.setCanFontBold(can);
    }

    public void setCanFontItalic(boolean can) {
        textFormatable.setCanFontItalic(can);
    }

    public void setCanFontFace(boolean can) {
        textFormatable.setCanFontFace(can);
    }

    public void setCanFontSize(boolean can) {
        textFormatable.setCanFontSize(can);
    }

    public void setCanAlignment(boolean can) {
        textFormatable.setCanAlignment(can);
    }

    public void setCanBackground(boolean can) {
        textFormatable.setCanBackground(can);
    }

    /**
     * Takes a permission flag like the other setters, not a color value.
     */
    public void setForegroundColor(boolean can) {
        textFormatable.setForegroundColor(can);
    }

    public void setCanStrikeOut(boolean can) {
        textFormatable.setCanStrikeOut(can);
    }

    public void setCanUnderLine(boolean can) {
        textFormatable.setCanUnderLine(can);
    }
}
