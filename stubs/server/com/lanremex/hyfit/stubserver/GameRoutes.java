// Stand-in for the app's backend: the web-game configuration, the game pages, the banner art and game reports.
package com.lanremex.hyfit.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanremex.hyfit.stubserver.LocalServer.Access;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * game/config (network.bean.GpGameBean) and game/config_v2 (GpGameBeanV2) serve {@link #config} and
 * {@link #configV2}, where "{server}" stands for this server's base URL. In configV2 the sort 1 entry
 * is the game tab's game and the sort 2 entry the home banner's games (personalized: one item per
 * banner page, with its own link, art and clip). game/page is a game's web page, game/art.png the
 * banner art and game/clip.wav a banner's clip: half a second of silent sound, a stream the player
 * can play where no video decoder is at hand (fetches are counted in {@link #clipFetches}).
 * Reports and the open/advert notices are counted in {@link #reports} per "games_id/action", and
 * per "games_id/action/content_id" when the report names a content id.
 */
public class GameRoutes implements LocalServer.Routes {

    public JsonObject config = JsonParser.parseString("{\"id\":101,\"href_url\":\"{server}game/page?games_id=101\","
            + "\"thumb\":\"\",\"advert_js\":\"\",\"advert_height\":0}").getAsJsonObject();
    public JsonObject configV2 = JsonParser.parseString("{\"games\":["
            + "{\"id\":1,\"games_id\":101,\"sort\":1,\"visible\":\"on\",\"url\":\"{server}game/page?games_id=101\",\"is_personalized\":0},"
            + "{\"id\":2,\"games_id\":102,\"sort\":2,\"visible\":\"on\",\"url\":\"{server}game/page?games_id=102\",\"is_personalized\":1,"
            + "\"personal_games\":{\"display_style\":2,\"items\":["
            + item("puzzle-1", "Block Puzzle", "Fit the falling blocks into full rows") + ","
            + item("runner-2", "Sky Runner", "Jump from roof to roof") + "]}}]}").getAsJsonObject();
    public final Map<String, Integer> reports = new HashMap<>();
    public int clipFetches;

    private static String item(String appid, String name, String description) {
        return "{\"appid\":\"" + appid + "\",\"link\":\"{server}game/page?games_id=102&appid=" + appid + "\","
                + "\"video\":\"{server}game/clip.wav\",\"banner\":\"{server}game/art.png\",\"icon\":\"{server}game/art.png\","
                + "\"name\":\"" + name + "\",\"description\":\"" + description + "\"}";
    }

    @Override
    public void register(LocalServer server) {
        server.handle("game/config", Access.LOGIN, call -> withServer(config, call));
        server.handle("game/config_v2", Access.LOGIN, call -> withServer(configV2, call));
        server.handle("game/set_open", Access.LOGIN, call -> count(call.require("games_id") + "/open"));
        server.handle("game/set_advert", Access.LOGIN, call -> count(call.require("games_id") + "/advert"));
        server.handle("game/report", Access.LOGIN, call -> {
            String key = call.require("games_id") + "/" + call.require("action");
            String content = call.param("content_id");
            if (content != null && !content.isEmpty()) {
                count(key + "/" + content);
            }
            return count(key);
        });
        server.handle("game/page", Access.OPEN, call -> new LocalServer.Raw(200, "text/html; charset=utf-8",
                ("<html><body><h1>Game " + call.param("games_id") + "</h1></body></html>").getBytes(StandardCharsets.UTF_8)));
        server.handle("game/art.png", Access.OPEN, call -> new LocalServer.Raw(200, "image/png", art()));
        server.handle("game/clip.wav", Access.OPEN, call -> {
            clipFetches++;
            return new LocalServer.Raw(200, "audio/wav", clip());
        });
    }

    private static JsonObject withServer(JsonObject json, Call call) {
        return JsonParser.parseString(json.toString().replace("{server}", call.server.baseUrl())).getAsJsonObject();
    }

    private Object count(String key) {
        reports.merge(key, 1, Integer::sum);
        return new HashMap<>();
    }

    /** Half a second of silence: 8 kHz 16-bit mono PCM in a WAV file. */
    private static byte[] clip() {
        int samples = 4000;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        wav.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        return wav.array();
    }

    /** A plain purple banner, 160 x 80. */
    private static byte[] art() {
        BufferedImage image = new BufferedImage(160, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x6F7FF7));
        g.fillRect(0, 0, 160, 80);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
