// Stand-in for two servers that can't be had here: the gift-code server (POST /cdkey/checkCdkey)
// and the pay server's IP lookup (POST /GetIPLoction). It answers from server-data.txt: a known
// gift code gives its reward once per uid (status 1), an unknown one status 2, a second use
// status 3; an address in a listed range gives its province and city (ret 0), any other ret 1;
// an empty ip means the caller's own address. The app reaches it as its HTTP proxy
// (http.proxyHost=127.0.0.1, http.proxyPort=<port>), so the URLs in the code stay as they are.
// Run: java stubs/com/standin/StandInServer.java [port] [data file]
package com.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StandInServer {
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> used = new HashSet<>();
    private final List<String[]> ranges = new ArrayList<>();
    private final HttpServer server;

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
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/cdkey/checkCdkey", this::giftCode);
        server.createContext("/GetIPLoction", this::location);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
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
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body.toByteArray(), StandardCharsets.UTF_8).split("&")) {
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
