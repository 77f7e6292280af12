// Stand-in for WSIL4J (org.apache.wsil), which no registry serves: see the README.
package org.apache.wsil;

/**
 * A WSIL document that can't be read or written.
 */
public class WSILException extends Exception
{
    public WSILException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
