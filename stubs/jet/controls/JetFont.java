// Stand-in for the report engine's report-object property model; the engine is not part of this project.
package jet.controls;

import java.util.Vector;

public class JetFont extends JetString {
    private Vector list = new Vector();

    public JetFont() {
    }

    public JetFont(JetObject owner, String name) {
        super(owner, name);
    }

    public JetFont(JetObject owner, String name, String value) {
        super(owner, name, value);
    }

    public Vector getList() {
        return list;
    }
}
