// Stand-in for the bridge host.
package MITI.bridges.file.common.mimb;

import MITI.MIRException;
import MITI.bridges.filesystem.ImportBridge;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public abstract class ImportBridgeInterfaceCommon
{
    protected abstract String getBridgeClassName();

    protected abstract void addCommonParameters(Parameters list);

    public abstract BridgeSpecification getSpecification(String resourceId) throws MIRException;

    protected abstract File getMIRMixManagerModelFile(File javaDirectory);

    public void configureClassPath(ClassPath classPath, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException
    {
        // The stand-in host puts nothing of its own on a bridge's class path.
    }

    public Parameters getParameters()
    {
        Parameters list = new Parameters();
        addCommonParameters(list);
        return list;
    }

    public ImportBridge createBridge() throws MIRException
    {
        try
        {
            return (ImportBridge) Class.forName(getBridgeClassName()).getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            throw new MIRException(e.toString());
        }
    }

    public MIRMixManager createMixManager(BridgeEnvironment environment)
    {
        return new MIRMixManager(getMIRMixManagerModelFile(environment.getJavaDirectory()));
    }
}
