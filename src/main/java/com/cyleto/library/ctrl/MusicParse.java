/*
 * Assembles a track name from one or more packets, keeping the partial bytes in a single shared
 * instance between calls. The first packet carries a format byte, a big-endian 2-byte track
 * number, and then name bytes. parseStart stores these, parseMiddle appends more name bytes, and
 * paresFinish appends the last bytes and decodes the name. Format 1 is decoded as UTF-16LE and
 * every other value as GBK. onePacketData does the same for a name sent in one packet.
 */
package com.cyleto.library.ctrl;

import com.cyleto.library.bean.MusicNameInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class MusicParse {
    private static MusicParse instance;
    private MusicNameInfo nameInfo;
    /**
     * Holds at most one array, the name bytes gathered so far. Each append replaces it with a
     * longer copy.
     */
    List<byte[]> list = new ArrayList<>();
    private int format;
    private MusicParse() {
    }

    public static MusicParse getInstance() {
        if (instance == null) {
            synchronized (MusicParse.class) {
                if (instance == null) {
                    instance = new MusicParse();
                }
            }
        }
        return instance;
    }


    public void parseStart(byte[] data) {
        nameInfo = null;
        nameInfo = new MusicNameInfo();
        byte[] mid = new byte[data.length - 3];
        // Format byte 1 selects UTF-16LE in the decoders, and any other value selects GBK.
        format = data[0];
        // Big-endian: bytes 0x01 0x02 give track 258. The packet needs at least 3 bytes.
        int track = ((0xFF & data[1]) << 8) + (0xFF & data[2]);
        nameInfo.setTrack(track);
        System.arraycopy(data, 3, mid, 0, data.length - 3);
        list.clear();
        list.add(mid);
    }

    public void parseMiddle(byte[] data) {
        // list.get(0) throws IndexOutOfBoundsException if parseStart has not run since the last
        // finish, because finish empties the list.
        byte[] mid = list.get(0);
        list.clear();
        byte[] mid2 = new byte[mid.length + data.length];
        System.arraycopy(mid, 0, mid2, 0, mid.length);
        System.arraycopy(data, 0, mid2, mid.length, data.length);
        list.add(mid2);
    }

    public MusicNameInfo paresFinish(byte[] data) throws UnsupportedEncodingException {
        byte[] pre = list.get(0);
        // Empties the list so a new name must start with parseStart.
        list.clear();
        byte[] pre2 = new byte[pre.length + data.length];
        System.arraycopy(pre, 0, pre2, 0, pre.length);
        System.arraycopy(data, 0, pre2, pre.length, data.length);
        String name = null;
        switch (format){
            case 1:
                // UTF-16LE uses two bytes per character, so the joined bytes must keep the pairs
                // from being split across packets.
                name = new String(pre2, "utf-16le");
                break;
            case 2:
            default:
                name = new String(pre2, "gbk");
                break;
        }
        nameInfo.setMusicName(name);
        return nameInfo;
    }

    public MusicNameInfo onePacketData(byte[] data) throws UnsupportedEncodingException {
        nameInfo = null;
        nameInfo = new MusicNameInfo();
        byte[] mid = new byte[data.length - 3];
        format = data[0];
        int track = ((0xFF & data[1]) << 8) + (0xFF & data[2]);
        nameInfo.setTrack(track);
        System.arraycopy(data, 3, mid, 0, data.length - 3);

        String name = null;
        switch (format){
            case 1:
                name = new String(mid, "utf-16le");
                break;
            case 2:
            default:
                name = new String(mid, "gbk");
                break;
        }
        nameInfo.setMusicName(name);
        return nameInfo;
    }
}
