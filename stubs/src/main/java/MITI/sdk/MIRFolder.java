// Stand-in for the bridge host.
package MITI.sdk;

import java.util.ArrayList;
import java.util.List;

public class MIRFolder
{
    private String name;
    private String nativeType;
    private final List<MIRFolder> folders = new ArrayList<>();
    private final List<String> fileNames = new ArrayList<>();

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getNativeType()
    {
        return nativeType;
    }

    public void setNativeType(String nativeType)
    {
        this.nativeType = nativeType;
    }

    public List<MIRFolder> getFolders()
    {
        return folders;
    }

    public List<String> getFileNames()
    {
        return fileNames;
    }
}
