/*
 * Serves as the bundle activator. The framework constructs it, the constructor publishes it
 * through a static field, and start() runs the favorites migration after the superclass start.
 * Other classes reach the state location, messages and preferences through getInstance(), so they
 * need the plug-in to have been constructed first. The preference context is loaded on first
 * request and kept for the plug-in's life.
 */
package com.ibm.etools.webservice.explorer.plugin;

import com.ibm.etools.webservice.explorer.migration.FavoritesMigrationManager;
import com.ibm.etools.webservice.explorer.preferences.ExplorerPreferenceContext;
import com.ibm.etools.webservice.explorer.preferences.internal.PersistentExplorerPreferenceContext;

import java.io.IOException;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * The plug-in class of the Web Services Explorer; the bundle's activator.
 */
public class ExplorerPlugin extends Plugin {

    /**
     * Set by the constructor and null before it runs; a later construction replaces it.
     */
    private static ExplorerPlugin instance_;

    private ExplorerPreferenceContext explorerPreferenceContext_ = null;

    public ExplorerPlugin() {
        instance_ = this;
    }

    /**
     * @return the instance that the framework created
     */
    public static ExplorerPlugin getInstance() {
        return instance_;
    }

    /**
     * Brings the favorites up to the current version once the bundle has started.
     */
    public void start(BundleContext context) throws Exception {
        super.start(context);
        // The migration runs on every start, which is how the migration test reruns it by
        // restarting the bundle.
        FavoritesMigrationManager.getManager().migrate();
    }

    /**
     * @param key a key of plugin.properties, prefixed with %
     * @return its text
     */
    public static String getMessage(String key) {
        // Uses instance_ directly, so a call before construction throws NullPointerException.
        return Platform.getResourceString(instance_.getBundle(), key);
    }

    /**
     * @return the install folder of the plug-in, ending with a separator
     */
    public String getPluginInstallLocation() {
        try {
            return FileLocator.toFileURL(getBundle().getEntry("/")).getFile();
        } catch (IOException e) {
            // A failed resolution gives null instead of an exception, so callers must check the
            // result.
            return null;
        }
    }

    public ExplorerPreferenceContext getExplorerPreferenceContext() {
        // Loaded once; later calls return the same object, so all callers share its values.
        if (explorerPreferenceContext_ == null) {
            PersistentExplorerPreferenceContext context = new PersistentExplorerPreferenceContext();
            context.load();
            explorerPreferenceContext_ = context;
        }
        return explorerPreferenceContext_;
    }
}
