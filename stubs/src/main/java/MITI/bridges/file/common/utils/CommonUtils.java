// Stand-in for the bridge host.
package MITI.bridges.file.common.utils;

import java.util.Arrays;

public class CommonUtils
{
    // Of the first array's component type, so that callers can cast it back.
    public static Object[] concatArrays(Object[]... arrays)
    {
        return Arrays.stream(arrays).flatMap(Arrays::stream).toArray(size -> Arrays.copyOf(arrays[0], size));
    }
}
