// Stand-in for the maker's runtime library; it is not part of this project.
package com.mirevo.css.regularlib;

import java.util.Vector;

// The properties (as Integer indexes of PropertyKeyWord) a selector may have.
public class CSSRegulationV8
{
    private Vector propertyIDs = new Vector();

    public Vector getPropertyIDVector()
    {
        return propertyIDs;
    }
}
