// Stand-in for the server the liveness SDK's API client (com.jalvolia.zoom.sdk.ZoomApiClient) talks to:
// licence validation / session settings, report uploads and diagnostic events. It listens on 127.0.0.1
// and refuses every request with 401, so the licence is never validated (ZoomApiClient maps 401 to a
// not-enabled result, and uploads fail and stay cached). No key is made and nothing is accepted.
// Point the SDK at it with -Dcom.jalvolia.zoom.sdk.server_url=<url()>.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class LivenessServer implements AutoCloseable {
    private final ServerSocket socket;
    /** The request lines served, in order (e.g. "POST /path HTTP/1.1"). */
    public final List<String> requests = new ArrayList<>();

    public LivenessServer() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "liveness-server");
        thread.setDaemon(true);
        thread.start();
    }

    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                String requestLine = in.readLine();
                int length = 0;
                for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) {
                    if (line.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(line.substring(15).trim());
                }
                for (int i = 0; i < length; i++) in.read();
                synchronized (requests) {
                    requests.add(String.valueOf(requestLine));
                }
                String body = "{\"error\":\"licence refused\"}";
                OutputStream out = client.getOutputStream();
                out.write(("HTTP/1.1 401 Unauthorized\r\nContent-Type: application/json\r\nContent-Length: " + body.length()
                        + "\r\nConnection: close\r\n\r\n" + body).getBytes(StandardCharsets.US_ASCII));
                out.flush();
            } catch (IOException e) {
                // The socket was closed, or a client went away; the next accept decides.
            }
        }
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
