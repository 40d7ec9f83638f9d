// Stand-in for the bridge host: BridgeRunner <interface class> spec | import ID=value... | browse ID=value...
package MITI.bridges.mimb;

import MITI.MIRException;
import MITI.bridges.file.common.mimb.ImportBridgeInterfaceCommon;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.sdk.MIRFolder;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.util.Map;

public class BridgeRunner
{
    public static void main(String[] args) throws Exception
    {
        Class<?> interfaceClass = Class.forName(args[0]);
        ImportBridgeInterfaceCommon bridgeInterface = (ImportBridgeInterfaceCommon) interfaceClass.getDeclaredConstructor().newInstance();
        // The host's Java directory is the folder that holds the bridge's jar.
        BridgeEnvironment environment = new BridgeEnvironment(
                new File(interfaceClass.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile());
        BridgeOptions options = new BridgeOptions();
        boolean spec = args[1].equals("spec");
        boolean browse = args[1].equals("browse");
        try
        {
            if (spec)
                System.out.println(bridgeInterface.getSpecification(null).description.getText());
            for (Map.Entry<Parameter, Boolean> entry : bridgeInterface.getParameters().entrySet())
            {
                Parameter parameter = entry.getKey();
                if (spec)
                    System.out.println("\n" + parameter.id + " - " + parameter.name.getText() + (entry.getValue() ? " (required)\n" : "\n")
                            + parameter.description.getText());
                String value = null;
                for (String arg : args)
                {
                    if (arg.startsWith(parameter.id + "="))
                        value = arg.substring(parameter.id.length() + 1);
                }
                if (value != null)
                    options.setValue(parameter, value);
                else if (entry.getValue() && !spec && !browse)
                    throw new MIRException("Missing required parameter " + parameter.id);
            }
            if (spec)
            {
                ClassPath classPath = new ClassPath();
                bridgeInterface.configureClassPath(classPath, new MimbOptions(), environment, new MIRLogger());
                System.out.println("\nClass path:");
                classPath.forEach(System.out::println);
            }
            else if (browse)
                print(bridgeInterface.createBridge().browse(null, options), "");
            else
                print(bridgeInterface.createBridge().run(options, bridgeInterface.createMixManager(environment)), "");
        }
        catch (MIRException e)
        {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }

    private static void print(MIRFolder folder, String indent)
    {
        System.out.println(indent + folder.getName() + (folder.getNativeType() == null ? "" : " [" + folder.getNativeType() + "]"));
        for (String fileName : folder.getFileNames())
            System.out.println(indent + "    " + fileName);
        for (MIRFolder child : folder.getFolders())
            print(child, indent + "    ");
    }
}
