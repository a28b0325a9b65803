/*
 * Serializes objects to pretty-printed JSON with Gson and writes them as entries of a ZIP archive
 * in the app cache directory, then returns that file. One method stores a single object under one
 * entry name. The other writes one entry per map key, in the map's iteration order. Both use the
 * one static Gson instance and the same stream steps: open an entry, write its UTF-8 bytes, close
 * the entry, then finish the archive.
 */
package com.lanremex.hyfit.function.userinfo.privacy;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class JsonZipExporter {

    /**
     * Pretty printing indents the JSON, so entries are larger but readable; a null object
     * serializes to the text null.
     */
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();

    /**
     * 导出单个对象为 ZIP 文件
     *
     * @param context   上下文
     * @param data      任意可 Gson 序列化的对象
     * @param jsonName  保存为 JSON 文件名
     * @param zipName   输出 ZIP 文件名
     */
    public static File exportToJsonZip(Context context, Object data, String jsonName, String zipName) throws IOException {
        String json = gson.toJson(data);

        // If a file with this name already exists in the cache directory, it is truncated and
        // overwritten.
        File outFile = new File(context.getCacheDir(), zipName);
        try (FileOutputStream fos = new FileOutputStream(outFile);
             ZipOutputStream zos = new ZipOutputStream(fos)) {

            zos.setLevel(Deflater.DEFAULT_COMPRESSION);

            ZipEntry entry = new ZipEntry(jsonName);
            // The entry timestamp records when the archive was written, not the age of the data
            // inside it.
            entry.setTime(System.currentTimeMillis());
            zos.putNextEntry(entry);

            // The whole JSON text is built in memory and written in one call, so a large object
            // needs room for both the string and its UTF-8 bytes.
            zos.write(json.getBytes(StandardCharsets.UTF_8));
            zos.closeEntry();
            // finish writes the ZIP central directory; the try-with-resources block then closes
            // the ZIP stream before the file stream.
            zos.finish();
        }
        return outFile;
    }

    /**
     * 导出多个对象为同一个 ZIP 文件（每个对象一个 JSON 文件）
     *
     * @param context     上下文
     * @param objectsMap  Map<String, Object>，key=JSON文件名, value=对象数据
     * @param zipName     输出 ZIP 文件名
     */
    public static File exportMultipleToJsonZip(Context context, Map<String, Object> objectsMap,
                                           String zipName) throws IOException {
        File outFile = new File(context.getCacheDir(), zipName);
        try (FileOutputStream fos = new FileOutputStream(outFile);
             ZipOutputStream zos = new ZipOutputStream(fos)) {

            zos.setLevel(Deflater.DEFAULT_COMPRESSION);

            // Each key is used as the entry name exactly as given, with no extension added; a null
            // key makes the ZipEntry constructor throw NullPointerException.
            for (Map.Entry<String, Object> entry : objectsMap.entrySet()) {
                String jsonName = entry.getKey();
                Object data = entry.getValue();
                String json = gson.toJson(data);

                ZipEntry zipEntry = new ZipEntry(jsonName);
                zipEntry.setTime(System.currentTimeMillis());
                zos.putNextEntry(zipEntry);
                zos.write(json.getBytes(StandardCharsets.UTF_8));
                zos.closeEntry();
            }

            zos.finish();
        }
        return outFile;
    }
}
