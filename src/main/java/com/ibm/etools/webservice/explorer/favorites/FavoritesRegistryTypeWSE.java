/*
 * Keeps the explorer's favorites as one WSIL document. getWSILDocument parses the file at
 * getReadLocation on first use and caches it. getFavoritesUDDIRegistries wraps the UDDI links of
 * that cached document. save() puts the pending version into the first abstract and serializes the
 * same document to getWriteLocation. All methods share the one cached document, so the file is
 * read at most once per instance, and every save overwrites the file that was loaded.
 */
package com.ibm.etools.webservice.explorer.favorites;

import com.ibm.etools.webservice.explorer.plugin.ExplorerPlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.apache.wsil.Abstract;
import org.apache.wsil.Inspection;
import org.apache.wsil.Link;
import org.apache.wsil.WSILDocument;
import org.apache.wsil.WSILException;

/**
 * The explorer's favorites: a WSIL file, favorites.wsil, in the plug-in's state location. The
 * file is read when first asked for, and save() writes it back with the changes made here.
 */
public class FavoritesRegistryTypeWSE
{
    private static final String FAVORITES_WSIL = "favorites.wsil";
    /**
     * Only links whose referencedNamespace equals this value become UDDI registries; any other
     * link is skipped.
     */
    private static final String UDDI_NAMESPACE = "urn:uddi-org:api";
    /**
     * Reading and writing both use this charset, so a saved file reads back with the same
     * characters.
     */
    private static final String ENCODING = "UTF-8";

    /**
     * Null until the first getWSILDocument call succeeds; after that every method works on this
     * one document.
     */
    private WSILDocument wsilDocument_ = null;
    /**
     * While null, save() leaves the abstracts as they are.
     */
    private String favoritesVersion_ = null;

    public String getReadLocation()
    {
        // Reading and writing share one path, so a save replaces the file that was loaded.
        return getWriteLocation();
    }

    public String getWriteLocation()
    {
        // Needs the plug-in to have been constructed, because getInstance returns the instance its
        // constructor stored.
        return ExplorerPlugin.getInstance().getStateLocation().append(FAVORITES_WSIL).toOSString();
    }

    public IFavoritesUDDIRegistry[] getFavoritesUDDIRegistries() throws WSILException
    {
        // The first call reads the file; a missing file gives an empty inspection and so an empty
        // array.
        Link[] links = getWSILDocument().getInspection().getLinks();
        List registries = new ArrayList();
        for (int i = 0; i < links.length; i++)
        {
            // Calling equals on the constant means a null namespace is simply no match, not an
            // exception.
            if (UDDI_NAMESPACE.equals(links[i].getReferencedNamespace()))
            {
                FavoritesUDDIRegistry registry = new FavoritesUDDIRegistry();
                registry.setLink(links[i]);
                registries.add(registry);
            }
        }
        // Order follows the document, e.g. UDDI, other, UDDI links give an array of the two UDDI
        // ones in that order.
        return (IFavoritesUDDIRegistry[])registries.toArray(new IFavoritesUDDIRegistry[registries.size()]);
    }

    /**
     * The version is written by the next save() as the text of the first abstract.
     */
    public void setFavoritesVersion(String version)
    {
        favoritesVersion_ = version;
    }

    public void save() throws WSILException
    {
        WSILDocument wsilDocument = getWSILDocument();
        Inspection inspection = wsilDocument.getInspection();
        // With a version set, an existing first abstract is overwritten, or else one is added, so
        // repeated saves never pile up abstracts.
        if (favoritesVersion_ != null)
        {
            Abstract[] abstracts = inspection.getAbstracts();
            if (abstracts.length > 0)
                abstracts[0].setText(favoritesVersion_);
            else
                inspection.addAbstract(favoritesVersion_);
        }
        try
        {
            // Opening the stream truncates any existing file before the document is written.
            Writer writer = new OutputStreamWriter(new FileOutputStream(getWriteLocation()), ENCODING);
            try
            {
                wsilDocument.write(writer);
            }
            finally
            {
                // Closing in finally releases the file even when write throws; the close also
                // flushes what the writer buffered.
                writer.close();
            }
        }
        catch (IOException e)
        {
            // IO failures are rethrown as WSILException, so callers handle a single exception
            // type.
            throw new WSILException(e.getMessage(), e);
        }
    }

    private WSILDocument getWSILDocument() throws WSILException
    {
        // A missing file keeps the fresh empty inspection, so the first save creates the file.
        if (wsilDocument_ == null)
        {
            WSILDocument wsilDocument = WSILDocument.newInstance();
            File file = new File(getReadLocation());
            if (file.exists())
            {
                try
                {
                    Reader reader = new InputStreamReader(new FileInputStream(file), ENCODING);
                    try
                    {
                        // A read failure throws before the cache is set, so the next call tries
                        // the file again.
                        wsilDocument.read(reader);
                    }
                    finally
                    {
                        reader.close();
                    }
                }
                catch (IOException e)
                {
                    throw new WSILException(e.getMessage(), e);
                }
            }
            wsilDocument_ = wsilDocument;
        }
        return wsilDocument_;
    }
}
