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

public class ZoomApiClient$Config {
    Boolean verbose;
    Boolean debugEnabled;
    Boolean logEnabled;
    Integer frameCount;
    Integer retryCount;
    Double batchSizeDefault;
    private Double scaleFactor;
    Integer timeoutMs;
    String sampleRate;
    Double threshold;
    Boolean analyticsEnabled;
    Integer batchSize;
    Boolean pinningEnabled;
    Boolean cacheEnabled;
    Boolean uploadEnabled;
    String token;

    public ZoomApiClient$Config() {
        this.verbose = Boolean.FALSE;
        this.debugEnabled = Boolean.FALSE;
        this.batchSize = 10;
        this.retryCount = 0;
        this.uploadEnabled = Boolean.TRUE;
        this.batchSizeDefault = 0.0;
        this.cacheEnabled = Boolean.FALSE;
        this.pinningEnabled = Boolean.FALSE;
        this.logEnabled = Boolean.TRUE;
        this.analyticsEnabled = Boolean.FALSE;
    }

    public final void writeTo(Gson jsonMapper, JsonWriter writer, cn fieldWriter) throws IOException {
        writer.beginObject();
        if ((Object) this != this.token) {
            fieldWriter.ॱ(writer, 21);
            writer.value(this.token);
        }
        if ((Object) this != this.debugEnabled) {
            fieldWriter.ॱ(writer, 8);
            writer.value(this.debugEnabled);
        }
        if ((Object) this != this.verbose) {
            fieldWriter.ॱ(writer, 26);
            writer.value(this.verbose);
        }
        if ((Object) this != this.batchSize) {
            fieldWriter.ॱ(writer, 6);
            Integer value = this.batchSize;
            cp.ˋ(jsonMapper, Integer.class, value).write(writer, value);
        }
        if ((Object) this != this.retryCount) {
            fieldWriter.ॱ(writer, 5);
            Integer value = this.retryCount;
            cp.ˋ(jsonMapper, Integer.class, value).write(writer, value);
        }
        if ((Object) this != this.uploadEnabled) {
            fieldWriter.ॱ(writer, 23);
            writer.value(this.uploadEnabled);
        }
        if ((Object) this != this.batchSizeDefault) {
            fieldWriter.ॱ(writer, 11);
            Double value = this.batchSizeDefault;
            cp.ˋ(jsonMapper, Double.class, value).write(writer, value);
        }
        if ((Object) this != this.scaleFactor) {
            fieldWriter.ॱ(writer, 1);
            Double value = this.scaleFactor;
            cp.ˋ(jsonMapper, Double.class, value).write(writer, value);
        }
        if ((Object) this != this.threshold) {
            fieldWriter.ॱ(writer, 18);
            Double value = this.threshold;
            cp.ˋ(jsonMapper, Double.class, value).write(writer, value);
        }
        if ((Object) this != this.sampleRate) {
            fieldWriter.ॱ(writer, 12);
            writer.value(this.sampleRate);
        }
        if ((Object) this != this.cacheEnabled) {
            fieldWriter.ॱ(writer, 10);
            writer.value(this.cacheEnabled);
        }
        if ((Object) this != this.pinningEnabled) {
            fieldWriter.ॱ(writer, 3);
            writer.value(this.pinningEnabled);
        }
        if ((Object) this != this.timeoutMs) {
            fieldWriter.ॱ(writer, 15);
            Integer value = this.timeoutMs;
            cp.ˋ(jsonMapper, Integer.class, value).write(writer, value);
        }
        if ((Object) this != this.frameCount) {
            fieldWriter.ॱ(writer, 22);
            Integer value = this.frameCount;
            cp.ˋ(jsonMapper, Integer.class, value).write(writer, value);
        }
        if ((Object) this != this.logEnabled) {
            fieldWriter.ॱ(writer, 19);
            writer.value(this.logEnabled);
        }
        if ((Object) this != this.analyticsEnabled) {
            fieldWriter.ॱ(writer, 0);
            writer.value(this.analyticsEnabled);
        }
        writer.endObject();
    }

