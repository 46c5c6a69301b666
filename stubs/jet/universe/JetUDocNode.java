// Stand-in for the report engine's catalog class JetUDocNode; the engine is not part of this project.
package jet.universe;

import jet.controls.JetObject;

public class JetUDocNode extends JetObject {

    private String nameValue;

    public Object getLocator() {
        return null;
    }

    public String getName() {
        return nameValue;
    }

    public void remove(JetUDBFakeNode value) {
        getChildren().removeElement(value);
    }

    public void setName(String value) {
        this.nameValue = value;
    }
}
