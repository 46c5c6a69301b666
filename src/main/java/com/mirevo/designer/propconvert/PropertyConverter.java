/*
 * Converts one named property across saved report files, either through a small AWT form or from
 * command-line arguments. main parses the -f:, -o:, -p:, -ov: and -nv: options, checks the runtime
 * environment and sets up console logging. It then opens the form, or converts directly when file,
 * property and new value are all given. The form builds its property list by instantiating each
 * listed report class, and records choice lists and property class names in two tables that drive
 * the value combos and the inch labels. A conversion expands a file name, which may hold '*', into
 * existing files through FileNameAnalyse and Filter; for each file a Converter loads the report,
 * attaches a lone catalog from the same folder, walks the object tree, replaces matching values
 * and saves the report back to the same path.
 */
package com.mirevo.designer.propconvert;

import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JRLoggerReg;

import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.UnitPointSize;
import guitools.toolkit.Unit;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;

import jet.Env;
import jet.JResource;
import jet.ReportEnv;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetReference;
import jet.controls.JetUnitNumber;
import jet.jetc.ReadFailureException;
import jet.jetc.ReportLoader;
import jet.jetc.WriteFailureException;
import jet.log.JRLogger;
import jet.report.JetRptObject;
import jet.report.JetRptReportPanel;
import jet.reportLogic.builder.EditObjectsPropertiesActionBuilder;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.universe.JetUUniverse;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.ConsoleAppender;

/**
 * The frame hosts the form and is its own listener, for both button clicks and property selection.
 */
public class PropertyConverter extends Frame implements ActionListener, ItemListener {

    private static final long serialVersionUID = 1L;

    /**
     * Each name is loaded and instantiated reflectively and cast to JetObject so its property set
     * can be read; a class that cannot be found, instantiated or accessed is logged and skipped.
     */
    String[] classNames = {"jet.report.JetRptArcShape",
            "jet.report.JetRptBreakContainer",
            "jet.report.JetRptChart2DCoordinatepaper",
            "jet.report.JetRptChartCoordinatepaper",
            "jet.report.JetRptChartLabel",
            "jet.report.JetRptChartLegend",
            "jet.report.JetRptChartPlatform",
            "jet.report.JetRptCTAggField",
            "jet.report.JetRptCTAggInfo",
            "jet.report.JetRptCTCrossTab",
            "jet.report.JetRptCTDBField",
            "jet.report.JetRptCTHdDBField",
            "jet.report.JetRptCTHdTextField",
            "jet.report.JetRptDataSource",
            "jet.report.JetRptDBField",
            "jet.report.JetRptDetailPanel",
            "jet.report.JetRptFooterPanel",
            "jet.report.JetRptGroupFooterPanel",
            "jet.report.JetRptGroupHeaderPanel",
            "jet.report.JetRptGroupPanel",
            "jet.report.JetRptGTBox",
            "jet.report.JetRptHeaderPanel",
            "jet.report.JetRptLine",
            "jet.report.JetRptMediaField",
            "jet.report.JetRptObject",
            "jet.report.JetRptOvalShape",
            "jet.report.JetRptPageFooterPanel",
            "jet.report.JetRptPageHeaderPanel",
            "jet.report.JetRptPagePanel",
            "jet.report.JetRptParameterField",
            "jet.report.JetRptParamLink",
            "jet.report.JetRptPicture",
            "jet.report.JetRptReportFooterPanel",
            "jet.report.JetRptReportHeaderPanel",
            "jet.report.JetRptReportPanel",
            "jet.report.JetRptRoundBoxShape",
            "jet.report.JetRptSection",
            "jet.report.JetRptSubLink",
            "jet.report.JetRptSubReport",
            "jet.report.JetRptSystemField",
            "jet.report.JetRptTextField",
            "jet.report.JetRptTextObject"
    };

    Panel panel;
    Label fileNameLabel, objectNameLabel, propertyNameLabel, oldValueLabel, newValueLabel;
    TextField fileNameField, objectNameField;
    Button fileButton;
    Choice propertyChoice;
    GTDropCombo oldValueCombo, newValueCombo;
    Label inchLabel1, inchLabel2;
    Button convertButton;

