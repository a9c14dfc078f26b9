// Stand-in for the app's back end, which can't be had: the signed API on baseUrl, the GET pages on
// baseUrlWeb, the fixed radio.example/fm/read/fmd pages, the ad servers (exp, delivery, report) and
// the passport, as the app's code and res/values/urls.xml name them. A small HTTP/1.1 server on
// the JDK's sockets (it takes request lines as the app's HttpURLConnection sends them, raw JSON and
// all), serving the JSON in stubs/server/data and keeping what the app posts in memory.
// The host names resolve to this machine through the hosts file stubs/hosts (JVM property
// jdk.net.hosts.file); the server listens on the addresses and ports those names give.
// Start: StandInServer.start() (once per JVM, from tests) or main() (README).
// Routes: each job has a class extending Routes, listed in ROUTES below.
package standin.server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** The route sets, one per job; a job adds its class here. */
    private static final Routes[] ROUTES = {
            new StartAndHomeRoutes(),
            new Images(),
            new UploadRoutes(),
            new CarRoutes(),
            new CatalogueRoutes(),
            new DownloadRoutes(),
            new PlaybackRoutes(),
            new StatRoutes(),
            new AccountRoutes(),
            new CommentRoutes(),
            new UpdateRoutes(),
            new LibraryRoutes(),
    };

    /** A handler answers one call. */
    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    /** A job's endpoints, over the server's data and its records as the app reads them. */
    abstract static class Routes {
        Store store;
        Records records;

        final void register(StandInServer server) {
            store = server.store;
            records = new Records(server);
            add(server);
        }

        /** Adds the job's endpoints to the server. */
        abstract void add(StandInServer server);

        /** The time now in seconds, the unit of the app's times. */
        static long now() {
            return System.currentTimeMillis() / 1000;
        }
    }

    private static StandInServer running;

    public final Urls urls;
    public final Store store;
    /**
     * While set, each connection is closed unanswered, as the app sees a server it can't reach
     * (a test; the addresses stay held, since another JVM on this machine would take them over).
     */
    public volatile boolean unreachable;
    private final List<Route> routes = new ArrayList<>();
    private final List<ServerSocket> sockets = new ArrayList<>();
    private final ExecutorService workers = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "stand-in server");
        thread.setDaemon(true);
        return thread;
    });

    StandInServer(File root) throws IOException {
        urls = new Urls(new File(root, "src/main/res/values/urls.xml"));
        store = new Store(new File(root, "stubs/server/data"));
        for (Routes set : ROUTES) {
            set.register(this);
        }
    }

    /** Starts the server once per JVM (project root: property standin.root, else the working directory). */
    public static synchronized StandInServer start() {
        if (running == null) {
            try {
                StandInServer server = new StandInServer(new File(System.getProperty("standin.root", ".")));
                server.listen();
                running = server;
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        return running;
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start();
        for (ServerSocket socket : server.sockets) {
            System.out.println("stand-in server on " + socket.getLocalSocketAddress());
        }
        Thread.currentThread().join();
    }

    // ---- registration: urlName is a string of res/values/urls.xml, its query part only names arguments

    /** A signed form POST to baseUrl + url (ApiRequests.buildSignedRequest); a bad signature is refused. */
    public void signed(String urlName, Handler handler) {
        add(urls.get("baseUrl") + urls.get(urlName), call -> {
            String problem = Signature.check(call.form, urls.get("credit_key"), urls.get("credit_secret"));
            return problem == null ? handler.handle(call) : Reply.fail(Reply.BAD_SIGNATURE, problem);
        });
    }

    /** A POST to baseUrl + formatted url, arguments in its query (ApiRequests.requestByUrlSuffix). */
    public void suffix(String urlName, Handler handler) {
        add(urls.get("baseUrl") + urls.get(urlName), handler);
    }

    /** A GET of baseUrlWeb + formatted url (ApiRequests.requestWithUrl). */
    public void web(String urlName, Handler handler) {
        add(urls.get("baseUrlWeb") + urls.get(urlName), handler);
    }

    /** A url string that is a whole URL. */
    public void absolute(String urlName, Handler handler) {
        add(urls.get(urlName), handler);
    }

    /** A URL the code writes itself; {name} segments become parameters. */
    public void at(String url, Handler handler) {
        add(url, handler);
    }

    private void add(String url, Handler handler) {
        routes.add(new Route(URI.create(url.replaceAll("\\{(\\w+)\\}", "_$1_").replace("%", "%25")), handler));
    }

    // ---- listening

    private void listen() throws IOException {
        Set<InetSocketAddress> addresses = new LinkedHashSet<>();
        for (Route route : routes) {
            addresses.add(new InetSocketAddress(resolve(route.host), route.port));
        }
        for (InetSocketAddress address : addresses) {
            ServerSocket socket = new ServerSocket();
            socket.setReuseAddress(true);
            bindWaiting(socket, address);
            sockets.add(socket);
            Thread acceptor = new Thread(() -> accept(socket), "stand-in server " + address);
            acceptor.setDaemon(true);
            acceptor.start();
        }
    }

    /**
     * Binds the socket; while another JVM on this machine holds the address with its own stand-in,
     * waits for it to end (up to the property standin.bindWaitSeconds, 300 by default).
     */
    public static void bindWaiting(ServerSocket socket, InetSocketAddress address) throws IOException {
        long giveUp = System.currentTimeMillis() + 1000L * Integer.getInteger("standin.bindWaitSeconds", 300);
        while (true) {
            try {
                socket.bind(address, 50);
                return;
            } catch (BindException inUse) {
                if (System.currentTimeMillis() > giveUp) {
                    throw inUse;
                }
                sleep(500);
            }
        }
    }

    private static InetAddress resolve(String host) throws UnknownHostException {
        try {
            return InetAddress.getByName(host);
        } catch (UnknownHostException notMapped) {
            return InetAddress.getByName("127.0.0.1");
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void accept(ServerSocket socket) {
        while (!socket.isClosed()) {
            try {
                Socket connection = socket.accept();
                workers.execute(() -> serve(connection));
            } catch (IOException e) {
                return;
            }
        }
    }

    // ---- one exchange per connection (Connection: close)

    private void serve(Socket connection) {
        try (Socket socket = connection) {
            if (unreachable) {
                return;
            }
            socket.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(socket.getInputStream());
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            String[] parts = requestLine.split(" ");
            Map<String, String> headers = new LinkedHashMap<>();
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
            }
            byte[] body = readBody(in, headers);
            Reply reply;
            try {
                reply = dispatch(parts[0], parts.length > 1 ? parts[1] : "/", headers, body);
            } catch (Exception e) {
                e.printStackTrace();
                reply = Reply.status(500, String.valueOf(e));
            }
            write(socket.getOutputStream(), reply);
        } catch (IOException e) {
            // the client went away
        }
    }

    Reply dispatch(String method, String target, Map<String, String> headers, byte[] body) throws Exception {
        String host = headers.getOrDefault("host", "");
        int port = 80;
        int colon = host.indexOf(':');
        if (colon >= 0) {
            port = Integer.parseInt(host.substring(colon + 1));
            host = host.substring(0, colon);
        }
        int question = target.indexOf('?');
        String path = question < 0 ? target : target.substring(0, question);
        String query = question < 0 ? "" : target.substring(question + 1);
        for (Route route : routes) {
            Map<String, String> vars = route.match(host.toLowerCase(Locale.ROOT), port, Call.decode(path));
            if (vars != null) {
                return route.handler.handle(new Call(method, host, path, query, vars, headers, body));
            }
        }
        return Reply.status(404, "no such endpoint: " + host + path);
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return c == -1 && line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8);
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (int size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); size > 0;
                 size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
                body.write(in.readNBytes(size));
                readLine(in);
            }
            readLine(in);
        } else if (headers.containsKey("content-length")) {
            body.write(in.readNBytes(Integer.parseInt(headers.get("content-length"))));
        }
        return body.toByteArray();
    }

    private static void write(OutputStream out, Reply reply) throws IOException {
        String head = "HTTP/1.1 " + reply.status + (reply.status == 200 ? " OK" : " Error") + "\r\n"
                + "Content-Type: " + reply.contentType + "\r\n"
                + "Content-Length: " + reply.body.length + "\r\n";
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            head += header.getKey() + ": " + header.getValue() + "\r\n";
        }
        head += "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(reply.body);
        out.flush();
    }

    /** A host, port and path pattern with its handler. */
    private static final class Route {
        final String host;
        final int port;
        final String[] segments;
        final Handler handler;

        Route(URI url, Handler handler) {
            host = url.getHost().toLowerCase(Locale.ROOT);
            port = url.getPort() < 0 ? 80 : url.getPort();
            segments = url.getPath().split("/", -1);
            this.handler = handler;
        }

        Map<String, String> match(String requestHost, int requestPort, String path) {
            String[] parts = path.split("/", -1);
            if (!host.equals(requestHost) || port != requestPort || parts.length != segments.length) {
                return null;
            }
            Map<String, String> vars = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                String segment = segments[i];
                if (segment.length() > 2 && segment.startsWith("_") && segment.endsWith("_")) {
                    vars.put(segment.substring(1, segment.length() - 1), parts[i]);
                } else if (!segment.equals(parts[i])) {
                    return null;
                }
            }
            return vars;
        }
    }
}
