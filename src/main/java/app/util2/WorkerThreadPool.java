/*
 * Task runner backed by a ThreadPoolExecutor, shared through the eagerly created INSTANCE that
 * getInstance returns. Callers pass a Runnable to submitTask, which returns a Future, or to
 * execute, which returns nothing. Both calls share one queue and one set of workers, which an
 * inner factory numbers and names.
 */
package app.util2;

import androidx.annotation.NonNull;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings("unused")
public class WorkerThreadPool
{
    public static final int CORE_POOL_SIZE = 9;
    public static final int MAX_POOL_SIZE = 20;
    public static final int KEEP_ALIVE_SECONDS = 5;

    public static final WorkerThreadPool INSTANCE = new WorkerThreadPool();

    public final ThreadPoolExecutor executor;

    /**
     * Creates the thread pool: 9 core threads, at most 20, idle threads kept for 5 seconds.
     */
    public WorkerThreadPool()
    {
        // The deque has no capacity bound, so once nine core threads are busy new tasks wait in it
        // rather than growing the pool toward twenty.
        executor = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS,     // Keep alive unit of time.
                new LinkedBlockingDeque<>(),    // Holds the Runnable tasks.
                new NamedThreadFactory()    // Thread name.
        );
    }

    /**
     * Returns the singleton thread pool object.
     *
     * @return this singleton object
     */
    public static WorkerThreadPool getInstance()
    {
        return INSTANCE;
    }

    public Future<?> submitTask(final Runnable task)
    {
        // An exception thrown by the task is held in the returned Future and surfaces only through
        // its get.
        return executor.submit(task);
    }

    public void execute(final Runnable command)
    {
        executor.execute(command);
    }

    private class NamedThreadFactory implements ThreadFactory
    {
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull final Runnable r)
        {
            // Names run GWThreadPool-1, -2 and so on, counted per factory instance.
            Thread t = new Thread(r, "GWThreadPool-" + threadNumber.getAndIncrement());
            t.setPriority(Thread.NORM_PRIORITY - 1);
            t.setDaemon(false);
            return t;
        }
    }
}
