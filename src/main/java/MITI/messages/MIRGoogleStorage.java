/*
 * Declares the Google Storage bridge's three parameters, each pairing a fixed id with name,
 * description and default text taken from GoogleStorageImportLiterals, along with the name of that
 * literal collection.
 */
package MITI.messages;

import MITI.bridges.javabridgeinterface.Parameter;
import MITI.literals.GoogleStorageImportLiterals;

public class MIRGoogleStorage
{
    public static class MBI_GOOGLESTORAGE
    {
        /**
         * Tests and option maps use these static instances as keys, so a value must be set and
         * read through the same Parameter object; the id KEYFILE_PATH is what the parameter
         * listing reports.
         */
        public static final Parameter BP_KEYFILE_PATH = new Parameter("KEYFILE_PATH", GoogleStorageImportLiterals.BP_KEY_FILE_NAME,
                GoogleStorageImportLiterals.BP_KEY_FILE_DESC, GoogleStorageImportLiterals.BP_KEY_FILE_DEFAULT);
        public static final Parameter BP_ROOT_DIR = new Parameter("ROOT_DIR", GoogleStorageImportLiterals.BP_ROOT_DIR_NAME,
                GoogleStorageImportLiterals.BP_ROOT_DIR_DESC, GoogleStorageImportLiterals.BP_ROOT_DIR_DEFAULT);
        /**
         * Its raw text comes back from ImportOptions.getMisc, so "-s" set here is read back
         * unchanged.
         */
        public static final Parameter BP_MISCELLANEOUS = new Parameter("MISCELLANEOUS", GoogleStorageImportLiterals.BP_MISCELLANEOUS_NAME,
                GoogleStorageImportLiterals.BP_MISCELLANEOUS_DESC, GoogleStorageImportLiterals.BP_MISCELLANEOUS_DEFAULT);

        // The name of this bridge's literal collection.
        public static String prefix()
        {
            return "GoogleStorageImport";
        }
    }
}
