// Stand-in for the web services UI's explorer types registry, which can't be had: see the README.
package com.ibm.etools.webservice.ui.wse;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * The explorer types that plug-ins contribute to the extension point explorer.stubs.wsexplorerTypes.
 */
public class WSExplorerTypesRegistry
{
    private static final String EXTENSION_POINT = "explorer.stubs.wsexplorerTypes";

    private static WSExplorerTypesRegistry instance_;

    public static WSExplorerTypesRegistry getInstance()
    {
        if (instance_ == null)
            instance_ = new WSExplorerTypesRegistry();
        return instance_;
    }

    /**
     * @return the contributed elements, in the extension registry's order
     */
    public IConfigurationElement[] getAllConfigElements()
    {
        return Platform.getExtensionRegistry().getConfigurationElementsFor(EXTENSION_POINT);
    }

    public int getNumOfTypes()
    {
        return getAllConfigElements().length;
    }
}
