/*
 * Maps a UDDI registry's three URLs onto the WSIL link held in link_: the inquiry URL is the
 * link's location, and the other two are named attributes, so every read and write goes straight
 * to that link. getFavoritesUDDIRegistries calls setLink before handing a registry out, and no
 * accessor checks link_ for null.
 */
package com.ibm.etools.webservice.explorer.favorites;

/**
 * A UDDI registry favorite: a WSIL link whose location is the inquiry URL, with the publish and
 * registration URLs as attributes of the link.
 */
public class FavoritesUDDIRegistry extends FavoritesLink implements IFavoritesUDDIRegistry
{
    /**
     * These attribute names are the ones the migration test expects in the saved file.
     */
    private static final String PUBLISH_URL = "publishURL";
    private static final String REGISTRATION_URL = "registrationURL";

    public String getInquiryURL()
    {
        return link_.getLocation();
    }

    public void setInquiryURL(String inquiryURL)
    {
        link_.setLocation(inquiryURL);
    }

    public String getPublishURL()
    {
        return link_.getAttribute(PUBLISH_URL);
    }

    public void setPublishURL(String publishURL)
    {
        link_.setAttribute(PUBLISH_URL, publishURL);
    }

    public String getRegistrationURL()
    {
        return link_.getAttribute(REGISTRATION_URL);
    }

    public void setRegistrationURL(String registrationURL)
    {
        link_.setAttribute(REGISTRATION_URL, registrationURL);
    }
}
