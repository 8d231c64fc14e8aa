/*
 * Builds OkHttp requests for the SDK's API. The target URL may be redirected by a system property,
 * and each request gets fixed headers from embedded strings plus the license key and user agent.
 * Authenticated requests also get a header derived by hashing a constant prefix joined with the
 * session token. buildBody serializes any object to JSON with Gson and wraps it in an
 * authenticated POST. The decode tables must be initialized before any string is decoded.
 */
package com.jalvolia.zoom.sdk;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

final class RequestFactory implements ZoomEncryptStrings {

    static {
        // This static block appears before the mediaType field, so Java runs it first and the
        // tables are ready when mediaType decodes its string.
        initTables();
    }

    private static final MediaType mediaType = MediaType.parse(decodeString(-4, -776998617, 337899973, (short) -8, (byte) -88).intern());

    static Request.Builder newRequest(String url) throws RequestException {
        return newRequest(url, true);
    }

    /**
     * useAuthentication is unboxed, so passing null throws NullPointerException.
     */
    static Request.Builder newRequest(String url, Boolean useAuthentication) throws RequestException {
        final Request.Builder requestBuilder = new Request.Builder()
            .url(serverUrl(url))
            .header(decodeString(-4, -776998746, 337899964, (short) 71, (byte) 55).intern(), ZoomInitializer.deviceLicenseKeyIdentifier)
            .header(decodeString(-4, -776998735, 337899961, (short) 50, (byte) -55).intern(), ZoomApiClient.buildUserAgent(ZoomInitializer.deviceLicenseKeyIdentifier))
            .header(decodeString(-4, -776998725, 337899946, (short) 30, (byte) 64).intern(), decodeString(-4, -776998710, 337899914, (short) 43, (byte) -10).intern());

        if (useAuthentication) {
            // Authenticated requests need a session token; without one the request is refused with
            // a RequestException.
            if (ZoomApiClient.sessionToken == null) {
                throw RequestFactory.<RuntimeException>sneakyThrow(
                        new RequestException(decodeString(-4, -776998678, 337899975, (short) -57, (byte) 13).intern()));
            }

            try {
                // The header value is the lowercased hash of a fixed prefix followed by the
                // session token. Any failure while hashing becomes a RequestException.
                final String authorizationHeader = ByteUtils.hash(decodeString(-4, -776998710, 337899914, (short) 43, (byte) -10).intern() + ZoomApiClient.sessionToken).toLowerCase();
                requestBuilder.header(decodeString(-4, -776998656, 337899964, (short) 49, (byte) 12).intern(), authorizationHeader);
            } catch (Exception exception) {
                throw RequestFactory.<RuntimeException>sneakyThrow(
                        new RequestException(decodeString(-4, -776998643, 337899943, (short) -39, (byte) -8).intern()));
            }

        }

        return requestBuilder;
    }

    // A run can point the client at a stand-in server: this system property, when set, takes the
    // place of the scheme, host and port of every URL the client requests.
    static final String SERVER_URL_PROPERTY = "com.jalvolia.zoom.sdk.server_url";

    /**
     * When the property is unset the URL passes through unchanged. When it is set, the target
     * keeps its path and query but takes the base's scheme, host and port. An unparseable target
     * yields just the base, and a malformed base makes HttpUrl.get throw IllegalArgumentException.
     */
    private static String serverUrl(String url) {
        String base = System.getProperty(SERVER_URL_PROPERTY);
        if (base == null) {
            return url;
        }
        HttpUrl server = HttpUrl.get(base);
        HttpUrl target = HttpUrl.parse(url);
        if (target == null) {
            return server.toString();
        }
        return target.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build().toString();
    }

    static Request buildBody(final String path, final Object inputData) throws RequestException {
        // serializeNulls keeps null fields in the output, and a null inputData becomes the JSON
        // literal null.
        final String jsonRequest = (inputData == null) ?
            new GsonBuilder().serializeNulls().create().toJson(JsonNull.INSTANCE) :
            new GsonBuilder().serializeNulls().create().toJson(inputData, inputData.getClass());

        MediaType contentType = mediaType;
        Charset charset = StandardCharsets.UTF_8;
        // If mediaType failed to parse, the body has no content type and the text is still encoded
        // as UTF-8.
        if (contentType != null) {
            charset = contentType.charset((Charset) null);
            if (charset == null) {
                // the media type names no charset, so UTF-8 is made explicit
                charset = StandardCharsets.UTF_8;
                contentType = MediaType.parse(contentType + "; charset=utf-8");
            }
        }
        RequestBody requestBody = RequestBody.create(contentType, jsonRequest.getBytes(charset));

        // Bodies are always sent with authentication, so buildBody fails whenever no session token
        // is set.
        return RequestFactory.newRequest(path, true)
                .post(requestBody)
                .build();
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static int decodeKey;
    private static byte[] byteTable;
    private static int decodeShift;
    private static int decodeOffset;
    private static short[] shortTable;

    // decodes an embedded string from the lookup tables, walking them backwards
    private static String decodeString(int size, int arrayId, int arrayOffset, short shortOffset, byte byteOffset) {
        StringBuilder myStringBuilder = new StringBuilder();
        int i = 1;
        int arrayLength = size + decodeOffset;
        // When size plus decodeOffset is -1, the length is read from the table entry at decodeKey
        // + arrayId, and the walk starts one entry later.
        boolean zeroSize = arrayLength == -1;

        if (zeroSize) {
            // the length is stored in the table itself
            if (byteTable != null) {
                arrayLength = (byte) (byteTable[decodeKey + arrayId] + decodeOffset);
            } else {
                arrayLength = (short) (shortTable[decodeKey + arrayId] + decodeOffset);
            }
        }

        if (arrayLength > 0) {
            int index = arrayId + arrayLength - 2 + decodeKey + (zeroSize ? 1 : 0);
            char c = (char) (arrayOffset + decodeShift);
            myStringBuilder.append(c);

            while (true) {
                if (i >= arrayLength) break;
                short delta;
                if (byteTable != null) {
                    delta = (byte) (byteTable[index] + shortOffset);
                    index--;
                } else {
                    delta = (short) (shortTable[index] + shortOffset);
                    index--;
                }
                c += delta ^ byteOffset;
                myStringBuilder.append(c);
                i++;
            }
        }
        return myStringBuilder.toString();
    }

    /**
     * Sets the shared state that decodeString reads; it must run before any string is decoded.
     */
    static void initTables() {
        decodeKey = 776998746;
        byteTable = new byte[]{};
        decodeShift = -337899876;
        decodeOffset = 3;
    }
}
