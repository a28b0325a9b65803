// Stand-in for the app's backend: the watch-face store (faces and their files) and the online wallpapers.
package com.lanremex.hyfit.stubserver;

import com.lanremex.hyfit.stubserver.LocalServer.Access;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * dial/list (rid) the store's faces for a screen resolution; dial/detail (title = face code, rid)
 * one face's preview; dial/paper_list (rid) the online wallpapers. Files: dial/thumb/ID.bmp,
 * dial/file/ID.bin (the face file sent to the watch), dial/paper/ID_RID.bmp (the wallpaper at the
 * watch's size) and dial/paper_file/ID_RID.txt (the wallpaper as the watch's background file, in
 * the app's encoded text: MIME Base64 with '=', '+', '/' written as the MD5 hex of "ZZ22", "Z22Z",
 * "XGHJ"). The data is in public fields that tests may change.
 */
public class DialRoutes implements LocalServer.Routes {

    /** A store face: id, code (hex, as the watch reports it), resolution id (0 = every), file. */
    public static class Dial {
        public final int id;
        public final String code;
        public final int rid;
        public final byte[] file;

        public Dial(int id, String code, int rid, byte[] file) {
            this.id = id;
            this.code = code;
            this.rid = rid;
            this.file = file;
        }
    }

    /** An online wallpaper: id and its solid colour (0xRRGGBB). */
    public static class Paper {
        public final int id;
        public final int color;

        public Paper(int id, int color) {
            this.id = id;
            this.color = color;
        }
    }

    public final List<Dial> dials = new ArrayList<>(Arrays.asList(
            new Dial(1, "a001", 0, pattern(3000, 1)),
            new Dial(2, "a002", 0, pattern(9000, 2))));
    public final List<Paper> papers = new ArrayList<>(Arrays.asList(new Paper(1, 0x3366CC), new Paper(2, 0xCC6633)));
    /** The query of every dial/list, dial/detail and dial/paper_list call. */
    public final List<Map<String, String>> queries = new ArrayList<>();
    public int fileDownloads;

