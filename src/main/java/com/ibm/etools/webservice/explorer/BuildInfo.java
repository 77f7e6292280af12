package com.ibm.etools.webservice.explorer;

public class BuildInfo
{
    /**
     * Built from four literals, but only the first two end in a newline, so the text has three
     * lines.
     */
    public final static String copyright =
        "Licensed Materials -- Property of Acme\n" +
        "(c) Copyright Acme Software Group, 2001,2005\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with Acme Ltd.";
}
