// The HTTP/1.1 loop that the stand-in servers share: it listens on 127.0.0.1, reads each request's
// line, headers and body (Content-Length or chunked), and writes the answer that the subclass gives.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

abstract class LoopbackServer implements AutoCloseable {
    private final ServerSocket socket;

    LoopbackServer(String threadName) throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, threadName);
        thread.setDaemon(true);
        thread.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + socket.getLocalPort() + path;
    }

    /** The whole response (status line, headers and body) to one request. */
    abstract String answer(String requestLine, String body);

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
                OutputStream out = client.getOutputStream();
                out.write(answer(requestLine, body.toString()).getBytes(StandardCharsets.US_ASCII));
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
