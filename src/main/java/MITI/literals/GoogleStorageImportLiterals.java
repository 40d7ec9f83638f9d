/*
 * Defines the localized text of one import bridge's UI and messages as a single text-literal
 * collection named "GoogleStorageImport". Each public constant is an inner TextLiteral bound to
 * the shared COLLECTION, pairing a lookup key with default English text. Callers either use the
 * constants directly or fetch a literal by key through get.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

public class GoogleStorageImportLiterals extends TextLiteralCollection
{
	/**
	 * Private, so COLLECTION is the only instance; the string passed up is the collection's name.
	 */
	private GoogleStorageImportLiterals()
	{
		super("GoogleStorageImport");
	}

	/**
	 * Must stay above the constants: static fields initialize in source order, so if this were
	 * declared later, each COLLECTION.new TextLiteral below would throw NullPointerException.
	 */
	private static TextLiteralCollection COLLECTION = new GoogleStorageImportLiterals();

	/**
	 * Delegates to the shared collection, so lookups see every literal created below; an unknown
	 * key gets whatever getLiteral returns.
	 */
	public static final TextLiteralCollection.TextLiteral get(String key)
	{
		return COLLECTION.getLiteral(key);
	}

	/**
	 * ${Name.key} placeholders refer by collection name and key to literals of other collections,
	 * such as BridgeLib and FileMetadataCommonImport.
	 */
	public static final TextLiteralCollection.TextLiteral BRIDGE_SPEC_GOOGLESTORAGE_IMPORT_DESCRIPTION = COLLECTION.new TextLiteral(
			"bridge_spec_googlestorage_import_description",
			"This ${BridgeLib.import_bridge_name} crawls a data lake implemented on the Google storage to detect (reverse engineer) metadata from all" +
			" the files (for data catalog purpose).\n"
			+ "This includes data sampling driven metadata discovery of the data structure (e.g. CSV table, JSON hierarchy) and data types (e.g. Integer,"
			+ " Date, String).\n\n"
			+ "${FileMetadataCommonImport.bridge_spec_common_fs_description}"
			);

	public static final TextLiteralCollection.TextLiteral BP_ROOT_DIR_NAME = COLLECTION.new TextLiteral(
			"bp_root_dir_name",
			"Root directory"
			);

	public static final TextLiteralCollection.TextLiteral BP_ROOT_DIR_DESC = COLLECTION.new TextLiteral(
			"bp_root_dir_desc",
			"Set directory containing metadata files or specify it using browsing tool. Bridge provides up to 5 levels of browsing depth.\n\n"
			+ "Specify * symbol to import from all available buckets related to specified credentials\n\n"
			+ "Bridge uses only gs protocol to load files.\n"
			+ "f.e. gs://bucket/dir1/dir2"
			);

	/**
	 * Empty defaults leave the root directory, key file and miscellaneous options unset until the
	 * user fills them.
	 */
	public static final TextLiteralCollection.TextLiteral BP_ROOT_DIR_DEFAULT = COLLECTION.new TextLiteral(
			"bp_root_dir_default",
			""
			);

	public static final TextLiteralCollection.TextLiteral BP_KEY_FILE_NAME = COLLECTION.new TextLiteral(
			"bp_key_file_name",
			"Keyfile path"
			);

	public static final TextLiteralCollection.TextLiteral BP_KEY_FILE_DESC = COLLECTION.new TextLiteral(
			"bp_key_file_desc",
			"Path to keyfile"
			);

	public static final TextLiteralCollection.TextLiteral BP_KEY_FILE_DEFAULT = COLLECTION.new TextLiteral(
			"bp_key_file_default",
			""
			);

	public static final TextLiteralCollection.TextLiteral BP_MISCELLANEOUS_NAME = COLLECTION.new TextLiteral(
			"bp_miscellaneous_name",
			"Miscellaneous"
			);

	public static final TextLiteralCollection.TextLiteral BP_MISCELLANEOUS_DESC = COLLECTION.new TextLiteral(
			"bp_miscellaneous_desc",
			"${FileMetadataCommonImport.bp_miscellaneous_desc}\n\n"
			+ "GOOGLE STORAGE OPTIONS\n"
			+ "-s\nImport system objects that are skipped by default."
			);

	public static final TextLiteralCollection.TextLiteral BP_MISCELLANEOUS_DEFAULT = COLLECTION.new TextLiteral(
			"bp_miscellaneous_default",
			""
			);

	/**
	 * {0} is a positional argument filled in when the message is formatted.
	 */
	public static final TextLiteralCollection.TextLiteral MSG_LISTED_BUCKET = COLLECTION.new TextLiteral(
			"msg_listed_bucket",
			"Listed {0} bucket."
			);
}
