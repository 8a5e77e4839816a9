/*
 * Builds the exception thrown when a task is completed a second time. A pending task yields a
 * plain IllegalStateException. Otherwise the message is a fixed prefix joined to text chosen by
 * state: failed; successful, with the result's string form appended; canceled; or a last fallback.
 * The stored exception, if any, becomes the cause.
 */
package app.tasks;

import strings.StringDecoder;
import text.TextDecoder;

public final class TaskStateException extends IllegalStateException {

    private TaskStateException(String message, Throwable cause) {
        super(message, cause);
    }

    public static IllegalStateException createException(Task task) {
        if(!task.isComplete()) {
            int seed = TextDecoder.seed();
            return new IllegalStateException(TextDecoder.decode(63, seed*4%seed==0?"":StringDecoder.decode("",42)));
        }
        String top;
        // The exception is checked before isSuccessful, so a failed task takes this first branch.
        Exception exception = task.getException();
        if(exception!=null) {
            int seed = TextDecoder.seed();
            top = TextDecoder.decode(7, seed*2%seed==0?"":TextDecoder.decode(92,""));
        }else{
            if(task.isSuccessful()) {
                int seed = TextDecoder.seed();
                top = TextDecoder.decode(5, seed*5%seed!=0?TextDecoder.decode(66,""):"");
                // String.valueOf turns a null result into the text null rather than throwing.
                top = top.concat(String.valueOf(task.getResult()));
            }
            else if(task.isCanceled()) {
                int seed = TextDecoder.seed();
                top = TextDecoder.decode(84, seed*5%seed!=0?StringDecoder.decode("",1):"");
            }else{
                int seed = TextDecoder.seed();
                top = TextDecoder.decode(1197, seed*4%seed==0?"":TextDecoder.decode(56,""));
            }
        }
        int seed = TextDecoder.seed();
        String detail = TextDecoder.decode(4,seed*2%seed==0?"":StringDecoder.decode("",77)).concat(top);
        // The cause is null unless the task completed with an exception.
        return new TaskStateException(detail, exception);
    }
}
