package com.jalvolia.zoom.sdk.libs;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

// Reads the next JSON name and gives the field's number, for the generated readFrom methods.
public interface FieldNameReader {
    int readFieldId(JsonReader reader) throws IOException;
}
