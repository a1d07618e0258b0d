// Server replacement: stands in for the app's .NET SOAP web service (namespace http://tempuri.org/),
// which cannot be had. It runs on the JVM (test scope), on loopback only.
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * The web service replacement: SOAP 1.1 over HTTP on 127.0.0.1.
 *
 * - A POST to any path (the app's four .asmx endpoints all land here) is a SOAP call: the Body's
 *   element names the method, its child elements are the parameters (names trimmed). The call's
 *   validusercode/validpassword must match the "app" settings of the store; then the method's
 *   Handler runs and its text is answered as
 *   {@code <MethodResponse xmlns="http://tempuri.org/"><MethodResult>text</MethodResult></MethodResponse>}.
 *   A method element in another namespace is a call to another service the app uses (the weather
 *   service of fragmenthome.AndroidSoapActivity): it takes no app credentials, and its handler's
 *   text is the Result's XML content, answered in that namespace.
 *   An unknown method, wrong credentials, a broken request or a handler exception are answered
 *   with a SOAP Fault and HTTP 500.
 * - GET /files/NAME serves a file of the server's files folder, a temporary folder filled at
 *   construction from stubs/server/files (seed images) and by putFile (data files, downloads).
 *
 * Methods: createDefault registers the areas it lists, each a class server.XxxMethods with
 * {@code public static void register(SoapServer)}; a new area adds its class and a line there.
 */
public class SoapServer {
    public static final String NAMESPACE = "http://tempuri.org/";
    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    /** Seed files (room plan images ...) copied into the files folder. */
    public static final String SEED_FILES = "stubs/server/files";

    private final Store store;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final File filesDir;
    private HttpServer http;
    private ExecutorService executor;

    public SoapServer(Store store) throws IOException {
        this.store = store;
        this.filesDir = Files.createTempDirectory("soapserver-files").toFile();
        File seedFiles = new File(System.getProperty("server.files", SEED_FILES));
        File[] list = seedFiles.listFiles();
        if (list != null) {
            for (File f : list) {
                if (f.isFile()) {
                    Files.copy(f.toPath(), new File(filesDir, f.getName()).toPath(),
                            StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** A server on the seed data with every XxxMethods class registered; not yet started. */
    public static SoapServer createDefault() throws IOException {
        SoapServer server = new SoapServer(Store.loadSeed());
        DiscussMethods.register(server);
        HomeMethods.register(server);
        LibraryMethods.register(server);
        LoginMethods.register(server);
        QuestionMethods.register(server);
        RegisterMethods.register(server);
        SearchMethods.register(server);
        SettingsMethods.register(server);
        TaskMethods.register(server);
        WeatherMethods.register(server);
        return server;
    }

    public Store getStore() {
        return store;
    }

    /** Adds or replaces the handler of a SOAP method. */
    public void register(String method, Handler handler) {
        handlers.put(method, handler);
    }

    /** Starts listening on 127.0.0.1; port 0 takes a free port (see getPort). */
    public synchronized void start(int port) throws IOException {
        if (http != null) {
            throw new IllegalStateException("already started");
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.start();
    }

    public synchronized int getPort() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT", the base to give utils.Config.setServiceBase. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** Stops listening and removes the files folder. */
    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
        File[] list = filesDir.listFiles();
        if (list != null) {
            for (File f : list) {
                f.delete();
            }
        }
        filesDir.delete();
    }

    public File getFilesDir() {
        return filesDir;
    }

    /** Stores a file in the files folder (replacing one of that name) and gives its address. */
    public String putFile(String name, byte[] content) throws IOException {
        checkFileName(name);
        Files.write(new File(filesDir, name).toPath(), content);
        return fileUrl(name);
    }

    /** The download address of a file of the files folder. */
    public String fileUrl(String name) {
        try {
            return getBaseUrl() + "/files/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(method) && path.startsWith("/files/")) {
                serveFile(exchange, path.substring("/files/".length()));
            } else if ("POST".equals(method)) {
                serveSoap(exchange);
            } else {
                send(exchange, 404, "text/plain;charset=utf-8",
                        "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain;charset=utf-8",
                    String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        File file = new File(filesDir, name);
        if (!isFileName(name) || !file.isFile()) {
            send(exchange, 404, "text/plain;charset=utf-8",
                    ("no file " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, contentType(name), Files.readAllBytes(file.toPath()));
    }

    private void serveSoap(HttpExchange exchange) throws IOException {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String methodName;
        String namespace;
        Map<String, String> params = new LinkedHashMap<>();
        try {
            Element call = readCall(body);
            methodName = call.getLocalName();
            namespace = call.getNamespaceURI();
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    Element p = (Element) n;
                    boolean nil = "true".equals(p.getAttributeNS(
                            XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, "nil"));
                    params.put(p.getLocalName().trim(), nil ? null : p.getTextContent());
                }
            }
        } catch (SAXException | ParserConfigurationException | IllegalArgumentException e) {
            fault(exchange, "soap:Client", "bad request: " + e.getMessage());
            return;
        }
        Handler handler = handlers.get(methodName);
        if (handler == null) {
            fault(exchange, "soap:Client", "unknown method " + methodName);
            return;
        }
        boolean appService = NAMESPACE.equals(namespace);
        JsonObject app = store.settings("app");
        String validUser = params.remove("validusercode");
        String validPassword = params.remove("validpassword");
        if (appService && (!Store.str(app, "validusercode").equals(validUser)
                || !Store.str(app, "validpassword").equals(validPassword))) {
            fault(exchange, "soap:Client", "invalid validusercode or validpassword");
            return;
        }
        String result;
        try {
            synchronized (store) {
                result = handler.handle(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
            fault(exchange, "soap:Server", methodName + " failed: " + e);
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<").append(methodName).append("Response xmlns=\"").append(appService ? NAMESPACE : escape(String.valueOf(namespace))).append("\">");
        if (result != null) {
            sb.append("<").append(methodName).append("Result>").append(appService ? escape(result) : result)
                    .append("</").append(methodName).append("Result>");
        }
        sb.append("</").append(methodName).append("Response>");
        send(exchange, 200, "text/xml; charset=utf-8", envelope(sb.toString()));
    }

    /** Parses a SOAP request and gives the element inside its Body. */
    private static Element readCall(byte[] body)
            throws ParserConfigurationException, SAXException, IOException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        builder.setErrorHandler(null);
        Document doc = builder.parse(new ByteArrayInputStream(body));
        Element envelope = doc.getDocumentElement();
        if (!"Envelope".equals(envelope.getLocalName())) {
            throw new IllegalArgumentException("no SOAP Envelope");
        }
        Element soapBody = firstElement(envelope, "Body");
        Element call = soapBody == null ? null : firstElement(soapBody, null);
        if (call == null) {
            throw new IllegalArgumentException("no method in the SOAP Body");
        }
        return call;
    }

    /** The first child element, of that local name when name is not null. */
    private static Element firstElement(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && (name == null || name.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static void fault(HttpExchange exchange, String code, String text) throws IOException {
        String body = "<soap:Fault><faultcode>" + code + "</faultcode><faultstring>" + escape(text)
                + "</faultstring><detail /></soap:Fault>";
        send(exchange, 500, "text/xml; charset=utf-8", envelope(body));
    }

    private static byte[] envelope(String body) {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"" + SOAP_ENV + "\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                + "<soap:Body>" + body + "</soap:Body></soap:Envelope>";
        return xml.getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] content)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, content.length == 0 ? -1 : content.length);
        if (content.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        }
    }

    static String escape(String text) {
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '\r': sb.append("&#13;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private static boolean isFileName(String name) {
        return !name.isEmpty() && !name.contains("/") && !name.contains("\\") && !name.startsWith(".");
    }

    private static void checkFileName(String name) {
        if (!isFileName(name)) {
            throw new IllegalArgumentException("bad file name: " + name);
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        } else if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (n.endsWith(".txt") || n.endsWith(".json")) {
            return "text/plain; charset=utf-8";
        } else if (n.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        } else if (n.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        return "application/octet-stream";
    }
}
