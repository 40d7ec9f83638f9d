// Stand-in for the bridge host.
package MITI.bridges.filesystem;

public class ImportOptions
{
    private String rootFolderPath;
    private String miscellaneous;
    private String includeFilter;
    private String excludeFilter;

    public String getRootFolderPath()
    {
        return rootFolderPath;
    }

    public void setFolderRootPath(String rootFolderPath)
    {
        this.rootFolderPath = rootFolderPath;
    }

    public String getRootElementName()
    {
        return rootFolderPath;
    }

    public String getMisc()
    {
        return miscellaneous;
    }

    public void setMiscellaneous(String miscellaneous)
    {
        this.miscellaneous = miscellaneous;
    }

    // Partitions and sampling are host work that the stand-in leaves out.
    public void setPartitionsFilter(String partitionsFilter)
    {
    }

    public String getIncludeFilter()
    {
        return includeFilter;
    }

    public void setIncludeFilter(String includeFilter)
    {
        this.includeFilter = includeFilter;
    }

    public String getExcludeFilter()
    {
        return excludeFilter;
    }

    public void setExcludeFilter(String excludeFilter)
    {
        this.excludeFilter = excludeFilter;
    }

    public void setSampleSize(int sampleSize)
    {
    }

    public boolean isIncementalDebugMode()
    {
        return false;
    }

    public int getThreadsCount()
    {
        return 4;
    }
}
