/*
 * Process-wide logging entry point. log first gives each call, unchanged, to an optional external
 * LogPrinter, then to its own LogPrinterImpl, splitting long messages into chunks. Tag
 * whitelisting and the debuggable switch are forwarded to LogPrinterImpl, whose whitelist is
 * static and so shared by all printers.
 */
package app.log2;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class LogManager {
    public static volatile LogManager instance;
    public static ReentrantLock lock = new ReentrantLock();
    public LogPrinterImpl config;
    /**
     * Optional; it gets the message uncut, even when the message is empty.
     */
    public LogPrinter logger;

    public LogManager() {
        config = new LogPrinterImpl();

    }

    /**
     * Double-checked lazy creation. Because instance is volatile, the unlocked first test sees a
     * fully built object.
     */
    public static LogManager getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new LogManager();
            }
            lock.unlock();
        }
        return instance;
    }


    public void addTags(List<String> tags) {
        LogPrinterImpl.addTags(tags);
    }

    public void setDebuggable(boolean debuggable){
        if(config!=null){
            config.setDebuggable(debuggable);
        }
    }

    public void log(int altPriority, String tag, String msg, Throwable throwable) {

        if (logger != null) {
            logger.print(altPriority, tag, msg, throwable);
        }
        if (config != null) {
            // Empty or null messages reach logger but never config.
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            // Long messages are printed in chunks; the last chunk takes the remainder.
            int msgLengthPerTime = 3000;
            // i counts full 3000-char chunks. For 7000 chars, i is 2: chunk 0 is chars 0 to 3000
            // and chunk 1 takes 3000 to 7000, that is 4000 chars. A 2999-char message gives i 0
            // and is printed whole.
            int i = msg.length() / msgLengthPerTime;
            if (i >= 1) {
                String msgTmp = null;
                for (int j = 0; j < i; j++) {
                    if (j == i - 1) {
                        msgTmp = msg.substring(j * msgLengthPerTime);
                    } else {
                        msgTmp = msg.substring(j * msgLengthPerTime, (j + 1) * msgLengthPerTime);
                    }
                    config.print(altPriority, tag, msgTmp, throwable);
                }
            } else {
                config.print(altPriority, tag, msg, throwable);
            }

        }
    }
}
