// Stand-in for the bridge host.
package MITI.bridges.profiles;

public class ProfileIds
{
    public static final String FILE_SYSTEM__DIRECTORY = "FILE_SYSTEM__DIRECTORY";
}
