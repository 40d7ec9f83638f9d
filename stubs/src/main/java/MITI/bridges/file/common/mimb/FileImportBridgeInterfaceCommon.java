// Stand-in for the bridge host; it has no file type bridges.
package MITI.bridges.file.common.mimb;

import MITI.bridges.maven.ArtifactId;

public class FileImportBridgeInterfaceCommon
{
    // The stand-in host has no file type bridges.
    public static String[] fileTypeBridgesJars = {};

    public static ArtifactId[] commonThirdPartyDependencies =
    {
        new ArtifactId("ch.qos.reload4j", "reload4j", "1.2.22")
    };

    public static ArtifactId[] commonHadoopDependencies =
    {
        new ArtifactId("org.apache.hadoop", "hadoop-common", "3.3.6")
    };
}
