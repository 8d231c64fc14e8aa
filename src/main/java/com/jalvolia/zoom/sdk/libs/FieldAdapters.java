package com.jalvolia.zoom.sdk.libs;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

// Picks the adapter for a field's value: the value's runtime class when it has one, else the declared type.
public final class FieldAdapters {
    private FieldAdapters() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> TypeAdapter<T> forValue(Gson gson, Class<T> declaredType, T value) {
        Class type = value != null ? value.getClass() : declaredType;
        return (TypeAdapter<T>) gson.getAdapter(type);
    }
}
