import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Properties;

/**
 * Writes a plain product info source (key=value lines) as the product info file that
 * Application reads: a serialized HashMap of Strings. run.sh uses it; the product info tool
 * writes the same file.
 * Usage: java ProductInfoDat ProductInfo.properties ProductInfo.dat
 */
public class ProductInfoDat
{
    public static void main(String[] theArgs) throws Exception
    {
        Properties aProps = new Properties();
        InputStreamReader aIn = new InputStreamReader(new FileInputStream(theArgs[0]), "UTF-8");
        aProps.load(aIn);
        aIn.close();
        ObjectOutputStream aOut = new ObjectOutputStream(new FileOutputStream(theArgs[1]));
        aOut.writeObject(new HashMap(aProps));
        aOut.close();
    }
}
