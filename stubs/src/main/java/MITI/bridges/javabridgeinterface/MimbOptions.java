// Stand-in for the bridge host; the bridge reads none of it.
package MITI.bridges.javabridgeinterface;

public class MimbOptions
{
}
