// Stand-in for the bridge host; it caches nothing.
package MITI.bridges.cache;

public class MIMBCache
{
    public MIMBCache(String name, String uniqueId, int unusedSize, int unusedTime)
    {
    }
}
