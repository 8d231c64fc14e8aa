package com.jalvolia.zoom.sdk;

import com.jalvolia.zoom.sdk.libs.ApiResponse;
import com.jalvolia.zoom.sdk.libs.ResponseCallback;

final class EmptyResponseHandler implements ResponseCallback {
    @Override
    public final void onFailure() {
    }

    @Override
    public final void onResponse(ApiResponse response) {
    }
}
