// Stand-in for WSIL4J (org.apache.wsil), which no registry serves: see the README.
package org.apache.wsil;

import java.util.List;

import org.w3c.dom.Element;

/**
 * The inspection element of a WSIL document.
 */
public class Inspection
{
    private Element element_;

    Inspection(Element element)
    {
        element_ = element;
    }

    /**
     * @return the abstracts of the inspection itself, in document order
     */
    public Abstract[] getAbstracts()
    {
        List elements = WSILDocument.children(element_, "abstract");
        Abstract[] abstracts = new Abstract[elements.size()];
        for (int i = 0; i < abstracts.length; i++)
            abstracts[i] = new Abstract((Element)elements.get(i));
        return abstracts;
    }

    /**
     * Adds an abstract before the inspection's other content.
     */
    public Abstract addAbstract(String text)
    {
        Element element = element_.getOwnerDocument().createElementNS(WSILDocument.NAMESPACE, "abstract");
        element_.insertBefore(element, element_.getFirstChild());
        Abstract wsilAbstract = new Abstract(element);
        wsilAbstract.setText(text);
        return wsilAbstract;
    }

    public Link[] getLinks()
    {
        List elements = WSILDocument.children(element_, "link");
        Link[] links = new Link[elements.size()];
        for (int i = 0; i < links.length; i++)
            links[i] = new Link((Element)elements.get(i));
        return links;
    }
}
