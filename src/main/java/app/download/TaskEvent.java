/*
 * Carries a download task's id and status, plus a code or a message depending on the constructor,
 * to the listener that DownloadManager2 looks up by task id.
 */
package app.download;

public class TaskEvent {
    public long taskId;
    public int status;
    public int code;
    public String message;

    public TaskEvent(long taskId, int status, int code, int progress) {
        this.taskId = taskId;
        this.status = status;
        this.code = code;
    }

    public TaskEvent(long taskId, int status, int code, long size) {
        this.taskId = taskId;
        this.status = status;
        this.code = code;
    }

    /**
     * Only id and status are stored here, so code stays 0 and message stays null.
     */
    public TaskEvent(long taskId, int status, int progress, String url) {
        this.taskId = taskId;
        this.status = status;
    }


    /**
     * The third argument becomes the message returned by getMessage.
     */
    public TaskEvent(long taskId, int status, String parent) {
        this.taskId = taskId;
        this.status = status;
        this.message = parent;
    }


    public int getStatus() {
        return status;
    }

    public long getTaskId() {
        return taskId;
    }


    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
