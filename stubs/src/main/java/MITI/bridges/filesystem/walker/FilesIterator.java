// Stand-in for the bridge host: walks a gs:// root for the builder.
package MITI.bridges.filesystem.walker;

import MITI.MIRException;
import MITI.bridges.filesystem.DirectoryStructureBuilder;
import MITI.bridges.filesystem.ImportOptions;
import MITI.bridges.filesystem.processor.FileSystemProcessor;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.services.storage.Storage;
import com.google.api.services.storage.StorageScopes;
import com.google.api.services.storage.model.Bucket;
import com.google.api.services.storage.model.Objects;
import com.google.api.services.storage.model.StorageObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.GlobPattern;

public class FilesIterator
{
    private final DirectoryStructureBuilder builder;
    private final ImportOptions options;
    private final Configuration config;
    private int filesCount;

    public FilesIterator(FileSystemProcessor processor, DirectoryStructureBuilder builder, ImportOptions options, Configuration config)
    {
        this.builder = builder;
        this.options = options;
        this.config = config;
    }

    public void iterate(String rootPath) throws MIRException
    {
        // gs://bucket/dir/ gives bucket and prefix dir/
        String[] parts = rootPath.substring(rootPath.indexOf("://") + 3).split("/", 2);
        String prefix = parts.length > 1 ? parts[1] : "";
        try (InputStream in = new FileInputStream(config.get("fs.gs.auth.service.account.json.keyfile")))
        {
            GoogleCredential credential = GoogleCredential.fromStream(in).createScoped(List.of(StorageScopes.DEVSTORAGE_READ_ONLY));
            Storage storage = new Storage.Builder(credential.getTransport(), credential.getJsonFactory(), credential).build();
            if (!parts[0].equals("*"))
                walk(storage, parts[0], prefix);
            else
            {
                List<Bucket> buckets = storage.buckets().list(credential.getServiceAccountProjectId()).execute().getItems();
                for (Bucket bucket : buckets == null ? List.<Bucket>of() : buckets)
                    walk(storage, bucket.getName(), prefix);
            }
        }
        catch (IOException e)
        {
            throw new MIRException(e.getMessage());
        }
    }

    private void walk(Storage storage, String bucket, String prefix) throws IOException
    {
        String pageToken = null;
        do
        {
            Objects page = storage.objects().list(bucket).setPrefix(prefix).setPageToken(pageToken).execute();
            // A page with no objects has no items at all.
            if (page.getItems() != null)
            {
                for (StorageObject object : page.getItems())
                {
                    if (matches(options.getIncludeFilter(), object.getName(), true) && !matches(options.getExcludeFilter(), object.getName(), false))
                    {
                        builder.addFile("gs://" + bucket + "/" + object.getName());
                        filesCount++;
                    }
                }
            }
            pageToken = page.getNextPageToken();
        }
        while (pageToken != null);
    }

    private static boolean matches(String glob, String name, boolean whenEmpty)
    {
        return glob == null || glob.isEmpty() ? whenEmpty : GlobPattern.compile(glob).matcher(name).matches();
    }

    public void printStatistic()
    {
        System.out.println(filesCount + " files found");
    }
}
