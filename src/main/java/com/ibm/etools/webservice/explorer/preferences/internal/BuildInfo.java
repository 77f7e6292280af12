package com.ibm.etools.webservice.explorer.preferences.internal;

/**
 *  Build information
 */
public class BuildInfo {
	
	/**
	 * The copyright info.
	 */
	public static final String copyright = 
	  "Licensed Materials -- Property of Sample Vendor\n"  //$NON-NLS-1$
	  + "(c) Copyright Sample Vendor, 2001,2005\n" //$NON-NLS-1$
	  + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor." ; //$NON-NLS-1$
}
