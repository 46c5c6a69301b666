// Stand-in for the report engine's report-object property model; the engine is not part of this project.
package jet.controls;

import java.util.Hashtable;

public class JetMultiValue extends JetProperty {
    private Hashtable selected = new Hashtable();

    public JetMultiValue() {
    }

    public JetMultiValue(JetObject owner, String name) {
        super(owner, name);
    }

    public void addItem(int item, boolean isSelected) {
        selected.put(Integer.valueOf(item), Boolean.valueOf(isSelected));
    }

    public boolean isSelected(int item) {
        return Boolean.TRUE.equals(selected.get(Integer.valueOf(item)));
    }
}
