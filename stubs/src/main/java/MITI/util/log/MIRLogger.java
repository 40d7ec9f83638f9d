// Stand-in for the bridge host; nothing logs through it here.
package MITI.util.log;

public class MIRLogger
{
}
