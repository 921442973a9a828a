/*
 * Part of the stand-in backend (see StandInServer): the message center, answered from
 * data/messages.json, in the shape HttpPresenter reads (code "0" is success). msg/msgUnReadCountNew
 * lists the message types of a group (typeId) with their newest message and unread count, and the
 * popup of an unread message marked "pop"; public/msgPush/page pages one type's messages;
 * message_detail/<id> (H5 host) shows a message and marks it read; msg/setReadBatch marks a group's
 * messages read; public/msgPush/updateMsgTypeStatus switches a type's pushes on ("Y") or off ("N").
 * The app sends no account with these calls, so read marks and switches are kept once for the
 * server, in the state entries "messages.read" (Set of message ids) and "messages.status"
 * (Map typeCode -> "Y"/"N").
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Message types, unread counts, message pages, read marks and push switches. */
final class MessageService {

    private final ContentStore store;

    private MessageService(StandInServer server) {
        this.store = new ContentStore(server);
    }

    /** Registers the routes of this service. */
    static void register(StandInServer server) {
        MessageService s = new MessageService(server);
        ContentStore.route(server, "/news/", "msg/msgUnReadCountNew", s::unreadCount);
        ContentStore.route(server, "/news/", "msg/setReadBatch", s::readAll);
        ContentStore.route(server, "/mis/", "public/msgPush/page", s::page);
        ContentStore.route(server, "/mis/", "public/msgPush/updateMsgTypeStatus", s::switchType);
        ContentStore.route(server, "/h5/", "message_detail/", s::detail);
    }

    /** The ids of the messages read. */
    @SuppressWarnings("unchecked")
    private Set<Integer> read() {
        return (Set<Integer>) store.server.state.computeIfAbsent("messages.read", k -> ConcurrentHashMap.newKeySet());
    }

    /** The push switch of each type that was changed. */
    @SuppressWarnings("unchecked")
    private Map<String, String> switches() {
        return (Map<String, String>) store.server.state.computeIfAbsent("messages.status", k -> new ConcurrentHashMap<>());
    }

