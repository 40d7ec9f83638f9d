// Stand-in for the bridge host.
package MITI.messages;

import MITI.util.text.TextLiteralCollection;

public class MIRModelBridge
{
    private static final TextLiteralCollection COLLECTION = new TextLiteralCollection("BridgeLib");

    public static class BLIB
    {
        public static final TextLiteralCollection.TextLiteral DBG_DEBUG = COLLECTION.new TextLiteral("dbg_debug", "{0}");
    }
}
