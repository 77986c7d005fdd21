/*
 * STAND-IN for the vendor's licence server, which is not part of this toolkit. It ALWAYS REFUSES:
 * every servlet path answers a refusal Status (invalid registration, no activation, no tutorial,
 * deregistration refused, no upgrade); no key, date, parameter or setting makes it accept.
 * The activation servlet's answer is encrypted in parts with the given private key (DER, PKCS#8)
 * through the toolkit's BCCrypt, as the vendor's server does, so the client decrypts it with the
 * public key in its data folder. The other answers are plain key=value pairs joined by "&".
 *
 * Usage (from the repository root, after the build):
 *   java -cp "target/classes:target/lib/*" stubs/LicenceServer.java PORT PRIVATE_KEY_FILE
 * It listens on localhost:PORT and prints each query with its answer.
 */

import com.braderen.toolkit300.activation.ActResources;
import com.braderen.toolkit300.activation.BCCrypt;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;

public class LicenceServer
{
    /** Servlet path (without its "?...") to the refusal it answers; other paths get DEFAULT. */
    private static HashMap<String, String> itsAnswers = new HashMap<String, String>();
    private static final String DEFAULT = "Status=101";

    public static void main(String[] theArgs) throws Exception
    {
        if (theArgs.length != 2)
        {
            System.err.println("Usage: java -cp \"target/classes:target/lib/*\" stubs/LicenceServer.java PORT PRIVATE_KEY_FILE");
            System.exit(2);
        }
        int aPort = Integer.parseInt(theArgs[0]);
        BCCrypt aCrypt = new BCCrypt(theArgs[1], BCCrypt.PRIVATE_KEY);
        String anActPath = path("SERVER_ADDRESS");
        // 101 reads as an invalid registration to RegistrationManager.getMessage
        itsAnswers.put(path("VERIFY_REG_NUM_QUERY"), "Status=101");
        // 119: no tutorial
        itsAnswers.put(path("FETCH_TUTORIAL_QUERY"), "Status=119");
        // 403: deregistration failed
        itsAnswers.put(path("DEREGISTER_QUERY"), "Status=403");
        // no upgrade; the annual maintenance has run out
        itsAnswers.put(path("VALIDATE_FOR_UPGRADE_SERVLET"), "Status=101&UpgradeInter=0");

        HttpServer aServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), aPort), 0);
        aServer.createContext("/", (HttpExchange theExchange) -> {
            String aPath = theExchange.getRequestURI().getPath();
            String aBody;
            if (aPath.equals(anActPath))
            {
                // The activation servlet: refused, encrypted part by part, one part a line
                StringBuilder aBuf = new StringBuilder();
                List<?> aParts = aCrypt.encrypt("Status=101");
                for (Object aPart : aParts)
                {
                    aBuf.append(aPart).append('\n');
                }
                aBody = aBuf.toString();
            }
            else
            {
                aBody = itsAnswers.containsKey(aPath) ? itsAnswers.get(aPath) : DEFAULT;
            }
            System.out.println(theExchange.getRequestURI() + " -> " + (aPath.equals(anActPath) ? "encrypted Status=101" : aBody));
            byte[] aBytes = aBody.getBytes("UTF-8");
            theExchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            theExchange.sendResponseHeaders(200, aBytes.length);
            OutputStream aOut = theExchange.getResponseBody();
            aOut.write(aBytes);
            aOut.close();
        });
        aServer.start();
        System.out.println("Licence server stand-in (always refuses) on http://localhost:" + aPort);
    }

    /**
     * The servlet path of an ActResources key, without the query part.
     */
    private static String path(String theKey)
    {
        String aValue = ActResources.getValue(theKey);
        int aIndex = aValue.indexOf('?');
        return aIndex == -1 ? aValue : aValue.substring(0, aIndex);
    }
}
