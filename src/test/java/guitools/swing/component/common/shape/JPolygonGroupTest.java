package guitools.swing.component.common.shape;

import static org.junit.Assert.assertEquals;

import java.awt.Point;
import java.util.Vector;

import org.junit.Test;

public class JPolygonGroupTest {
    @Test
    public void theGroupKeepsTheVerticesItWasGiven() {
        Vector points = new Vector();
        points.add(new Point(10, 10));
        points.add(new Point(30, 10));
        points.add(new Point(20, 40));
        JPolygonGroup group = new JPolygonGroup();
        group.setPoints(points);
        // All three vertices stay, in the order they were given.
        assertEquals(3, group.getPoints().size());
        assertEquals(new Point(30, 10), group.getPoints().get(1));
    }
}
