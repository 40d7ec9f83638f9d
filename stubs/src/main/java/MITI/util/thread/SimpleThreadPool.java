// Stand-in for the bridge host: a fixed pool, unbounded queue.
package MITI.util.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SimpleThreadPool extends ThreadPoolExecutor
{
    public SimpleThreadPool(String name, int threads)
    {
        super(threads, threads, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
    }

    public void close()
    {
        shutdown();
    }
}
