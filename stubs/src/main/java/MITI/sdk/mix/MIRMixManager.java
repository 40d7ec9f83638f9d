// Stand-in for the bridge host; it only names the model file.
package MITI.sdk.mix;

import java.io.File;

public class MIRMixManager
{
    public MIRMixManager(File modelFile)
    {
    }

    public static File getMultiModelFile(File javaDirectory)
    {
        return new File(javaDirectory, "MultiModel.mix");
    }
}
