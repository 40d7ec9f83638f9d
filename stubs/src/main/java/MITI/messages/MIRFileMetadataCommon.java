// Stand-in for the bridge host: what file system bridges share.
package MITI.messages;

import MITI.bridges.javabridgeinterface.Parameter;
import MITI.util.text.TextLiteralCollection;

public class MIRFileMetadataCommon
{
    private static final TextLiteralCollection COLLECTION = new TextLiteralCollection("FileMetadataCommonImport");

    private static Parameter parameter(String id, String name, String description)
    {
        String key = "bp_" + id.toLowerCase();
        return new Parameter(id, COLLECTION.new TextLiteral(key + "_name", name), COLLECTION.new TextLiteral(key + "_desc", description),
                COLLECTION.new TextLiteral(key + "_default", ""));
    }

    public static class MBI_FILEMCOM
    {
        public static final Parameter BP_INCLUDE_FILTER = parameter("INCLUDE_FILTER", "Include filter", "Glob of the files to import.");
        public static final Parameter BP_EXCLUDE_FILTER = parameter("EXCLUDE_FILTER", "Exclude filter", "Glob of the files to skip.");
        public static final Parameter BP_PARTITION_FILTER = parameter("PARTITION_FILTER", "Partition filter", "Partition folders.");
        public static final TextLiteralCollection.TextLiteral MSG_STARTING_IMPORT = COLLECTION.new TextLiteral("msg_starting_import", "Starting import.");
    }
}
