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

    public final void writeTo(Gson jsonMapper, JsonWriter writer, FieldNameWriter fieldWriter) throws IOException {
        writer.beginObject();
        if ((Object) this != this.token) {
            fieldWriter.writeName(writer, 21);
            writer.value(this.token);
        }
        if ((Object) this != this.debugEnabled) {
            fieldWriter.writeName(writer, 8);
            writer.value(this.debugEnabled);
        }
        if ((Object) this != this.verbose) {
            fieldWriter.writeName(writer, 26);
            writer.value(this.verbose);
        }
        if ((Object) this != this.batchSize) {
            fieldWriter.writeName(writer, 6);
            Integer value = this.batchSize;
            FieldAdapters.forValue(jsonMapper, Integer.class, value).write(writer, value);
        }
        if ((Object) this != this.retryCount) {
            fieldWriter.writeName(writer, 5);
            Integer value = this.retryCount;
            FieldAdapters.forValue(jsonMapper, Integer.class, value).write(writer, value);
        }
        if ((Object) this != this.uploadEnabled) {
            fieldWriter.writeName(writer, 23);
            writer.value(this.uploadEnabled);
        }
        if ((Object) this != this.batchSizeDefault) {
            fieldWriter.writeName(writer, 11);
            Double value = this.batchSizeDefault;
            FieldAdapters.forValue(jsonMapper, Double.class, value).write(writer, value);
        }
        if ((Object) this != this.scaleFactor) {
            fieldWriter.writeName(writer, 1);
            Double value = this.scaleFactor;
            FieldAdapters.forValue(jsonMapper, Double.class, value).write(writer, value);
        }
        if ((Object) this != this.threshold) {
            fieldWriter.writeName(writer, 18);
            Double value = this.threshold;
            FieldAdapters.forValue(jsonMapper, Double.class, value).write(writer, value);
        }
        if ((Object) this != this.sampleRate) {
            fieldWriter.writeName(writer, 12);
            writer.value(this.sampleRate);
        }
        if ((Object) this != this.cacheEnabled) {
            fieldWriter.writeName(writer, 10);
            writer.value(this.cacheEnabled);
        }
        if ((Object) this != this.pinningEnabled) {
            fieldWriter.writeName(writer, 3);
            writer.value(this.pinningEnabled);
        }
        if ((Object) this != this.timeoutMs) {
            fieldWriter.writeName(writer, 15);
            Integer value = this.timeoutMs;
            FieldAdapters.forValue(jsonMapper, Integer.class, value).write(writer, value);
        }
        if ((Object) this != this.frameCount) {
            fieldWriter.writeName(writer, 22);
            Integer value = this.frameCount;
            FieldAdapters.forValue(jsonMapper, Integer.class, value).write(writer, value);
        }
        if ((Object) this != this.logEnabled) {
            fieldWriter.writeName(writer, 19);
            writer.value(this.logEnabled);
        }
        if ((Object) this != this.analyticsEnabled) {
            fieldWriter.writeName(writer, 0);
            writer.value(this.analyticsEnabled);
        }
        writer.endObject();
    }

    public final void readFrom(Gson jsonMapper, JsonReader reader, FieldNameReader fieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int readFieldId = fieldReader.readFieldId(reader);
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
