// Backend stand-in area: homework (create, lists per role, answers, marking settings, corrections) and per-homework analysis.
package com.brarono.edu.server;

import com.brarono.edu.server.EduServer.ApiError;
import com.brarono.edu.server.EduServer.Call;
import com.brarono.edu.server.Store.Answer;
import com.brarono.edu.server.Store.Group;
import com.brarono.edu.server.Store.Link;
import com.brarono.edu.server.Store.Member;
import com.brarono.edu.server.Store.StuWork;
import com.brarono.edu.server.Store.User;
import com.brarono.edu.server.Store.Work;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.brarono.edu.server.EduServer.obj;

public class HomeworkApi {
    /** Full marks of a question whose score was never set (the app's default). */
    static final float DEFAULT_SCORE = 10f;

    private final Store store;

    public HomeworkApi(Store store) {
        this.store = store;
    }

    public void register(EduServer s) {
        s.api("homework/questiontypes", c -> store.arr("questionTypes"));
        s.api("homework/create", this::create);
        s.api("homework/teacher/list", this::teacherList);
        s.api("homework/detail", c -> teacherBean(work(c)));
        s.api("homework/delete", this::delete);
        s.api("homework/students", this::students);
        s.api("homework/tocorrect/count", this::toCorrectCount);
        s.api("homework/submit/info", this::submitInfo);
        s.api("homework/set/detail", this::setDetail);
        s.api("homework/check", this::setCheck);
        s.api("homework/history", this::history);
        s.api("homework/mine", this::myWorks);
        s.api("homework/child", this::childWorks);
        s.api("homework/student/detail", this::studentDetail);
        s.api("homework/answer/save", c -> saveAnswers(c, (int) c.num("status", 0)));
        s.api("homework/answer/submit", c -> saveAnswers(c, (int) c.num("status", 1)));
        s.api("homework/correct/topics", this::correctTopics);
        s.api("homework/correct/answers", this::correctAnswers);
        s.api("homework/correct/count", this::correctCount);
        s.api("homework/correct/save", this::saveCorrection);
        s.api("homework/correct/submit", c -> finish(work(c)));
        s.api("homework/analysis/scaler", c -> scaler(workOfCopy(c)));
        s.api("statistics/work/scaler", c -> scaler(work(c)));
        s.api("homework/analysis/topics", c -> analysis(work(c), null));
        s.api("homework/analysis/results", this::analysisResults);
    }

    // ---- time

    private static final Pattern TIME = Pattern.compile("(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})(?:\\D+(\\d{1,2})\\D+(\\d{1,2}))?");

