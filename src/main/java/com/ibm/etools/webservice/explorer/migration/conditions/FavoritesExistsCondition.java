package com.ibm.etools.webservice.explorer.migration.conditions;

import com.ibm.etools.webservice.explorer.favorites.FavoritesRegistryTypeWSE;
import com.ibm.etools.webservice.explorer.migration.IMigrationCondition;

import java.io.File;

/**
 * 
 * Checks to see if the WSE favorites file exists
 */
public class FavoritesExistsCondition implements IMigrationCondition
{
    /**
     * checks to see if the favorites file at the write location exists.
     * 
     * @returns true if favorites exists, otherwise, false
     */
    public boolean evaluate()
    {
        FavoritesRegistryTypeWSE favRegistry = new FavoritesRegistryTypeWSE();
        // Checks the write location, while migrate reads the version from the read location, so
        // the two can disagree when those locations differ.
        File wsexplorerFav = new File(favRegistry.getWriteLocation());
        return wsexplorerFav.exists();
    }
}
