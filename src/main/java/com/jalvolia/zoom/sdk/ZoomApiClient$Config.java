package com.jalvolia.zoom.sdk;

import com.jalvolia.zoom.sdk.libs.cd;
import com.jalvolia.zoom.sdk.libs.ce;
import com.jalvolia.zoom.sdk.libs.cf;
import com.jalvolia.zoom.sdk.libs.ci;
import com.jalvolia.zoom.sdk.libs.cn;
import com.jalvolia.zoom.sdk.libs.co;
import com.jalvolia.zoom.sdk.libs.cp;

import java.io.IOException;

public class ZoomApiClient$Config {
    Boolean verbose;
    Boolean debugEnabled;
    private Boolean logEnabled;
    Integer frameCount;
    Integer retryCount;
    Double batchSizeDefault;
    private Double scaleFactor;
    Integer timeoutMs;
    String sampleRate;
    private Double threshold;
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

    public final void writeTo(com.jalvolia.zoom.sdk.libs.ai jsonMapper, ci writer, cn fieldWriter) throws IOException {
        writer.ˏ();
        if ((Object) this != this.token) {
            fieldWriter.ॱ(writer, 21);
            writer.ˏ(this.token);
        }
        if ((Object) this != this.debugEnabled) {
            fieldWriter.ॱ(writer, 8);
            writer.ˏ(this.debugEnabled);
        }
        if ((Object) this != this.verbose) {
            fieldWriter.ॱ(writer, 26);
            writer.ˏ(this.verbose);
        }
        if ((Object) this != this.batchSize) {
            fieldWriter.ॱ(writer, 6);
            Integer value = this.batchSize;
            cp.ˋ(jsonMapper, Integer.class, value).ˋ(writer, value);
        }
        if ((Object) this != this.retryCount) {
            fieldWriter.ॱ(writer, 5);
            Integer value = this.retryCount;
            cp.ˋ(jsonMapper, Integer.class, value).ˋ(writer, value);
        }
        if ((Object) this != this.uploadEnabled) {
            fieldWriter.ॱ(writer, 23);
            writer.ˏ(this.uploadEnabled);
        }
        if ((Object) this != this.batchSizeDefault) {
            fieldWriter.ॱ(writer, 11);
            Double value = this.batchSizeDefault;
            cp.ˋ(jsonMapper, Double.class, value).ˋ(writer, value);
        }
        if ((Object) this != this.scaleFactor) {
            fieldWriter.ॱ(writer, 1);
            Double value = this.scaleFactor;
            cp.ˋ(jsonMapper, Double.class, value).ˋ(writer, value);
        }
        if ((Object) this != this.threshold) {
            fieldWriter.ॱ(writer, 18);
            Double value = this.threshold;
            cp.ˋ(jsonMapper, Double.class, value).ˋ(writer, value);
        }
        if ((Object) this != this.sampleRate) {
            fieldWriter.ॱ(writer, 12);
            writer.ˏ(this.sampleRate);
        }
        if ((Object) this != this.cacheEnabled) {
            fieldWriter.ॱ(writer, 10);
            writer.ˏ(this.cacheEnabled);
        }
        if ((Object) this != this.pinningEnabled) {
            fieldWriter.ॱ(writer, 3);
            writer.ˏ(this.pinningEnabled);
        }
        if ((Object) this != this.timeoutMs) {
            fieldWriter.ॱ(writer, 15);
            Integer value = this.timeoutMs;
            cp.ˋ(jsonMapper, Integer.class, value).ˋ(writer, value);
        }
        if ((Object) this != this.frameCount) {
            fieldWriter.ॱ(writer, 22);
            Integer value = this.frameCount;
            cp.ˋ(jsonMapper, Integer.class, value).ˋ(writer, value);
        }
        if ((Object) this != this.logEnabled) {
            fieldWriter.ॱ(writer, 19);
            writer.ˏ(this.logEnabled);
        }
        if ((Object) this != this.analyticsEnabled) {
            fieldWriter.ॱ(writer, 0);
            writer.ˏ(this.analyticsEnabled);
        }
        writer.ˎ();
    }

