// Stand-in for the V2Ray core the VPN service drives: tracks running state, counts tun bytes, measures a real TCP delay; it moves no packets.
package libv2ray;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicLong;

/**
 * start takes the first proxy outbound's first server from the config and, given a tun descriptor,
 * starts a daemon reader that only adds the bytes it reads to uplink. stop and each new start
 * raise generation, so an older reader returns after its next read. measureDelay times a plain TCP
 * connect to that server, rounded up to whole milliseconds, and gives -1 when stopped or when the
 * connect fails.
 */
public class V2RayCore {
    private static final int CONNECT_TIMEOUT_MS = 5000;

    private volatile boolean running;
    private String serverAddress;
    private int serverPort;
    private int generation;
    private final AtomicLong uplink = new AtomicLong();

    public synchronized void start(String configJson, FileDescriptor tunFd) throws Exception {
        JsonObject server = findServer(JsonParser.parseString(configJson).getAsJsonObject());
        serverAddress = server.get("address").getAsString();
        serverPort = server.get("port").getAsInt();
        uplink.set(0);
        running = true;
        final int myGeneration = ++generation;
        if (tunFd != null) {
            Thread reader = new Thread(() -> countPackets(tunFd, myGeneration), "v2ray-tun-reader");
            reader.setDaemon(true);
            reader.start();
        }
    }

    public synchronized void stop() {
        running = false;
        generation++;
    }

    public boolean isRunning() {
        return running;
    }

    // Only uplink is counted: nothing comes back through a core that moves no packets
    public long queryStats(String direction) {
        return "uplink".equals(direction) ? uplink.getAndSet(0) : 0;
    }

    public long measureDelay() {
        String address;
        int port;
        synchronized (this) {
            if (!running) {
                return -1;
            }
            address = serverAddress;
            port = serverPort;
        }
        long begin = System.nanoTime();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(address, port), CONNECT_TIMEOUT_MS);
        } catch (IOException | IllegalArgumentException e) {
            return -1;
        }
        long nanos = System.nanoTime() - begin;
        return (nanos + 999_999) / 1_000_000;
    }

    private static JsonObject findServer(JsonObject config) {
        JsonElement outbounds = config.get("outbounds");
        if (outbounds != null && outbounds.isJsonArray()) {
            for (JsonElement element : outbounds.getAsJsonArray()) {
                if (!element.isJsonObject()) {
                    continue;
                }
                JsonObject outbound = element.getAsJsonObject();
                String protocol = outbound.has("protocol") ? outbound.get("protocol").getAsString() : "";
                if (protocol.equals("freedom") || protocol.equals("blackhole") || protocol.equals("dns")) {
                    continue;
                }
                JsonObject settings = outbound.getAsJsonObject("settings");
                if (settings == null) {
                    break;
                }
                String listName = settings.has("vnext") ? "vnext" : "servers";
                JsonArray list = settings.getAsJsonArray(listName);
                if (list == null || list.size() == 0) {
                    break;
                }
                JsonObject server = list.get(0).getAsJsonObject();
                if (!server.has("address") || !server.has("port")) {
                    break;
                }
                return server;
            }
        }
        throw new IllegalArgumentException("config has no proxy outbound with a server address and port");
    }

    private void countPackets(FileDescriptor tunFd, int myGeneration) {
        InputStream in = new FileInputStream(tunFd);
        byte[] buffer = new byte[32768];
        try {
            int n;
            while ((n = in.read(buffer)) >= 0) {
                synchronized (this) {
                    if (!running || generation != myGeneration) {
                        return;
                    }
                }
                uplink.addAndGet(n);
            }
        } catch (IOException e) {
            // the tun descriptor was closed by its owner
        }
    }
}
