package com.mirevo.designer.ui.naming;

import com.mirevo.designer.MFIManager;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.util.FileNameTools;
import com.mirevo.designer.util.JDesgResource;

/**
 * Gives the name managers: type 0 for a report set, 1 for a report, 2 for a library component.
 * Each call gives a new manager, so no name is left over from an earlier dialog.
 */
public class NameFactory {

    public static final int REPORTSET = 0;
    public static final int REPORT = 1;
    public static final int LIBRARYCOMPONENT = 2;

    /**
     * Created once when the class loads; the private constructor keeps it the only instance.
     */
    private static NameFactory instance = new NameFactory();

    private NameFactory() {
    }

    public static NameFactory getInstance() {
        return instance;
    }

    public INameManager getNameManager(int type) {
        return new NameManager(type, false);
    }

    /**
     * A manager for the web report variant of the type.
     */
    public INameManager getWebNameManager(int type) {
        return new NameManager(type, true);
    }

    /**
     * Keeps the name given in the dialog of one kind of new report object.
     */
    static class NameManager implements INameManager {

        private int type;
        private boolean web;
        private String dialogURL = null;
        private MFIManager workSpaceManager = null;
        private String name = null;
        private String reportSetName = null;

        NameManager(int type, boolean web) {
            this.type = type;
            this.web = web;
        }

        public void setDialogURL(String dialogURL) {
            this.dialogURL = dialogURL;
        }

        public String getDialogURL() {
            return dialogURL;
        }

        public void setWorkSpaceManager(MFIManager manager) {
            this.workSpaceManager = manager;
        }

        public MFIManager getWorkSpaceManager() {
            return workSpaceManager;
        }

        /**
         * With no name given yet (no dialog asked for one, as for a blank report), the name is
         * the default report name with the first number no report of the current set uses.
         */
        public String getName() {
            // The default is worked out once and kept, so later calls give the same name even if
            // another report takes it meanwhile.
            if (name == null) {
                MFIManager manager = workSpaceManager != null ? workSpaceManager : MFIManager.getInstance();
                // This chain needs a main frame with a report generator, view mediator and report
                // control in place.
                name = manager.getMainFrame().getReportGenerator().getViewMediator().getReportControl()
                        .getNewReportName(DataInfo.getCurReportSet(), JDesgResource.getMessage("DefaultReportName"), 1);
            }
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * For a new report set without its own set name, the set is named after the report.
         */
        public String getReportSetName() {
            // With no set name this also fixes the report name, working out the default if none
            // was given.
            return reportSetName != null ? reportSetName : getName();
        }

        public void setReportSetName(String name) {
            this.reportSetName = name;
        }

        /**
         * A name must be a valid display name and a valid file name, since the file is named
         * after it.
         */
        public boolean isValidName(String name, StringBuffer msg) {
            // The && stops at the first failed check, so msg gets at most one reason, the display
            // name's first.
            return ReportNameValidateTools.validateDisplayName(name, msg)
                    && FileNameTools.checkFileName(name, msg);
        }
    }
}