    /** The types of the group (all when typeId is empty), in their order. */
    private List<JSONObject> types(String typeId) throws Exception {
        JSONArray all = store.file("messages.json").getJSONArray("types");
        List<JSONObject> types = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject type = all.getJSONObject(i);
            if (typeId.isEmpty() || typeId.equals(type.optString("typeId"))) {
                types.add(type);
            }
        }
        types.sort((a, b) -> Integer.compare(a.optInt("sort"), b.optInt("sort")));
        return types;
    }

    /** The type's messages (all when typeCode is null), newest first, with updateDate (epoch ms). */
    private List<JSONObject> messages(String typeCode) throws Exception {
        JSONArray all = store.file("messages.json").getJSONArray("messages");
        long epoch = store.epoch();
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject message = all.getJSONObject(i);
            if (typeCode == null || typeCode.equals(message.optString("typeCode"))) {
                JSONObject copy = new JSONObject(message.toString());
                copy.put("updateDate", String.valueOf(epoch - message.optLong("minutesAgo") * 60_000L));
                copy.remove("minutesAgo");
                out.add(copy);
            }
        }
        out.sort((a, b) -> Long.compare(Long.parseLong(b.optString("updateDate")), Long.parseLong(a.optString("updateDate"))));
        return out;
    }

    /** Makes a server path ("/img/...") a full address; other values stay. */
    private static String address(String value, String origin) {
        return value.startsWith("/") ? origin + value : value;
    }

    /**
     * msg/msgUnReadCountNew: each type of the group with its newest message, its unread count
     * (count), its number of messages (statusCount) and its push switch; and the newest unread
     * popup message.
     */
    private StandInServer.Response unreadCount(StandInServer.Request r) throws Exception {
        JSONObject in = ContentStore.input(r);
        String origin = ContentStore.origin(r);
        JSONArray list = new JSONArray();
        JSONObject pop = null;
        for (JSONObject type : types(in.optString("typeId"))) {
            String code = type.getString("typeCode");
            List<JSONObject> messages = messages(code);
            int unread = 0;
            for (JSONObject message : messages) {
                if (!read().contains(message.getInt("id"))) {
                    unread++;
                    if (message.optBoolean("pop") && (pop == null
                            || Long.parseLong(message.getString("updateDate")) > Long.parseLong(pop.getString("updateDate")))) {
                        pop = message;
                    }
                }
            }
            JSONObject item = new JSONObject();
            item.put("typeCode", code);
            item.put("typeName", type.optString("typeName"));
            item.put("sort", type.optInt("sort"));
            item.put("iconUrl", address(type.optString("iconUrl"), origin));
            item.put("status", switches().getOrDefault(code, type.optString("status", "Y")));
            item.put("frontManage", type.optString("frontManage"));
            item.put("touristDisplay", type.optString("touristDisplay"));
            item.put("statusCount", messages.size());
            item.put("count", unread);
            item.put("latestId", messages.isEmpty() ? 0 : messages.get(0).getInt("id"));
            item.put("latestTime", messages.isEmpty() ? "" : messages.get(0).getString("updateDate"));
            item.put("latestContent", messages.isEmpty() ? "" : messages.get(0).optString("title"));
            list.put(item);
        }
        JSONObject data = new JSONObject();
        data.put("popTitle", pop == null ? "" : pop.optString("title"));
        data.put("popContent", pop == null ? "" : pop.optString("content"));
        data.put("popUrl", pop == null ? "" : String.valueOf(pop.getInt("id")));
        data.put("detailList", list);
        return ContentStore.zero("success", data);
    }

    /** msg/setReadBatch: marks every message of the group read; data.count is how many were unread. */
    private StandInServer.Response readAll(StandInServer.Request r) throws Exception {
        JSONObject in = ContentStore.input(r);
        int marked = 0;
        for (JSONObject type : types(in.optString("typeId"))) {
            for (JSONObject message : messages(type.getString("typeCode"))) {
                if (read().add(message.getInt("id"))) {
                    marked++;
                }
            }
        }
        return ContentStore.zero("success", new JSONObject().put("count", marked));
    }

    /** public/msgPush/page: page pageNo (from 1) of pageSize of the type's messages, newest first. */
    private StandInServer.Response page(StandInServer.Request r) throws Exception {
        JSONObject in = ContentStore.input(r);
        String code = in.optString("msgTypeCode");
        if (types("").stream().noneMatch(t -> t.optString("typeCode").equals(code))) {
            return ContentStore.refuse("1", "消息类型不存在");
        }
        int pageNo = (int) Math.max(1, ContentStore.number(in.optString("pageNo"), 1));
        int pageSize = (int) Math.max(1, Math.min(100, ContentStore.number(in.optString("pageSize"), 15)));
        List<JSONObject> messages = messages(code);
        String origin = ContentStore.origin(r);
        JSONArray result = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(messages.size(), pageNo * pageSize); i++) {
            JSONObject message = messages.get(i);
            JSONObject item = new JSONObject();
            item.put("id", message.getInt("id"));
            item.put("title", message.optString("title"));
            item.put("content", message.optString("content"));
            item.put("url", address(message.optString("url"), origin));
            item.put("clickType", message.opt("clickType") == null ? JSONObject.NULL : message.opt("clickType"));
            item.put("isRead", read().contains(message.getInt("id")));
            item.put("updateDate", message.getString("updateDate"));
            item.put("symbolId", message.optString("symbolId"));
            result.put(item);
        }
        JSONObject data = new JSONObject();
        data.put("totalSize", messages.size());
        data.put("pageSize", pageSize);
        data.put("pageNo", pageNo);
        data.put("totalPage", (messages.size() + pageSize - 1) / pageSize);
        data.put("result", result);
        return ContentStore.zero("success", data);
    }

    /** public/msgPush/updateMsgTypeStatus: switches the type's pushes on ("Y") or off ("N"). */
    private StandInServer.Response switchType(StandInServer.Request r) throws Exception {
        JSONObject in = ContentStore.input(r);
        String code = in.optString("typeCode");
        String status = in.optString("status");
        if (types("").stream().noneMatch(t -> t.optString("typeCode").equals(code))) {
            return ContentStore.refuse("1", "消息类型不存在");
        }
        if (!status.equals("Y") && !status.equals("N")) {
            return ContentStore.refuse("1", "状态只能是Y或N");
        }
        switches().put(code, status);
        JSONObject data = new JSONObject();
        data.put("typeCode", code);
        data.put("status", status);
        return ContentStore.zero("success", data);
    }

    /** message_detail/<id>: the message's page; the message is read from now on. */
    private StandInServer.Response detail(StandInServer.Request r) throws Exception {
        String id = ContentStore.lastSegment(r.path);
        for (JSONObject message : messages(null)) {
            if (String.valueOf(message.getInt("id")).equals(id)) {
                read().add(message.getInt("id"));
                String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(message.getString("updateDate"))));
                return ContentStore.html(200, ContentStore.page(message.optString("title"), date,
                        message.optString("content"), List.of()));
            }
        }
        return ContentStore.html(404, ContentStore.page("消息不存在", "", "该消息不存在或已删除。", List.of()));
    }
}
