// Stand-in for the server the liveness SDK's API client (com.jalvolia.zoom.sdk.ZoomApiClient) talks to:
// licence validation / session settings, report uploads and diagnostic events. It listens on 127.0.0.1
// and refuses every request with 401, so the licence is never validated (ZoomApiClient maps 401 to a
// not-enabled result, and uploads fail and stay cached). No key is made and nothing is accepted.
// Point the SDK at it with -Dcom.jalvolia.zoom.sdk.server_url=<url()>.
package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class LivenessServer extends LoopbackServer {
    /** The request lines served, in order (e.g. "POST /path HTTP/1.1"). */
    public final List<String> requests = new ArrayList<>();

    public LivenessServer() throws IOException {
        super("liveness-server");
    }

    public String url() {
        return url("/");
    }

    @Override
    String answer(String requestLine, String body) {
        synchronized (requests) {
            requests.add(String.valueOf(requestLine));
        }
        String refusal = "{\"error\":\"licence refused\"}";
        return "HTTP/1.1 401 Unauthorized\r\nContent-Type: application/json\r\nContent-Length: " + refusal.length()
                + "\r\nConnection: close\r\n\r\n" + refusal;
    }
}
