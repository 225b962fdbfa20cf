// Backend stand-in area: messages (class notices, push, system), news and feedback.
package com.brarono.edu.server;

import com.brarono.edu.server.EduServer.ApiError;
import com.brarono.edu.server.EduServer.Call;
import com.brarono.edu.server.Store.Message;
import com.brarono.edu.server.Store.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.brarono.edu.server.EduServer.obj;

public class MessageApi {
    private final Store store;
    private EduServer server;

    public MessageApi(Store store) {
        this.store = store;
    }

    public void register(EduServer s) {
        server = s;
        s.api("message/unread/count", this::unreadCount);
        s.api("message/read", this::markRead);
        s.api("message/list", this::listMessages);
        s.api("news/list", this::listNews);
        s.api("news/detail", this::newsDetail);
        s.api("suggest/types", c -> store.arr("suggestTypes"));
        s.api("suggest/submit", this::submitSuggestion);
    }

    /** Messages to memberId, optionally of one tab and one group (groupId 0 = all). */
    private List<Message> mine(long memberId, Call c) {
        String tab = c.str("tab");
        long groupId = c.num("groupId", 0);
        List<Message> out = new ArrayList<>();
        for (Message m : store.messages) {
            if (!m.to.contains(memberId)) continue;
            if (tab != null && !tab.equals(String.valueOf(m.tab))) continue;
            if (groupId != 0 && m.groupId != groupId) continue;
            out.add(m);
        }
        return out;
    }

    private Object unreadCount(Call c) {
        long id = c.needNum("memberId");
        int n = 0;
        for (Message m : mine(id, c)) if (!m.readBy.contains(id)) n++;
        return obj("msgCount", n);
    }

    private Object markRead(Call c) {
        long id = c.needNum("memberId");
        store.user(id);
        for (Message m : mine(id, c)) {
            if (m.readBy.add(id)) m.readAt.put(id, System.currentTimeMillis());
        }
        return null;
    }

    /** MessageListBean: newest first, paged by pi/ps; members are the recipients (for their pictures, "" for none: GroupPushMessageAdapter reads each). */
    private Object listMessages(Call c) {
        long id = c.needNum("memberId");
        List<Message> all = mine(id, c);
        List<Object> rows = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            Message m = all.get(i);
            List<Object> members = new ArrayList<>();
            for (long to : m.to) {
                User u = store.users.get(to);
                if (u != null) members.add(obj("headpic", u.headpic == null ? "" : u.headpic));
            }
            rows.add(obj("msgTitle", m.title, "msgContent", m.content, "createon", m.createdAt, "members", members));
        }
        return obj("list", EduServer.page(rows, c, 20));
    }

    private Map<String, Object> news(JsonObject n) {
        long id = n.get("id").getAsLong();
        int reads = store.newsReads.containsKey(id) ? store.newsReads.get(id) : 0;
        return obj("id", id, "title", n.get("title").getAsString(), "logo", n.get("logo").getAsString(),
                "catelogName", n.get("catelogName").getAsString(), "createdon", n.get("createdon").getAsString(),
                "readCount", n.get("readCount").getAsInt() + reads, "isTop", n.get("isTop").getAsInt(),
                "type", n.get("type").getAsInt(), "shareurl", server.base() + "/news?id=" + id);
    }

    /** NewsBean list: top news first, then newest first, paged by pi/ps. */
    private Object listNews(Call c) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : store.arr("news")) all.add(e.getAsJsonObject());
        all.sort((a, b) -> a.get("isTop").getAsInt() != b.get("isTop").getAsInt()
                ? b.get("isTop").getAsInt() - a.get("isTop").getAsInt()
                : b.get("createdon").getAsString().compareTo(a.get("createdon").getAsString()));
        List<Object> rows = new ArrayList<>();
        for (JsonObject n : all) rows.add(news(n));
        return EduServer.page(rows, c, 20);
    }

    private Object newsDetail(Call c) {
        JsonObject n = store.find("news", "id", c.needNum("id"));
        if (n == null) throw new ApiError("资讯不存在");
        long id = n.get("id").getAsLong();
        store.newsReads.merge(id, 1, Integer::sum);
        return obj("id", id, "title", n.get("title").getAsString(), "createdon", n.get("createdon").getAsString(),
                "content", n.get("content").getAsString());
    }

    private Object submitSuggestion(Call c) {
        long memberId = c.needNum("memberId");
        store.user(memberId);
        String type = c.need("sugType", "请选择意见类型！");
        if (store.find("suggestTypes", "rowId", type) == null) throw new ApiError("意见类型无效");
        String content = c.need("content", "请填写反馈内容！");
        store.suggestions.add(obj("memberId", memberId, "sugType", type, "content", content, "pics", c.str("pics"), "createdon", Store.now()));
        return null;
    }
}
