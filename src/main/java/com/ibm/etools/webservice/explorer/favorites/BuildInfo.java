package com.ibm.etools.webservice.explorer.favorites;

public class BuildInfo
{
    /**
     * Because it is static final and made only of literals, the compiler inlines its value into
     * any class that refers to it.
     */
    public final static String copyright =
        "Licensed Materials -- Property of Acme\n" +
        "(c) Copyright Acme Software Group, 2001,2005\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with Acme Ltd.";
}
