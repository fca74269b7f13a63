/*
 * Writes messages to Android's Log, choosing the method by priority and putting tagPrefix before
 * the tag. A message is dropped when its tag is empty. It is also dropped when debuggable is
 * false, the tag is not whitelisted and neither the tag nor globalTag is loggable at that
 * priority. When globalTag is loggable, the caller's class, method and line are put before the
 * message.
 */
package app.log2;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.List;

public class LogPrinterImpl implements LogPrinter {


    /**
     * Static, so tags added through LogManager apply to every printer; only the keys matter.
     */
    public static HashMap<String, String> whiteList = new HashMap<>();
    public boolean debuggable = true;

    public String tagPrefix = Base64DecryptUtils.decrypt(new byte[]{},35);

    public String globalTag = HexDecryptUtils.decrypt(new byte[]{},255);

    public static void addTags(List<String> tags) {
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                whiteList.put(tags.get(i), "");
            }
        }
    }


    @Override
    public void print(int priority, String tag, String msgString, Throwable throwable) {

        if (TextUtils.isEmpty(tag)) {
            return;
        }

        // Up to Android 7.1, Log.isLoggable throws for tags longer than 23 characters, so such
        // tags are swapped for a fixed one. The length checked here is in bytes.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1){
            if (tag.getBytes().length > 23) {
                tag =   HexDecryptUtils.decrypt(new byte[]{},119);
            }
        }

        boolean globalLoggable = Log.isLoggable(globalTag, priority);
        boolean tagLoggable = Log.isLoggable(tag, priority);

        if (whiteList != null) {
            if (!whiteList.containsKey(tag)) {
                if (!debuggable) {
                    if (!globalLoggable&&!tagLoggable){
                        return;
                    }
                }
            }
        }
        if (globalLoggable) {
            // Prefix the message with the calling class, method and line.
            StackTraceElement caller = Thread.currentThread().getStackTrace()[5];
            String tagName = caller.getClassName();
            String methodName = caller.getMethodName();
            int position = caller.getLineNumber();

            // Keeps only the text after the last occurrence of the separator in the class name.
            String logString = tagName.substring(tagName.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{},63)) + 1) +
                    Base64DecryptUtils.decrypt(new byte[]{},28) + methodName + HexDecryptUtils.decrypt(new byte[]{},65) + position + Base64DecryptUtils.decrypt(new byte[]{},48) + msgString;
            msgString = logString;

        }

        String tagTmp = tagPrefix + tag;
        switch (priority) {
            case Log.VERBOSE:
                Log.v(tagTmp, msgString, throwable);
                break;

            case Log.DEBUG:
                Log.d(tagTmp, msgString, throwable);
                break;

            case Log.INFO:
                Log.i(tagTmp, msgString, throwable);
                break;

            case Log.WARN:
                Log.w(tagTmp, msgString, throwable);
                break;

            case Log.ERROR:
                Log.e(tagTmp, msgString, throwable);
                break;

            // Unknown priorities log at info level, and the throwable is not passed on.
            default:
                Log.i(tagTmp, msgString);
        }

    }

    public void setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
    }
}
