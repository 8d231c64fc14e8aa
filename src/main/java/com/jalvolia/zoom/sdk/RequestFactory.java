package com.jalvolia.zoom.sdk;

import com.jalvolia.zoom.sdk.libs.ag;
import com.jalvolia.zoom.sdk.libs.ao;
import com.jalvolia.zoom.sdk.libs.dn;
import com.jalvolia.zoom.sdk.libs.dq;
import com.jalvolia.zoom.sdk.libs.dt;
import com.jalvolia.zoom.sdk.libs.dy;

import java.nio.charset.Charset;

final class RequestFactory implements ZoomEncryptStrings {

    static {
        initTables();
    }

    private static final dn mediaType = dn.ˋ(decodeString(-4, -776998617, 337899973, (short) -8, (byte) -88).intern());

    static dt.B newRequest(String url) {
        return newRequest(url, true);
    }

    static dt.B newRequest(String url, Boolean useAuthentication) {
        final dt.B requestBuilder = new dt.B()
            .ॱ(url)
            .ˎ(decodeString(-4, -776998746, 337899964, (short) 71, (byte) 55).intern(), ZoomInitializer.licenseKey)
            .ˎ(decodeString(-4, -776998735, 337899961, (short) 50, (byte) -55).intern(), ZoomApiClient.buildUserAgent(ZoomInitializer.licenseKey))
            .ˎ(decodeString(-4, -776998725, 337899946, (short) 30, (byte) 64).intern(), decodeString(-4, -776998710, 337899914, (short) 43, (byte) -10).intern());

        if (useAuthentication) {
            if (ZoomApiClient.sessionToken == null) {
                throw RequestFactory.<RuntimeException>sneakyThrow(
                        new RequestException(decodeString(-4, -776998678, 337899975, (short) -57, (byte) 13).intern()));
            }

            try {
                final String authorizationHeader = ByteUtils.hash(decodeString(-4, -776998710, 337899914, (short) 43, (byte) -10).intern() + ZoomApiClient.sessionToken).toLowerCase();
                requestBuilder.ˎ(decodeString(-4, -776998656, 337899964, (short) 49, (byte) 12).intern(), authorizationHeader);
            } catch (Exception exception) {
                throw RequestFactory.<RuntimeException>sneakyThrow(
                        new RequestException(decodeString(-4, -776998643, 337899943, (short) -39, (byte) -8).intern()));
            }

        }

        return requestBuilder;
    }

    static dt buildBody(final String path, final Object inputData) {
        final String jsonRequest = (inputData == null) ?
            new ag().ˎ().ॱ().ˎ(ao.ˏ) :
            new ag().ˎ().ॱ().ॱ(inputData, inputData.getClass());

        dn contentType = mediaType;
        Charset charset = dy.ˊ;
        if (contentType != null) {
            charset = contentType.ˋ((Charset) null);
            if (charset == null) {
                // the media type names no charset, so UTF-8 is made explicit
                charset = dy.ˊ;
                contentType = dn.ˋ(contentType + "; charset=utf-8");
            }
        }
        dq requestBody = dq.ˎ(contentType, jsonRequest.getBytes(charset));

        return RequestFactory.newRequest(path, true)
                .ˋ(requestBody)
                .ˊ();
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

    static void initTables() {
        decodeKey = 776998746;
        byteTable = new byte[]{};
        decodeShift = -337899876;
        decodeOffset = 3;
    }
}
