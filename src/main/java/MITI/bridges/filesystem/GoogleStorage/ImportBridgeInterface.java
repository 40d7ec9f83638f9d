/*
 * Describes the Google Cloud Storage import bridge to the bridge framework. It names the
 * ImportBridge class to load and registers the six parameters that ImportBridge.createOptions
 * reads back under the same message keys. It also builds the class path from local jars and Maven
 * artifacts, and builds the specification from the bridge's description literal.
 */
package MITI.bridges.filesystem.GoogleStorage;

import MITI.MIRException;
import MITI.bridges.file.common.mimb.FileImportBridgeInterfaceCommon;
import MITI.bridges.file.common.mimb.ImportBridgeInterfaceCommon;
import MITI.bridges.file.common.utils.CommonUtils;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.maven.ArtifactId;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.literals.GoogleStorageImportLiterals;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.messages.MIRGoogleStorage.MBI_GOOGLESTORAGE;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class ImportBridgeInterface extends ImportBridgeInterfaceCommon
{

    // ----------------------------------------------------------------------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------
    @Override
    protected String getBridgeClassName()
    {
        // The framework receives the implementing class by its fully qualified name, so renaming
        // or moving ImportBridge requires changing this string too.
        return "MITI.bridges.filesystem.GoogleStorage.ImportBridge";
    }

    // ----------------------------------------------------------------------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------
    // Parameters
    // ----------------------------------------------------------------------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------
    @Override
    protected void addCommonParameters(Parameters list)
    {
        // The key file and root directory are registered with the second flag set to true; the
        // filters and the miscellaneous field are registered with it set to false.
        list.addParameter(MBI_GOOGLESTORAGE.BP_KEYFILE_PATH, true, null, Parameter.OpenMode.DEFAULT, false);
        list.addParameter(MBI_GOOGLESTORAGE.BP_ROOT_DIR, true, null, Parameter.OpenMode.DEFAULT, false);
        list.addParameter(MBI_FILEMCOM.BP_INCLUDE_FILTER, false, null, Parameter.OpenMode.DEFAULT, false);
        list.addParameter(MBI_FILEMCOM.BP_EXCLUDE_FILTER, false, null, Parameter.OpenMode.DEFAULT, false);
        list.addParameter(MBI_FILEMCOM.BP_PARTITION_FILTER, false, null, Parameter.OpenMode.DEFAULT, false);
        // The miscellaneous text reaches setHadoopConfigFromMisc in the import bridge through
        // importOptions.
        list.addParameter(MBI_GOOGLESTORAGE.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, false);
    }

    // ----------------------------------------------------------------------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------
    // Class Path
    // ----------------------------------------------------------------------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------
    public static ArtifactId[] googleStorageNativeDependencies =
    {
        new ArtifactId("com.google.api-client", "google-api-client", "2.0.0"),
        new ArtifactId("com.google.apis", "google-api-services-storage", "v1-rev20220705-2.0.0"),
        new ArtifactId("com.google.cloud.bigdataoss", "gcs-connector", "1.9.4-hadoop3"),
        new ArtifactId("com.google.http-client", "google-http-client", "1.42.2"),
        new ArtifactId("com.google.http-client", "google-http-client-jackson2", "1.42.2"),
        new ArtifactId("com.google.oauth-client", "google-oauth-client", "1.34.1"),
        new ArtifactId("com.google.auth", "google-auth-library-credentials", "1.12.0"),
        new ArtifactId("com.google.auth", "google-auth-library-oauth2-http", "1.12.0"),
        new ArtifactId("com.google.api", "gax", "2.19.2")
    };

    @Override
    public void configureClassPath(ClassPath classPath, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException
    {
        // The common class path is set up first, and the Google Storage entries are then added to
        // it.
        super.configureClassPath(classPath, options, environment, logger);
        // Both jars are resolved relative to the environment's Java directory, together with the
        // shared file-type bridge jars added after them.
        classPath.addRelativePaths(environment.getJavaDirectory(), new String[] { "CloudIdentity.jar" });
        classPath.addRelativePaths(environment.getJavaDirectory(), new String[] { "GoogleStorage.jar" });

        classPath.addRelativePaths(environment.getJavaDirectory(), FileImportBridgeInterfaceCommon.fileTypeBridgesJars);

        // The HDFS artifact is added on its own, outside the concatenated dependency arrays.
        classPath.addSingleArtifact(new ArtifactId("org.apache.hadoop", "hadoop-hdfs", "2.7.3"));
        // concatArrays merges three artifact lists into one array, and the cast is needed so it
        // can be passed to addArtifacts.
        classPath.addArtifacts((ArtifactId[]) CommonUtils.concatArrays(googleStorageNativeDependencies, FileImportBridgeInterfaceCommon.commonThirdPartyDependencies, FileImportBridgeInterfaceCommon.commonHadoopDependencies));
    }

    // ----------------------------------------------------------------------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------
    // SPECIFICATION
    // ----------------------------------------------------------------------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------
    @Override
    public BridgeSpecification getSpecification(String resourceId) throws MIRException
    {
        // The specification combines the bridge description literal with the Google Storage
        // message prefix and this interface class.
        return MIRModelBridges.buildSpecification(resourceId, false, GoogleStorageImportLiterals.BRIDGE_SPEC_GOOGLESTORAGE_IMPORT_DESCRIPTION, MBI_GOOGLESTORAGE.prefix(), this.getClass());
    }

    @Override
    protected File getMIRMixManagerModelFile(File javaDirectory)
    {
        // The model file is the framework's multi-model file found under the given Java directory.
        return MIRMixManager.getMultiModelFile(javaDirectory);
    }
}
