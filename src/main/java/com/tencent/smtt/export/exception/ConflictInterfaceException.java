/*
 * Unchecked exception with an optional message, built only from RuntimeException's constructors.
 */
package com.tencent.smtt.export.exception;

public class ConflictInterfaceException extends RuntimeException 
{

    public ConflictInterfaceException()
    {
        super();
    }

    public ConflictInterfaceException(String e)
    {
        super(e);
    }

}
