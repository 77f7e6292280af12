package com.ibm.etools.webservice.explorer.favorites;

import org.apache.wsil.Link;

/**
 * Wraps one WSIL link, which stays null until setLink is first called.
 */
public class FavoritesLink
{
    /**
     * Holds default value for link_.
     */
    protected Link link_ = null;

    /**
     * Access method for the link_ property.
     * 
     * @return   the current value of the link_ property
     */
    public Link getLink() {
	    return link_;
	}

    /**
     * Sets the value of the link_ property.
     * 
     * @param aLink_ the new value of the link_ property
     */
    public void setLink(final Link aLink_) {
	    // Keeps the given reference; passing null clears the link.
	    link_ = aLink_;
	}

}
