/*
 * Keeps two Web Services Explorer preferences through the PersistentContext base, which is built
 * on the ExplorerPlugin instance. load registers their defaults: an empty types ID and a false
 * ignore-schema flag.
 */
package com.ibm.etools.webservice.explorer.preferences.internal;

import com.ibm.env.context.PersistentContext;
import com.ibm.etools.webservice.explorer.plugin.ExplorerPlugin;
import com.ibm.etools.webservice.explorer.preferences.ExplorerPreferenceContext;

/**
 * External persistence setup for WebServices Explorer
 */
public class PersistentExplorerPreferenceContext extends PersistentContext implements ExplorerPreferenceContext {
 
  public PersistentExplorerPreferenceContext() {
    super (ExplorerPlugin.getInstance());
  }

  public void load() {
    setDefault ("wsexplorerTypesID",        "");
    setDefault ("prefWsdlIgnoreSchemaForSoapArrays", false);
  }

  /**
   * This key must stay identical to the one read by getWSExplorerTypesID and defaulted in load.
   */
  public void setWSExplorerTypesID(String value) {
    setValue("wsexplorerTypesID", value);
  }

  public String getWSExplorerTypesID() {
    return getValueAsString("wsexplorerTypesID");
  }

	/**
	 * This key must match the one written by enableIgnoreSchemaForSOAPArrays and defaulted to
	 * false in load.
	 */
	public boolean ignoreSchemaForSOAPArrays() {
		return getValueAsBoolean("prefWsdlIgnoreSchemaForSoapArrays");
	}

	public void enableIgnoreSchemaForSOAPArrays(boolean newValue) {
		setValue("prefWsdlIgnoreSchemaForSoapArrays", newValue);
	}

}
