/*
 * Migration task that writes a given favorites version into a new favorites registry object and
 * saves it. When no version was supplied, it does nothing.
 */
package com.ibm.etools.webservice.explorer.migration.tasks;

import com.ibm.etools.webservice.explorer.favorites.FavoritesRegistryTypeWSE;
import com.ibm.etools.webservice.explorer.migration.IMigrationTask;

/**
 * Updates the Favorites version.
 */
public class FavoritesVersionUpdateTask implements IMigrationTask {

    private String newVersion_;
    
    /**
     * The no-argument form leaves the version null, so run() becomes a no-op.
     */
    public FavoritesVersionUpdateTask() {
        newVersion_ = null;
    }
    
    public FavoritesVersionUpdateTask(String newVersion) {
        newVersion_ = newVersion;
    }

    /**
     * @see com.ibm.etools.webservice.explorer.migration.IMigrationTask#run()
     */
    public void run() {       
        if (newVersion_ != null) {
            FavoritesRegistryTypeWSE favRegistry = new FavoritesRegistryTypeWSE();
            favRegistry.setFavoritesVersion(newVersion_);
            // Any Throwable from save() is swallowed, so a failed save is never reported to the
            // caller.
            try {
                // save the new favorites version value
                favRegistry.save();
            } catch (Throwable t) {
                // failures are ignored
            }
        }
    }

}
