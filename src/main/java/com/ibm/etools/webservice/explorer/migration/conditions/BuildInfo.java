package com.ibm.etools.webservice.explorer.migration.conditions;

/**
 * Holds the copyright statement for this package.
 */
public class BuildInfo
{
    /**
     * The third and fourth literals join with no newline between them, so the notice reads as
     * three lines.
     */
    public final static String copyright = "Licensed Materials -- Property of Acme\n" +
            "(c) Copyright Acme Software Group, 2001,2005\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure " +
            "restricted by GSA ADP Schedule Contract with Acme Ltd.";
}
