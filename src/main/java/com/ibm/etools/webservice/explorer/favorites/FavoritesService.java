package com.ibm.etools.webservice.explorer.favorites;

import org.apache.wsil.Service;

/**
 * Wraps one WSIL service; getService returns null until setService has been called.
 */
public class FavoritesService
{
    /**
     * Holds default value for service_.
     */
    protected Service service_ = null;

    /**
     * Access method for the service_ property.
     * 
     * @return   the current value of the service_ property
     */
    public Service getService()
    {
        return service_;
    }

    /**
     * Sets the value of the service_ property.
     * 
     * @param aService_ the new value of the service_ property
     */
    public void setService(final Service aService_)
    {
        // Keeps the given reference as is; null is accepted and clears the service.
        service_ = aService_;
    }
}
