/*
 * Serves, through a single eagerly created instance, the resource URL of the layout that
 * WelcomFrame builds its dialog from.
 */
package com.mirevo.designer.ui.viewers.frame;

import com.mirevo.designer.util.JDesgResource;

import java.net.URL;

public class WelcomeFactory {

	private static WelcomeFactory instance = new WelcomeFactory();

	public static WelcomeFactory factory() {
		return (instance);
	}

	/**
	 * Retrieves the welcome URL.
	 *
	 * @return the URL
	 */
	public URL getWelcomeURL() {
		return JDesgResource.readComponent("NewWelcomeFrame");
	}
}
