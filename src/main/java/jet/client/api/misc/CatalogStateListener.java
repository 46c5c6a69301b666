/*
 * Callback contract: implementers check catalog and report state against a Vector of controls.
 */
package jet.client.api.misc;

import java.util.Vector;

public interface CatalogStateListener
{

    public void checkCatalogState(Vector controls);

    public void checkReportState(Vector controls);
}
