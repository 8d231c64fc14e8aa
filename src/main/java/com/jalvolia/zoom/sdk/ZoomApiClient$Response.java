package com.jalvolia.zoom.sdk;

import com.jalvolia.zoom.sdk.libs.cd;
import com.jalvolia.zoom.sdk.libs.ce;
import com.jalvolia.zoom.sdk.libs.cf;
import com.jalvolia.zoom.sdk.libs.ci;
import com.jalvolia.zoom.sdk.libs.cn;
import com.jalvolia.zoom.sdk.libs.co;
import com.jalvolia.zoom.sdk.libs.cp;

import java.io.IOException;

public class ZoomApiClient$Response {
    ZoomApiClient$Response$Status status;
    ZoomApiClient$Config config;

    public final void readFrom(com.jalvolia.zoom.sdk.libs.ai jsonMapper, ce reader, co fieldReader) {
        reader.ˊ();
        while (reader.ॱ()) {
            int readFieldId = fieldReader.ॱ(reader);
            boolean notNull = reader.ʽ() != cf.NULL;
            switch (readFieldId) {
                case 12:
                    if (notNull) {
                        this.config = (ZoomApiClient$Config) jsonMapper.ˋ(cd.ˏ(ZoomApiClient$Config.class)).ॱ(reader);
                        continue;
                    }
                    this.config = null;
                    break;
                case 26:
                    if (notNull) {
                        this.status = (ZoomApiClient$Response$Status) jsonMapper.ˋ(cd.ˏ(ZoomApiClient$Response$Status.class)).ॱ(reader);
                        continue;
                    }
                    this.status = null;
                    break;
                default:
                    reader.ͺ();
                    continue;
            }
            reader.ॱॱ();
        }
        reader.ˎ();
    }

    public final void writeTo(com.jalvolia.zoom.sdk.libs.ai jsonMapper, ci writer, cn fieldWriter) throws IOException {
        writer.ˏ();
        if ((Object) this != this.status) {
            fieldWriter.ॱ(writer, 2);
            ZoomApiClient$Response$Status statusValue = this.status;
            cp.ˋ(jsonMapper, ZoomApiClient$Response$Status.class, statusValue).ˋ(writer, statusValue);
        }
        if ((Object) this != this.config) {
            fieldWriter.ॱ(writer, 25);
            ZoomApiClient$Config configValue = this.config;
            cp.ˋ(jsonMapper, ZoomApiClient$Config.class, configValue).ˋ(writer, configValue);
        }
        writer.ˎ();
    }
}