    public final void readFrom(com.jalvolia.zoom.sdk.libs.ai jsonMapper, ce reader, co fieldReader) {
        reader.ˊ();
        while (reader.ॱ()) {
            int readFieldId = fieldReader.ॱ(reader);
            boolean notNull = reader.ʽ() != cf.NULL;
            switch (readFieldId) {
                case 0:
                    if (notNull) {
                        this.uploadEnabled = (Boolean) jsonMapper.ˋ(cd.ˏ(Boolean.class)).ॱ(reader);
                        continue;
                    }
                    this.uploadEnabled = null;
                    break;
                case 1:
                    if (notNull) {
                        this.timeoutMs = (Integer) jsonMapper.ˋ(cd.ˏ(Integer.class)).ॱ(reader);
                        continue;
                    }
                    this.timeoutMs = null;
                    break;
                case 3:
                    if (notNull) {
                        this.batchSize = (Integer) jsonMapper.ˋ(cd.ˏ(Integer.class)).ॱ(reader);
                        continue;
                    }
                    this.batchSize = null;
                    break;
                case 5:
                    if (notNull) {
                        this.pinningEnabled = (Boolean) jsonMapper.ˋ(cd.ˏ(Boolean.class)).ॱ(reader);
                        continue;
                    }
                    this.pinningEnabled = null;
                    break;
                case 6:
                    if (notNull) {
                        this.threshold = (Double) jsonMapper.ˋ(cd.ˏ(Double.class)).ॱ(reader);
                        continue;
                    }
                    this.threshold = null;
                    break;
                case 8:
                    if (notNull) {
                        this.verbose = (Boolean) jsonMapper.ˋ(cd.ˏ(Boolean.class)).ॱ(reader);
                        continue;
                    }
                    this.verbose = null;
                    break;
                case 10:
                    if (notNull) {
                        this.sampleRate = reader.ʽ() != cf.BOOLEAN ? reader.ᐝ() : Boolean.toString(reader.ʼ());
                        continue;
                    }
                    this.sampleRate = null;
                    break;
                case 11:
                    if (notNull) {
                        this.analyticsEnabled = (Boolean) jsonMapper.ˋ(cd.ˏ(Boolean.class)).ॱ(reader);
                        continue;
                    }
                    this.analyticsEnabled = null;
                    break;
                case 13:
                    if (notNull) {
                        this.token = reader.ʽ() != cf.BOOLEAN ? reader.ᐝ() : Boolean.toString(reader.ʼ());
                        continue;
                    }
                    this.token = null;
                    break;
                case 14:
                    if (notNull) {
                        this.retryCount = (Integer) jsonMapper.ˋ(cd.ˏ(Integer.class)).ॱ(reader);
                        continue;
                    }
                    this.retryCount = null;
                    break;
                case 15:
                    if (notNull) {
                        this.frameCount = (Integer) jsonMapper.ˋ(cd.ˏ(Integer.class)).ॱ(reader);
                        continue;
                    }
                    this.frameCount = null;
                    break;
                case 17:
                    if (notNull) {
                        this.scaleFactor = (Double) jsonMapper.ˋ(cd.ˏ(Double.class)).ॱ(reader);
                        continue;
                    }
                    this.scaleFactor = null;
                    break;
                case 19:
                    if (notNull) {
                        this.logEnabled = (Boolean) jsonMapper.ˋ(cd.ˏ(Boolean.class)).ॱ(reader);
                        continue;
                    }
                    this.logEnabled = null;
                    break;
                case 22:
                    if (notNull) {
                        this.debugEnabled = (Boolean) jsonMapper.ˋ(cd.ˏ(Boolean.class)).ॱ(reader);
                        continue;
                    }
                    this.debugEnabled = null;
                    break;
                case 23:
                    if (notNull) {
                        this.cacheEnabled = (Boolean) jsonMapper.ˋ(cd.ˏ(Boolean.class)).ॱ(reader);
                        continue;
                    }
                    this.cacheEnabled = null;
                    break;
                case 24:
                    if (notNull) {
                        this.batchSizeDefault = (Double) jsonMapper.ˋ(cd.ˏ(Double.class)).ॱ(reader);
                        continue;
                    }
                    this.batchSizeDefault = null;
                    break;
                default:
                    reader.ͺ();
                    continue;
            }
            reader.ॱॱ();
        }
        reader.ˎ();
    }
}
