// Part of the replacement for the app's web service (stubs/server): not the real service.
package server;

/**
 * Starts the server replacement on 127.0.0.1 and keeps it running: the port is the first
 * argument, else the system property "server.port", else 8090 (0 takes a free port).
 */
public class Main {
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("server.port", "8090"));
        final SoapServer server = SoapServer.createDefault();
        server.start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("SOAP server replacement listening on " + server.getBaseUrl());
        System.out.println("Point the app at it with -Dservice.url=" + server.getBaseUrl());
    }
}
