package com.melvero.mca.go.preferences.refresh;

/**
 * Fragment interface definition
 */
public interface Refreshable
{
	/**
	 * Issue a request to update fragment data
	 */
	abstract void refresh();

}
