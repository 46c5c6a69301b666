/*
 * Callback a DeployPage uses to switch a Finish control on or off.
 */
package com.mirevo.designer.deployment;

interface DplyPageFinListener {
	public void enableFinish(DeployPage page, boolean enable);
}
