package guitools.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class StringSorterTest {
    @Test
    public void sortsReportNamesIgnoringCaseWhenAsked() {
        String[] names = { "b.cls", "A.cls", "c.cls", "a2.cls" };
        // With true, case is ignored, so "A.cls" and "a2.cls" both sort before "b.cls".
        StringSorter.sortString(names, true);
        assertArrayEquals(new String[] { "A.cls", "a2.cls", "b.cls", "c.cls" }, names);

        String[] exact = { "b", "A", "a" };
        // Without the flag, uppercase sorts before lowercase: 'A' is 65 and 'a' is 97.
        StringSorter.sortString(exact);
        assertArrayEquals(new String[] { "A", "a", "b" }, exact);
    }
}
