// Stand-in for the report engine's guideline of a report; the engine is not part of this project.
package jet.controls.editor;

import jet.report.JetRptObject;

/** A guideline of a report, kept among the report's children; its position is in pixels. */
public class JetGuideline extends JetRptObject {
    private int orientation;
    private int position;

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
