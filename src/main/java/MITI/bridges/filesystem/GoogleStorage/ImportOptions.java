package MITI.bridges.filesystem.GoogleStorage;

public class ImportOptions extends MITI.bridges.filesystem.ImportOptions
{
    // The first segment after gs:// of the root folder path; empty when no root is given, as for browsing.
    public String getBucket()
    {
        return getRootFolderPath().substring("gs://".length()).split("/", -1)[0];
    }
}
