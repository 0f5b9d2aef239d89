/*
 * Unchecked exception that keeps the raw response text but sets no message.
 */
package com.tencent.smtt.export.exception;

public class ParseException extends RuntimeException 
{

    public ParseException(String resp)
    {
        super();
        response = resp;
    }

    public String response;

}
