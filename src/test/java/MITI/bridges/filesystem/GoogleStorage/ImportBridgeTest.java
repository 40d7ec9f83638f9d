/*
 * Tests the Google Storage import bridge through its interface, against a local server that the
 * test starts over a temporary folder of files. The JVM-wide HTTPS proxy and trust store
 * properties set once in startServer send the bridge's storage calls to that server, so every test
 * here depends on that setup. Judging by the assertions, the first folder of each written path
 * acts as a bucket, giving the buckets sales and logs.
 */
package MITI.bridges.filesystem.GoogleStorage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.profiles.ProfileIds;
import MITI.literals.GoogleStorageImportLiterals;
import MITI.messages.MIRGoogleStorage.MBI_GOOGLESTORAGE;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.GoogleStorageServer;

class ImportBridgeTest
{
    @TempDir
    static Path data;
    private static String keyFile;
    private static final ImportBridgeInterface bridgeInterface = new ImportBridgeInterface();

    @BeforeAll
    static void startServer() throws Exception
    {
        // readme.txt sits directly in the sales bucket, outside the sales/2024 root, and
        // week1/day1 lies deeper than browse lists, so both cases can be checked.
        for (String file : List.of("sales/2024/jan/orders.csv", "sales/2024/feb/orders.json", "sales/readme.txt", "sales/2024/jan/week1/day1/orders.csv",
                "logs/app/run.log"))
        {
            // Files.writeString creates no parent folders, so they are made first.
            Files.createDirectories(data.resolve(file).getParent());
            Files.writeString(data.resolve(file), "a");
        }
        keyFile = data.resolve("key.json").toString();
        // The port that the server start returns becomes the HTTPS proxy port; the key path given
        // to the server start is later handed to the bridge as its key file.
        System.setProperty("https.proxyPort", String.valueOf(GoogleStorageServer.start(data, 0, Path.of(keyFile))));
        System.setProperty("https.proxyHost", "127.0.0.1");
        // The trust store is what lets the client accept the TLS certificate that the local server
        // presents.
        System.setProperty("javax.net.ssl.trustStore", GoogleStorageServer.KEYSTORE);
        System.setProperty("javax.net.ssl.trustStorePassword", GoogleStorageServer.KEYSTORE_PASSWORD);
    }

    /**
     * Sets only the key file and the root; every other parameter stays unset.
     */
    private static BridgeOptions options(String keyFile, String rootDir)
    {
        BridgeOptions options = new BridgeOptions();
        options.setValue(MBI_GOOGLESTORAGE.BP_KEYFILE_PATH, keyFile);
        options.setValue(MBI_GOOGLESTORAGE.BP_ROOT_DIR, rootDir);
        return options;
    }

    /**
     * Walks down by child name; orElseThrow fails the test when a name is absent, so a bare call
     * works as an assertion.
     */
    private static MIRFolder folder(MIRFolder parent, String... names)
    {
        for (String name : names)
            parent = parent.getFolders().stream().filter(folder -> folder.getName().equals(name)).findFirst().orElseThrow();
        return parent;
    }

    @Test
    void describesParametersClassPathAndSpecification() throws Exception
    {
        List<String> parameters = new ArrayList<>();
        // Parameters iterate in insertion order, so the expected list also fixes the order: the
        // two required ones, then the shared filters, then MISCELLANEOUS last.
        bridgeInterface.getParameters().forEach((parameter, required) -> parameters.add(parameter.id + (required ? " required" : "")));
        assertEquals(List.of("KEYFILE_PATH required", "ROOT_DIR required", "INCLUDE_FILTER", "EXCLUDE_FILTER", "PARTITION_FILTER", "MISCELLANEOUS"),
                parameters);

        ClassPath classPath = new ClassPath();
        bridgeInterface.configureClassPath(classPath, new MimbOptions(), new BridgeEnvironment(new File("host")), new MIRLogger());
        // The first two entries are jars resolved against the environment directory "host";
        // subList(0, 4) checks only the head of the path and leaves later entries free.
        assertEquals(List.of(new File("host", "CloudIdentity.jar").getPath(), new File("host", "GoogleStorage.jar").getPath(),
                "org.apache.hadoop:hadoop-hdfs:2.7.3", "com.google.api-client:google-api-client:2.0.0"), classPath.subList(0, 4));

        // assertSame requires the very literal instance, not an equal copy.
        assertSame(GoogleStorageImportLiterals.BRIDGE_SPEC_GOOGLESTORAGE_IMPORT_DESCRIPTION, bridgeInterface.getSpecification("id").description);
    }

    @Test
    void createOptionsMakesTheRootAGsPathAndReadsMiscellaneous() throws Exception
    {
        ImportBridge bridge = (ImportBridge) bridgeInterface.createBridge();
        BridgeOptions options = options("", "sales/2024");
        options.setValue(MBI_GOOGLESTORAGE.BP_MISCELLANEOUS, "-s");
        bridge.createOptions(options);
        assertEquals("gs://sales/2024/", bridge.getOptions().getRootFolderPath());
        assertEquals("sales", bridge.getOptions().getBucket());
        assertEquals("-s", bridge.getOptions().getMisc());
    }

    @Test
    void importWalksTheRootIntoFolders() throws Exception
    {
        MIRDirectoryStructureModel model = bridgeInterface.createBridge().run(options(keyFile, "sales/2024"),
                bridgeInterface.createMixManager(new BridgeEnvironment(data.toFile())));
        // The model's top folder is named by the full root path, with the bucket folder under it.
        MIRFolder sales = folder(model, "gs://sales/2024/", "sales");
        assertEquals("BUCKET", sales.getNativeType());
        // Empty, because readme.txt lies outside the prefix 2024/ and so is not imported.
        assertEquals(List.of(), sales.getFileNames());
        // Nested folder names are full paths from the bucket; jan lists only its own orders.csv,
        // because the week1/day1 file belongs to deeper folders.
        assertEquals(List.of("orders.csv"), folder(sales, "sales/2024", "sales/2024/jan").getFileNames());
        assertEquals(List.of("orders.json"), folder(sales, "sales/2024", "sales/2024/feb").getFileNames());
    }

    @Test
    void browseListsThreeLevelsOfFoldersInEveryBucket() throws Exception
    {
        // An empty root browses every bucket, and the model is then named "gs".
        MIRDirectoryStructureModel model = bridgeInterface.createBridge().browse(null, options(keyFile, ""));
        assertEquals("gs", model.getName());
        assertEquals(ProfileIds.FILE_SYSTEM__DIRECTORY, model.getMetadataOrigins().get(0).getProfileId());
        // Below the bucket, 2024, jan and week1 are the three listed levels, so day1 is left out
        // and week1 has no child folders.
        assertEquals(List.of(), folder(model, "sales", "2024", "jan", "week1").getFolders());
        // Checks that the second bucket is also listed.
        folder(model, "logs", "app");
    }

    @Test
    void browseWithAMissingKeyFileNamesIt()
    {
        // The relative path names no existing file, and the message must name it so that the user
        // can tell which key failed.
        MIRException error = assertThrows(MIRException.class, () -> bridgeInterface.createBridge().browse(null, options("missing-key.json", "")));
        assertTrue(error.getMessage().contains("missing-key.json"));
    }
}
