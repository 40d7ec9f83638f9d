// Stand-in for the bridge host: entries in order.
package MITI.bridges.javabridgeinterface;

import MITI.bridges.maven.ArtifactId;

import java.io.File;
import java.util.ArrayList;

public class ClassPath extends ArrayList<String>
{
    public void addRelativePaths(File directory, String[] names)
    {
        for (String name : names)
            add(new File(directory, name).getPath());
    }

    public void addSingleArtifact(ArtifactId artifact)
    {
        add(artifact.toString());
    }

    public void addArtifacts(ArtifactId[] artifacts)
    {
        for (ArtifactId artifact : artifacts)
            addSingleArtifact(artifact);
    }
}
