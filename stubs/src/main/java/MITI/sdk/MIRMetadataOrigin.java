// Stand-in for the bridge host.
package MITI.sdk;

public class MIRMetadataOrigin
{
    private String profileId;

    public String getProfileId()
    {
        return profileId;
    }

    public void setProfileId(String profileId)
    {
        this.profileId = profileId;
    }
}
