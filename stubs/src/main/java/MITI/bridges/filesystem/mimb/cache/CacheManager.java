// Stand-in for the bridge host; it keeps only the statistic.
package MITI.bridges.filesystem.mimb.cache;

import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;

public class CacheManager
{
    public static void printStatistic(MIRDirectoryStructureModel model)
    {
        if (model != null)
            System.out.println(count(model) + " folders and files");
    }

    private static int count(MIRFolder folder)
    {
        int count = folder.getFileNames().size();
        for (MIRFolder child : folder.getFolders())
            count += 1 + count(child);
        return count;
    }
}
