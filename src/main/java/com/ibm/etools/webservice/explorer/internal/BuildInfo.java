package com.ibm.etools.webservice.explorer.internal;

public class BuildInfo
{

    /**
     * The text splits into three lines, because only the first two literals end with a newline.
     */
    public final static String copyright = "Licensed Materials -- Property of Acme\n" +
            "(c) Copyright Acme Software Group, 2001,2005\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure " +
            "restricted by GSA ADP Schedule Contract with Acme Ltd.";

}
