// Stand-in for the bridge host: what a bridge tells of itself.
package MITI.bridges.javabridgeinterface;

import MITI.util.text.TextLiteralCollection.TextLiteral;

public class BridgeSpecification
{
    public final TextLiteral description;

    public BridgeSpecification(TextLiteral description)
    {
        this.description = description;
    }
}