    /**
     * Maps a property name to its Vector of allowed values. It is filled only for combo or choice
     * editors with a non-null list, and a later class in classNames replaces an earlier entry for
     * the same name.
     */
    Hashtable choicesByProperty = new Hashtable(100);
    /**
     * Maps each property name to the class name of the JetProperty last seen for it;
     * itemStateChanged reads it to decide whether the inch labels show.
     */
    Hashtable editorClassByProperty = new Hashtable(100);

    /**
     * Builds nothing: no layout, no listeners, and the frame is never shown. main uses it so
     * runConversion can run without the form, though its warning dialogs still take this frame as
     * owner.
     */
    PropertyConverter(boolean bc) {
        // batch conversion
    }

    /**
     * The title comes from the resource bundle. Closing the window ends the whole JVM with status
     * 0.
     */
    PropertyConverter() {
        super(JResource.getMessage("PropConverter"));
        setBounds(0, 0, 370, 260);
        setResizable(false);
        buildLayout();
        populateProperties();

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        show();
    }

    /**
     * Uses a null layout with absolute bounds: the rows sit 35 pixels apart, from y 20 to y 160,
     * and the Convert button is at y 200. Both inch labels start hidden.
     */
    void buildLayout() {
        panel = new Panel();
        panel.setLayout(null);
        panel.setBackground(Color.lightGray);

        fileNameLabel = new Label("File Name");
        fileNameLabel.setBounds(20, 20, 130, 25);
        panel.add(fileNameLabel);
        fileNameField = new TextField();
        fileNameField.setBounds(150, 20, 150, 25);
        panel.add(fileNameField);
        fileButton = new Button("File...");
        fileButton.setBounds(310, 20, 40, 25);
        // The action command is what actionPerformed uses to tell the two buttons apart.
        fileButton.setActionCommand("Choice File");
        fileButton.addActionListener(this);
        panel.add(fileButton);

        objectNameLabel = new Label("Object Name");
        objectNameLabel.setBounds(20, 55, 130, 25);
        panel.add(objectNameLabel);
        objectNameField = new TextField();
        objectNameField.setBounds(150, 55, 150, 25);
        panel.add(objectNameField);

        propertyNameLabel = new Label("Property Name");
        propertyNameLabel.setBounds(20, 90, 130, 25);
        panel.add(propertyNameLabel);
        propertyChoice = new Choice();
        propertyChoice.setBounds(150, 90, 150, 25);
        propertyChoice.addItemListener(this);
        panel.add(propertyChoice);

        oldValueLabel = new Label("Old Value");
        oldValueLabel.setBounds(20, 125, 130, 25);
        panel.add(oldValueLabel);
        oldValueCombo = new GTDropCombo(null, true);
        oldValueCombo.setBounds(150, 125, 150, 25);
        panel.add(oldValueCombo);
        inchLabel1 = new Label("Inch");
        inchLabel1.setBounds(310, 125, 40, 25);
        panel.add(inchLabel1);
        inchLabel1.setVisible(false);

        newValueLabel = new Label("New Value");
        newValueLabel.setBounds(20, 160, 130, 25);
        panel.add(newValueLabel);
        newValueCombo = new GTDropCombo(null, true);
        newValueCombo.setBounds(150, 160, 150, 25);
        panel.add(newValueCombo);
        inchLabel2 = new Label("Inch");
        inchLabel2.setBounds(310, 160, 40, 25);
        panel.add(inchLabel2);
        inchLabel2.setVisible(false);

        convertButton = new Button("Convert");
        convertButton.setBounds(150, 200, 80, 25);
        convertButton.addActionListener(this);
        convertButton.setActionCommand("Convert");
        panel.add(convertButton);

        add("Center", panel);
    }

