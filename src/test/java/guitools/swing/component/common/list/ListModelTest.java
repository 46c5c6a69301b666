package guitools.swing.component.common.list;

import static org.junit.Assert.assertEquals;

import javax.swing.JList;

import org.junit.Test;

public class ListModelTest {
    @Test
    public void removingTheSelectedLastElementClearsTheSelection() {
        ListModel model = new ListModel();
        model.addElement("a");
        model.addElement("b");
        JList list = new JList(model);
        list.setSelectedIndex(1);
        model.removeElement(1);
        assertEquals(-1, list.getSelectedIndex());
    }
}
