/*
 * Replacement of the hospital's ABP web service and of the app's version server, written for this
 * project from the app's callers (the real servers cannot be had here). JDK only
 * (com.sun.net.httpserver), listening on loopback:
 *   POST /dynamicblood/services/soap/abp   SOAP 1.1, the operations of AbpService
 *   POST /version/sync/check               {"version": ..., "url": ...} from the data
 *   GET  /files/NAME                       signature images and the installation package
 * Standalone: java com.freelance.abp.server.AbpServer PORT [DATA_FILE]
 * (README: "The replacement server"); from tests: com.cysaria.abp.TestServer.
 */
package com.freelance.abp.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AbpServer {
    public static final String SOAP_PATH = "/dynamicblood/services/soap/abp";
    public static final String VERSION_PATH = "/version/sync/check";
    public static final String FILES_PATH = "/files/";
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    private static final String NS = "http://abp.freelance.com";

    private final HttpServer http;
    private final ExecutorService executor;
    private final AbpService service;

    /** Starts on loopback; port 0 takes a free port. */
    public AbpServer(int port, File dataFile) throws Exception {
        service = new AbpService(AbpData.load(dataFile));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(SOAP_PATH, this::soap);
        http.createContext(VERSION_PATH, this::version);
        http.createContext(FILES_PATH, this::file);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "abp-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The data the server works on (tests may read or change it). */
    public AbpData data() {
        return service.data();
    }

    /** Replaces the data, e.g. with a fresh load of the file. */
    public void load(File dataFile) throws Exception {
        service.setData(AbpData.load(dataFile));
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void soap(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", "POST a SOAP 1.1 envelope".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (exchange.getRequestHeaders().getFirst("Cookie") == null) {
                exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + UUID.randomUUID() + "; Path=/");
            }
            String op;
            Map<String, Object> params = new LinkedHashMap<>();
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                Document doc = factory.newDocumentBuilder().parse(exchange.getRequestBody());
                Element body = null;
                for (Element e : AbpData.children(doc.getDocumentElement())) {
                    if ("Body".equals(e.getLocalName())) {
                        body = e;
                    }
                }
                Element request = AbpData.children(body).get(0);
                op = request.getLocalName();
                for (Element param : AbpData.children(request)) {
                    params.put(param.getLocalName(), value(param));
                }
            } catch (Exception e) {
                fault(exchange, "Client", "unreadable request: " + e);
                return;
            }
            String result;
            try {
                result = service.call(op, params, base(exchange) + FILES_PATH.substring(1));
            } catch (AbpService.Refused e) {
                fault(exchange, "Client", e.getMessage());
                return;
            }
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
                    + "<ns:" + op + "Response xmlns:ns=\"" + NS + "\">" + (result == null ? "" : result) + "</ns:" + op + "Response></soap:Body></soap:Envelope>";
            send(exchange, 200, "text/xml;charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            fault(exchange, "Server", e.toString());
        }
    }

    /** Text, or a map of the element's leaf children; nil and "" are absent (null). */
    private static Object value(Element e) {
        if ("true".equals(e.getAttributeNS(XSI, "nil"))) {
            return null;
        }
        if (AbpData.children(e).isEmpty()) {
            String text = e.getTextContent();
            return text.isEmpty() ? null : text;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (Element child : AbpData.children(e)) {
            Object v = value(child);
            if (v instanceof String) {
                fields.put(child.getLocalName(), (String) v);
            }
        }
        return fields;
    }

    private void fault(HttpExchange exchange, String code, String message) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
                + "<soap:Fault><faultcode>soap:" + code + "</faultcode>" + new Xml().el("faultstring", message)
                + "</soap:Fault></soap:Body></soap:Envelope>";
        send(exchange, 500, "text/xml;charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private void version(HttpExchange exchange) throws IOException {
        readAll(exchange.getRequestBody());
        AbpData data = service.data();
        String json = "{\"version\":\"" + data.versionName + "\",\"url\":\"" + base(exchange)
                + FILES_PATH.substring(1) + data.versionFile + "\"}";
        send(exchange, 200, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(FILES_PATH.length());
        File file = new File(new File(service.data().dir, "files"), name);
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".") || !file.isFile()) {
            send(exchange, 404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    /** http://host:port/ as the client addressed this server. */
    private String base(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: AbpServer PORT [DATA_FILE]   (default data: stubs/server/data/abp-data.xml)");
            System.exit(2);
        }
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data/abp-data.xml");
        AbpServer server = new AbpServer(Integer.parseInt(args[0]), data);
        System.out.println("ABP replacement server on http://127.0.0.1:" + server.port() + "/  (data " + data + ")");
        System.out.println("  SOAP    http://127.0.0.1:" + server.port() + SOAP_PATH);
        System.out.println("  version http://127.0.0.1:" + server.port() + VERSION_PATH);
        // 守护线程处理请求，主线程保持运行
        Thread.currentThread().join();
    }
}
