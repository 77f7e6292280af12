/*
 * Declares one action of a migration step, with no arguments or result.
 */
package com.ibm.etools.webservice.explorer.migration;

/**
 * A task of a migration step, named by a task element of migration.xml.
 */
public interface IMigrationTask
{
    public void run();
}
