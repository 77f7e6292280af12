package com.ibm.etools.webservice.explorer.migration;

/**
 * Holds the copyright statement for this package.
 */
public class BuildInfo
{
    /**
     * Final and built only from literals, so its value cannot change at runtime.
     */
    public final static String copyright = "Licensed Materials -- Property of Acme\n" +
            "(c) Copyright Acme Software Group, 2001,2005\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure " +
            "restricted by GSA ADP Schedule Contract with Acme Ltd.";
}
