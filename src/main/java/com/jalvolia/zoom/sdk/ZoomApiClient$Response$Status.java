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

public class ZoomApiClient$Response$Status {
    String text;
    Boolean enabled;
    private Integer count;

    public final void writeTo(Gson jsonMapper, JsonWriter writer, FieldNameWriter fieldWriter) throws IOException {
        writer.beginObject();
        if ((Object) this != this.enabled) {
            fieldWriter.writeName(writer, 14);
            writer.value(this.enabled);
        }
        if ((Object) this != this.count) {
            fieldWriter.writeName(writer, 13);
            Integer value = this.count;
            FieldAdapters.forValue(jsonMapper, Integer.class, value).write(writer, value);
        }
        if ((Object) this != this.text) {
            fieldWriter.writeName(writer, 9);
            writer.value(this.text);
        }
        writer.endObject();
    }

    public final void readFrom(Gson jsonMapper, JsonReader reader, FieldNameReader fieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int readFieldId = fieldReader.readFieldId(reader);
            boolean notNull = reader.peek() != JsonToken.NULL;
            if (readFieldId != 18) {
                if (readFieldId != 20) {
                    if (readFieldId != 21) {
                        reader.skipValue();
                        continue;
                    }
                    if (notNull) {
                        this.enabled = (Boolean) jsonMapper.getAdapter(TypeToken.get(Boolean.class)).read(reader);
                        continue;
                    }
                    this.enabled = null;
                } else {
                    if (notNull) {
                        this.text = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    this.text = null;
                }
            } else {
                if (notNull) {
                    this.count = (Integer) jsonMapper.getAdapter(TypeToken.get(Integer.class)).read(reader);
                    continue;
                }
                this.count = null;
            }
            reader.nextNull();
        }
        reader.endObject();
    }
}