    /**
     * For every class it creates an instance and iterates the keys of its property table. Each
     * name is merged into a sorted list with no duplicates, and its choices and property class are
     * recorded; the list then fills propertyChoice in that order.
     */
    void populateProperties() {
        Vector properties = new Vector(100);
        for (int i = 0; i < classNames.length; i++) {
            try {
                JetObject object = (JetObject) Class.forName(classNames[i]).newInstance();
                Enumeration ie = object.getProperties().keys();
                while (ie.hasMoreElements()) {
                    String name = (String) ie.nextElement();
                    // Many classes share names such as common layout properties, and addSorted
                    // keeps each name once.
                    addSorted(properties, name);

                    JetProperty property = object.nameToProperty(name);

                    int editorType = property.getEditorType();
                    if (editorType == JetProperty.COMBO_EDITOR || editorType == JetProperty.CHOICE_EDITOR) {
                        Vector choices = property.getPropertyChoice();
                        if (choices != null) {
                            choicesByProperty.put(name, choices);
                        }
                    }
                    // Each name added to the list also gets an entry here, so itemStateChanged can
                    // look up any item the Choice offers.
                    editorClassByProperty.put(name, property.getClass().getName());
                }
            } catch (InstantiationException e) {
                if (logger.isErrorEnabled())
                    logger.error("", e);
            } catch (IllegalAccessException e) {
                if (logger.isErrorEnabled())
                    logger.error("", e);
            } catch (ClassNotFoundException e) {
                if (logger.isErrorEnabled())
                    logger.error("", e);
            }
        }

        int size = properties.size();
        for (int i = 0; i < size; i++) {
            propertyChoice.add((String) properties.elementAt(i));
        }

        // The Choice selects its first item without firing an item event, so the initial state of
        // the inch labels is set here from the first entry.
        if (((String) properties.elementAt(0)).equalsIgnoreCase("jet.controls.JetUnitNumber")) {
            inchLabel1.setVisible(true);
            inchLabel2.setVisible(true);
        }

    }

    /**
     * Linear insertion. It walks v to the first element greater than s and inserts s before it,
     * stops unchanged on an equal element, and appends when s is greatest. Example: with v = [a,
     * c] and s = b, the compare against a is positive and the compare against c is negative, so b
     * goes in at index 1. The comparison is String.compareTo, which is case-sensitive, so
     * uppercase names sort before lowercase ones.
     */
    void addSorted(Vector v, String s) {
        boolean added = false;
        int size = v.size();
        for (int i = 0; i < size; i++) {
            int result = s.compareTo((String) v.elementAt(i));
            if (result < 0) {
                v.insertElementAt(s, i);
                added = true;
                break;
            } else if (result == 0) {
                added = true;
                break;
            }
        }
        if (!added) {
            v.addElement(s);
        }
    }

