package com.lanremex.hyfit.network.converter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanremex.hyfit.network.response.Response;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads the JSON envelope with Gson. When the code is not a success, "data" is dropped before
 * parsing, so an error answer whose data has another shape (e.g. "" or []) still arrives as its
 * code and message rather than as a parse error.
 */
public class GsonConverterFactory extends Converter.Factory {

    private final Gson gson = new Gson();

    public static GsonConverterFactory create() {
        return new GsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return (Converter<ResponseBody, Object>) body -> {
            try {
                JsonElement json = JsonParser.parseString(body.string());
                if (json.isJsonObject()) {
                    JsonObject envelope = json.getAsJsonObject();
                    if (envelope.has("code") && envelope.get("code").getAsInt() != Response.CODE_SUCCESS) {
                        envelope.remove("data");
                    }
                }
                return gson.fromJson(json, type);
            } finally {
                body.close();
            }
        };
    }
}
