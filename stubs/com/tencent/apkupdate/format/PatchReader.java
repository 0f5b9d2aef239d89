// Stand-in for the maker's app-update SDK: reads a patch file written with the format classes beside
// it (PatchHeader records 0x504B0102, PatchBlock records 0x504B0506, footer 0x504B0708, all magics
// big-endian) and keeps each header under the entry name held in its string block.
package com.tencent.apkupdate.format;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.LinkedHashMap;

public final class PatchReader {
    private final LinkedHashMap headers = new LinkedHashMap();

    public void read(String path) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(path)));
        try {
            while (true) {
                int magic;
                try {
                    magic = in.readInt();
                } catch (EOFException e) {
                    return;
                }
                if (magic == 0x504B0102) {
                    PatchHeader header = new PatchHeader();
                    header.read(in);
                    headers.put(new String(header.stringBlock, "UTF-8"), header);
                } else if (magic == 0x504B0506) {
                    PatchBlock block = new PatchBlock();
                    block.read(in);
                } else if (magic == 0x504B0708) {
                    return;
                } else {
                    throw new IOException("bad patch record 0x" + Integer.toHexString(magic));
                }
            }
        } finally {
            in.close();
        }
    }

    /** Entry name -> PatchHeader, in file order. */
    public LinkedHashMap getHeaders() {
        return headers;
    }
}
