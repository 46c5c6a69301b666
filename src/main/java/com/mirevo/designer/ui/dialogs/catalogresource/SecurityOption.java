/*
 * Holds security settings as public mutable fields: user credentials, key store file, password and
 * type, and two key aliases with passwords.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

public class SecurityOption {

	public String securityUser = "";
	public String securityPassword = "";
	public String keyStoreFile = "";
	public String keyStorePassword = "";
	public String serverKeyAliasName = "";
	public String serverKeyAliasPassword = "";
	public String signatureAliasName = "";
	public String signatureAliasPassword = "";
	public int keyStoreType = 0;

}
