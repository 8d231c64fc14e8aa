package com.jalvolia.zoom.sdk;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.jalvolia.zoom.sdk.libs.cn;
import com.jalvolia.zoom.sdk.libs.co;
import com.jalvolia.zoom.sdk.libs.cp;

import java.io.IOException;

public class ZoomApiClient$Response {
    ZoomApiClient$Response$Status status;
    ZoomApiClient$Config config;

    public final void readFrom(Gson jsonMapper, JsonReader reader, co fieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int readFieldId = fieldReader.ॱ(reader);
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

    public final void writeTo(Gson jsonMapper, JsonWriter writer, cn fieldWriter) throws IOException {
        writer.beginObject();
        if ((Object) this != this.status) {
            fieldWriter.ॱ(writer, 2);
            ZoomApiClient$Response$Status statusValue = this.status;
            cp.ˋ(jsonMapper, ZoomApiClient$Response$Status.class, statusValue).write(writer, statusValue);
        }
        if ((Object) this != this.config) {
            fieldWriter.ॱ(writer, 25);
            ZoomApiClient$Config configValue = this.config;
            cp.ˋ(jsonMapper, ZoomApiClient$Config.class, configValue).write(writer, configValue);
        }
        writer.endObject();
    }
}
