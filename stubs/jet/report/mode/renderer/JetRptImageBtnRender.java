// Stand-in for the report engine's web renderers; the engine is not part of this project.
package jet.report.mode.renderer;

/** An image button shows its image as an image render does. */
public class JetRptImageBtnRender extends JetRptImageRender {
    public int getRenderType() {
        return 10;
    }
}
