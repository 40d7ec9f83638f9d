// Stand-in for the bridge host: the model, a folder of top folders.
package MITI.sdk;

import java.util.ArrayList;
import java.util.List;

public class MIRDirectoryStructureModel extends MIRFolder
{
    private MIRDate importDate;
    private final List<MIRMetadataOrigin> metadataOrigins = new ArrayList<>();

    public void setImportDate(MIRDate importDate)
    {
        this.importDate = importDate;
    }

    public List<MIRMetadataOrigin> getMetadataOrigins()
    {
        return metadataOrigins;
    }

    public void addMetadataOrigin(MIRMetadataOrigin metadataOrigin)
    {
        metadataOrigins.add(metadataOrigin);
    }
}
