// Stand-in for the session-token endpoint that MainActivity POSTs to in flavor "kds". It listens on
// 127.0.0.1, reads the request, and answers 200 with a fresh token. MainActivity keeps the
// response message (the reason phrase of the status line), so the token goes there.
// Point the app at it with -Dkz.brireria.did.session_token_url=<url()>.
package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class SessionTokenServer extends LoopbackServer {
    /** The bodies of the requests served, in order. */
    public final List<String> bodies = new ArrayList<>();

    public SessionTokenServer() throws IOException {
        super("session-token-server");
    }

    public String url() {
        return url("/getSessionToken");
    }

    @Override
    String answer(String requestLine, String body) {
        synchronized (bodies) {
            bodies.add(body);
        }
        String status = requestLine != null && requestLine.startsWith("POST ")
                ? "200 " + UUID.randomUUID() : "405 Method Not Allowed";
        return "HTTP/1.1 " + status + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n";
    }
}
