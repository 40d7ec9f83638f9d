// Stand-in for the bridge host: values by parameter.
package MITI.bridges.javabridge;

import MITI.bridges.javabridgeinterface.Parameter;

import java.util.HashMap;
import java.util.Map;

public class BridgeOptions
{
    private final Map<Parameter, String> values = new HashMap<>();

    public void setValue(Parameter parameter, String value)
    {
        values.put(parameter, value);
    }

    // A parameter left unset gives its default text.
    public String getValue(Parameter parameter, boolean unused)
    {
        return values.getOrDefault(parameter, parameter.defaultValue.getText());
    }
}
