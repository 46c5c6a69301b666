/*
 * Declares the contract for deploying a named resource from a given path, with a parent frame for
 * any dialogs.
 */
package com.mirevo.designer.deployment.api;

import java.awt.Frame;

public interface DeploymentWizard {

    public void deploy(Frame parent, String resourcePath, String resourceName);

}
