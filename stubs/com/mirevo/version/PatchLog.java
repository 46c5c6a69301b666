// Stand-in for the maker's version library, which logs the patches applied to the designer; no
// patches are part of this project.
package com.mirevo.version;

import com.mirevo.util.JWLog;

public class PatchLog
{
    public static void DesignerPatchLog()
    {
        if (JWLog.isTrace(4))
            JWLog.trace(4, "Designer patches: none");
    }
}
