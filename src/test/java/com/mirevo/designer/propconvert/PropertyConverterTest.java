package com.mirevo.designer.propconvert;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import jet.report.JetRptDataContainer;
import jet.report.JetRptTextField;

import org.junit.Test;

public class PropertyConverterTest {
    private JetRptTextField field(JetRptDataContainer parent, String name, String text) {
        JetRptTextField field = new JetRptTextField();
        field.setInstName(name);
        field.text.set(text);
        parent.add(field);
        return field;
    }

    private PropertyConverter.Converter converter(String objectName, String oldValue, String newValue) throws Exception {
        File missing = new File(Files.createTempDirectory("propconvert").toFile(), "none.cls");
        return new PropertyConverter(true).new Converter(missing.getPath(), objectName, "Text", oldValue, newValue);
    }

    @Test
    public void changesThePropertyOfEveryObjectInTheReport() throws Exception {
        JetRptDataContainer report = new JetRptDataContainer();
        JetRptTextField a = field(report, "a", "x");
        JetRptTextField b = field(report, "b", "y");
        converter(null, null, "Total").convert(report);
        assertEquals("Total", a.text.get());
        assertEquals("Total", b.text.get());
    }

    @Test
    public void onlyObjectsOfTheGivenNameAndOldValueChange() throws Exception {
        JetRptDataContainer report = new JetRptDataContainer();
        JetRptTextField a = field(report, "a", "x");
        JetRptTextField b = field(report, "B", "x");
        JetRptTextField c = field(report, "b", "y");
        converter("b", "x", "Total").convert(report);
        assertEquals("x", a.text.get());
        assertEquals("Total", b.text.get());
        assertEquals("y", c.text.get());
    }

    @Test
    public void aWildcardFileNameSelectsTheMatchingReportsOfItsFolder() throws Exception {
        File dir = Files.createTempDirectory("reports").toFile();
        new File(dir, "rep1total.cls").createNewFile();
        new File(dir, "Rep2Total.CLS").createNewFile();
        new File(dir, "rep3.cat").createNewFile();
        new File(dir, "other.cls").createNewFile();
        PropertyConverter pc = new PropertyConverter(true);
        assertEquals(2, pc.new FileNameAnalyse(new File(dir, "rep*total.cls").getPath()).getFiles().size());
        assertEquals(3, pc.new FileNameAnalyse(new File(dir, "*.cls").getPath()).getFiles().size());
        assertEquals(0, pc.new FileNameAnalyse(new File(dir, "none.cls").getPath()).getFiles().size());
    }
}
