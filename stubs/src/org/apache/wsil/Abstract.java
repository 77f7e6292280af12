// Stand-in for WSIL4J (org.apache.wsil), which no registry serves: see the README.
package org.apache.wsil;

import org.w3c.dom.Element;

/**
 * An abstract element: a short text.
 */
public class Abstract
{
    private Element element_;

    Abstract(Element element)
    {
        element_ = element;
    }

    public String getText()
    {
        return element_.getTextContent();
    }

    public void setText(String text)
    {
        element_.setTextContent(text);
    }
}