    public final void readFrom(Gson jsonMapper, JsonReader reader, co fieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int readFieldId = fieldReader.ॱ(reader);
            boolean notNull = reader.peek() != JsonToken.NULL;
            switch (readFieldId) {
                case 0:
                    if (notNull) {
                        this.uploadEnabled = (Boolean) jsonMapper.getAdapter(TypeToken.get(Boolean.class)).read(reader);
                        continue;
                    }
                    this.uploadEnabled = null;
                    break;
                case 1:
                    if (notNull) {
                        this.timeoutMs = (Integer) jsonMapper.getAdapter(TypeToken.get(Integer.class)).read(reader);
                        continue;
                    }
                    this.timeoutMs = null;
                    break;
                case 3:
                    if (notNull) {
                        this.batchSize = (Integer) jsonMapper.getAdapter(TypeToken.get(Integer.class)).read(reader);
                        continue;
                    }
                    this.batchSize = null;
                    break;
                case 5:
                    if (notNull) {
                        this.pinningEnabled = (Boolean) jsonMapper.getAdapter(TypeToken.get(Boolean.class)).read(reader);
                        continue;
                    }
                    this.pinningEnabled = null;
                    break;
                case 6:
                    if (notNull) {
                        this.threshold = (Double) jsonMapper.getAdapter(TypeToken.get(Double.class)).read(reader);
                        continue;
                    }
                    this.threshold = null;
                    break;
                case 8:
                    if (notNull) {
                        this.verbose = (Boolean) jsonMapper.getAdapter(TypeToken.get(Boolean.class)).read(reader);
                        continue;
                    }
                    this.verbose = null;
                    break;
                case 10:
                    if (notNull) {
                        this.sampleRate = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    this.sampleRate = null;
                    break;
                case 11:
                    if (notNull) {
                        this.analyticsEnabled = (Boolean) jsonMapper.getAdapter(TypeToken.get(Boolean.class)).read(reader);
                        continue;
                    }
                    this.analyticsEnabled = null;
                    break;
                case 13:
                    if (notNull) {
                        this.token = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    this.token = null;
                    break;
                case 14:
                    if (notNull) {
                        this.retryCount = (Integer) jsonMapper.getAdapter(TypeToken.get(Integer.class)).read(reader);
                        continue;
                    }
                    this.retryCount = null;
                    break;
                case 15:
                    if (notNull) {
                        this.frameCount = (Integer) jsonMapper.getAdapter(TypeToken.get(Integer.class)).read(reader);
                        continue;
                    }
                    this.frameCount = null;
                    break;
                case 17:
                    if (notNull) {
                        this.scaleFactor = (Double) jsonMapper.getAdapter(TypeToken.get(Double.class)).read(reader);
                        continue;
                    }
                    this.scaleFactor = null;
                    break;
                case 19:
                    if (notNull) {
                        this.logEnabled = (Boolean) jsonMapper.getAdapter(TypeToken.get(Boolean.class)).read(reader);
                        continue;
                    }
                    this.logEnabled = null;
                    break;
                case 22:
                    if (notNull) {
                        this.debugEnabled = (Boolean) jsonMapper.getAdapter(TypeToken.get(Boolean.class)).read(reader);
                        continue;
                    }
                    this.debugEnabled = null;
                    break;
                case 23:
                    if (notNull) {
                        this.cacheEnabled = (Boolean) jsonMapper.getAdapter(TypeToken.get(Boolean.class)).read(reader);
                        continue;
                    }
                    this.cacheEnabled = null;
                    break;
                case 24:
                    if (notNull) {
                        this.batchSizeDefault = (Double) jsonMapper.getAdapter(TypeToken.get(Double.class)).read(reader);
                        continue;
                    }
                    this.batchSizeDefault = null;
                    break;
                default:
                    reader.skipValue();
                    continue;
            }
            reader.nextNull();
        }
        reader.endObject();
    }
}
