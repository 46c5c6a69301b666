// Stand-in for the report engine's catalog class JetUStyle; the engine is not part of this project.
package jet.universe;

import jet.controls.JetObject;

public class JetUStyle extends JetObject {

    private String nameValue;

    public String getName() {
        return nameValue;
    }

    public void setName(String value) {
        this.nameValue = value;
    }
}
