package com.jalvolia.zoom.sdk;

import com.jalvolia.zoom.sdk.libs.cd;
import com.jalvolia.zoom.sdk.libs.ce;
import com.jalvolia.zoom.sdk.libs.cf;
import com.jalvolia.zoom.sdk.libs.ci;
import com.jalvolia.zoom.sdk.libs.cn;
import com.jalvolia.zoom.sdk.libs.co;
import com.jalvolia.zoom.sdk.libs.cp;

import java.io.IOException;

public class ZoomApiClient$Response$Status {
    String text;
    Boolean enabled;
    private Integer count;

    public final void writeTo(com.jalvolia.zoom.sdk.libs.ai jsonMapper, ci writer, cn fieldWriter) throws IOException {
        writer.ˏ();
        if ((Object) this != this.enabled) {
            fieldWriter.ॱ(writer, 14);
            writer.ˏ(this.enabled);
        }
        if ((Object) this != this.count) {
            fieldWriter.ॱ(writer, 13);
            Integer value = this.count;
            cp.ˋ(jsonMapper, Integer.class, value).ˋ(writer, value);
        }
        if ((Object) this != this.text) {
            fieldWriter.ॱ(writer, 9);
            writer.ˏ(this.text);
        }
        writer.ˎ();
    }

    public final void readFrom(com.jalvolia.zoom.sdk.libs.ai jsonMapper, ce reader, co fieldReader) {
        reader.ˊ();
        while (reader.ॱ()) {
            int readFieldId = fieldReader.ॱ(reader);
            boolean notNull = reader.ʽ() != cf.NULL;
            if (readFieldId != 18) {
                if (readFieldId != 20) {
                    if (readFieldId != 21) {
                        reader.ͺ();
                        continue;
                    }
                    if (notNull) {
                        this.enabled = (Boolean) jsonMapper.ˋ(cd.ˏ(Boolean.class)).ॱ(reader);
                        continue;
                    }
                    this.enabled = null;
                } else {
                    if (notNull) {
                        this.text = reader.ʽ() != cf.BOOLEAN ? reader.ᐝ() : Boolean.toString(reader.ʼ());
                        continue;
                    }
                    this.text = null;
                }
            } else {
                if (notNull) {
                    this.count = (Integer) jsonMapper.ˋ(cd.ˏ(Integer.class)).ॱ(reader);
                    continue;
                }
                this.count = null;
            }
            reader.ॱॱ();
        }
        reader.ˎ();
    }
}
