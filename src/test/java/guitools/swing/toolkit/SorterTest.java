package guitools.swing.toolkit;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.Test;

public class SorterTest {
    @Test
    public void componentsOfTheSameTextAreAllKept() {
        JLabel orders = new JLabel("Orders");
        JLabel orders2 = new JLabel("Orders");
        JButton customers = new JButton("customers");
        // Case is ignored, so "customers" sorts ahead of "Orders". The two labels of equal text
        // must both remain, in their given order.
        Vector sorted = Sorter.ComponentSortIngoreCase(new Vector(Arrays.asList(orders, customers, orders2)));
        assertEquals(Arrays.asList(customers, orders, orders2), sorted);
    }
}
