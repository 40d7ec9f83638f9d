// Stand-in for the bridge host: the base of its file system import bridges.
package MITI.bridges.filesystem;

import MITI.MIRException;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.filesystem.mimb.cache.CacheManager;
import MITI.bridges.filesystem.processor.FileSystemProcessor;
import MITI.bridges.filesystem.walker.FilesIterator;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.Path;

public abstract class ImportBridge
{
    protected MIRMixManager manager;
    protected MIMBCache cache;
    protected String fileSystemUniqueId;
    protected DirectoryStructureBuilder directoryBuilder;
    protected FileSystemProcessor fileSystemProcessor;
    protected FilesIterator filesIterator;
    protected MIRLogger logger = new MIRLogger();
    protected Configuration config;

    public abstract MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager manager) throws MIRException;

    public abstract MIRDirectoryStructureModel browse(String path, BridgeOptions options) throws MIRException;

    protected abstract void createOptions(BridgeOptions options) throws MIRException;

    protected abstract ImportOptions getOptions();

    // ----------------------------------------------------------------------------------------------------------------
    protected void init(BridgeOptions options) throws MIRException
    {
        createOptions(options);
        fileSystemUniqueId = getOptions().getRootFolderPath();
    }

    protected CacheManager getCacheManager()
    {
        return new CacheManager();
    }

    protected MIRMetadataOrigin generateMetadataOrigin()
    {
        return new MIRMetadataOrigin();
    }

    protected int extractSampleSize(BridgeOptions options)
    {
        return 100;
    }

    // Host work that the stand-in leaves out.
    protected void mergePartitions()
    {
    }

    protected void iterateAdditionalPaths()
    {
    }

    protected void setHadoopConfigFromMisc(ImportOptions options)
    {
    }

    // ----------------------------------------------------------------------------------------------------------------
    // Adds the bucket's folder, and a folder a further segment of the path, each once and under its parent.
    protected void processBrowsingPathRecursively(Path path, String bucketName, MIRDirectoryStructureModel model)
    {
        MIRFolder folder = child(model, bucketName);
        folder.setNativeType("BUCKET");
        for (String segment : path.toUri().getPath().split("/"))
        {
            if (!segment.isEmpty())
                folder = child(folder, segment);
        }
    }

    private static MIRFolder child(MIRFolder parent, String name)
    {
        for (MIRFolder folder : parent.getFolders())
        {
            if (folder.getName().equals(name))
                return folder;
        }
        MIRFolder folder = new MIRFolder();
        folder.setName(name);
        parent.getFolders().add(folder);
        return folder;
    }
}
