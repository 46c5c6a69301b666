/*
 * Declares access to two object vectors, named common and referenced.
 */
package com.mirevo.designer.internal.action.reference;

import java.util.Vector;

public interface IReferenceObject {
    public Vector getCommonObjects();

    public Vector getRefObjects();

}
