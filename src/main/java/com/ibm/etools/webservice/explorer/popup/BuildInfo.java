package com.ibm.etools.webservice.explorer.popup;

public class BuildInfo {
    public static final String copyright = "Licensed Materials -- Property of Acme\n" + "(c) Copyright Acme " + "Software Group, 2001,2005\n"
            + "US Government Users Restricted Rights - " + "Use, duplication or disclosure restricted by " + "GSA ADP Schedule Contract with Acme.";
}
