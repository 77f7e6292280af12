// Stand-in for the environment framework's PersistentContext, which can't be had: see the README.
package com.ibm.env.context;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Preferences;

/**
 * Named values kept in a plug-in's preferences; each value set is saved at once.
 */
public class PersistentContext
{
    private Plugin plugin_;
    private Preferences preferences_;

    public PersistentContext(Plugin plugin)
    {
        plugin_ = plugin;
        preferences_ = plugin.getPluginPreferences();
    }

    public void setDefault(String name, String value)
    {
        preferences_.setDefault(name, value);
    }

    public void setDefault(String name, boolean value)
    {
        preferences_.setDefault(name, value);
    }

    public void setValue(String name, String value)
    {
        preferences_.setValue(name, value);
        plugin_.savePluginPreferences();
    }

    public void setValue(String name, boolean value)
    {
        preferences_.setValue(name, value);
        plugin_.savePluginPreferences();
    }

    public String getValueAsString(String name)
    {
        return preferences_.getString(name);
    }

    public boolean getValueAsBoolean(String name)
    {
        return preferences_.getBoolean(name);
    }
}
