/*
 * Holds the response payload and status, linked to the requester that built it.
 */
package qrom.component.wup.socket;

public final class WupResponse {
    public String function;
    public String servant;
    public long dataLength;

    public byte[] data;

    /**
     * Starts invalid, and only code in this package can change valid.
     */
    public WupResponse(BaseRequester base) {
        this.valid = false;
        this.requester = base;
    }
    
    public int resultCode;
    boolean valid;
    final BaseRequester requester;
    public String errorMessage;
}
