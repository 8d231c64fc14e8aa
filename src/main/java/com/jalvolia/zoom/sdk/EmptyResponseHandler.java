/*
 * Callback that ignores both the failure and the response, for requests whose outcome needs no
 * follow-up.
 */
package com.jalvolia.zoom.sdk;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class EmptyResponseHandler implements Callback {
    @Override
    public final void onFailure(Call call, IOException e) {
    }

    @Override
    public final void onResponse(Call call, Response response) {
    }
}
