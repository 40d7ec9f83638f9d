// Stand-in for the bridge host: builds the model from file paths.
package MITI.bridges.filesystem;

import MITI.bridges.filesystem.mimb.cache.CacheManager;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRMetadataOrigin;

import java.util.HashMap;
import java.util.Map;

public abstract class DirectoryStructureBuilder
{
    private final MIRDirectoryStructureModel model = new MIRDirectoryStructureModel();
    private final MIRFolder root = new MIRFolder();
    private final Map<String, MIRFolder> folders = new HashMap<>();

    public DirectoryStructureBuilder(CacheManager cacheManager, MIRMetadataOrigin metadataOrigin, String rootElementName, ImportOptions options)
    {
        model.setName(rootElementName);
        model.setImportDate(MIRDate.getCurrentDate());
        model.addMetadataOrigin(metadataOrigin);
        root.setName(rootElementName);
    }

    protected abstract MIRFolder createFolder(String folderFullPath, int depth);

    // gs://a/b/c.csv makes folders a (depth 0) and a/b (depth 1) once each; c.csv goes in the last.
    public void addFile(String path)
    {
        String[] segments = path.substring(path.indexOf("://") + 3).split("/");
        MIRFolder parent = root;
        String fullPath = segments[0];
        for (int depth = 0; depth < segments.length - 1; fullPath += "/" + segments[++depth])
        {
            MIRFolder folder = folders.get(fullPath);
            if (folder == null)
            {
                folder = createFolder(fullPath, depth);
                folders.put(fullPath, folder);
                parent.getFolders().add(folder);
            }
            parent = folder;
        }
        parent.getFileNames().add(segments[segments.length - 1]);
    }

    public void buildFakeRootFolder()
    {
        model.getFolders().add(root);
    }

    public MIRDirectoryStructureModel getDirectory()
    {
        return model;
    }
}
