// Stand-in for the maker's registration library, part of the licence check; the registration is
// not part of this project, so nothing is ever registered and the check is never passed here.
package com.mirevo.reg;

import java.io.FileNotFoundException;
import java.io.IOException;

public class RegisterAPI
{
    private String installRoot;

    public void setInstallRoot(String installRoot)
    {
        this.installRoot = installRoot;
    }

    public String getInstallRoot()
    {
        return installRoot;
    }

    // Never a first try: no registration is made.
    public boolean isFirstTry() throws FileNotFoundException, IOException
    {
        return false;
    }
}
