// Stand-in for WSIL4J (org.apache.wsil), which no registry serves: see the README.
package org.apache.wsil;

import org.w3c.dom.Element;

/**
 * A link element: a reference to other inspection data, of the kind its referencedNamespace
 * names. Attributes that WSIL does not define are read and written by name; a missing one reads
 * as an empty string.
 */
public class Link
{
    private Element element_;

    Link(Element element)
    {
        element_ = element;
    }

    public String getReferencedNamespace()
    {
        return element_.getAttribute("referencedNamespace");
    }

    public String getLocation()
    {
        return element_.getAttribute("location");
    }

    public void setLocation(String location)
    {
        element_.setAttribute("location", location);
    }

    public String getAttribute(String name)
    {
        return element_.getAttribute(name);
    }

    public void setAttribute(String name, String value)
    {
        element_.setAttribute(name, value);
    }
}
