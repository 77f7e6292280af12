// Stand-in for WSIL4J (org.apache.wsil), which no registry serves: see the README.
package org.apache.wsil;

/**
 * A service element of a WSIL document. The explorer only holds it, so it has no members here.
 */
public class Service
{
}
