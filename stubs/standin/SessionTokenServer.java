// Stand-in for the session-token endpoint that MainActivity POSTs to in flavor "kds". It listens on
// 127.0.0.1, reads the request, and answers 200 with a fresh token. MainActivity keeps the
// response message (the reason phrase of the status line), so the token goes there.
// Point the app at it with -Dkz.brireria.did.session_token_url=<url()>.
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
import java.util.UUID;

public final class SessionTokenServer implements AutoCloseable {
    private final ServerSocket socket;
    /** The bodies of the requests served, in order. */
    public final List<String> bodies = new ArrayList<>();

    public SessionTokenServer() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "session-token-server");
        thread.setDaemon(true);
        thread.start();
    }

    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/getSessionToken";
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                String requestLine = in.readLine();
                boolean chunked = false;
                int length = 0;
                for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) {
                    String lower = line.toLowerCase();
                    chunked |= lower.startsWith("transfer-encoding:") && lower.contains("chunked");
                    if (lower.startsWith("content-length:")) length = Integer.parseInt(line.substring(15).trim());
                }
                StringBuilder body = new StringBuilder();
                if (chunked) {
                    for (int size; (size = Integer.parseInt(in.readLine().trim(), 16)) > 0; in.readLine()) {
                        for (int i = 0; i < size; i++) body.append((char) in.read());
                    }
                } else {
                    for (int i = 0; i < length; i++) body.append((char) in.read());
                }
                synchronized (bodies) {
                    bodies.add(body.toString());
                }
                String status = requestLine != null && requestLine.startsWith("POST ")
                        ? "200 " + UUID.randomUUID() : "405 Method Not Allowed";
                OutputStream out = client.getOutputStream();
                out.write(("HTTP/1.1 " + status + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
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
