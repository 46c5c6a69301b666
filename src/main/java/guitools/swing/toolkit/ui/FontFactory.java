package guitools.swing.toolkit.ui;

import java.awt.Font;

import javax.swing.UIManager;

/**
 * The fonts of the designer's panels, derived from the look and feel's label font by initFonts.
 */
public class FontFactory {

    public static Font BasedFont;
    public static Font DefaultFont;
    public static Font BoldFont;
    public static Font TitleFont;
    public static Font TitleFont1;
    public static Font ToolTip_Font;
    public static Font ToolTip_BoldFont;
    public static Font ForMula_EditorFont;
    public static Font ForMula_IConFont;
    public static Font JSuperTab_StepFont;
    public static Font JSuperTab_VisitedFont;
    public static Font JSuperTab_UnvisitedFont;

    static {
        // Runs once, when the class is first used; call initFonts again after the look and feel
        // changes so the fonts follow its label font.
        initFonts();
    }

    public static void initFonts() {
        BasedFont = UIManager.getFont("Label.font");
        // Used only when the look and feel gives no label font.
        if (BasedFont == null)
            BasedFont = new Font("Dialog", Font.PLAIN, 12);
        DefaultFont = BasedFont.deriveFont(Font.PLAIN);
        BoldFont = BasedFont.deriveFont(Font.BOLD);
        // Sizes are relative to the label font; for 12 points, the titles are 16 and 14 and the
        // formula icon font is 11.
        TitleFont = BasedFont.deriveFont(Font.BOLD, BasedFont.getSize2D() + 4);
        TitleFont1 = BasedFont.deriveFont(Font.BOLD, BasedFont.getSize2D() + 2);
        Font tip = UIManager.getFont("ToolTip.font");
        ToolTip_Font = tip != null ? tip : DefaultFont;
        ToolTip_BoldFont = ToolTip_Font.deriveFont(Font.BOLD);
        // Monospaced at the label font's whole point size, so formula text lines up in columns.
        ForMula_EditorFont = new Font("Monospaced", Font.PLAIN, BasedFont.getSize());
        ForMula_IConFont = BasedFont.deriveFont(Font.PLAIN, BasedFont.getSize2D() - 1);
        // These are the same Font objects as BoldFont and DefaultFont, set anew only when
        // initFonts runs.
        JSuperTab_StepFont = BoldFont;
        JSuperTab_VisitedFont = DefaultFont;
        JSuperTab_UnvisitedFont = BasedFont.deriveFont(Font.ITALIC);
    }
}
