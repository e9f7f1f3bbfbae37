/*
 * Stand-in for the display.io ad server (an outside service), on this machine's loopback address
 * and a free port. POST /srv answers the SDK's actions: getPlacements lists the placements
 * "inter" (interstitial), "banner" and "rv" (rewarded video); getAds answers a placement with
 * the entries that ads holds for it (the app's server: none while StandInAdNetwork.noFill is
 * set). Any other path is recorded in hits and answers the placeholder landing page, a short
 * video under /video, and nothing (404) under /missing. The app uses it when no ad server is set.
 */
package app.ads.standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class StandInDioServer {

    private static StandInDioServer appServer;

    private final ServerSocket socket;
    private boolean followsNoFill;
    public final String base;
    public final Map<String, String> ads = new ConcurrentHashMap<>();
    public final List<String> hits = Collections.synchronizedList(new ArrayList<>());
    public final List<JSONObject> requests = Collections.synchronizedList(new ArrayList<>());

    public StandInDioServer() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        base = "http://127.0.0.1:" + socket.getLocalPort();
        Thread accept = new Thread(this::serve, "dio-stand-in");
        accept.setDaemon(true);
        accept.start();
    }

    /** The app's server, started on first use, with a plain placeholder ad for each placement. */
    public static synchronized StandInDioServer appServer() throws IOException {
        if (appServer == null) {
            appServer = new StandInDioServer();
            appServer.followsNoFill = true;
            appServer.ads.put("inter", "{\"ads\":[" + appServer.htmlAd("interstitial") + "]}");
            appServer.ads.put("banner", "{\"ads\":[" + appServer.htmlAd("banner") + "]}");
        }
        return appServer;
    }

    private void serve() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                new Thread(() -> answer(client)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void answer(Socket client) {
        try (Socket connection = client) {
            InputStream in = new BufferedInputStream(connection.getInputStream());
            String path = readLine(in).split(" ")[1];
            int length = 0;
            for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
                if (header.toLowerCase().startsWith("content-length:")) {
                    length = Integer.parseInt(header.substring(15).trim());
                }
            }
            byte[] request = new byte[length];
            for (int read = 0; read < length; ) {
                int n = in.read(request, read, length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            byte[] body = answer(path, new String(request, StandardCharsets.UTF_8));
            String head = body == null ? "HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n"
                    : "HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\n";
            OutputStream out = connection.getOutputStream();
            out.write((head + "Connection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            if (body != null) {
                out.write(body);
            }
            out.flush();
        } catch (IOException | RuntimeException e) {
            // The client went away or sent no HTTP request.
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("UTF-8");
    }

    private byte[] answer(String path, String request) {
        byte[] body = "<html><body>Landing page</body></html>".getBytes(StandardCharsets.UTF_8);
        if (path.equals("/srv")) {
            try {
                JSONObject data = new JSONObject(request).getJSONObject("data");
                requests.add(data);
                String answer = "{}";
                if (data.getString("action").equals("getPlacements")) {
                    answer = "{\"placements\":{\"inter\":{\"type\":\"interstitial\"},\"banner\":{\"type\":\"Banner\"},\"rv\":{\"type\":\"rewardedVideo\"}}}";
                } else if (data.getString("action").equals("getAds")) {
                    String ad = ads.get(data.getString("placementId"));
                    answer = ad == null || followsNoFill && StandInAdNetwork.noFill ? "{\"ads\":[]}" : ad;
                }
                return (answer.startsWith("{") ? "{\"data\":" + answer + "}" : answer).getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                return null;
            }
        }
        hits.add(path);
        if (path.startsWith("/missing")) {
            return null;
        } else if (path.startsWith("/video")) {
            // An MP4 file's first box.
            return new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        }
        return body;
    }

    /** An ads entry of kind "interstitial" or "banner" with a plain HTML/MRAID creative. */
    public String htmlAd(String kind) {
        return "{\"ad\":{\"type\":\"" + kind + "\",\"subtype\":\"mraidTag\",\"data\":{\"markup\":\"<html><body><a href='"
                + base + "/page'>Ad</a></body></html>\",\"w\":320,\"h\":480,\"imp\":\"" + base + "/imp?ad=html\",\"impExtra\":[\""
                + base + "/imp2\"],\"clickTracking\":\"" + base + "/clk?ad=html\"}},\"offering\":{\"type\":\"web\"}}";
    }

    public void close() {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
