// Stand-in for two servers that can't be had here: the gift-code server (POST /cdkey/checkCdkey,
// over HTTPS only) and the pay server's IP lookup (POST /GetIPLoction, plain HTTP). It answers
// from server-data.txt: a known gift code gives its reward once per uid (status 1), an unknown
// one status 2, a second use status 3; an address in a listed range gives its province and city
// (ret 0), any other ret 1; an empty ip means the caller's own address. The app reaches it as its HTTP and HTTPS proxy
// (http.proxyHost/https.proxyHost=127.0.0.1, http.proxyPort/https.proxyPort=<port>), so the URLs
// in the code stay as they are. A CONNECT is answered with TLS under the self-signed certificate
// for giftcode.example in standin.p12 (password standin), which the client must trust.
// Run: java stubs/com/standin/StandInServer.java [port] [data file]
package com.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> used = new HashSet<>();
    private final List<String[]> ranges = new ArrayList<>();
    private final HttpServer server;
    private final HttpsServer tls;
    private final ServerSocket proxy;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8888;
        new StandInServer(port, args.length > 1 ? args[1] : "stubs/com/standin/server-data.txt");
        System.out.println("stand-in server on 127.0.0.1:" + port);
    }

    public StandInServer(int port, String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            String[] fields = line.trim().split("\\s+");
            if (fields[0].equals("code")) {
                codes.put(fields[1], fields[2]);
            } else if (fields[0].equals("range")) {
                ranges.add(fields);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        tls = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        tls.setHttpsConfigurator(new HttpsConfigurator(sslContext(Paths.get(dataFile).resolveSibling("standin.p12").toString())));
        tls.createContext("/cdkey/checkCdkey", this::giftCode);
        server.createContext("/GetIPLoction", this::location);
        tls.start();
        server.start();
        proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        new Thread(this::acceptProxied).start();
    }

    public int port() {
        return proxy.getLocalPort();
    }

    public void stop() {
        try {
            proxy.close();
        } catch (IOException ignored) {
        }
        server.stop(0);
        tls.stop(0);
    }

    private static SSLContext sslContext(String keyStoreFile) throws IOException {
        try (InputStream in = Files.newInputStream(Paths.get(keyStoreFile))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, "standin".toCharArray());
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, "standin".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** The proxy: a CONNECT is tunnelled to the TLS server, any other request goes to the plain one. */
    private void acceptProxied() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                new Thread(() -> proxied(client)).start();
            } catch (IOException ignored) {
            }
        }
    }

    private void proxied(Socket client) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int b; !head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n") && (b = in.read()) != -1; ) {
                head.write(b);
            }
            boolean connect = head.toString(StandardCharsets.ISO_8859_1).startsWith("CONNECT ");
            Socket target = new Socket(InetAddress.getLoopbackAddress(), (connect ? tls : server).getAddress().getPort());
            if (connect) {
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            } else {
                target.getOutputStream().write(head.toByteArray());
            }
            new Thread(() -> pipe(target, client)).start();
            pipe(client, target);
        } catch (IOException e) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Copies from one socket to the other until either ends, then closes both. */
    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
        }
        try {
            from.close();
            to.close();
        } catch (IOException ignored) {
        }
    }

    private synchronized void giftCode(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String reward = codes.get(form.get("cdkey"));
        if (reward == null) {
            reply(exchange, "{\"status\":\"2\",\"msg\":\"unknown code\"}");
        } else if (!used.add(form.get("uid") + "\n" + form.get("cdkey"))) {
            reply(exchange, "{\"status\":\"3\",\"msg\":\"code already used\"}");
        } else {
            reply(exchange, "{\"status\":\"1\",\"reward\":" + reward + "}");
        }
    }

    private void location(HttpExchange exchange) throws IOException {
        String ip = form(exchange).get("ip");
        if (ip == null || ip.isEmpty()) {
            ip = exchange.getRemoteAddress().getAddress().getHostAddress();
        }
        long address = toNumber(ip);
        for (String[] range : ranges) {
            if (address >= 0 && toNumber(range[1]) <= address && address <= toNumber(range[2])) {
                String place = "{\"province\":\"" + range[3] + "\",\"city\":\"" + range[4] + "\",\"ip\":\"" + ip + "\"}";
                reply(exchange, "{\"ret\":0,\"message\":\"" + place.replace("\"", "\\\"") + "\"}");
                return;
            }
        }
        reply(exchange, "{\"ret\":1,\"message\":\"no city for " + ip + "\"}");
    }

    /** An IPv4 address as a number, or -1 for anything else. */
    private static long toNumber(String ip) {
        String[] parts = ip.split("\\.");
        if (parts.length != 4) {
            return -1;
        }
        long number = 0;
        for (String part : parts) {
            try {
                int value = Integer.parseInt(part);
                if (value < 0 || value > 255) {
                    return -1;
                }
                number = number * 256 + value;
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return number;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