    /**
     * "Choice File" opens a load dialog preset to *.cls. "Convert" reads the form, validates it
     * and converts each file matched by the name.
     */
    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        if (command.equals("Choice File")) {
            FileDialog dlg = new FileDialog(this, "Choice Report", FileDialog.LOAD);
            dlg.setFile("*.cls");
            dlg.show();
            String fileName = dlg.getFile();
            String path = dlg.getDirectory();
            // Cancelling the dialog returns a null file, and the field is then left as it was.
            if (fileName != null && path != null) {
                fileNameField.setText(path + fileName);
            }
        } else if (command.equals("Convert")) {
            String fileName = fileNameField.getText();
            String objectName = objectNameField.getText();
            String propertyName = propertyChoice.getSelectedItem();
            String oldValue = oldValueCombo.getText();
            String newValue = newValueCombo.getText();
            if (logger.isDebugEnabled())
                logger.debug("Trace info\n   The report is:" + fileName + ",properName:" + propertyName
                        + ",oldValue:" + oldValue + ",newValue:" + newValue + ".");
            // A file name and a new value are required. An empty old value means the current value
            // is not compared; it is passed on as null, and Converter then skips that check.
            if (fileName.equals("")) {
                ShowMessageDialog.showMessageDialog(this,
                        JDesgResource.getMessage("PROPERTY_CONVERTER_WARNING1"),
                        jet.JDesgResource.getDlgText("MsgBox", "Warning"), JOptionPane.WARNING_MESSAGE);
                return;
            } else if (newValue.equals("")) {
                ShowMessageDialog.showMessageDialog(this,
                        JDesgResource.getMessage("PROPERTY_CONVERTER_WARNING2"),
                        jet.JDesgResource.getDlgText("MsgBox", "Warning"), JOptionPane.WARNING_MESSAGE);
                return;
            } else if (oldValue.equals("")) {
                oldValue = null;
            }

            // The wait cursor is shown only while the files are processed.
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            // The last path segment may contain '*'. Names that do not exist are dropped, so an
            // empty result converts nothing and shows no message.
            Vector files = new FileNameAnalyse(fileName).getFiles();
            int fileCount = files.size();
            for (int i = 0; i < fileCount; i++) {
                fileName = (String) files.elementAt(i);
                // The constructor does all the work for one file: load, convert and save. The
                // object is not kept.
                new Converter(fileName, objectName, propertyName, oldValue, newValue);
            }
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Selecting a property loads its choices into both combos with the first choice preselected,
     * and clears the combos for a property without choices. An empty choice list leaves both
     * combos as they were. The inch labels show only when the recorded property class is
     * JetUnitNumber, which is the case where Converter passes typed values through toUnit.
     */
    public void itemStateChanged(ItemEvent e) {
        if (e.getSource() == propertyChoice) {
            Object value = e.getItem();
            Vector choices = (Vector) choicesByProperty.get(value);
            if (choices != null) {
                if (choices.size() > 0) {
                    String choice = (String) (choices.elementAt(0));
                    oldValueCombo.setChoice(choices);
                    oldValueCombo.setText(choice);
                    newValueCombo.setChoice(choices);
                    newValueCombo.setText(choice);
                }
            } else {
                oldValueCombo.setChoice(null);
                oldValueCombo.setText(null);
                newValueCombo.setChoice(null);
                newValueCombo.setText(null);
            }
            String editorClassName = (String) editorClassByProperty.get(value);
            if (editorClassName.equalsIgnoreCase("jet.controls.JetUnitNumber")) {
                inchLabel1.setVisible(true);
                inchLabel2.setVisible(true);
            } else {
                inchLabel1.setVisible(false);
                inchLabel2.setVisible(false);
            }
        }
    }

    /**
     * Does the same validation and per-file loop as the Convert button, for the command-line path,
     * without changing the cursor. main calls it only with a non-null file, property and new
     * value; oldValue may still be null, so the comparison below is written to accept null.
     */
    private void runConversion(String fileName, String objectName, String propertyName, String oldValue, String newValue) {

        if (logger.isDebugEnabled())
            logger.debug("Trace info\n   The report is:" + fileName + ",properName:" + propertyName
                    + ",oldValue:" + oldValue + ",newValue:" + newValue + ".");

        if (fileName.equals("")) {
            ShowMessageDialog.showMessageDialog(this,
                    JDesgResource.getMessage("PROPERTY_CONVERTER_WARNING1"),
                    jet.JDesgResource.getDlgText("MsgBox", "Warning"), JOptionPane.WARNING_MESSAGE);
            return;
        } else if (newValue.equals("")) {
            ShowMessageDialog.showMessageDialog(this,
                    JDesgResource.getMessage("PROPERTY_CONVERTER_WARNING2"),
                    jet.JDesgResource.getDlgText("MsgBox", "Warning"), JOptionPane.WARNING_MESSAGE);
            return;
        } else if ("".equals(oldValue)) {
            oldValue = null;
        }

        Vector files = new FileNameAnalyse(fileName).getFiles();
        int fileCount = files.size();
        for (int i = 0; i < fileCount; i++) {
            fileName = (String) files.elementAt(i);
            new Converter(fileName, objectName, propertyName, oldValue, newValue);
        }
    }

    /**
     * Printed when -help is given; main returns right after.
     */
    private static void printUsage() {
        System.out.println("\nwhere options include:");
        System.out.println("  -help             print out this message.");
        System.out.println("  -vDebug           set all error log levels to WARNING" +
                           " and trace log levels to INFO.");
        System.out.println("  -vError           set all error log levels to ERROR" +
                           " and trace log levels to OFF.");
        System.out.println("For example:");
        System.out.println("\tjava PropertyConverter -vDebug -vError -f:fileName"
                + " -o:objname -p:propertyname -ov:oldvalue -nv:newvalue");
    }

    /**
     * The layout itself is created in main, and logger is shared by all the inner classes.
     */
    private static String conversionPattern = JRPatternLayout.DEF_PATTERN;
    private static JRPatternLayout layout;
    private static JRLogger logger = JRLogger.getLogger(PropertyConverter.class.getName());

    public static void main(String[] args) {
        boolean showHelp = false;
        String fileName = null;
        String objectName = null;
        String propertyName = null;
        String oldValue = null;
        String newValue = null;
        int verb = 0;

        for (int i = 0; i < args.length; i++) {
            if (args[i].equalsIgnoreCase("-help")) {
                showHelp = true;
                break;
            } else if (args[i].startsWith("-f:")) {
                fileName = args[i].substring("-f:".length());
            } else if (args[i].startsWith("-o:")) {
                objectName = args[i].substring("-o:".length());
            } else if (args[i].startsWith("-p:")) {
                propertyName = args[i].substring("-p:".length());
            } else if (args[i].startsWith("-ov:")) {
                oldValue = args[i].substring("-ov:".length());
            } else if (args[i].startsWith("-nv:")) {
                newValue = args[i].substring("-nv:".length());
            }

        }
        if (showHelp) {
            printUsage();
            return;
        }

        // verify the runtime environment before doing any work
        Object regulater = new Object();
        Object[] ret = ReportEnv.checkEnv(regulater, null, 0);
        // On a mismatch it prints the second returned element and exits with status 1 before any
        // logging or conversion is set up.
        if (((Integer) ret[0]).intValue() != (regulater.hashCode() % 126342217 + 126344669)) {
            System.out.println(ret[1]);
            System.exit(1);
        }

        layout = new JRPatternLayout();
        layout.setConversionPattern(conversionPattern);
        ConsoleAppender console = new ConsoleAppender(layout);
        // BasicConfigurator attaches its own console appender first. The root appenders are then
        // removed, which leaves the pattern-layout console as the only appender added here, so
        // each message prints once in that pattern.
        BasicConfigurator.configure();

        if (JRLogger.getRootLogger().getAllAppenders() != null) {
            JRLogger.getRootLogger().removeAllAppenders();
        }
        JRLogger.getRootLogger().addAppender(console);

        // verb is still 0 here, since no argument changes it.
        JRLoggerReg.setLogLevel(verb);

        // If any one of the three required values is missing, the form opens instead, even when
        // the others were given.
        if (fileName == null || propertyName == null || newValue == null) {
            new PropertyConverter();
        } else {
            new PropertyConverter(true).runConversion(fileName, objectName, propertyName, oldValue, newValue);
        }
    }

    /**
     * A case-insensitive wildcard matcher for file names. The constructor lowercases the pattern,
     * splits it at the first dot into a name part and an extension, and splits the name part at
     * each '*'. Empty pieces are stored as null so they add no constraint. Example: rep*.cls gives
     * extension cls and parts [rep, null].
     */
    class Filter implements FilenameFilter {
        String[] parts;
        String pattern;
        String extension = null;
        int[] matchPositions;

        Filter(String fileNamePattern) {
            fileNamePattern = fileNamePattern.toLowerCase();
            pattern = fileNamePattern;
            // Only the first dot splits the pattern, so a.b.cls gives the extension b.cls.
            int dotIndex = fileNamePattern.indexOf(".");
            if (dotIndex != -1) {
                extension = fileNamePattern.substring(dotIndex + 1, fileNamePattern.length());
                fileNamePattern = fileNamePattern.substring(0, dotIndex);
            }

            // split the name part at each '*'
            Vector v = new Vector(3);
            int i;
            int starIndex;
            // Collects each piece before a '*'; for a*b*c this yields a and b, and the line after
            // adds the final c.
            for (i = 0; (starIndex = fileNamePattern.indexOf("*", i)) != -1; i = starIndex + 1)
                v.addElement(fileNamePattern.substring(i, starIndex));
            v.addElement(fileNamePattern.substring(i, fileNamePattern.length()));
            int size = v.size();
            parts = new String[size];
            // The positions array is sized once and reused by every call to matches.
            matchPositions = new int[size];
            for (int j = 0; j < size; j++) {
                String part = (String) v.elementAt(j);
                parts[j] = part.equals("") ? null : part;
            }
        }

        public boolean accept(File dir, String name) {
            return matches(name.toLowerCase());
        }

        /**
         * There are three cases. *.* accepts every name. A pattern starting with *. only checks
         * the name's ending against the extension, so *.cls accepts any name ending in cls. Any
         * other pattern is matched part by part.
         */
        private boolean matches(String name) {
            boolean matched = false;
            if (pattern.equals("*.*")) {
                matched = true;
            } else if (pattern.startsWith("*.")) {
                if (extension != null && name.endsWith(extension)) {
                    matched = true;
                }
            } else {
                // The array is shared across calls, so it is reset here; null parts are skipped
                // below and keep the value 0.
                for (int i = 0; i < matchPositions.length; i++) {
                    matchPositions[i] = 0;
                }
                // A pattern without a dot has a null extension and never matches in this branch.
                // Otherwise the extension and its dot are stripped before the parts are checked.
                if (extension != null && name.endsWith("." + extension)) {
                    name = name.substring(0, name.length() - extension.length() - 1);
                } else {
                    return matched;
                }
                boolean cont = false;
                // The first part must be a prefix, the last part a suffix, and a middle part may
                // occur anywhere. Example: rep*.cls against report.cls strips to report, rep
                // matches at 0, the null part is skipped, and the name matches.
                for (int j = 0; j < parts.length; j++) {
                    if (parts[j] != null) {
                        if (j == 0) {
                            matchPositions[j] = name.startsWith(parts[j]) ? 0 : -1;
                        } else if (j == parts.length - 1) {
                            // The last part records the index of the name's final character, so it
                            // sorts after the earlier parts.
                            matchPositions[j] = name.endsWith(parts[j]) ? (name.length() - 1) : -1;
                        } else {
                            matchPositions[j] = name.indexOf(parts[j]);
                        }
                        if (matchPositions[j] == -1) {
                            cont = true;
                            break;
                        }
                    }
                }
                if (cont) {
                    return matched;
                }
                boolean in_order = true;
                for (int k = 0; k < (matchPositions.length - 1); k++) {
                    // The positions must not decrease, but a next position of 0 always passes;
                    // this also covers null parts, which stay at 0.
                    if ((matchPositions[k + 1] == 0) || (matchPositions[k] <= matchPositions[k + 1]))
                        continue;
                    in_order = false;
                    break;
                }
                if (in_order) {
                    matched = true;
                }
            }
            return matched;
        }
    }

    /**
     * Turns a file name into a list of existing paths. When the last segment has '*', the parent
     * directory, or the working directory for a bare name, is listed through Filter and only
     * existing entries are kept. Otherwise the name alone is kept if it exists. A directory name
     * is only logged, and it is kept because it exists.
     */
    class FileNameAnalyse {
        Vector files = null;

        FileNameAnalyse(String fileName) {
            File file = new File(fileName);
            if (file.isDirectory()) {
                if (logger.isDebugEnabled())
                    logger.debug("Trace info\n   It is a directory name, not a file name");
            }
            String name = file.getName();
            if (name.indexOf("*") != -1) {
                String path = file.getPath();
                if (logger.isDebugEnabled())
                    logger.debug("Trace info\n   The path:" + path + ",file name:" + name);
                File dir;
                if (path.equals(name)) {
                    dir = new File(System.getProperty("user.dir"));
                } else {
                    int len = path.indexOf(file.getName());
                    dir = new File(path.substring(0, len));
                }
                String[] names = dir.list(new Filter(name));
                files = new Vector(names.length);
                String dirName = dir.getPath();
                // A separator is added only if missing, so each joined path has exactly one.
                if (!dirName.endsWith(File.separator)) {
                    dirName += File.separator;
                }
                for (int i = 0; i < names.length; i++) {
                    path = dirName + names[i];
                    if (isExistingFile(path)) {
                        files.addElement(path);
                    }
                }
            } else {
                files = new Vector(1);
                if (isExistingFile(fileName)) {
                    files.addElement(fileName);
                }
            }
        }

        boolean isExistingFile(String fileName) {
            if (new File(fileName).exists()) {
                return true;
            }
            if (logger.isDebugEnabled())
                logger.debug("Trace info\n   The file:" + fileName + " does not exist!");
            return false;
        }

        public Vector getFiles() {
            return files;
        }
    }

    /**
     * Holds one conversion request for the duration of a single file. The constructor drives load,
     * catalog attachment, the tree walk and the save.
     */
    class Converter {
        String instanceName;
        String propertyName;
        String oldValue;
        String newValue;

        Converter(String fileName, String instanceName, String propertyName, String oldValue, String newValue) {
            this.instanceName = instanceName;
            this.propertyName = propertyName;
            this.oldValue = oldValue;
            this.newValue = newValue;
            JetRptObject report = null;

            try {
                report = loadReport(fileName);
                if (report == null) {
                    return;
                }

                // Scans the report's folder for .cat or .csd files. Exactly one is attached; when
                // there are two or more, the file is neither converted nor saved, and this is
                // logged only at debug level.
                String catalogName = null;
                boolean more = false;
                File reportFile = new File(fileName);
                File dir = reportFile.getAbsoluteFile().getParentFile();
                String[] fileNames = dir.list();
                for (int i = 0; i < fileNames.length; i++) {
                    if (fileNames[i].endsWith(".cat") || fileNames[i].endsWith(".csd")) {
                        if (catalogName == null) {
                            catalogName = fileNames[i];
                        } else {
                            if (logger.isDebugEnabled())
                                logger.debug("Trace info\n" + "More then one catalog reside within one folder: "
                                        + catalogName + " & " + fileNames[i] + "!");
                            more = true;
                        }
                    }
                }
                if (!more) {
                    // A catalog, when found, is attached before conversion, both as the data source
                    // universe of a report panel and as the universe of a report set.
                    if (catalogName != null) {
                        ReportLoader loader = new ReportLoader(dir + File.separator + catalogName);
                        JetUUniverse universe = (JetUUniverse) loader.loadNoInit();
                        if (report instanceof JetRptReportPanel) {
                            ((JetRptReportPanel) report).getDataSource().setUniverse(universe);
                        } else if ((Object) report instanceof JetRptReportSet) {
                            ((JetRptReportSet) (Object) report).setUniverse(universe);
                        }
                    }
                    convert(report);
                    // The instance and save name is the last path segment, passed through
                    // Env.getFileName when it contains a dot.
                    String reportName = fileName.substring(fileName.lastIndexOf(File.separatorChar) + 1);
                    if (reportName.lastIndexOf(".") != -1) {
                        reportName = Env.getFileName(reportName, 6);
                    }
                    report.setInstName(reportName);
                    // beforeSave is called on the concrete report type, and then the report is
                    // written back to the same path, replacing the input file.
                    if (report instanceof JetRptReportPanel) {
                        ((JetRptReportPanel) report).beforeSave();
                    } else if ((Object) report instanceof JetRptReportSet) {
                        ((JetRptReportSet) (Object) report).beforeSave();
                    }
                    ReportLoader.save(report, reportName, fileName);
                    if (logger.isDebugEnabled())
                        logger.debug("Trace info\n   " + "Successful convert report:" + fileName);
                }
            } catch (ReadFailureException rfe) {
                if (logger.isErrorEnabled())
                    logger.error("", rfe);
            } catch (WriteFailureException wfe) {
                if (logger.isErrorEnabled())
                    logger.error("", wfe);
            }
        }

        /**
         * Returns null when reading fails or the loaded object is not a JetRptObject. The error is
         * logged, and the caller then skips the file.
         */
        private JetRptObject loadReport(String fileName) {
            JetRptObject report = null;
            ReportLoader reportLoader = new ReportLoader(fileName);
            try {
                report = (JetRptObject) reportLoader.load();
            } catch (ReadFailureException rfe) {
                if (logger.isErrorEnabled())
                    logger.error("", rfe);
            } catch (ClassCastException cce) {
                if (logger.isErrorEnabled())
                    logger.error("", cce);
            }
            return report;
        }

        /**
         * Holds the most recently entered JetRptReport. It is not reset on leaving one, and it
         * gives the edit action its report context.
         */
        JetRptReport report = null;

        /**
         * The walk is depth-first, with children converted before the object itself. An object is
         * changed only if it has the property, the property is not a JetReference, its instance
         * name matches case-insensitively when a non-blank name was given, and its current value
         * equals the old value when one was given.
         */
        void convert(JetObject object) {
            if (object instanceof JetContainable) {
                if (object instanceof JetRptReport) {
                    report = (JetRptReport) object;
                }
                Vector children = ((JetContainable) object).getChildren();
                int size = children.size();
                for (int i = 0; i < size; i++) {
                    convert((JetObject) children.elementAt(i));
                }
            }
            JetProperty property = object.nameToProperty(propertyName);
            if (property == null) {
                return;
            }
            if ((Object) property instanceof JetReference) {
                if (logger.isDebugEnabled())
                    logger.debug("Trace info\n   " + "Can not convert the reference property:" + propertyName);
            } else {
                if (instanceName != null) {
                    if (instanceName.trim().length() != 0) {
                        String instName = object.getInstName();
                        if (!instanceName.equalsIgnoreCase(instName)) {
                            return;
                        }
                    }
                }
                if (oldValue != null) {
                    // Unit numbers are compared as integers after the typed old value goes through
                    // toUnit. An unparseable old value is logged and leaves this object unchanged.
                    if ((Object) property instanceof JetUnitNumber) {
                        int oldUnit;
                        try {
                            oldUnit = toUnit(oldValue);
                        } catch (NumberFormatException nfe) {
                            if (logger.isErrorEnabled())
                                logger.error("", nfe);
                            return;
                        }
                        int propertyValue = Integer.valueOf(property.getValue().toString()).intValue();
                        if (oldUnit != propertyValue) {
                            return;
                        }
                    } else {
                        // Other properties compare the property's string form with the old value
                        // exactly, so case matters.
                        if (!oldValue.equals(property.toString())) {
                            return;
                        }
                    }
                }
                // The new value is converted to units and written as a decimal string. If it
                // cannot be parsed, only this object is left unchanged; the walk carries on with
                // its siblings.
                if ((Object) property instanceof JetUnitNumber) {
                    try {
                        int newUnit = toUnit(newValue);
                        applyProperty(object, property, "" + newUnit);
                    } catch (NumberFormatException nfe) {
                        if (logger.isErrorEnabled())
                            logger.error("", nfe);
                    }
                } else {
                    applyProperty(object, property, newValue);
                }
            }
        }

        /**
         * Wraps the change in the designer's edit-properties action for one object and one
         * property, passes the property's isChangeByOther flag as its force-change entry, and then
         * builds and runs the action at once.
         */
        private void applyProperty(JetObject subject, JetProperty property, String newValue) {
            Vector subjects = new Vector(1);
            subjects.add(subject);
            Hashtable propertyHash = new Hashtable(1);
            propertyHash.put(property.getName(), newValue);
            Hashtable forceChangeHash = new Hashtable(1);
            forceChangeHash.put(property.getName(), new Boolean(property.isChangeByOther()));
            EditObjectsPropertiesActionBuilder pactionBuilder = new EditObjectsPropertiesActionBuilder(report, subjects, propertyHash, forceChangeHash);
            pactionBuilder.build();
            pactionBuilder.getAction().doAction();
        }

        /**
         * Parses the value as a double, and a NumberFormatException reaches convert. A property
         * whose name contains FontSize goes through UnitPointSize; any other is treated as inches.
         * For example, 0.5 for a width property becomes Unit.convertInchToUnit(0.5).
         */
        private int toUnit(String value) {
            Double newValueProper = new Double(value);
            int result;
            if (propertyName.indexOf("FontSize") != -1) {
                result = UnitPointSize.getUnit(newValueProper);
            } else {
                result = Unit.convertInchToUnit(newValueProper);
            }
            return result;
        }
    }
}
