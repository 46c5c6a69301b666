package com.mirevo.designer.propconvert;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import com.mirevo.designer.convert.tools.FileResource;
import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.options.PageOption;

import guitools.toolkit.Unit;

import jet.jetc.ReportLoader;
import jet.report.JetRptDataContainer;
import jet.report.JetRptPagePanel;
import jet.report.JetRptTextField;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.universe.JetUUniverse;

import org.junit.Test;

public class PropertyConverterTest {
    /**
     * Adds a text field of that instance name and text to the container, so convert has objects to
     * match.
     */
    private JetRptTextField field(JetRptDataContainer parent, String name, String text) {
        JetRptTextField field = new JetRptTextField();
        field.setInstName(name);
        field.text.set(text);
        parent.add(field);
        return field;
    }

    /**
     * The report file does not exist, so the Converter is only built to have convert called on a
     * container the test makes.
     */
    private PropertyConverter.Converter converter(String objectName, String oldValue, String newValue) throws Exception {
        File missing = new File(Files.createTempDirectory("propconvert").toFile(), "none.cls");
        return new PropertyConverter(true).new Converter(missing.getPath(), objectName, "Text", oldValue, newValue);
    }

    /** A report set with a report on a letter page, saved in dir as the designer's File > Save writes it. */
    private static String savedReport(File dir) throws Exception {
        JetRptReportSet set = DesignerAPI.createReportSet("Sales", "", "Sales");
        JetRptReport report = DesignerAPI.createReport("Report1", "");
        DesignerAPI.insertReport(set, report);
        JetRptPagePanel page = CreateObjectFactory.createPagePanel(new PageOption());
        page.setInstName("Page1");
        DesignerAPI.insertPagePanel(report, page);
        FileResource.write(null, set, dir.getPath() + File.separator, "Sales.cls");
        return new File(dir, "Sales.cls").getPath();
    }

    @Test
    public void aPropertyIsConvertedInASavedReportFile() throws Exception {
        File dir = Files.createTempDirectory("reports").toFile();
        // A catalog is saved beside the report here; another test covers a report with no catalog.
        ReportLoader.save(new JetUUniverse(), "Shop", new File(dir, "Shop.cat").getPath());
        String file = savedReport(dir);

        // What the Convert button and the command line run for each file: Width of Page1 to 6 inches.
        new PropertyConverter(true).new Converter(file, "Page1", "Width", null, "6");

        JetRptReportSet read = FileResource.loadReportSet(file);
        JetRptPagePanel converted = read.getReport("Report1").getPage();
        // Width is kept in internal units, so 6 inches is compared through Unit.convertInchToUnit.
        assertEquals(Unit.convertInchToUnit(6.0), converted.width.getUnit());
    }

    @Test
    public void onlyObjectsOfTheGivenNameAndOldValueChange() throws Exception {
        JetRptDataContainer report = new JetRptDataContainer();
        JetRptTextField a = field(report, "a", "x");
        // The name matches without regard to case, so B with x changes; b keeps y because its text
        // is not the old value.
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
        // Wildcard and extension match without regard to case: Rep2Total.CLS counts, rep3.cat does
        // not, and a plain name of a file that is not there selects nothing.
        assertEquals(2, pc.new FileNameAnalyse(new File(dir, "rep*total.cls").getPath()).getFiles().size());
        assertEquals(3, pc.new FileNameAnalyse(new File(dir, "*.cls").getPath()).getFiles().size());
        assertEquals(0, pc.new FileNameAnalyse(new File(dir, "none.cls").getPath()).getFiles().size());
    }

    @Test
    public void aReportWithNoCatalogBesideItIsConvertedToo() throws Exception {
        File dir = Files.createTempDirectory("reports").toFile();
        String file = savedReport(dir);

        new PropertyConverter(true).new Converter(file, "Page1", "Width", null, "6");

        JetRptPagePanel converted = FileResource.loadReportSet(file).getReport("Report1").getPage();
        assertEquals(Unit.convertInchToUnit(6.0), converted.width.getUnit());
    }

    @Test
    public void aWildcardSkipsAFileWhoseNameHoldsTheExtensionEarlier() throws Exception {
        File dir = Files.createTempDirectory("reports").toFile();
        new File(dir, "rep1.cls").createNewFile();
        new File(dir, "clsreport.cls").createNewFile();
        PropertyConverter pc = new PropertyConverter(true);
        // clsreport.cls holds cls ahead of its extension and must not be selected; only rep1.cls
        // is.
        assertEquals(1, pc.new FileNameAnalyse(new File(dir, "rep*.cls").getPath()).getFiles().size());
    }
}
