/*
 * Detects whether another holder owns a file lock by trying to take it and releasing it at once
 * when that succeeds.
 */
package com.mirevo.designer.ui.viewers.frame;

import jet.server.util.ResourceLock;

class PreviewServerLocker
{
    ResourceLock resourceLock = null;

    PreviewServerLocker(String resource) {
        resourceLock = ResourceLock.newResourceLock(resource);
    }

    boolean isLocked()
    {
        if (resourceLock.tryLock()) {
            resourceLock.release();
            return false;
        }
        return true;
    }
}
