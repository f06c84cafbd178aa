/*
 * Holds the SSO group of key values, filled by the Google HTTP client's @Key mapping. Each field
 * takes the JSON key named in its annotation.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * The parsed keyvalues about SSO: external authentication and registration.
 */
public class Sso {

	/**
	 * A key missing from the answer leaves its field at the Java default: false for the flags and
	 * null for the URLs.
	 */
	@Key("EXTERNAL_AUTH_ENABLED")
	public boolean externalAuthEnabled;

	@Key("EXTERNAL_AUTH_REGISTER_URL")
	public String externalAuthRegisterUrl;

	@Key("EXTERNAL_AUTH_PASSWORD_RECOVERY_URL")
	public String externalAuthPasswordRecoveryUrl;

	@Key("AUTOLOGIN_REGISTRATION")
	public boolean autologinRegistration;

	@Key("WEBVIEW_REGISTRATION")
	public boolean webviewRegistration;

	@Key("REMEMBER_PASSWORD_URL")
	public String rememberPasswordUrl;
}