    @Override
    public void register(LocalServer server) {
        server.handle("dial/list", Access.SIGNED, call -> {
            queries.add(call.params);
            int rid = call.intParam("rid", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Dial d : dials) {
                if (d.rid == 0 || d.rid == rid) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", d.id);
                    item.put("title", d.code.toUpperCase());
                    item.put("thumb", call.server.baseUrl() + "dial/thumb/" + d.id + ".bmp");
                    item.put("size", d.file.length);
                    item.put("file", call.server.baseUrl() + "dial/file/" + d.id + ".bin");
                    list.add(item);
                }
            }
            return list;
        });
        server.handle("dial/detail", Access.SIGNED, call -> {
            queries.add(call.params);
            Dial d = find(call.require("title"));
            if (d == null) {
                throw new LocalServer.Fail(404, "no such face");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("thumb", call.server.baseUrl() + "dial/thumb/" + d.id + ".bmp");
            return data;
        });
        server.handle("dial/paper_list", Access.SIGNED, call -> {
            queries.add(call.params);
            int rid = call.intParam("rid", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Paper p : papers) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", p.id);
                item.put("thumb", call.server.baseUrl() + "dial/paper/" + p.id + "_" + rid + ".bmp");
                item.put("pic", call.server.baseUrl() + "dial/paper/" + p.id + "_" + rid + ".bmp");
                item.put("file", call.server.baseUrl() + "dial/paper_file/" + p.id + "_" + rid + ".txt");
                list.add(item);
            }
            return list;
        });
        server.handlePrefix("dial/thumb/", Access.OPEN, call -> {
            Dial d = byId(number(call.path, "dial/thumb/", ".bmp"));
            return d == null ? notFound() : new LocalServer.Raw(200, "image/bmp", bmp(32, 32, d.id == 1 ? 0x44AA66 : 0xAA4466));
        });
        server.handlePrefix("dial/file/", Access.OPEN, call -> {
            Dial d = byId(number(call.path, "dial/file/", ".bin"));
            if (d == null) {
                return notFound();
            }
            fileDownloads++;
            return new LocalServer.Raw(200, "application/octet-stream", d.file);
        });
        server.handlePrefix("dial/paper/", Access.OPEN, call -> {
            int[] idRid = idAndRid(call.path, "dial/paper/", ".bmp");
            Paper p = paper(idRid[0]);
            int[] size = screen(idRid[1]);
            return p == null ? notFound() : new LocalServer.Raw(200, "image/bmp", bmp(size[0], size[1], p.color));
        });
        server.handlePrefix("dial/paper_file/", Access.OPEN, call -> {
            int[] idRid = idAndRid(call.path, "dial/paper_file/", ".txt");
            Paper p = paper(idRid[0]);
            if (p == null) {
                return notFound();
            }
            int[] size = screen(idRid[1]);
            return new LocalServer.Raw(200, "text/plain", encodeText(background(size[0] * size[1], p.color)).getBytes(StandardCharsets.UTF_8));
        });
    }

    /**
     * The watch's background file of a solid picture of the given pixel count: RGB565 little-endian
     * pixels in runs of up to 128 (control byte 0x80 | count - 1, then the pixel).
     */
    public static byte[] background(int pixels, int rgb) {
        int c = ((rgb >> 19) & 0x1F) << 11 | ((rgb >> 10) & 0x3F) << 5 | ((rgb >> 3) & 0x1F);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int left = pixels; left > 0; left -= 128) {
            out.write(0x80 | (Math.min(left, 128) - 1));
            out.write(c & 0xff);
            out.write(c >> 8);
        }
        return out.toByteArray();
    }

    /** Width and height of a resolution id. */
    public static int[] screen(int rid) {
        switch (rid) {
            case 2: return new int[]{80, 160};
            case 3: return new int[]{128, 128};
            case 4: return new int[]{240, 280};
            case 7: return new int[]{160, 80};
            case 8: return new int[]{128, 160};
            case 9: return new int[]{172, 320};
            case 10: return new int[]{240, 286};
            case 11: return new int[]{240, 284};
            case 12: return new int[]{240, 283};
            case 13: return new int[]{240, 297};
            case 14: return new int[]{240, 288};
            case 15: return new int[]{240, 292};
            case 16: return new int[]{240, 298};
            case 17: return new int[]{360, 360};
            case 19: return new int[]{200, 320};
            default: return new int[]{240, 240};
        }
    }

    private static String encodeText(byte[] data) {
        return Base64.getMimeEncoder().encodeToString(data)
                .replace("=", ServerState.md5("ZZ22").toLowerCase())
                .replace("+", ServerState.md5("Z22Z").toLowerCase())
                .replace("/", ServerState.md5("XGHJ").toLowerCase());
    }

    /** A 24-bit bottom-up BMP of one colour. */
    static byte[] bmp(int width, int height, int rgb) {
        int row = (width * 3 + 3) / 4 * 4;
        byte[] b = new byte[54 + row * height];
        b[0] = 'B';
        b[1] = 'M';
        le(b, 2, b.length);
        le(b, 10, 54);
        le(b, 14, 40);
        le(b, 18, width);
        le(b, 22, height);
        b[26] = 1;
        b[28] = 24;
        le(b, 34, row * height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int o = 54 + y * row + x * 3;
                b[o] = (byte) rgb;
                b[o + 1] = (byte) (rgb >> 8);
                b[o + 2] = (byte) (rgb >> 16);
            }
        }
        return b;
    }

    private static void le(byte[] b, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            b[offset + i] = (byte) (value >> (8 * i));
        }
    }

    private static byte[] pattern(int length, int seed) {
        byte[] b = new byte[length];
        for (int i = 0; i < length; i++) {
            b[i] = (byte) (i * 31 + seed * 7);
        }
        return b;
    }

    private Dial find(String title) {
        for (Dial d : dials) {
            if (d.code.equalsIgnoreCase(title)) {
                return d;
            }
        }
        return null;
    }

    private Dial byId(int id) {
        for (Dial d : dials) {
            if (d.id == id) {
                return d;
            }
        }
        return null;
    }

    private Paper paper(int id) {
        for (Paper p : papers) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    private static int number(String path, String prefix, String suffix) {
        try {
            return Integer.parseInt(path.substring(prefix.length(), path.length() - suffix.length()));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static int[] idAndRid(String path, String prefix, String suffix) {
        try {
            String[] parts = path.substring(prefix.length(), path.length() - suffix.length()).split("_");
            return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1])};
        } catch (RuntimeException e) {
            return new int[]{-1, 0};
        }
    }

    private static LocalServer.Raw notFound() {
        return new LocalServer.Raw(404, "text/plain", new byte[0]);
    }
}
