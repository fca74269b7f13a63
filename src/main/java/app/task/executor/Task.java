package app.task.executor;

/**
 * A unit of background work handed to {@link TaskExecutor#submit(Task)}.
 */
public abstract class Task implements Runnable {

    public abstract void doWork();

    @Override
    public void run() {
        // Lets a Task run anywhere a Runnable is accepted, such as post.
        doWork();
    }
}
