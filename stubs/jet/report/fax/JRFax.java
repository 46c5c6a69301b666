// Stand-in for the report engine's fax export; the engine is not part of this project.
package jet.report.fax;

import jet.datastream.Communicator;

public class JRFax {
    public JRFax(Communicator communicator, String portName, String initString, int dialing, int flowControl, String flowCommand,
            int modemClass, int waitSeconds, int retries, boolean best, boolean normal, boolean fine, boolean superFine,
            String to, String company, String phone, String date, String re, String comments, String from, String fromPhone,
            boolean urgent, boolean review, boolean comment, boolean reply) {
    }

    public boolean getFlag() {
        return false;
    }

    public void send() throws jet.report.fax.FaxException {
    }
}
