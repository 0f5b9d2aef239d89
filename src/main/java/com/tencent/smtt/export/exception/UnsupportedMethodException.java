/*
 * Unchecked exception that only carries the message it is given.
 */
package com.tencent.smtt.export.exception;

public class UnsupportedMethodException extends RuntimeException 
{
    public UnsupportedMethodException(String e)
    {
        super(e);
    }

}
