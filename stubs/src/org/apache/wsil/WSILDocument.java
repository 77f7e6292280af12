// Stand-in for WSIL4J (org.apache.wsil), which no registry serves: see the README.
package org.apache.wsil;

import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * A WSIL document, held as a DOM: an inspection element in the WSIL namespace.
 */
public class WSILDocument
{
    public static final String NAMESPACE = "http://schemas.xmlsoap.org/ws/2001/10/inspection/";

    private Document document_;

    private WSILDocument(Document document)
    {
        document_ = document;
    }

    /**
     * @return a document holding an empty inspection
     */
    public static WSILDocument newInstance() throws WSILException
    {
        try
        {
            Document document = newFactory().newDocumentBuilder().newDocument();
            Element inspection = document.createElementNS(NAMESPACE, "inspection");
            inspection.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns", NAMESPACE);
            document.appendChild(inspection);
            return new WSILDocument(document);
        }
        catch (Exception e)
        {
            throw new WSILException(e.getMessage(), e);
        }
    }

    /**
     * Replaces this document with the one read.
     */
    public void read(Reader reader) throws WSILException
    {
        Document document;
        try
        {
            document = newFactory().newDocumentBuilder().parse(new InputSource(reader));
        }
        catch (Exception e)
        {
            throw new WSILException(e.getMessage(), e);
        }
        Element root = document.getDocumentElement();
        if (!NAMESPACE.equals(root.getNamespaceURI()) || !"inspection".equals(root.getLocalName()))
            throw new WSILException("not a WSIL inspection document", null);
        document_ = document;
    }

    public void write(Writer writer) throws WSILException
    {
        try
        {
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document_), new StreamResult(writer));
        }
        catch (Exception e)
        {
            throw new WSILException(e.getMessage(), e);
        }
    }

    public Inspection getInspection()
    {
        return new Inspection(document_.getDocumentElement());
    }

    private static DocumentBuilderFactory newFactory()
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory;
    }

    /**
     * @return the child elements of parent in the WSIL namespace with the given local name
     */
    static List children(Element parent, String localName)
    {
        List children = new ArrayList();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
        {
            if (node instanceof Element && NAMESPACE.equals(node.getNamespaceURI()) && localName.equals(node.getLocalName()))
                children.add(node);
        }
        return children;
    }
}
