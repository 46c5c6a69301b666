// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import java.io.IOException;
import java.util.Locale;

import jet.controls.JetObject;
import jet.report.JetRptBarcode;
import jet.report.JetRptTextField;
import jet.util.NLSResourceBundle;

public class NLSLogic {
    /**
     * The bundle of the report's texts in that locale: the text of each label of the report (or
     * of each report of the report set) under the label's object name, in the labels' slot.
     */
    public Object abstractNLSBundle(Object report, Object locale) throws IOException {
        NLSResourceBundle bundle = new NLSResourceBundle((Locale) locale);
        if (report instanceof JetObject)
            addLabels((JetObject) report, bundle);
        return bundle;
    }

    private static void addLabels(JetObject object, NLSResourceBundle bundle) {
        // A barcode is a text field too, but its text is the data it encodes.
        if (object instanceof JetRptTextField && !(object instanceof JetRptBarcode)
                && ((JetRptTextField) object).text.get() != null)
            bundle.setText(0, object.getInstName(), ((JetRptTextField) object).text.get());
        for (Object child : object.getChildren())
            if (child instanceof JetObject)
                addLabels((JetObject) child, bundle);
    }
}
