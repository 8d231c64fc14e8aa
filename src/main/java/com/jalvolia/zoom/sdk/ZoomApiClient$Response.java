package com.jalvolia.zoom.sdk;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.jalvolia.zoom.sdk.libs.FieldAdapters;
import com.jalvolia.zoom.sdk.libs.FieldNameReader;
import com.jalvolia.zoom.sdk.libs.FieldNameWriter;

import java.io.IOException;

public class ZoomApiClient$Response {
    ZoomApiClient$Response$Status status;
    ZoomApiClient$Config config;

    public final void readFrom(Gson jsonMapper, JsonReader reader, FieldNameReader fieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int readFieldId = fieldReader.readFieldId(reader);
            boolean notNull = reader.peek() != JsonToken.NULL;
            switch (readFieldId) {
                case 12:
                    if (notNull) {
                        this.config = (ZoomApiClient$Config) jsonMapper.getAdapter(TypeToken.get(ZoomApiClient$Config.class)).read(reader);
                        continue;
                    }
                    this.config = null;
                    break;
                case 26:
                    if (notNull) {
                        this.status = (ZoomApiClient$Response$Status) jsonMapper.getAdapter(TypeToken.get(ZoomApiClient$Response$Status.class)).read(reader);
                        continue;
                    }
                    this.status = null;
                    break;
                default:
                    reader.skipValue();
                    continue;
            }
            reader.nextNull();
        }
        reader.endObject();
    }

    public final void writeTo(Gson jsonMapper, JsonWriter writer, FieldNameWriter fieldWriter) throws IOException {
        writer.beginObject();
        if ((Object) this != this.status) {
            fieldWriter.writeName(writer, 2);
            ZoomApiClient$Response$Status statusValue = this.status;
            FieldAdapters.forValue(jsonMapper, ZoomApiClient$Response$Status.class, statusValue).write(writer, statusValue);
        }
        if ((Object) this != this.config) {
            fieldWriter.writeName(writer, 25);
            ZoomApiClient$Config configValue = this.config;
            FieldAdapters.forValue(jsonMapper, ZoomApiClient$Config.class, configValue).write(writer, configValue);
        }
        writer.endObject();
    }
}
