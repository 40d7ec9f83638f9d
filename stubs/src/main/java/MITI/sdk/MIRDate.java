// Stand-in for the bridge host.
package MITI.sdk;

import java.util.Date;

public class MIRDate extends Date
{
    public static MIRDate getCurrentDate()
    {
        return new MIRDate();
    }
}
