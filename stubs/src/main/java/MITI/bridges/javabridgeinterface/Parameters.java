// Stand-in for the bridge host: parameters in order, with their required flag.
package MITI.bridges.javabridgeinterface;

import java.util.LinkedHashMap;

public class Parameters extends LinkedHashMap<Parameter, Boolean>
{
    public void addParameter(Parameter parameter, boolean required, String unused, Parameter.OpenMode mode, boolean unusedFlag)
    {
        put(parameter, required);
    }
}
