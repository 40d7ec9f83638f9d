package MITI.bridges.filesystem.GoogleStorage;

import MITI.MIRException;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.filesystem.DirectoryStructureBuilder;
import MITI.bridges.filesystem.mimb.cache.CacheManager;
import MITI.bridges.filesystem.processor.FileSystemProcessor;
import MITI.bridges.filesystem.walker.FilesIterator;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.messages.MIRGoogleStorage.MBI_GOOGLESTORAGE;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.thread.SimpleTask;
import MITI.util.thread.SimpleThreadPool;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.storage.Storage;
import com.google.api.services.storage.model.Bucket;
import com.google.api.services.storage.model.Objects;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.Path;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class ImportBridge extends MITI.bridges.filesystem.ImportBridge
{

    /**
     * The only entry put into scopes by the static block; it is applied to the credential that
     * getJsonCredential loads from the key file.
     */
    private static final String SCOPE = "https://www.googleapis.com/auth/devstorage.read_only";

    private static final HttpTransport TRANSPORT = new NetHttpTransport();
    private static final JsonFactory JSON_FACTORY = new JacksonFactory();
    private static final String GS_PREFIX = "gs://";

    /**
     * Set by listBuckets and read by every listDirectories task, so in browse the bucket listing
     * has to run before any folder task is submitted.
     */
    private static Storage storage;
    private static Collection<String> scopes = new ArrayList<>();

    static
    {
        scopes.add(SCOPE);
    }

    private ImportOptions importOptions = new ImportOptions();

    // ----------------------------------------------------------------------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------
    // Data
    // ----------------------------------------------------------------------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------
    @Override
    public MIRDirectoryStructureModel run(final BridgeOptions options, MIRMixManager manager) throws MIRException
    {
        MBI_FILEMCOM.MSG_STARTING_IMPORT.log();
        // The framework state has to be ready before the cache and builder are made, because the
        // builder reads the cache manager and the import options.
        init(options);
        this.manager = manager;
        cache = new MIMBCache("GoogleStorageBridge", fileSystemUniqueId, 8, 0);
        // The anonymous subclass only changes how folders are made: each folder is named by its
        // full path.
        directoryBuilder = new DirectoryStructureBuilder(getCacheManager(), generateMetadataOrigin(), importOptions.getRootElementName(), importOptions)
        {
            // --------------------------------------------------------------------------------------------------------
            @Override
            protected MIRFolder createFolder(String folderFullPath, int depth)
            {
                MIRFolder folder = new MIRFolder();
                folder.setName(folderFullPath);
                // Depth 0 is the level directly under the root, so those folders are typed as
                // buckets.
                if (depth == 0)
                    folder.setNativeType("BUCKET");
                return folder;
            }
        };

        // loadMetadata hands directoryBuilder to the FilesIterator, so the builder must exist
        // first; the fake root folder is built only once every path has been walked.
        loadMetadata();
        directoryBuilder.buildFakeRootFolder();
        // In incremental debug mode the statistics also receive the built directory; otherwise
        // they get null.
        CacheManager.printStatistic(importOptions.isIncementalDebugMode() ? directoryBuilder.getDirectory() : null);
        return directoryBuilder.getDirectory();
    }

    protected void loadMetadata() throws MIRException
    {
        // "gs" is the scheme the processor handles; config comes from createOptions, so that
        // method must run before this one.
        fileSystemProcessor = new FileSystemProcessor("gs", importOptions.getMisc(), logger, this);
        filesIterator = new FilesIterator(fileSystemProcessor, directoryBuilder, importOptions, config);
        // Partitions are merged only after the whole root has been iterated, and extra paths are
        // walked after that.
        filesIterator.iterate(importOptions.getRootFolderPath());
        mergePartitions();
        iterateAdditionalPaths();
        filesIterator.printStatistic();
    }

    // ----------------------------------------------------------------------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------
    // Options
    // ----------------------------------------------------------------------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------
    private String preparePath(String path)
    {
        if (!path.startsWith("gs") && path.toLowerCase().startsWith("gs") && path.contains("://"))
            path = "gs:" + path.split(":")[1];
        if (!path.contains("://"))
            path = GS_PREFIX + path;

        if (!path.endsWith("/"))
            path += "/";

        return path;
    }

    /**
     * Set by createOptions and read by listBuckets; while it is still empty, no credential can be
     * loaded.
     */
    String keyFilePath = "";

    @Override
    protected void createOptions(BridgeOptions options) throws MIRException
    {
        keyFilePath = options.getValue(MBI_GOOGLESTORAGE.BP_KEYFILE_PATH, false);
        String miscellaneous = options.getValue(MBI_GOOGLESTORAGE.BP_MISCELLANEOUS, false);
        String rootDir = options.getValue(MBI_GOOGLESTORAGE.BP_ROOT_DIR, false);
        String partitionFilter = options.getValue(MBI_FILEMCOM.BP_PARTITION_FILTER, false);
        String includeFilter = options.getValue(MBI_FILEMCOM.BP_INCLUDE_FILTER, false);
        String excludeFilter = options.getValue(MBI_FILEMCOM.BP_EXCLUDE_FILTER, false);

        // The root directory is normalized before the bucket is read from importOptions below.
        importOptions.setFolderRootPath(preparePath(rootDir));
        importOptions.setMiscellaneous(miscellaneous);
        importOptions.setPartitionsFilter(partitionFilter);
        importOptions.setIncludeFilter(includeFilter);
        importOptions.setExcludeFilter(excludeFilter);
        importOptions.setSampleSize(extractSampleSize(options));
        config = new Configuration();
        config.set("fs.defaultFS", GS_PREFIX + importOptions.getBucket());

        // The same key file that browsing uses also authenticates the Hadoop GCS connector during
        // import.
        config.set("fs.gs.auth.service.account.json.keyfile", keyFilePath);
        // The miscellaneous Hadoop settings are applied last, after the two keys above.
        setHadoopConfigFromMisc(importOptions);
    }

    private GoogleCredential getJsonCredential(String keyFilePath) throws MIRException
    {
        // try-with-resources closes the key file stream even when parsing fails.
        try (InputStream in = new FileInputStream(keyFilePath))
        {
            return GoogleCredential.fromStream(in, TRANSPORT, JSON_FACTORY).createScoped(scopes);
        }
        catch (Exception e)
        {
            // Any failure, such as a missing file or bad JSON, is rethrown with only its message
            // kept.
            throw new MIRException(e.getMessage());
        }
    }

    private List<Bucket> listBuckets() throws MIRException
    {
        GoogleCredential credentials = getJsonCredential(keyFilePath);
        BLIB.DBG_DEBUG.log("Loaded JSON certificate file " + keyFilePath);
        storage = new Storage.Builder(TRANSPORT, JSON_FACTORY, credentials).build();
        Storage.Buckets buckets = storage.buckets();
        try
        {
            // Buckets are listed in the project named by the service account in the key file.
            Storage.Buckets.List listRequest = buckets.list(credentials.getServiceAccountProjectId());
            List<Bucket> items = listRequest.execute().getItems();
            // When there are no buckets, the API returns null items; this becomes an empty list so
            // the loop in browse runs zero times.
            return items == null ? new ArrayList<>() : items;
        }
        catch (Exception e)
        {
            throw new MIRException(e.getMessage());
        }
    }

    @Override
    protected ImportOptions getOptions()
    {
        return importOptions;
    }

    // ----------------------------------------------------------------------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------
    // Browse
    // ----------------------------------------------------------------------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------
    private ConcurrentLinkedQueue<String> listingResult = new ConcurrentLinkedQueue<>();
    private volatile Exception listingError;
    /**
     * The pool's size comes from importOptions, which works only because that field is declared,
     * and so initialized, earlier than this one.
     */
    private volatile SimpleThreadPool executorService = new SimpleThreadPool("browse", importOptions.getThreadsCount());

    @Override
    public MIRDirectoryStructureModel browse(String notNeeded, BridgeOptions options) throws MIRException
    {
        // Logging is turned off for the whole process during browsing.
        Logger.getRootLogger().setLevel(Level.OFF);
        init(options);

        // Every bucket yields one task at depth 0 with a null prefix, so that task lists the
        // bucket's top level.
        for (Bucket b : listBuckets())
        {
            // The path is queued before its task is submitted, so each bucket appears in the queue
            // ahead of its own folders.
            listingResult.add(GS_PREFIX + b.getName() + "/");
            executorService.submit(new SimpleTask()
            {
                @Override
                public Boolean internalCall()
                {
                    return listDirectories(null, b, 0, executorService);
                }
            });
        }

        // poll until no task is running or queued, since running tasks keep submitting new ones
        do
        {
            try
            {
                Thread.sleep(100);
            }
            catch (InterruptedException e)
            {
                // ignored
            }
        }
        while (executorService.getActiveCount() + executorService.getQueue().size() != 0);
        // The pool is closed only after the poll has seen no running and no queued task.
        executorService.close();
        // When several tasks fail, only the error stored last is reported.
        if (listingError != null)
            throw new MIRException(listingError.getMessage());

        MIRDirectoryStructureModel rootFolder = new MIRDirectoryStructureModel();
        rootFolder.setName("gs");
        rootFolder.setImportDate(MIRDate.getCurrentDate());
        MIRMetadataOrigin metadataOrigin = generateMetadataOrigin();
        metadataOrigin.setProfileId(ProfileIds.FILE_SYSTEM__DIRECTORY);
        rootFolder.addMetadataOrigin(metadataOrigin);

        // Entries from different tasks are added from many threads, so their order across buckets
        // is not fixed.
        for (String listedPath : listingResult)
        {
            BLIB.DBG_DEBUG.log(listedPath);
            Path rootPath = new Path(listedPath);
            String bucketName = extractBucketName(rootPath);
            processBrowsingPathRecursively(rootPath, bucketName, rootFolder);
        }

        return rootFolder;
    }

    private Boolean listDirectories(String prefix, Bucket bucket, int depth, SimpleThreadPool executorService)
    {
        // Only the first levels are listed:
        // 0 - bucket
        // 1 - <bucket>/directory
        // 2 - <bucket>/directory1/directory2
        if (depth > 2)
            return false;

        try
        {
            // The "/" delimiter makes the listing return one level of common prefixes, each ending
            // in "/", rather than every object.
            Storage.Objects.List request = storage.objects().list(bucket.getName()).setDelimiter("/")
                    .setIncludeTrailingDelimiter(true);

            // A null prefix lists the bucket root; otherwise the listing covers only the children
            // of that folder.
            if (prefix != null)
                request = request.setPrefix(prefix);

            Objects objects = request.execute();
            List<String> prefixes = objects.getPrefixes();
            // A level with no sub-prefixes is a leaf, so no further tasks are submitted.
            if (prefixes == null)
                return false;

            for (String folderPrefix : prefixes)
            {
                listingResult.add(GS_PREFIX + bucket.getName() + "/" + folderPrefix);
                executorService.submit(new SimpleTask()
                {
                    @Override
                    public Boolean internalCall()
                    {
                        return listDirectories(folderPrefix, bucket, depth + 1, executorService);
                    }
                });
            }

        }
        catch (Exception e)
        {
            // Errors are printed and kept for browse to throw. The task still returns true, so the
            // polling loop in browse can end.
            e.printStackTrace();
            // Each failing task overwrites this volatile field, and browse reads it once the pool
            // is idle.
            listingError = e;
        }
        return true;
    }

    private String extractBucketName(Path path)
    {
        return path.toString().substring(GS_PREFIX.length()).split("/")[0];
    }
}
