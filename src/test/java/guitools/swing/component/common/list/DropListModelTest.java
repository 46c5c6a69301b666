package guitools.swing.component.common.list;

import static org.junit.Assert.assertEquals;

import javax.swing.JList;

import org.junit.Test;

public class DropListModelTest {
    @Test
    public void removingTheSelectedRowByIndexClearsTheSelection() {
        DropListModel model = new DropListModel();
        model.addElement("a");
        JList list = new JList(model);
        list.setSelectedIndex(0);
        model.removeElement(0);
        assertEquals(-1, list.getSelectedIndex());
    }
}