    /** Milliseconds of a "yyyy-MM-dd[ HH:mm]" like text (any separators), or -1. */
    static long parseTime(String s) {
        if (s == null) return -1;
        Matcher m = TIME.matcher(s);
        if (!m.find()) return -1;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)),
                m.group(4) == null ? 23 : Integer.parseInt(m.group(4)), m.group(5) == null ? 59 : Integer.parseInt(m.group(5)));
        return c.getTimeInMillis();
    }

    static String fmt(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(ms);
    }

    // ---- question tree

    /** A question that takes an answer: a node without children, with its number path and top-level type. */
    static class Leaf {
        JsonObject node, top;
        String no;
        int typeId;

        long id() {
            return node.get("questionId").getAsLong();
        }

        float full() {
            float f = node.has("score") ? node.get("score").getAsFloat() : 0;
            return f > 0 ? f : DEFAULT_SCORE;
        }

        boolean objective() {
            return typeId == 1 || typeId == 2;
        }

        String key() {
            return str(node, "answer");
        }
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static JsonArray kids(JsonObject o) {
        JsonElement e = o.get("children");
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<Leaf> leaves(Work w) {
        List<Leaf> out = new ArrayList<>();
        for (JsonElement t : w.questions) collect(t.getAsJsonObject(), t.getAsJsonObject(), "", out);
        return out;
    }

    private static void collect(JsonObject node, JsonObject top, String prefix, List<Leaf> out) {
        String no = prefix + (str(node, "questionNo") == null ? "" : str(node, "questionNo"));
        JsonArray k = kids(node);
        if (k.size() == 0) {
            Leaf l = new Leaf();
            l.node = node;
            l.top = top;
            l.no = no;
            l.typeId = top.has("taskTypeId") ? top.get("taskTypeId").getAsInt() : 0;
            out.add(l);
            return;
        }
        for (JsonElement e : k) collect(e.getAsJsonObject(), top, no + "-", out);
    }

    /** Leaves under a node (the node itself when it has none). */
    static List<Leaf> leavesUnder(Work w, JsonObject node) {
        Set<Long> ids = new LinkedHashSet<>();
        collectIds(node, ids);
        List<Leaf> out = new ArrayList<>();
        for (Leaf l : leaves(w)) if (ids.contains(l.id())) out.add(l);
        return out;
    }

    private static void collectIds(JsonObject n, Set<Long> ids) {
        ids.add(n.get("questionId").getAsLong());
        for (JsonElement e : kids(n)) collectIds(e.getAsJsonObject(), ids);
    }

    static Leaf leaf(Work w, long questionId) {
        for (Leaf l : leaves(w)) if (l.id() == questionId) return l;
        throw new ApiError("题目不存在");
    }

    private void number(JsonObject node, int typeId, String typeName) {
        node.addProperty("questionId", store.newId());
        node.addProperty("taskTypeId", typeId);
        node.addProperty("taskTypeName", typeName);
        for (JsonElement e : kids(node)) number(e.getAsJsonObject(), typeId, typeName);
    }

    /** Answers compare without spaces/commas and, for option letters, in any order. */
    static String norm(String s) {
        if (s == null) return "";
        String t = s.replaceAll("[\\s,，;；|、]", "").toUpperCase();
        if (t.matches("[A-Z]+")) {
            char[] c = t.toCharArray();
            Arrays.sort(c);
            t = new String(c);
        }
        return t;
    }

    // ---- state

    Work work(Call c) {
        Work w = store.works.get(c.needNum("workId"));
        if (w == null) throw new ApiError("作业不存在");
        return w;
    }

    List<StuWork> stuWorks(Work w) {
        List<StuWork> out = new ArrayList<>();
        for (StuWork s : store.stuWorks.values()) if (s.workId == w.id) out.add(s);
        return out;
    }

    /** Teacher state: -1 not yet published, 0 open, 1 to mark (deadline passed or all handed in), 2 marked. */
    int status(Work w) {
        long now = System.currentTimeMillis();
        if (w.pubMs > now) return -1;
        if (w.isOver == 1) return 2;
        boolean allIn = true;
        for (StuWork s : stuWorks(w)) if (s.status == 0) allIn = false;
        return now > w.submitMs || allIn ? 1 : 0;
    }

    static boolean marked(Work w, StuWork s) {
        if (s.status == 0) return false;
        for (Leaf l : leaves(w)) {
            Answer a = s.answers.get(l.id());
            if (a != null && a.score == null) return false;
        }
        return true;
    }

    /** Marks choice/true-false answers against the key, and moves fully marked copies to status 2. */
    void autoMark(Work w, StuWork s) {
        for (Leaf l : leaves(w)) {
            Answer a = s.answers.get(l.id());
            if (a == null || !l.objective() || l.key() == null || l.key().isEmpty()) continue;
            boolean right = norm(a.myAnswer).equals(norm(l.key()));
            a.score = right ? l.full() : 0f;
            a.isWrong = right ? 0 : 1;
        }
        if (s.status == 1 && (w.isOver == 1 || marked(w, s))) s.status = 2;
    }

    static float total(StuWork s) {
        float t = 0;
        for (Answer a : s.answers.values()) if (a.score != null) t += a.score;
        return t;
    }

    static float full(Work w) {
        float t = 0;
        for (Leaf l : leaves(w)) t += l.full();
        return t;
    }

    String checkTypeText(Work w) {
        if (w.isSetCheck == 0) return "未设置";
        return w.checkType == 2 ? "学生互批" : w.checkType == 3 ? "指定学生批阅" : "老师批阅";
    }

    Map<String, Object> teacherBean(Work w) {
        int notRead = 0, notSubmit = 0, notCheck = 0, checked = 0;
        List<StuWork> list = stuWorks(w);
        for (StuWork s : list) {
            if (!s.read) notRead++;
            if (s.status == 0) notSubmit++;
            else if (s.status == 1) notCheck++;
            else checked++;
        }
        return obj("workId", w.id, "workName", w.name, "pubTime", w.pubTime, "submitLine", w.submitLine, "status", status(w),
                "total", list.size(), "unlook", notRead, "unhandup", notSubmit, "uncorrect", notCheck,
                "checkType", checkTypeText(w), "pubType", w.pubType == 1 ? "定时发布" : "立即发布", "isAll", w.isAll,
                "stuCheckCnt", checked, "stuCnt", list.size(), "stuNotReadCnt", notRead, "stuNotSubmitCnt", notSubmit,
                "stuNotCheckCnt", notCheck, "isSetCheck", w.isSetCheck);
    }

    // ---- teacher side

    private Object create(Call c) {
        long teacherId = c.needNum("memberId");
        Group g = store.group(c.needNum("groupId"));
        if (store.member(g.id, teacherId, 3) == null) {
            Member m = store.member(g.id, teacherId, 1);
            if (m == null || m.canPubWork != 1) throw new ApiError("您没有在该班群布置作业的权限");
        }
        Work w = new Work();
        w.name = c.need("workName", "请输入作业名称!");
        w.submitLine = c.need("submiteLine", "请设置上交作业时间!");
        w.submitMs = parseTime(w.submitLine);
        if (w.submitMs < 0) throw new ApiError("上交作业时间无效");
        w.pubType = (int) c.num("pubType", 0);
        long now = System.currentTimeMillis();
        if (w.pubType == 1) {
            w.pubMs = parseTime(c.need("pubTime", "请设置发布时间!"));
            if (w.pubMs < 0) throw new ApiError("发布时间无效");
        } else {
            w.pubMs = now;
        }
        if (w.submitMs <= w.pubMs) throw new ApiError("上交时间必须晚于发布时间");
        w.pubTime = fmt(w.pubMs);
        List<Long> stu = c.ids("studentsIds");
        if (stu.isEmpty()) throw new ApiError("请选择接收学生!");
        for (long id : stu) if (store.member(g.id, id, 1) == null) throw new ApiError("接收学生不在该班群中");
        JsonElement q = c.json("questions");
        if (!q.isJsonArray() || q.getAsJsonArray().size() == 0) throw new ApiError("作业没有题目");
        w.questions = q.getAsJsonArray().deepCopy();
        for (JsonElement e : w.questions) {
            JsonObject top = e.getAsJsonObject();
            int type = top.has("questionType") ? top.get("questionType").getAsInt() : 0;
            JsonObject t = store.find("questionTypes", "questionType", type);
            number(top, type, t == null ? null : t.get("typeName").getAsString());
        }
        w.id = store.newId();
        w.groupId = g.id;
        w.teacherId = teacherId;
        w.unitId = c.str("unitId");
        w.createdAt = Store.now();
        w.studentIds.addAll(new LinkedHashSet<>(stu));
        w.isAll = w.studentIds.size() == store.membersOf(g.id, 1).size() ? 1 : 0;
        store.works.put(w.id, w);
        Set<Long> to = new LinkedHashSet<>();
        for (long id : w.studentIds) {
            StuWork s = new StuWork();
            s.id = store.newId();
            s.workId = w.id;
            s.studentId = id;
            store.stuWorks.put(s.id, s);
            to.add(id);
            for (Link l : store.parentsOf(id)) if (store.member(g.id, l.parentId, 2) != null) to.add(l.parentId);
        }
        store.addMessage(1, g.id, teacherId, "新作业：" + w.name, "班群“" + g.name + "”布置了作业“" + w.name + "”，发布时间" + w.pubTime
                + "，请在" + fmt(w.submitMs) + "前完成。", to);
        return null;
    }

    private Object teacherList(Call c) {
        Group g = store.group(c.needNum("groupId"));
        int tab = (int) c.num("tabId", 0);
        List<Object> rows = new ArrayList<>();
        List<Work> all = new ArrayList<>();
        for (Work w : store.works.values()) if (w.groupId == g.id) all.add(w);
        Collections.reverse(all);
        for (Work w : all) {
            int st = status(w);
            if (st == tab || (tab == 0 && st == -1)) rows.add(teacherBean(w));
        }
        return obj("list", EduServer.page(rows, c, 30));
    }

    private Object delete(Call c) {
        Work w = work(c);
        // refused as HTTP 403 (like a refused login): the app takes any answer of this call for a deletion
        if (status(w) > 0) throw new ApiError(403, "作业已截止或已批阅，不能删除");
        for (StuWork s : stuWorks(w)) if (s.status > 0) throw new ApiError(403, "已有学生提交，不能删除");
        for (StuWork s : stuWorks(w)) store.stuWorks.remove(s.id);
        store.works.remove(w.id);
        return null;
    }

    private Object students(Call c) {
        Work w = work(c);
        List<Object> out = new ArrayList<>();
        for (long id : w.studentIds) {
            User u = store.users.get(id);
            if (u == null) continue;
            String nick = store.nick(w.groupId, id, 1);
            out.add(obj("mid", id, "memberId", id, "realname", nick, "nickname", nick, "headpic", u.headpic, "type", 0));
        }
        return out;
    }

    private Object toCorrectCount(Call c) {
        Group g = store.group(c.needNum("groupId"));
        int n = 0;
        for (Work w : store.works.values()) if (w.groupId == g.id && status(w) == 1) n++;
        return obj("count", n);
    }

    private Object submitInfo(Call c) {
        Work w = work(c);
        List<Object> readNotSubmit = new ArrayList<>(), notRead = new ArrayList<>();
        for (StuWork s : stuWorks(w)) {
            if (s.status > 0) continue;
            User u = store.users.get(s.studentId);
            Map<String, Object> row = obj("nickname", store.nick(w.groupId, s.studentId, 1), "isRead", s.read ? 1 : 0,
                    "headpic", u == null ? null : u.headpic);
            (s.read ? readNotSubmit : notRead).add(row);
        }
        return obj("readNotSubmit", readNotSubmit, "notRead", notRead);
    }

    private Object setDetail(Call c) {
        Work w = work(c);
        return obj("checkType", w.checkType, "scoreType", w.scoreType, "questionTree", w.questions, "studentIds", w.checkerIds);
    }

    /** Marking settings: who marks (1 teacher, 2 each other, 3 chosen studentIds), score type, and per question key/score. */
    private Object setCheck(Call c) {
        Work w = work(c);
        int checkType = (int) c.needNum("checkType");
        if (checkType < 1 || checkType > 3) throw new ApiError("批阅方式无效");
        List<Long> checkers = c.ids("studentIds");
        if (checkType == 3) {
            if (checkers.isEmpty()) throw new ApiError("请选择批阅学生");
            for (long id : checkers) if (!w.studentIds.contains(id)) throw new ApiError("批阅学生不在接收学生中");
        }
        JsonElement qs = c.json("questions");
        if (qs.isJsonArray()) {
            for (JsonElement e : qs.getAsJsonArray()) {
                JsonObject q = e.getAsJsonObject();
                JsonObject node = null;
                long qid = q.get("questionId").getAsLong();
                for (JsonElement t : w.questions) {
                    node = findNode(t.getAsJsonObject(), qid);
                    if (node != null) break;
                }
                if (node == null) throw new ApiError("题目不存在");
                String answer = str(q, "answer");
                node.addProperty("answer", answer);
                node.addProperty("isSetAnswer", answer == null || answer.isEmpty() ? 0 : 1);
                if (q.has("score") && q.get("score").getAsFloat() > 0) node.addProperty("score", q.get("score").getAsFloat());
                if (q.has("answerFormate")) node.addProperty("answerFormate", q.get("answerFormate").getAsInt());
            }
        }
        w.checkType = checkType;
        w.scoreType = (int) c.num("scoreType", 0);
        w.checkerIds = checkType == 3 ? checkers : new ArrayList<Long>();
        w.isSetCheck = 1;
        for (StuWork s : stuWorks(w)) autoMark(w, s);
        return null;
    }

    static JsonObject findNode(JsonObject n, long id) {
        if (n.get("questionId").getAsLong() == id) return n;
        for (JsonElement e : kids(n)) {
            JsonObject f = findNode(e.getAsJsonObject(), id);
            if (f != null) return f;
        }
        return null;
    }

    private Object history(Call c) {
        long tch = c.needNum("tchId");
        List<Object> rows = new ArrayList<>();
        List<Work> all = new ArrayList<>(store.works.values());
        Collections.reverse(all);
        for (Work w : all) {
            if (w.teacherId != tch) continue;
            Group g = store.groups.get(w.groupId);
            // checkTime follows the label 完成作业时间, which HomeworkStuAdapter gives the hand-in deadline (always set)
            rows.add(obj("workId", w.id, "name", w.name, "groupName", g == null ? null : g.name, "pubTime", w.pubTime, "checkTime", w.submitLine));
        }
        return EduServer.page(rows, c, 30);
    }

    // ---- student / parent side

    private Map<String, Object> stuBean(StuWork s, Work w, String childName) {
        return obj("stuWorkId", s.id, "workName", w.name, "pubTime", w.pubTime, "submitLine", w.submitLine, "status", s.status, "childName", childName);
    }

    /** Published copies of students in a group (groupId 0 = all), newest first. */
    private List<Object> copies(List<Long> studentIds, long groupId, boolean withName) {
        List<Object> rows = new ArrayList<>();
        long now = System.currentTimeMillis();
        List<StuWork> all = new ArrayList<>(store.stuWorks.values());
        Collections.reverse(all);
        for (StuWork s : all) {
            Work w = store.works.get(s.workId);
            if (!studentIds.contains(s.studentId) || w.pubMs > now || (groupId != 0 && w.groupId != groupId)) continue;
            rows.add(stuBean(s, w, withName ? store.nick(w.groupId, s.studentId, 1) : null));
        }
        return rows;
    }

    private Object myWorks(Call c) {
        long id = c.needNum("memberId");
        return obj("list", EduServer.page(copies(Collections.singletonList(id), c.num("groupId", 0), false), c, 30));
    }

    private Object childWorks(Call c) {
        long parent = c.needNum("memberId");
        List<Long> kids = new ArrayList<>();
        for (Link l : store.childrenOf(parent)) kids.add(l.childId);
        return obj("list", EduServer.page(copies(kids, c.num("groupId", 0), true), c, 50));
    }

    StuWork stuWork(long id) {
        StuWork s = store.stuWorks.get(id);
        if (s == null) throw new ApiError("作业不存在");
        return s;
    }

    /** The question tree with my answers; the key only once handed in. Opening it counts as read. */
    private Object studentDetail(Call c) {
        StuWork s = stuWork(c.needNum("stuWorkId"));
        Work w = store.works.get(s.workId);
        if (w.pubMs > System.currentTimeMillis()) throw new ApiError("作业尚未发布");
        s.read = true;
        JsonArray tree = w.questions.deepCopy();
        for (JsonElement e : tree) fillMine(e.getAsJsonObject(), s);
        return tree;
    }

    private void fillMine(JsonObject n, StuWork s) {
        Answer a = s.answers.get(n.get("questionId").getAsLong());
        if (a != null) {
            n.addProperty("myAnswer", a.myAnswer);
            n.addProperty("answerOfUser", a.myAnswer);
            n.addProperty("myAnswerId", a.id);
            n.addProperty("answerFormate", a.answerFormate);
        }
        if (s.status == 0) n.remove("answer");
        for (JsonElement e : kids(n)) fillMine(e.getAsJsonObject(), s);
    }

    /** AnswerBean list (answers / list) saved as draft (status 0) or handed in (status 1). */
    private Object saveAnswers(Call c, int status) {
        JsonElement list = c.json("answers");
        if (!list.isJsonArray()) list = c.json("list");
        if (!list.isJsonArray() || list.getAsJsonArray().size() == 0) throw new ApiError("答案不能为空！");
        StuWork s = null;
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            long id = a.has("stuWorkId") ? a.get("stuWorkId").getAsLong() : c.needNum("stuWorkId");
            if (s == null) s = stuWork(id);
            else if (s.id != id) throw new ApiError("答案不属于同一份作业");
        }
        Work w = store.works.get(s.workId);
        if (s.status > 0) throw new ApiError("作业已提交，不能修改");
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Leaf l = leaf(w, o.get("questionId").getAsLong());
            Answer a = s.answers.get(l.id());
            if (a == null) {
                a = new Answer();
                a.id = store.newId();
                a.questionId = l.id();
                a.stuWorkId = s.id;
                s.answers.put(l.id(), a);
            }
            a.myAnswer = str(o, "myAnswer");
            a.answerFormate = o.has("answerFormate") ? o.get("answerFormate").getAsInt() : 0;
        }
        s.read = true;
        if (status == 1) {
            for (Leaf l : leaves(w)) {
                Answer a = s.answers.get(l.id());
                if (a == null || a.myAnswer == null || a.myAnswer.isEmpty()) throw new ApiError("你本次的作业还未完成，不可以提交");
            }
            s.status = 1;
            s.submitTime = Store.now();
            s.late = System.currentTimeMillis() > w.submitMs;
            autoMark(w, s);
            store.addPoint(s.studentId, "完成作业：" + w.name, 1, s.late ? 1 : 2);
        }
        return null;
    }

    // ---- corrections

    private Object correctTopics(Call c) {
        Work w = work(c);
        List<Object> out = new ArrayList<>();
        for (Leaf l : leaves(w)) {
            out.add(obj("questionId", l.id(), "content", str(l.node, "content"), "questionNo", l.no,
                    "isCategory", l.node.has("isCategory") ? l.node.get("isCategory").getAsInt() : 0, "scoreType", w.scoreType,
                    "score", l.full(), "correctAnswer", l.key() == null ? "" : l.key(), "answerFormate", l.node.has("answerFormate") ? l.node.get("answerFormate").getAsInt() : 0,
                    "category", str(l.top, "taskTypeName"), "parentId", l.top.get("questionId").getAsLong(), "taskTypeId", l.typeId));
        }
        return out;
    }

    /** May memberId mark this homework? Teacher always; students per the check type. */
    private void canMark(Work w, long memberId) {
        if (memberId == 0 || memberId == w.teacherId) return;
        if (w.isSetCheck == 0) throw new ApiError("批阅未设置，不能批阅");
        if (w.checkType == 2 && w.studentIds.contains(memberId)) return;
        if (w.checkType == 3 && w.checkerIds.contains(memberId)) return;
        throw new ApiError("您没有批阅该作业的权限");
    }

    private Object correctAnswers(Call c) {
        long qid = c.needNum("questionId");
        Work w = null;
        for (Work x : store.works.values()) {
            for (Leaf l : leaves(x)) if (l.id() == qid) w = x;
        }
        if (w == null) throw new ApiError("题目不存在");
        long memberId = c.num("memberId", 0);
        canMark(w, memberId);
        List<Object> out = new ArrayList<>();
        for (StuWork s : stuWorks(w)) {
            Answer a = s.answers.get(qid);
            if (s.status == 0 || a == null || s.studentId == memberId) continue;
            User u = store.users.get(s.studentId);
            out.add(obj("headpic", u == null ? null : u.headpic, "nickname", store.nick(w.groupId, s.studentId, 1), "studentId", s.studentId,
                    "groupId", w.groupId, "workId", w.id, "studentWorkId", s.id, "answerId", a.id, "stuAnFormate", a.answerFormate,
                    "stuSore", a.score == null ? 0 : a.score, "correctRes", a.score == null ? 0 : 1, "answerType", a.answerType, "stuAnswer", a.myAnswer));
        }
        return out;
    }

    private Object correctCount(Call c) {
        Work w = work(c);
        int total = 0, done = 0;
        for (StuWork s : stuWorks(w)) {
            if (s.status == 0) continue;
            total++;
            if (marked(w, s)) done++;
        }
        return obj("correctedCount", String.valueOf(done), "totalCount", String.valueOf(total));
    }

    /** correctingDTOS: CorrectBean list {stuAnswerId, stuSore, answerType, isWrong, scoreUrl}; isOver 1 also finishes the marking. */
    private Object saveCorrection(Call c) {
        Work w = work(c);
        canMark(w, c.num("memberId", 0));
        JsonElement list = c.json("correctingDTOS");
        if (list.isJsonArray()) {
            Map<Long, Answer> byId = new LinkedHashMap<>();
            for (StuWork s : stuWorks(w)) for (Answer a : s.answers.values()) byId.put(a.id, a);
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Answer a = byId.get(o.get("stuAnswerId").getAsLong());
                if (a == null) throw new ApiError("答案不存在");
                float score = o.has("stuSore") ? o.get("stuSore").getAsFloat() : 0;
                float full = leaf(w, a.questionId).full();
                if (score < 0 || score > full) throw new ApiError("本题最多给" + (full == (int) full ? String.valueOf((int) full) : String.valueOf(full)) + "分");
                a.score = score;
                a.answerType = o.has("answerType") ? o.get("answerType").getAsInt() : 0;
                a.isWrong = o.has("isWrong") ? o.get("isWrong").getAsInt() : (score < full ? 1 : 0);
                if (o.has("scoreUrl") && !o.get("scoreUrl").isJsonNull()) a.scoreUrl = o.get("scoreUrl").getAsString();
            }
            for (StuWork s : stuWorks(w)) if (s.status == 1 && marked(w, s)) s.status = 2;
        }
        if (c.num("isOver", 0) == 1) finish(w);
        return null;
    }

    /** Ends the marking: handed-in copies count as marked (unmarked answers as 0) and the homework moves to "marked". */
    private Object finish(Work w) {
        w.isOver = 1;
        Set<Long> to = new LinkedHashSet<>();
        for (StuWork s : stuWorks(w)) {
            if (s.status == 0) continue;
            for (Answer a : s.answers.values()) if (a.score == null) a.score = 0f;
            s.status = 2;
            to.add(s.studentId);
            for (Link l : store.parentsOf(s.studentId)) if (store.member(w.groupId, l.parentId, 2) != null) to.add(l.parentId);
        }
        store.addMessage(1, w.groupId, w.teacherId, "作业已批阅：" + w.name, "作业“" + w.name + "”已批阅完成，可以查看成绩和分析。", to);
        return null;
    }

    // ---- analysis

    /** WorkscalerBean: participation, average, excellent (>=90%), pass (>=60%), best/worst, and the ranking with the change from the group's previous homework. */
    Map<String, Object> scaler(Work w) {
        float full = full(w);
        List<StuWork> done = new ArrayList<>();
        for (StuWork s : stuWorks(w)) if (s.status > 0) done.add(s);
        done.sort((a, b) -> Float.compare(total(b), total(a)));
        int pass = 0, good = 0, excellent = 0;
        float sum = 0, max = 0, min = done.isEmpty() ? 0 : Float.MAX_VALUE;
        for (StuWork s : done) {
            float t = total(s);
            sum += t;
            max = Math.max(max, t);
            min = Math.min(min, t);
            if (t >= full * 0.6f) pass++;
            if (t >= full * 0.8f) good++;
            if (t >= full * 0.9f) excellent++;
        }
        Map<Long, Integer> prevRank = previousRanks(w);
        List<Object> list = new ArrayList<>();
        int rank = 0;
        float last = Float.NaN;
        for (int i = 0; i < done.size(); i++) {
            StuWork s = done.get(i);
            if (total(s) != last) rank = i + 1;
            last = total(s);
            Integer before = prevRank.get(s.studentId);
            list.add(obj("nickname", store.nick(w.groupId, s.studentId, 1), "rank", rank, "upStep", before == null ? 0 : before - rank));
        }
        int n = done.size();
        return obj("passCount", pass, "outstandingCount", excellent, "totalScore", trim(full), "goodRate", n == 0 ? 0 : round((double) good / n),
                "avgScore", n == 0 ? 0 : round(sum / n), "workStuCount", n, "totalStu", w.studentIds.size(),
                "passRate", n == 0 ? 0 : round((double) pass / n), "outstandingRate", n == 0 ? 0 : round((double) excellent / n),
                "maxScore", round(max), "maxScoreRate", full == 0 ? 0 : round(max / full), "minScore", round(min),
                "minScoreRate", full == 0 ? 0 : round(min / full), "list", list);
    }

    private Map<Long, Integer> previousRanks(Work w) {
        Work prev = null;
        for (Work x : store.works.values()) {
            if (x.id == w.id) break;
            if (x.groupId == w.groupId) prev = x;
        }
        Map<Long, Integer> out = new LinkedHashMap<>();
        if (prev == null) return out;
        List<StuWork> done = new ArrayList<>();
        for (StuWork s : stuWorks(prev)) if (s.status > 0) done.add(s);
        done.sort((a, b) -> Float.compare(total(b), total(a)));
        int rank = 0;
        float last = Float.NaN;
        for (int i = 0; i < done.size(); i++) {
            if (total(done.get(i)) != last) rank = i + 1;
            last = total(done.get(i));
            out.put(done.get(i).studentId, rank);
        }
        return out;
    }

    static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static String trim(float f) {
        return f == (long) f ? String.valueOf((long) f) : String.valueOf(f);
    }

    /** The homework of a student's copy: the student's and parent's lists give the copy's id (stuWorkId) as workId. */
    Work workOfCopy(Call c) {
        StuWork copy = store.stuWorks.get(c.needNum("workId"));
        return copy == null ? work(c) : store.works.get(copy.workId);
    }

    private Object analysisResults(Call c) {
        Work w = workOfCopy(c);
        long id = c.needNum("memberId");
        StuWork copy = store.stuWorks.get(c.needNum("workId"));
        StuWork mine = copy != null && (copy.studentId == id || store.link(id, copy.studentId) != null) ? copy : null;
        for (StuWork s : stuWorks(w)) if (s.studentId == id) mine = s;
        if (mine == null) {
            for (Link l : store.childrenOf(id)) for (StuWork s : stuWorks(w)) if (s.studentId == l.childId) mine = s;
        }
        if (mine == null) throw new ApiError("没有该学生的作业");
        return analysis(w, mine);
    }

    /** AnalyTopicBean tree of the homework: class figures per question, and with mine my answer and score. */
    private List<Object> analysis(Work w, StuWork mine) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : w.questions) out.add(analyNode(w, e.getAsJsonObject(), e.getAsJsonObject(), mine));
        return out;
    }

    private Map<String, Object> analyNode(Work w, JsonObject node, JsonObject top, StuWork mine) {
        List<Leaf> under = leavesUnder(w, node);
        float full = 0;
        for (Leaf l : under) full += l.full();
        List<StuWork> done = new ArrayList<>();
        for (StuWork s : stuWorks(w)) if (s.status > 0) done.add(s);
        int zero = 0, fullCnt = 0, ex = 0, good = 0, mid = 0, poor = 0;
        float sum = 0;
        List<Object> perfect = new ArrayList<>(), faults = new ArrayList<>();
        Map<String, Integer> dist = new LinkedHashMap<>();
        for (StuWork s : done) {
            float t = 0;
            for (Leaf l : under) {
                Answer a = s.answers.get(l.id());
                if (a != null && a.score != null) t += a.score;
            }
            sum += t;
            float r = full == 0 ? 0 : t / full;
            if (t == 0) zero++;
            if (t >= full) fullCnt++;
            if (r >= 0.9f) ex++;
            else if (r >= 0.75f) good++;
            else if (r >= 0.6f) mid++;
            else poor++;
            if (under.size() == 1) {
                Answer a = s.answers.get(under.get(0).id());
                if (a != null) {
                    Map<String, Object> row = obj("nickName", store.nick(w.groupId, s.studentId, 1), "score", a.score == null ? null : trim(a.score),
                            "answers", a.myAnswer, "answerFormate", a.answerFormate);
                    if (a.answerType == 1) perfect.add(row);
                    if (a.answerType == 2) faults.add(row);
                    if (under.get(0).objective()) dist.merge(norm(a.myAnswer), 1, Integer::sum);
                }
            }
        }
        List<Object> answerAnalysis = new ArrayList<>();
        for (Map.Entry<String, Integer> d : dist.entrySet()) {
            answerAnalysis.add(obj("answer", d.getKey(), "personCount", d.getValue(), "percent", round(100.0 * d.getValue() / done.size())));
        }
        List<Object> children = new ArrayList<>();
        for (JsonElement k : kids(node)) children.add(analyNode(w, k.getAsJsonObject(), top, mine));
        int n = done.size();
        Map<String, Object> m = obj("questionId", node.get("questionId").getAsLong(), "questionNo", str(node, "questionNo"),
                "topicName", str(node, "topicName"), "content", str(node, "content"), "answer", str(node, "answer"),
                "questionType", node.has("questionType") ? node.get("questionType").getAsInt() : 0,
                "taskTypeId", top.get("taskTypeId").getAsInt(), "taskTypeName", str(top, "taskTypeName"),
                "isCategory", node.has("isCategory") ? node.get("isCategory").getAsInt() : 0,
                "bigFlag", node.has("bigFlag") ? node.get("bigFlag").getAsInt() : 0,
                "selectCnt", node.has("selectCnt") ? node.get("selectCnt").getAsInt() : 0,
                "sort", node.has("sort") ? node.get("sort").getAsInt() : 0,
                "inputType", node.has("inputType") ? node.get("inputType").getAsInt() : 0,
                "sequenceType", node.has("sequenceType") ? node.get("sequenceType").getAsInt() : 0,
                "answerFormate", node.has("answerFormate") ? node.get("answerFormate").getAsInt() : 0,
                "isSetAnswer", node.has("isSetAnswer") ? node.get("isSetAnswer").getAsInt() : 0,
                "score", full, "scoreType", w.scoreType, "checkType", w.checkType, "totalStu", n,
                "avgScore", n == 0 ? 0 : round(sum / n), "scorePercent", n == 0 || full == 0 ? 0 : round(100.0 * sum / n / full),
                "zeroScoreCount", zero, "fullScoreCount", fullCnt, "excellentCount", ex, "goodCount", good, "middleCount", mid, "poorCount", poor,
                "answerAnalysis", answerAnalysis, "perfectAnswers", perfect, "faultsAnswers", faults, "children", children);
        if (mine != null) {
            float my = 0;
            boolean any = false;
            for (Leaf l : under) {
                Answer a = mine.answers.get(l.id());
                if (a != null && a.score != null) {
                    my += a.score;
                    any = true;
                }
            }
            Answer a = under.size() == 1 ? mine.answers.get(under.get(0).id()) : null;
            m.put("myAnswer", a == null ? null : a.myAnswer);
            m.put("answerOfUser", a == null ? null : a.myAnswer);
            m.put("myAnswerId", a == null ? 0 : a.id);
            if (a != null) m.put("answerFormate", a.answerFormate);
            m.put("scoreUrl", a == null ? null : a.scoreUrl);
            m.put("getSocre", any ? trim(my) : null);
        }
        return m;
    }
}
