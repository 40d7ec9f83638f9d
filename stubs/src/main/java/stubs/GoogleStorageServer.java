// Stand-in for the Google Cloud Storage server and its token server: serves a folder, each subfolder a bucket and each
// file below it an object. Clients reach it through an HTTP proxy that tunnels every CONNECT to its HTTPS server.
package stubs;

import com.google.api.client.auth.oauth2.TokenResponse;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.json.GenericJson;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.storage.model.Bucket;
import com.google.api.services.storage.model.Buckets;
import com.google.api.services.storage.model.Objects;
import com.google.api.services.storage.model.StorageObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;
import java.util.Base64;
import java.util.TreeSet;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GoogleStorageServer implements HttpHandler
{
    public static final String KEYSTORE = "stubs/googlestorage.p12";
    public static final String KEYSTORE_PASSWORD = "changeit";

    private static final JacksonFactory JSON_FACTORY = JacksonFactory.getDefaultInstance();

    private final Path data;
    private final PublicKey publicKey;
    private final String accessToken = UUID.randomUUID().toString();

    private GoogleStorageServer(Path data, PublicKey publicKey)
    {
        this.data = data;
        this.publicKey = publicKey;
    }

    public static void main(String[] args) throws Exception
    {
        System.out.println(start(Path.of(args[0]), Integer.parseInt(args[1]), Path.of(args[2])));
    }

    // Writes a new service account key to keyFile and returns the proxy's port.
    public static int start(Path data, int port, Path keyFile) throws Exception
    {
        KeyPair keyPair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        GenericJson key = new GenericJson().set("type", "service_account").set("project_id", "stand-in")
                .set("client_email", "bridge@stand-in.iam.gserviceaccount.com").set("client_id", "1").set("private_key_id", UUID.randomUUID().toString())
                .set("private_key", "-----BEGIN PRIVATE KEY-----\n" + Base64.getMimeEncoder().encodeToString(keyPair.getPrivate().getEncoded())
                        + "\n-----END PRIVATE KEY-----\n");
        Files.writeString(keyFile, JSON_FACTORY.toPrettyString(key));

        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(KeyStore.getInstance(new File(KEYSTORE), KEYSTORE_PASSWORD.toCharArray()), KEYSTORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", new GoogleStorageServer(data, keyPair.getPublic()));
        server.start();

        ServerSocket proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        new Thread(() ->
        {
            while (true)
            {
                try
                {
                    Socket client = proxy.accept();
                    new Thread(() -> tunnel(client, server.getAddress().getPort())).start();
                }
                catch (IOException e)
                {
                    return;
                }
            }
        }).start();
        return proxy.getLocalPort();
    }

    // ----------------------------------------------------------------------------------------------------------------
    private static void tunnel(Socket client, int httpsPort)
    {
        try (client; Socket target = new Socket(InetAddress.getLoopbackAddress(), httpsPort))
        {
            // Read a byte at a time, so that no tunnelled byte is read with the request head.
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n"))
            {
                int read = in.read();
                if (read < 0)
                    return;
                head.append((char) read);
            }
            if (!head.toString().startsWith("CONNECT "))
                return;
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            new Thread(() ->
            {
                try (client)
                {
                    target.getInputStream().transferTo(client.getOutputStream());
                }
                catch (IOException e)
                {
                    // the other direction ends too
                }
            }).start();
            in.transferTo(target.getOutputStream());
        }
        catch (IOException e)
        {
            // the connection ended
        }
    }

    // ----------------------------------------------------------------------------------------------------------------
    @Override
    public void handle(HttpExchange exchange) throws IOException
    {
        // A status alone is an error.
        Object answer = answer(exchange);
        int status = answer instanceof Integer ? (Integer) answer : 200;
        byte[] body = (status != 200 ? "{\"error\":{\"code\":" + status + "}}" : JSON_FACTORY.toString(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private Object answer(HttpExchange exchange) throws IOException
    {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/token") && exchange.getRequestMethod().equals("POST"))
        {
            Object assertion = new GenericUrl("https://form/?" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getFirst("assertion");
            if (!signed(String.valueOf(assertion)))
                return 401;
            return new TokenResponse().setAccessToken(accessToken).setTokenType("Bearer").setExpiresInSeconds(3600L);
        }
        if (!path.startsWith("/storage/v1/") || !("Bearer " + accessToken).equals(exchange.getRequestHeaders().getFirst("Authorization")))
            return 401;

        String[] segments = path.substring("/storage/v1/".length()).split("/");
        if (segments.length == 1 && segments[0].equals("b"))
        {
            try (Stream<Path> folders = Files.list(data))
            {
                return new Buckets().setItems(folders.filter(Files::isDirectory).sorted().map(folder -> new Bucket().setName(folder.getFileName().toString()))
                        .collect(Collectors.toList()));
            }
        }
        if (segments.length != 3 || !segments[0].equals("b") || !segments[2].equals("o") || !Files.isDirectory(data.resolve(segments[1])))
            return 404;

        GenericUrl query = new GenericUrl("https://storage" + exchange.getRequestURI());
        String prefix = query.getFirst("prefix") == null ? "" : query.getFirst("prefix").toString();
        String delimiter = (String) query.getFirst("delimiter");
        Path bucket = data.resolve(segments[1]);
        List<StorageObject> items = new ArrayList<>();
        TreeSet<String> prefixes = new TreeSet<>();
        try (Stream<Path> files = Files.walk(bucket))
        {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator)
            {
                String name = bucket.relativize(file).toString().replace(File.separatorChar, '/');
                // A name that goes on past the delimiter after the prefix is folded into a prefix.
                int folded = delimiter == null ? -1 : name.indexOf(delimiter, prefix.length());
                if (!name.startsWith(prefix))
                    continue;
                if (folded >= 0)
                    prefixes.add(name.substring(0, folded + delimiter.length()));
                else
                    items.add(new StorageObject().setName(name));
            }
        }
        return new Objects().setItems(items).setPrefixes(List.copyOf(prefixes));
    }

    // The JWT's RS256 signature, against the public half of the key in the key file.
    private boolean signed(String assertion)
    {
        String[] parts = assertion.split("\\.");
        try
        {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(publicKey);
            signature.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
            return signature.verify(Base64.getUrlDecoder().decode(parts[2]));
        }
        catch (GeneralSecurityException | RuntimeException e)
        {
            return false;
        }
    }
}
