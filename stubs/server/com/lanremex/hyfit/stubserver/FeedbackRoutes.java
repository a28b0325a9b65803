// Stand-in for the app's feedback backend: tickets, replies, unread counts and upload credentials.
package com.lanremex.hyfit.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanremex.hyfit.stubserver.LocalServer.Access;
import com.lanremex.hyfit.stubserver.LocalServer.Fail;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The paths of network.feedback.FBRequest, and the old backend's feedback form, which files a
 * ticket too. Tickets live in {@link #tickets}; support answers
 * through {@link #adminReply}, which the user sees as unread until ticket/mark_read. Image uploads
 * get credentials for the bucket {@link #BUCKET}, whose files CosRoutes keeps under
 * "{server}cos/{bucket}/{key}".
 */
public class FeedbackRoutes implements LocalServer.Routes {

    public static final String BUCKET = "feedback-1250000000";

    /** One reply; isAdmin 1 for support. */
    public static class Reply {
        public final int isAdmin;
        public final long insertTime;
        public final String content;
        public final String images;

        Reply(int isAdmin, String content, String images) {
            this.isAdmin = isAdmin;
            this.insertTime = System.currentTimeMillis() / 1000;
            this.content = content;
            this.images = images;
        }
    }

    /** One ticket; status 1 = open. */
    public static class Ticket {
        public int id;
        public String uid;
        public int status = 1;
        public int typeId;
        public String description;
        public String email;
        public String images;
        public String deviceModel;
        public String deviceVersion;
        public LocalDate day;
        public int userUnread;
        public final List<Reply> replies = new ArrayList<>();
    }

    public final List<Ticket> tickets = new ArrayList<>();
    /** Question kinds, id to name. */
    public final Map<Integer, String> types = new LinkedHashMap<>();
    public int maxTicketPerDay = 5;
    public int maxTicketReply = 10;
    public int maxImageUpload = 3;

    public FeedbackRoutes() {
        types.put(1, "Connection");
        types.put(2, "Data sync");
        types.put(3, "Watch faces");
        types.put(4, "Other");
    }

    /** Support answers the ticket; the user sees it as one more unread reply. */
    public void adminReply(int ticketId, String content) {
        Ticket ticket = ticket(ticketId);
        ticket.replies.add(new Reply(1, content, ""));
        ticket.userUnread++;
    }

    @Override
    public void register(LocalServer server) {
        server.handle("ticket/list", Access.LOGIN, call -> {
            List<Ticket> mine = mine(call);
            int limit = Math.max(1, call.intParam("limit", 5));
            int lastPage = Math.max(1, (mine.size() + limit - 1) / limit);
            int page = Math.min(lastPage, Math.max(1, call.intParam("page", 1)));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Ticket t : mine.subList(Math.min(mine.size(), (page - 1) * limit), Math.min(mine.size(), page * limit))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", t.id);
                row.put("status", t.status);
                row.put("user_unread", t.userUnread);
                row.put("type_name", types.getOrDefault(t.typeId, ""));
                row.put("description", t.description);
                row.put("reply_count", t.replies.size());
                rows.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("current_page", page);
            data.put("last_page", lastPage);
            data.put("data", rows);
            return data;
        });

        server.handle("ticket/type_list", Access.LOGIN, call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            types.forEach((id, name) -> {
                Map<String, Object> type = new LinkedHashMap<>();
                type.put("id", id);
                type.put("name", name);
                list.add(type);
            });
            return list;
        });

        server.handle("ticket/config", Access.LOGIN, call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("MAX_TICKET_PER_DAY", maxTicketPerDay);
            data.put("MAX_TICKET_REPLY", maxTicketReply);
            data.put("MAX_IMAGE_UPLOAD", maxImageUpload);
            data.put("used_cnt", mine(call).stream().filter(t -> LocalDate.now().equals(t.day)).count());
            return data;
        });

        server.handle("ticket/create", Access.LOGIN, call -> {
            int typeId = call.intParam("type_id", 0);
            if (!types.containsKey(typeId)) {
                throw new Fail(400, "unknown question type");
            }
            if (mine(call).stream().filter(t -> LocalDate.now().equals(t.day)).count() >= maxTicketPerDay) {
                throw new Fail(400, "too many tickets today");
            }
            Ticket ticket = new Ticket();
            ticket.id = tickets.size() + 1;
            ticket.uid = call.account.uid;
            ticket.typeId = typeId;
            ticket.description = call.require("description");
            ticket.email = call.param("email");
            ticket.images = call.param("images");
            ticket.deviceModel = call.param("device_model");
            ticket.deviceVersion = call.param("device_version");
            ticket.day = LocalDate.now();
            tickets.add(ticket);
            return ticketId(ticket);
        });

        server.handle("ticket/reply", Access.LOGIN, call -> {
            Ticket ticket = own(call);
            if (ticket.replies.size() >= maxTicketReply) {
                throw new Fail(400, "this ticket takes no more replies");
            }
            ticket.replies.add(new Reply(0, call.require("content"), call.param("images")));
            return ticketId(ticket);
        });

        server.handle("ticket/unread_count", Access.LOGIN, call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("unread_count", mine(call).stream().mapToInt(t -> t.userUnread).sum());
            return data;
        });

        server.handle("ticket/mark_read", Access.LOGIN, call -> {
            own(call).userUnread = 0;
            return "ok";
        });

        server.handle("ticket/detail", Access.LOGIN, call -> {
            Ticket ticket = own(call);
            List<Map<String, Object>> replies = new ArrayList<>();
            for (Reply r : ticket.replies) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("is_admin", r.isAdmin);
                row.put("insert_time", r.insertTime);
                row.put("content", r.content);
                replies.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", ticket.id);
            data.put("description", ticket.description);
            data.put("replies", replies);
            return data;
        });

        // The settings screen's short form goes through the old backend (form memberId, content,
        // contacts, deviceInfo; envelope {"code":"FINSH"|...,"msg","data"}). It is filed as a
        // ticket of the last question kind, so it shows in the member's ticket list.
        server.handle("watchpro_I/app/feedBack/addFeekBack.v1", Access.OPEN, call -> {
            ServerState.Account account = call.server.state.accounts.get(call.param("memberId"));
            JsonObject answer = new JsonObject();
            answer.addProperty("msg", "");
            if (account == null) {
                answer.addProperty("code", "NOTEXIST");
            } else if (call.param("content").trim().isEmpty()) {
                answer.addProperty("code", "FAIL");
            } else {
                Ticket ticket = new Ticket();
                ticket.id = tickets.size() + 1;
                ticket.uid = account.uid;
                ticket.typeId = new ArrayList<>(types.keySet()).get(types.size() - 1);
                ticket.description = call.param("content");
                ticket.email = call.param("contacts");
                ticket.images = "";
                ticket.deviceModel = call.param("deviceInfo");
                ticket.day = LocalDate.now();
                tickets.add(ticket);
                answer.addProperty("code", "FINSH");
                answer.addProperty("data", String.valueOf(ticket.id));
            }
            return new LocalServer.Raw(200, "application/json; charset=utf-8",
                    new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        });

        server.handle("file/upload/get_temp_credentials", Access.LOGIN, call -> {
            long now = System.currentTimeMillis() / 1000;
            Map<String, Object> credentials = new LinkedHashMap<>();
            credentials.put("tmpSecretId", "local-id-" + UUID.randomUUID());
            credentials.put("tmpSecretKey", "local-key-" + UUID.randomUUID());
            credentials.put("sessionToken", "local-token-" + UUID.randomUUID());
            Map<String, Object> cos = new LinkedHashMap<>();
            cos.put("bucket", BUCKET);
            cos.put("region", "local");
            cos.put("baseUri", call.server.baseUrl() + "cos/" + BUCKET + "/");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("credentials", credentials);
            data.put("startTime", now);
            data.put("expiredTime", now + 1800);
            data.put("cosConfig", cos);
            data.put("uploadPath", call.require("file_type") + "/" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + "/");
            return data;
        });
    }

    private List<Ticket> mine(Call call) {
        List<Ticket> mine = new ArrayList<>();
        for (int i = tickets.size() - 1; i >= 0; i--) {
            if (tickets.get(i).uid.equals(call.account.uid)) {
                mine.add(tickets.get(i));
            }
        }
        return mine;
    }

    private Ticket ticket(int id) {
        for (Ticket t : tickets) {
            if (t.id == id) {
                return t;
            }
        }
        throw new Fail(404, "no such ticket");
    }

    /** The caller's own ticket named by "ticket_id". */
    private Ticket own(Call call) {
        Ticket ticket = ticket(call.intParam("ticket_id", 0));
        if (!ticket.uid.equals(call.account.uid)) {
            throw new Fail(404, "no such ticket");
        }
        return ticket;
    }

    private static Map<String, Object> ticketId(Ticket ticket) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ticket_id", ticket.id);
        data.put("reply_id", ticket.replies.size());
        return data;
    }
}
