// Stand-in for the report engine's property editing support; the engine is not part of this project.
package jet.controls.editor;

public class JetGuideline {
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
