/*
 * Builds a stack-trace listing for a Throwable: the throwable's own line, one "\tat" line per
 * frame, and then a "Caused by:" block for each cause in the chain. Frames that a cause shares
 * with its enclosing trace are folded into one "... n more" line. getExceptionString joins the
 * lines into a single string, and getExceptionVec returns them as a Vector.
 */
package guitools.util;

import java.util.Vector;

public class StringException {

    public String getExceptionString(Throwable t) {
        Vector exception = new Vector();
        StackTraceElement sTrace[] = t.getStackTrace();
        exception.add(t.toString());
        for (int i = 0; i < sTrace.length; i++) {
            exception.add("\tat " + sTrace[i]);
        }
        Throwable throwable = t.getCause();
        if (throwable != null) {
            appendCause(exception, sTrace, throwable);
        }
        return joinLines(exception);
    }

    public Vector getExceptionVec(Throwable t) {
        Vector exception = new Vector();
        StackTraceElement sTrace[] = t.getStackTrace();
        exception.add(t.toString());
        for (int i = 0; i < sTrace.length; i++) {
            exception.add("\tat " + sTrace[i]);
        }
        Throwable throwable = t.getCause();
        if (throwable != null) {
            appendCause(exception, sTrace, throwable);
        }
        return exception;
    }

    private void appendCause(Vector exception, StackTraceElement topTrace[], Throwable cause) {
        StackTraceElement sTrace[] = cause.getStackTrace();

        // The two traces are compared from their outermost frames inward. For example, a cause
        // with 5 frames whose last 3 match the enclosing trace ends with m = 1, prints frames 0
        // and 1, and then prints "... 3 more".
        int m = sTrace.length - 1;
        int n = topTrace.length - 1;
        while (m >= 0 && n >= 0 && sTrace[m].equals(topTrace[n])) {
            m--;
            n--;
        }
        int framesInCommon = sTrace.length - 1 - m;
        exception.add("Caused by: " + cause);
        for (int i = 0; i <= m; i++) {
            exception.add("\tat " + sTrace[i]);
        }
        if (framesInCommon != 0) {
            exception.add("\t... " + framesInCommon + " more");
        }
        Throwable throwable = cause.getCause();
        // The equality check stops a throwable that names itself as its cause from recursing
        // forever. Deeper causes are compared against this cause's frames, not the top trace.
        if (throwable != null && !throwable.equals(cause)) {
            appendCause(exception, sTrace, throwable);
        }
    }

    private String joinLines(Vector exception) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < exception.size(); ++i) {
            stringBuffer.append((String) exception.get(i));
        }
        return stringBuffer.toString();
    }
}
