/*
 * Migration task that copies the consumption UI plug-in's favorites.wsil state file to the
 * explorer favorites registry's write location, then rewrites a few known UDDI endpoint URLs and
 * saves the registry. It acts only when the source file exists and the target does not, so running
 * it again leaves an existing explorer file alone. WSIL and I/O failures end the task quietly.
 */
package com.ibm.etools.webservice.explorer.migration.tasks;

import com.ibm.etools.webservice.explorer.favorites.FavoritesRegistryTypeWSE;
import com.ibm.etools.webservice.explorer.favorites.IFavoritesUDDIRegistry;
import com.ibm.etools.webservice.explorer.migration.IMigrationTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.wsil.WSILException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;

/**
 * Migrate the favorites.wsil file from the v5 consumption ui to the
 * explorer's favorites write location.
 */
public class V5TPConsumptionUI2ExplorerTask implements IMigrationTask {
    private static final String CONSUMPTION_UI_ID = "com.ibm.etools.webservice.consumption.ui";
    private static final String CONSUMPTION_UI_FAVORITES_WSIL = "favorites.wsil";

    public void run() {
        Plugin consumptionui = Platform.getPlugin(CONSUMPTION_UI_ID);
        StringBuffer consumptionuiFavPath = new StringBuffer();
        // The source path is the plug-in's state directory, with a trailing separator ensured,
        // followed by the file name.
        consumptionuiFavPath.append(Platform.getPluginStateLocation(consumptionui).addTrailingSeparator().toOSString());
        consumptionuiFavPath.append(CONSUMPTION_UI_FAVORITES_WSIL);

        File consumptionuiFav = new File(consumptionuiFavPath.toString());

        // With no v5 file there is nothing to migrate.
        if (!consumptionuiFav.exists()) {
            return;
        }

        // This one registry object supplies the target path and, after the copy, the UDDI
        // registries that are fixed and saved.
        FavoritesRegistryTypeWSE favRegistry = new FavoritesRegistryTypeWSE();
        File wsexplorerFav = new File(favRegistry.getWriteLocation());

        // an existing explorer favorites file is never overwritten
        if (wsexplorerFav.exists()) {
            return;
        }

        try {
            //make a copy of the v5 file and save it as the explorer's file
            FileInputStream fis = new FileInputStream(consumptionuiFav);
            try {
                FileOutputStream fos = new FileOutputStream(wsexplorerFav);
                try {
                    byte b[] = new byte[1024];
                    // The copy reads in 1024-byte chunks until read returns -1 at end of file, and
                    // each write uses only the byteRead bytes actually filled.
                    int byteRead = fis.read(b);
                    while (byteRead >= 0) {
                        fos.write(b, 0, byteRead);
                        byteRead = fis.read(b);
                    }
                } finally {
                    // The nested finally blocks close the output before the input, and they still
                    // close the input if opening the output fails.
                    fos.close();
                }
            } finally {
                fis.close();
            }
            
            // update outdated registry end points, e.g. drop the trailing '2'
            IFavoritesUDDIRegistry[] favUDDIRegistries = favRegistry.getFavoritesUDDIRegistries();
            
            // Each registry's three URLs are compared by exact string equality and replaced only
            // on a full match.
            for ( int i = 0; i<favUDDIRegistries.length; i++){
                if (favUDDIRegistries[i].getRegistrationURL().equals("http://test.uddi.microsoft.com/register.aspx")) {
                    favUDDIRegistries[i].setRegistrationURL("https://test.uddi.microsoft.com/register.aspx");
                }
                if (favUDDIRegistries[i].getInquiryURL().equals("http://uddi.xmethods.net/inquire2")) {
                    favUDDIRegistries[i].setInquiryURL("http://uddi.xmethods.net/inquire");
                }
                if (favUDDIRegistries[i].getPublishURL().equals("https://uddi.xmethods.net/publish2")) {
                    favUDDIRegistries[i].setPublishURL("https://uddi.xmethods.net/publish");
                }
            }
            // This runs only when the copy succeeded, because an IOException jumps straight to the
            // catch.
            favRegistry.save();
        } catch (WSILException e) {
            // nothing else to do here if this fails
        } catch (IOException io) {
            // nothing else to do here if this fails
        }
    }
}
