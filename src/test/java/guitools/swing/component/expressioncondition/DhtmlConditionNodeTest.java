package guitools.swing.component.expressioncondition;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DhtmlConditionNodeTest {
    @Test
    public void reloadingTheKnownValuesKeepsWhatIsTyped() {
        DhtmlConditionNode node = new DhtmlConditionNode();
        node.getExp2Component().getEditor().setItem("typed");
        // Clearing and refilling the known values must leave the typed text alone. Only the two
        // new items remain.
        node.clearAllRigntValues();
        node.putRigntValue("Boston");
        node.putRigntValue("Paris");
        assertEquals("typed", node.getExp2Component().getEditor().getItem());
        assertEquals(2, node.getExp2Component().getItemCount());
    }
}
