/*
 * Base for cancellable requesters that turn task data into a response; the result code starts at
 * zero.
 */
package qrom.component.wup.socket;

import qrom.component.wup.task.TaskData;

public abstract class BaseRequester {
    public int resultCode = 0;
    public String errorMessage;
    
    public abstract WupResponse execute(TaskData nst);
    public abstract void cancel();
}
