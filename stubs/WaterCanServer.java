/*
 * Stand-in for the water-can delivery app's REST server, which can't be had here. It serves the
 * six form-encoded POST calls of WebServices.ServiceInterface from the customers in
 * stubs/customers.txt, held in memory while it runs.
 *
 * Start: java stubs/WaterCanServer.java [port [data file]]
 * (port 8080 by default, as ServiceWrapper's default base URL; data stubs/customers.txt)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class WaterCanServer {

    /** A customer: the fields of its data line, its add-on plan, pending request and history. */
    static class Customer {
        String[] fields;
        String[] addonPlan = {"", "", ""};
        String[] addonReq;
        List<String[]> history = new ArrayList<>();
    }

    static final Map<String, Customer> customers = new LinkedHashMap<>();

    public static void main(String[] args) throws IOException {
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/customers.txt");
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            String[] rest = Arrays.copyOfRange(f, 2, f.length);
            if (f[0].equals("customer")) {
                Customer c = new Customer();
                c.fields = Arrays.copyOfRange(f, 1, f.length);
                customers.put(f[1], c);
            } else if (f[0].equals("addonplan")) {
                customers.get(f[1]).addonPlan = rest;
            } else if (f[0].equals("addonreq")) {
                customers.get(f[1]).addonReq = rest;
            } else if (f[0].equals("history")) {
                customers.get(f[1]).history.add(rest);
            }
        }
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        route(server, "getuserdetails", form -> list(""));
        route(server, "getusersearch", form -> list(form.getOrDefault("search", "")));
        route(server, "getuserdetailsplan", form -> forCustomer(form, c -> "\"msg\":\"\",\"Information\":{"
                + pairs(new String[]{"name", "address", "phone", "planname", "no_of_bottle"},
                c.fields[1], c.fields[2], c.fields[3], c.fields[6], c.fields[7]) + "}"));
        route(server, "getuserdeliverylist", form -> forCustomer(form, WaterCanServer::report));
        route(server, "adddailydelivery", form -> forCustomer(form, c -> {
            c.history.add(new String[]{form.getOrDefault("delivered", ""), form.getOrDefault("collect", ""),
                    form.getOrDefault("customerhaving", ""), LocalDate.now().toString()});
            return "\"msg\":\"Delivery saved\"";
        }));
        route(server, "addaddondelivery", form -> forCustomer(form, c -> {
            if (c.addonReq == null || !c.addonReq[0].equals(form.get("addonid"))) {
                return null;
            }
            c.addonReq = null;
            return "\"msg\":\"Add-on delivery saved\"";
        }));
        server.start();
        System.out.println("WaterCanServer listening on http://localhost:" + port + "/");
    }

    /** Serves one call: reads the form, answers the JSON that the handler builds. */
    static void route(HttpServer server, String name, Function<Map<String, String>, String> handler) {
        server.createContext("/" + name, exchange -> {
            String json;
            if (!exchange.getRequestMethod().equals("POST")) {
                json = "{\"status\":0,\"msg\":\"POST only\"}";
            } else {
                synchronized (customers) {
                    json = handler.apply(readForm(exchange));
                }
            }
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** Every customer whose name contains the text, ignoring case ("" matches all). */
    static String list(String search) {
        List<String> rows = new ArrayList<>();
        for (Customer c : customers.values()) {
            if (c.fields[1].toLowerCase().contains(search.toLowerCase())) {
                rows.add("{" + pairs(new String[]{"userid", "name", "address", "phone", "wallet", "interval",
                                "planname", "no_of_bottle", "finalprice", "deliverydate"},
                        c.fields[0], c.fields[1], c.fields[2], c.fields[3], c.fields[4], c.fields[5],
                        c.addonPlan[0], c.addonPlan[1], c.addonPlan[2], c.fields[9]) + "}");
            }
        }
        return "{\"status\":1,\"msg\":\"\",\"Information\":{\"regular\":[" + String.join(",", rows) + "]}}";
    }

    /** The delivery history and, while one is pending, the add-on request. */
    static String report(Customer c) {
        List<String> rows = new ArrayList<>();
        for (String[] h : c.history) {
            rows.add("{" + pairs(new String[]{"delivered", "collect", "customerhaving", "deliverydate"}, h) + "}");
        }
        String json = "\"msg\":\"\",\"Information\":[" + String.join(",", rows) + "]";
        if (c.addonReq != null) {
            json += ",\"addonreq\":{" + pairs(new String[]{"addonid", "planname", "no_of_bottle", "finalprice",
                    "req_qty", "deliverqty", "deliverydate"}, c.addonReq) + "}";
        }
        return json;
    }

    /**
     * Answers for the customer that the form's custid names: status 1 with the handler's msg and data,
     * or status 0 when there is no such customer or the handler returns null.
     */
    static String forCustomer(Map<String, String> form, Function<Customer, String> handler) {
        Customer c = customers.get(form.get("custid"));
        String members = c == null ? null : handler.apply(c);
        if (members == null) {
            return "{\"status\":0,\"msg\":\"" + (c == null ? "Unknown customer" : "No such add-on request") + "\"}";
        }
        return "{\"status\":1," + members + "}";
    }

    static String pairs(String[] names, String... values) {
        StringBuilder json = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            json.append(i > 0 ? "," : "").append('"').append(names[i]).append("\":\"")
                    .append(values[i].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return json.toString();
    }
}
