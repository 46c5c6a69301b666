/*
 * Supplies the deployment wizard that callers use to deploy resources.
 */
package com.mirevo.designer.deployment.api;

public interface DeploymentWizardFactory {

    DeploymentWizard getDeploymentWizard();

}
