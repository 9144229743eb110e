/*
 * Stand-in for the game's website and the ad mediation server, which can't be had here. It renders
 * the pages the app scrapes (news list, news article, player profile) from the small data files in
 * stubs/site/data, serves any image path as a small generated PNG, and answers the mediation API.
 * The app's URLs stay as written: point the JVM's http.proxyHost and http.proxyPort at this server,
 * which reads the site's path from the full URL in the request line.
 */
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class SiteServer {

    static final String[] NATIONS = {"USA", "USSR", "Great Britain", "Germany", "Japan"};
    static final String[] STATS = {"Victories", "Completed missions", "Win ratio", "Number of flyouts", "Deaths",
            "Fighter battle time", "Bomber battle time", "Attacker battle time", "Air targets destroyed",
            "Ground targets destroyed", "Lions earned", "XP earned", "Play time"};

    /** Paths of the adReady and adFailed reports, in the order they arrived. */
    public final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

    private final Path data;
    private final HttpServer server;
    private final AtomicInteger prepareIds = new AtomicInteger();

    public SiteServer(int port) throws IOException {
        data = Paths.get(System.getProperty("site.data", "stubs/site/data"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        SiteServer site = new SiteServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Site stand-in on 127.0.0.1:" + site.port());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        String[] parts = path.split("/");
        try {
            if (path.startsWith("/api/prepareAd/")) {
                String network = table("mediation.txt").get(parts[3]);
                if (network == null) send(exchange, 200, "application/json", "{\"error\": \"Unknown app " + parts[3] + "\"}");
                else send(exchange, 200, "application/json", "{\"prepareId\": " + prepareIds.incrementAndGet() + ", \"selected\": \"" + network + "\"}");
            } else if (path.startsWith("/api/adReady/") || path.startsWith("/api/adFailed/")) {
                reports.add(path);
                send(exchange, 200, "application/json", "{}");
            } else if (path.endsWith(".png") || path.endsWith(".jpg")) {
                // A .jpg path also gets PNG bytes labelled image/png, and an image path that
                // exists nowhere still gets status 200, where a real site would send the stored
                // JPEG or a 404.
                sendImage(exchange, path);
            } else if (parts.length == 3 && parts[2].equals("news")) {
                send(exchange, 200, "text/html", newsList(parts[1]));
            } else if (parts.length == 4 && parts[2].equals("news")) {
                send(exchange, 200, "text/html", article(parts[1], parts[3]));
            } else if (path.endsWith("/community/userinfo/") && query != null && query.startsWith("nick=")) {
                send(exchange, 200, "text/html", player(query.substring(5)));
            } else {
                send(exchange, 404, "text/plain", "Not found");
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    /** News items of a language: one a line, "id | date | title | summary | paragraph | ...", the summary optional. */
    private List<String[]> news(String lang) throws IOException {
        List<String[]> items = new ArrayList<String[]>();
        for (String line : lines("news-" + lang + ".txt")) items.add(line.split(" \\| "));
        return items;
    }

    private String newsList(String lang) throws IOException {
        StringBuilder html = new StringBuilder("<html><body><div class=\"news_list_page\">");
        for (String[] item : news(lang)) {
            html.append("<div class=\"news-item-short\"><a class=\"news-name\" href=\"/").append(lang).append("/news/").append(item[0]).append("/\">")
                .append(esc(item[2])).append("</a><table class=\"news-text text\"><tr><td><img src=\"/upload/news/").append(item[0])
                .append(".png\"></td><td>").append(item.length > 3 ? "<p>" + esc(item[3]) + "</p>" : "").append("</td></tr></table><span class=\"date\">")
                .append(esc(item[1])).append("</span></div>");
        }
        return html.append("</div></body></html>").toString();
    }

    private String article(String lang, String id) throws IOException {
        for (String[] item : news(lang)) {
            if (!item[0].equals(id)) continue;
            StringBuilder html = new StringBuilder("<html><body><div class=\"news-item\"><span class=\"date\">")
                    .append(esc(item[1])).append("</span><h1>").append(esc(item[2])).append("</h1>");
            for (int i = 4; i < item.length; i++) html.append("<p>").append(esc(item[i])).append("</p>");
            return html.append("<img src=\"/upload/news/").append(id).append("-big.png\"><a class=\"discuss\" href=\"/").append(lang)
                    .append("/forum/\">Discuss</a><div class=\"social\">Share</div></div></body></html>").toString();
        }
        return "<html><body><div class=\"news-item\">Not found</div></body></html>";
    }

    /** A known nick gives the profile page, any other the page with the not-found image. */
    private String player(String nick) throws IOException {
        Map<String, String> p = players().get(nick);
        if (p == null) {
            return "<html><body><div id=\"__container\"><img style=\"max-width: 450px; margin: 0 auto;display: block;\" src=\"/img/not_found.png\"></div></body></html>";
        }
        StringBuilder html = new StringBuilder("<html><body><div id=\"__container\"><div class=\"news-item\"><h2 class=\"username\">")
                .append(esc(nick)).append("</h2><h2>").append(esc(p.get("squadron"))).append("</h2></div><div class=\"fleft small blue\">Registration date: ")
                .append(esc(p.get("registered"))).append("</div><img class=\"user-img\" src=\"/img/avatars/").append(esc(nick)).append(".png\"><table>");
        for (String nation : NATIONS) {
            html.append("<tr><td><span class=\"up_c\">").append(nation).append("</span></td>");
            for (String v : p.get(nation).split(" \\| ")) html.append("<td class=\"textc\">").append(esc(v)).append("</td>");
            html.append("</tr>");
        }
        html.append("</table><table class=\"user-stat\"><tr><td>Statistics</td><td>Arcade</td><td>Realistic</td><td>Simulator</td></tr>");
        for (String stat : STATS) {
            html.append("<tr><td>").append(stat).append("</td>");
            for (String v : p.get(stat).split(" \\| ")) html.append("<td>").append(esc(v)).append("</td>");
            html.append("</tr>");
        }
        return html.append("</table></div></body></html>").toString();
    }

    /** Players: blocks of "key: value" lines, each starting with "nick: ...". */
    private Map<String, Map<String, String>> players() throws IOException {
        Map<String, Map<String, String>> players = new LinkedHashMap<String, Map<String, String>>();
        Map<String, String> current = null;
        for (String line : lines("players.txt")) {
            String[] kv = line.split(": ", 2);
            if (kv[0].equals("nick")) players.put(kv[1], current = new LinkedHashMap<String, String>());
            else current.put(kv[0], kv[1]);
        }
        return players;
    }

    /** Two columns split at the first space. */
    private Map<String, String> table(String file) throws IOException {
        Map<String, String> table = new LinkedHashMap<String, String>();
        for (String line : lines(file)) {
            String[] columns = line.split(" ", 2);
            table.put(columns[0], columns[1]);
        }
        return table;
    }

    private List<String> lines(String file) throws IOException {
        List<String> lines = new ArrayList<String>();
        for (String line : Files.readAllLines(data.resolve(file), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) lines.add(line);
        }
        return lines;
    }

    /** A small solid image whose colour follows from the path. */
    private void sendImage(HttpExchange exchange, String path) throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Color colour = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.7f, 0.8f);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) image.setRGB(x, y, colour.getRGB());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
