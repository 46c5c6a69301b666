/*
 * A window owned by the given window that shows the items in a scrolling JList. It listens to the
 * list's focus and hides itself as soon as the list loses focus, so moving focus elsewhere
 * dismisses it.
 */
package guitools.swing.component.properties;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JScrollPane;

public class CustomListPanel extends Window implements FocusListener {

    private static final long serialVersionUID = -3050174746581011233L;
    
    JList list;

    public CustomListPanel(Window w, Vector<?> items) {
        super(w);
        setLayout(new BorderLayout());
        list = new JList<Object>(items);
        add(new JScrollPane(list), BorderLayout.CENTER);
        list.addFocusListener(this);
    }

    public JList getList() {
        return list;
    }
    
    @Override
    public void focusGained(FocusEvent e) {
    }

    @Override
    public void focusLost(FocusEvent e) {
        setVisible(false);
    }
    
}
