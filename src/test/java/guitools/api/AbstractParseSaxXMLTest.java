package guitools.api;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class AbstractParseSaxXMLTest {
    @Test
    public void aFileIsParsedOrLeftQuietlyWhateverParserThereIs() throws Exception {
        File file = File.createTempFile("plugin", ".xml");
        file.deleteOnExit();
        Files.write(file.toPath(), "<plugins/>".getBytes("UTF-8"));
        // Anonymous because the class is abstract. There is no assertion: the test passes if parse
        // throws nothing.
        new AbstractParseSaxXML(file.getPath()) {
        }.parse();
    }
}
