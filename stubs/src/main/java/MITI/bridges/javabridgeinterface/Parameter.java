// Stand-in for the bridge host.
package MITI.bridges.javabridgeinterface;

import MITI.util.text.TextLiteralCollection.TextLiteral;

public class Parameter
{
    public enum OpenMode
    {
        DEFAULT
    }

    public final String id;
    public final TextLiteral name;
    public final TextLiteral description;
    public final TextLiteral defaultValue;

    public Parameter(String id, TextLiteral name, TextLiteral description, TextLiteral defaultValue)
    {
        this.id = id;
        this.name = name;
        this.description = description;
        this.defaultValue = defaultValue;
    }
}
