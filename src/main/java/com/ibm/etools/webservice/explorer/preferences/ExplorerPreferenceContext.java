/*
 * Declares get and set methods for the selected explorer types ID and for the flag that ignores
 * schema for SOAP arrays.
 */
package com.ibm.etools.webservice.explorer.preferences;

/**
 * The explorer's preferences, as the preference page reads and stores them.
 */
public interface ExplorerPreferenceContext {

  public void setWSExplorerTypesID(String value);

  public String getWSExplorerTypesID();

  public boolean ignoreSchemaForSOAPArrays();

  public void enableIgnoreSchemaForSOAPArrays(boolean newValue);
}
