/*
 * Gives read and write access to the inquiry, publish and registration URLs of one favorite
 * registry; FavoritesUDDIRegistry implements it over a WSIL link.
 */
package com.ibm.etools.webservice.explorer.favorites;

/**
 * A UDDI registry kept in the favorites.
 */
public interface IFavoritesUDDIRegistry
{
    public String getInquiryURL();

    public void setInquiryURL(String inquiryURL);

    public String getPublishURL();

    public void setPublishURL(String publishURL);

    public String getRegistrationURL();

    public void setRegistrationURL(String registrationURL);
}
