// Stand-in for the bridge host; it processes no file types.
package MITI.bridges.filesystem.processor;

import MITI.bridges.filesystem.ImportBridge;
import MITI.util.log.MIRLogger;

public class FileSystemProcessor
{
    public FileSystemProcessor(String scheme, String misc, MIRLogger logger, ImportBridge bridge)
    {
    }
}
