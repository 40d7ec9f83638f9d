// Stand-in for the bridge host.
package MITI;

public class MIRException extends Exception
{
    public MIRException(String message)
    {
        super(message);
    }
}
