// Stand-in for the bridge host.
package MITI.bridges.mimb;

import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.util.text.TextLiteralCollection.TextLiteral;

public class MIRModelBridges
{
    public static BridgeSpecification buildSpecification(String resourceId, boolean unused, TextLiteral description, String prefix, Class<?> bridgeInterface)
    {
        return new BridgeSpecification(description);
    }
}
