package com.jalvolia.zoom.sdk.libs;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

// Writes the JSON name of a field, given the field's number, for the generated writeTo methods.
public interface FieldNameWriter {
    void writeName(JsonWriter writer, int fieldId) throws IOException;
}
