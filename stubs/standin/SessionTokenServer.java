// Stand-in for the session-token endpoint that MainActivity POSTs to in flavor "kds". It listens on
// 127.0.0.1, reads the request, and answers 200 with a fresh token as the body.
// Point the app at it with -Dkz.brireria.did.session_token_url=<url()>.
package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class SessionTokenServer extends LoopbackServer {
    /** The bodies of the requests served, in order. */
    public final List<String> bodies = new ArrayList<>();

    /** The tokens answered, in order. */
    public final List<String> tokens = new ArrayList<>();

    /** Answers wait (10 s at most) until this is counted down. */
    public volatile CountDownLatch hold = new CountDownLatch(0);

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
        try {
            hold.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (requestLine == null || !requestLine.startsWith("POST ")) {
            return "HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\nConnection: close\r\n\r\n";
        }
        String token = UUID.randomUUID().toString();
        synchronized (tokens) {
            tokens.add(token);
        }
        return "HTTP/1.1 200 OK\r\nContent-Length: " + token.length() + "\r\nConnection: close\r\n\r\n" + token;
    }
}
