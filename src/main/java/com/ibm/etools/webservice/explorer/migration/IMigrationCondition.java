/*
 * Declares the single check a migration step makes, with true letting it go on.
 */
package com.ibm.etools.webservice.explorer.migration;

/**
 * A condition of a migration step, named by a condition element of migration.xml; the step's
 * tasks run only when all its conditions hold.
 */
public interface IMigrationCondition
{
    public boolean evaluate();
}
