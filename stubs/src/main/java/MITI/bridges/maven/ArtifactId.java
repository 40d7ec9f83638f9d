// Stand-in for the bridge host.
package MITI.bridges.maven;

public class ArtifactId
{
    private final String group;
    private final String artifact;
    private final String version;

    public ArtifactId(String group, String artifact, String version)
    {
        this.group = group;
        this.artifact = artifact;
        this.version = version;
    }

    @Override
    public String toString()
    {
        return group + ":" + artifact + ":" + version;
    }
}
