// Stand-in for the bridge host.
package MITI.util.thread;

import java.util.concurrent.Callable;

public abstract class SimpleTask implements Callable<Boolean>
{
    public abstract Boolean internalCall();

    @Override
    public Boolean call()
    {
        return internalCall();
    }
}
