// Stand-in for the report engine's parameter value lists; the engine is not part of this project.
package jet.util;

import java.util.Locale;
import jet.server.api.SecurityContext;

public class ValueListFetcherContextImpl
{
    private String userName;
    private String catalogEntry;
    private SecurityContext securityContext;
    private Locale locale;

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public void setSecurityContext(String catalogEntry, SecurityContext securityContext)
    {
        this.catalogEntry = catalogEntry;
        this.securityContext = securityContext;
    }

    public void setLocale(Locale locale)
    {
        this.locale = locale;
    }
}
