// Backend stand-in area: statistics computed from the stored homework, answers and messages.
package com.brarono.edu.server;

import com.brarono.edu.server.EduServer.ApiError;
import com.brarono.edu.server.EduServer.Call;
import com.brarono.edu.server.HomeworkApi.Leaf;
import com.brarono.edu.server.Store.Group;
import com.brarono.edu.server.Store.Link;
import com.brarono.edu.server.Store.Member;
import com.brarono.edu.server.Store.Message;
import com.brarono.edu.server.Store.StuWork;
import com.brarono.edu.server.Store.Work;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static com.brarono.edu.server.EduServer.obj;
import static com.brarono.edu.server.HomeworkApi.round;

public class StatsApi {
    /** A message read more than this long after it was sent counts as read late. */
    private static final long LATE_READ_MILLIS = 24 * 3600 * 1000L;
    private static final String[] CATEGORIES = {"select", "listion", "fill", "video", "voice", "caculate", "inference", "discussion", "write"};

    private final Store store;
    private final HomeworkApi hw;

    public StatsApi(Store store) {
        this.store = store;
        this.hw = new HomeworkApi(store);
    }

    public void register(EduServer s) {
        s.api("statistics/groups/sum", this::groupsSum);
        s.api("statistics/student/radar", this::studentRadar);
        s.api("statistics/teacher/submit", this::teacherSubmit);
        s.api("statistics/student/submit", this::studentSubmit);
        s.api("statistics/teacher/messages", this::teacherMessages);
        s.api("statistics/student/messages", this::studentMessages);
        s.api("statistics/teacher/questiontype", c -> questionTypes(groupCopies(c, null), c));
        s.api("statistics/student/questiontype", c -> questionTypes(studentCopies(c), c));
        s.api("statistics/teacher/check", this::teacherCheck);
        s.api("statistics/student/score", c -> obj("list", EduServer.page(unitScores(studentCopies(c)), c, 100)));
        s.api("statistics/teacher/score", c -> obj("list", EduServer.page(unitScores(groupCopies(c, null)), c, 100)));
        s.api("statistics/student/workscores", this::studentWorkScores);
        s.api("statistics/teacher/studentscores", this::teacherStudentScores);
        s.api("statistics/teacher/workscores", this::teacherWorkScores);
    }

    // ---- scope

    private static long dayStart(String s) {
        long t = HomeworkApi.parseTime(s);
        return t < 0 ? Long.MIN_VALUE : t - (23 * 60 + 59) * 60 * 1000L;
    }

    /** Published and, with sdt/edt, published in that date range. */
    private boolean inRange(long ms, Call c) {
        long from = c.has("sdt") ? dayStart(c.str("sdt")) : Long.MIN_VALUE;
        long to = c.has("edt") ? HomeworkApi.parseTime(c.str("edt")) + 60 * 1000L : Long.MAX_VALUE;
        return ms >= from && ms < to && ms <= System.currentTimeMillis();
    }

    /** Group ids in scope: groupId, or with 0/none every group of memberId (under role, any when 0). */
    private Set<Long> groups(Call c, int role) {
        Set<Long> out = new LinkedHashSet<>();
        long gid = c.num("groupId", 0);
        if (gid != 0) {
            out.add(store.group(gid).id);
            return out;
        }
        long member = c.num("memberId", c.num("parentId", 0));
        if (member == 0) throw new ApiError("请选择班群");
        for (Member m : store.groupsOf(member, role)) out.add(m.groupId);
        return out;
    }

    private List<Work> works(Set<Long> groups, Call c) {
        List<Work> out = new ArrayList<>();
        for (Work w : store.works.values()) if (groups.contains(w.groupId) && inRange(w.pubMs, c)) out.add(w);
        return out;
    }

    /** Copies of the works of the group(s) in range, of one student when studentId is given. */
    private List<StuWork> groupCopies(Call c, Long studentId) {
        List<StuWork> out = new ArrayList<>();
        for (Work w : works(groups(c, studentId == null ? 3 : 0), c)) {
            for (StuWork s : hw.stuWorks(w)) if (studentId == null || s.studentId == studentId) out.add(s);
        }
        return out;
    }

    private List<StuWork> studentCopies(Call c) {
        long id = c.needNum("memberId");
        store.user(id);
        return groupCopies(c, id);
    }

    private Work work(StuWork s) {
        return store.works.get(s.workId);
    }

    private float rate(StuWork s) {
        float full = HomeworkApi.full(work(s));
        return full == 0 ? 0 : HomeworkApi.total(s) / full;
    }

    /** Average score rate (0..1) of the marked copies among these, 0 when none. */
    private double avgRate(List<StuWork> copies) {
        double sum = 0;
        int n = 0;
        for (StuWork s : copies) {
            if (s.status != 2) continue;
            sum += rate(s);
            n++;
        }
        return n == 0 ? 0 : sum / n;
    }

    private String unitName(String unitId) {
        if (unitId != null) {
            for (JsonElement b : store.arr("books")) {
                for (JsonElement u : b.getAsJsonObject().getAsJsonArray("units")) {
                    JsonObject uo = u.getAsJsonObject();
                    if (uo.get("unitId").getAsString().equals(unitId)) return uo.get("unitName").getAsString();
                    for (JsonElement l : uo.getAsJsonArray("lessons")) {
                        if (l.getAsJsonObject().get("unitId").getAsString().equals(unitId)) return l.getAsJsonObject().get("unitName").getAsString();
                    }
                }
            }
        }
        return "未分类";
    }

    private String subject(long groupId) {
        Group g = store.groups.get(groupId);
        return g == null || g.subjectName == null ? "其他" : g.subjectName;
    }

    // ---- summaries

    private static double frac(int part, int whole) {
        return whole == 0 ? 0 : (double) part / whole;
    }

    /** Read share of the messages of these groups to members under a role (0 any), in range. */
    private double readShare(Set<Long> groups, int role, Long onlyMember, Call c) {
        int sent = 0, read = 0;
        for (Message m : store.messages) {
            if (!groups.contains(m.groupId) || !inRange(m.createdMs, c)) continue;
            for (long to : m.to) {
                if (onlyMember != null && to != onlyMember) continue;
                if (role != 0 && store.member(m.groupId, to, role) == null) continue;
                sent++;
                if (m.readBy.contains(to)) read++;
            }
        }
        return frac(read, sent);
    }

    private Map<String, Object> summary(List<StuWork> copies, Set<Long> groups, Long student, Call c) {
        int handed = 0, marked = 0, leaves = 0, answered = 0;
        Set<Long> works = new LinkedHashSet<>();
        for (StuWork s : copies) {
            works.add(s.workId);
            if (s.status > 0) handed++;
            if (s.status == 2) marked++;
            for (Leaf l : HomeworkApi.leaves(work(s))) {
                leaves++;
                if (s.status > 0 && s.answers.containsKey(l.id())) answered++;
            }
        }
        double parentRead;
        if (student == null) {
            parentRead = readShare(groups, 2, null, c);
        } else {
            int sent = 0, read = 0;
            for (Link l : store.parentsOf(student)) {
                for (Message m : store.messages) {
                    if (groups.contains(m.groupId) && inRange(m.createdMs, c) && m.to.contains(l.parentId)) {
                        sent++;
                        if (m.readBy.contains(l.parentId)) read++;
                    }
                }
            }
            parentRead = frac(read, sent);
        }
        // per subject: the student's (or the class's) average score, and the class average
        Map<String, List<StuWork>> mine = new LinkedHashMap<>(), all = new LinkedHashMap<>();
        for (StuWork s : copies) mine.computeIfAbsent(subject(work(s).groupId), k -> new ArrayList<>()).add(s);
        for (long g : groups) {
            for (Work w : works(java.util.Collections.singleton(g), c)) all.computeIfAbsent(subject(g), k -> new ArrayList<>()).addAll(hw.stuWorks(w));
        }
        List<Object> studentData = new ArrayList<>(), groupData = new ArrayList<>();
        for (Map.Entry<String, List<StuWork>> e : all.entrySet()) {
            List<StuWork> own = mine.containsKey(e.getKey()) ? mine.get(e.getKey()) : new ArrayList<StuWork>();
            studentData.add(obj("subjectName", e.getKey(), "avgScorePercent", round(100 * avgRate(own))));
            groupData.add(obj("subjectName", e.getKey(), "avgScorePercent", round(100 * avgRate(e.getValue()))));
        }
        return obj("completePercent", frac(answered, leaves), "readPercent", readShare(groups, 0, student, c),
                "totalCnt", leaves, "parentReadPercent", parentRead,
                "scorePercent", avgRate(copies), "submitPercent", frac(handed, copies.size()), "checkPercent", frac(marked, handed),
                "studentReadPercent", readShare(groups, 1, student, c), "totalCmptCnt", answered,
                "studentData", studentData, "groupData", groupData);
    }

    private Object groupsSum(Call c) {
        Set<Long> groups = groups(c, 3);
        return summary(groupCopies(c, null), groups, null, c);
    }

    private Object studentRadar(Call c) {
        long id = c.needNum("memberId");
        store.user(id);
        Set<Long> groups = groups(c, 0);
        return summary(groupCopies(c, id), groups, id, c);
    }

    // ---- submissions

    private boolean late(StuWork s) {
        return s.status > 0 && s.late;
    }

    private Object teacherSubmit(Call c) {
        List<Object> tasks = new ArrayList<>();
        Map<Long, int[]> perStudent = new LinkedHashMap<>();
        Map<Long, Work> lastMissing = new LinkedHashMap<>();
        for (Work w : works(groups(c, 3), c)) {
            int onTime = 0, late = 0, missing = 0;
            List<StuWork> list = hw.stuWorks(w);
            for (StuWork s : list) {
                int[] n = perStudent.computeIfAbsent(s.studentId, k -> new int[4]);
                n[3]++;
                if (s.status == 0) {
                    missing++;
                    n[2]++;
                    lastMissing.put(s.studentId, w);
                } else if (late(s)) {
                    late++;
                    n[1]++;
                } else {
                    onTime++;
                    n[0]++;
                }
            }
            tasks.add(obj("summitCount", onTime, "laterCount", late, "totalCount", list.size(), "notSummitCount", missing,
                    "nickname", store.nick(w.groupId, w.teacherId, 3), "workName", w.name, "workTime", w.pubTime));
        }
        List<Object> noSubmit = new ArrayList<>();
        for (Map.Entry<Long, Work> e : lastMissing.entrySet()) {
            int[] n = perStudent.get(e.getKey());
            Work w = e.getValue();
            noSubmit.add(obj("workTime", w.submitLine, "submitCount", n[0], "laterCount", n[1], "totalCount", n[3], "notSubmitCount", n[2],
                    "nickname", store.nick(w.groupId, e.getKey(), 1), "workName", w.name));
        }
        return obj("noSubmitList", noSubmit, "taskList", tasks);
    }

    private Object studentSubmit(Call c) {
        List<StuWork> copies = studentCopies(c);
        int onTime = 0, late = 0, missing = 0;
        List<Object> list = new ArrayList<>();
        for (StuWork s : copies) {
            int st = s.status == 0 ? 0 : late(s) ? 2 : 1;
            if (st == 0) missing++;
            else if (st == 1) onTime++;
            else late++;
            list.add(obj("workName", work(s).name, "submitTime", s.submitTime == null ? "" : s.submitTime, "status", st));
        }
        return obj("total", copies.size(), "submitCnt", onTime, "totalCnt", copies.size(), "laterSubmitCnt", late, "notSubmitCnt", missing, "list", list);
    }

    // ---- messages

    private Object teacherMessages(Call c) {
        Set<Long> groups = groups(c, 3);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Map<String, int[]> days = new TreeMap<>();
        Map<Long, int[]> perStudent = new LinkedHashMap<>();
        for (Message m : store.messages) {
            if (!groups.contains(m.groupId) || !inRange(m.createdMs, c)) continue;
            int[] d = days.computeIfAbsent(day.format(m.createdMs), k -> new int[4]);
            for (long to : m.to) {
                boolean read = m.readBy.contains(to);
                if (store.member(m.groupId, to, 1) != null) {
                    d[read ? 0 : 1]++;
                    int[] n = perStudent.computeIfAbsent(to, k -> new int[4]);
                    n[0]++;
                    if (!read) n[1]++;
                }
                if (store.member(m.groupId, to, 2) != null) {
                    d[read ? 2 : 3]++;
                    for (Link l : store.childrenOf(to)) {
                        if (store.member(m.groupId, l.childId, 1) == null) continue;
                        int[] n = perStudent.computeIfAbsent(l.childId, k -> new int[4]);
                        n[2]++;
                        if (!read) n[3]++;
                    }
                }
            }
        }
        List<Object> dayList = new ArrayList<>();
        for (Map.Entry<String, int[]> e : days.entrySet()) {
            int[] d = e.getValue();
            dayList.add(obj("stuReadMsg", d[0], "stuNotReadMsg", d[1], "parentReadMsg", d[2], "parentNotReadMsg", d[3], "msgDate", e.getKey()));
        }
        List<Map.Entry<Long, int[]>> rows = new ArrayList<>(perStudent.entrySet());
        long gid = groups.iterator().hasNext() ? groups.iterator().next() : 0;
        List<Object> stu10 = new ArrayList<>(), parent10 = new ArrayList<>();
        rows.sort((a, b) -> b.getValue()[1] - a.getValue()[1]);
        for (Map.Entry<Long, int[]> e : rows.subList(0, Math.min(10, rows.size()))) stu10.add(tenRow(gid, e));
        rows.sort((a, b) -> b.getValue()[3] - a.getValue()[3]);
        for (Map.Entry<Long, int[]> e : rows) {
            if (parent10.size() == 10) break;
            if (e.getValue()[2] > 0) parent10.add(tenRow(gid, e));
        }
        return obj("dayList", dayList, "parent10", parent10, "stu10", stu10);
    }

    private Map<String, Object> tenRow(long gid, Map.Entry<Long, int[]> e) {
        int[] n = e.getValue();
        return obj("studentId", e.getKey(), "stuName", store.nick(gid, e.getKey(), 1), "stuTotalMsg", n[0], "stuNotReadMsg", n[1],
                "parentTotalMsg", n[2], "parentNotReadMsg", n[3]);
    }

    private Object studentMessages(Call c) {
        long id = c.needNum("memberId");
        store.user(id);
        Set<Long> groups = groups(c, 0);
        List<Object> list = new ArrayList<>();
        for (long g : groups) {
            int total = 0, read = 0, late = 0;
            for (Message m : store.messages) {
                if (m.groupId != g || !m.to.contains(id) || !inRange(m.createdMs, c)) continue;
                total++;
                Long at = m.readAt.get(id);
                if (at == null) continue;
                if (at - m.createdMs > LATE_READ_MILLIS) late++;
                else read++;
            }
            Group gr = store.groups.get(g);
            list.add(obj("groupName", gr == null ? "" : gr.name, "notReadMsg", total - read - late, "readMsg", read, "totalMsg", total, "laterReadMsg", late));
        }
        return obj("list", list);
    }

    // ---- question types, marking

    private String category(int typeId) {
        JsonObject t = store.find("questionTypes", "questionType", typeId);
        return t == null || !t.has("stat") ? null : t.get("stat").getAsString();
    }

    /** StuquestiontypeBean: questions given / answered per category, and per unit the counts and score rates (%). */
    private Object questionTypes(List<StuWork> copies, Call c) {
        Map<String, int[]> cat = new LinkedHashMap<>();
        for (String k : CATEGORIES) cat.put(k, new int[2]);
        int total = 0, done = 0;
        Map<String, List<StuWork>> units = new LinkedHashMap<>();
        Map<String, int[]> unitCounts = new LinkedHashMap<>();
        for (StuWork s : copies) {
            Work w = work(s);
            String unit = unitName(w.unitId);
            units.computeIfAbsent(unit, k -> new ArrayList<>()).add(s);
            int[] uc = unitCounts.computeIfAbsent(unit, k -> new int[2]);
            for (Leaf l : HomeworkApi.leaves(w)) {
                boolean answered = s.status > 0 && s.answers.containsKey(l.id());
                total++;
                uc[0]++;
                if (answered) {
                    done++;
                    uc[1]++;
                }
                int[] n = cat.get(category(l.typeId));
                if (n == null) continue;
                n[0]++;
                if (answered) n[1]++;
            }
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<StuWork>> e : units.entrySet()) {
            int[] uc = unitCounts.get(e.getKey());
            Set<Long> workIds = new LinkedHashSet<>();
            for (StuWork s : e.getValue()) workIds.add(s.workId);
            List<StuWork> classCopies = new ArrayList<>();
            for (long wid : workIds) classCopies.addAll(hw.stuWorks(store.works.get(wid)));
            list.add(obj("questionCount", String.valueOf(uc[0]), "percent", uc[0] == 0 ? 0 : round(100.0 * uc[1] / uc[0]),
                    "groupScorePercent", round(100 * avgRate(classCopies)), "uniteName", e.getKey(), "scorePercent", round(100 * avgRate(e.getValue()))));
        }
        Map<String, Object> out = obj("totalCnt", total, "totalCmptCnt", done);
        for (String k : CATEGORIES) {
            out.put(k + "Cnt", cat.get(k)[0]);
            out.put(k.equals("select") ? "selectCmtpCnt" : k + "CmptCnt", cat.get(k)[1]);
        }
        out.put("list", list);
        return out;
    }

    private static String pct(int part, int whole) {
        return String.valueOf(whole == 0 ? 0 : round(100.0 * part / whole));
    }

    private Object teacherCheck(Call c) {
        int set = 0, self = 0, each = 0, chosen = 0, copies = 0, handed = 0, marked = 0, read = 0;
        for (Work w : works(groups(c, 3), c)) {
            if (w.isSetCheck == 1) {
                set++;
                if (w.checkType == 1) self++;
                else if (w.checkType == 2) each++;
                else chosen++;
            }
            for (StuWork s : hw.stuWorks(w)) {
                copies++;
                if (s.read) read++;
                if (s.status > 0) handed++;
                if (s.status == 2) marked++;
            }
        }
        return obj("checkTypePercent", obj("eachPer", pct(each, set), "selfPer", pct(self, set), "stuPer", pct(chosen, set)),
                "checkPercent", obj("checkedPer", pct(marked, handed), "noCheckPer", pct(handed - marked, handed), "readedPer", pct(read, copies)));
    }

    // ---- scores (rates 0..1)

    /** StuScoreBean per unit (the copies' rate and the class's), with one child per homework. */
    private List<Object> unitScores(List<StuWork> copies) {
        Map<String, Map<Long, List<StuWork>>> units = new LinkedHashMap<>();
        for (StuWork s : copies) {
            units.computeIfAbsent(unitName(work(s).unitId), k -> new LinkedHashMap<>()).computeIfAbsent(s.workId, k -> new ArrayList<>()).add(s);
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Map<Long, List<StuWork>>> u : units.entrySet()) {
            List<Object> children = new ArrayList<>();
            List<StuWork> own = new ArrayList<>(), cls = new ArrayList<>();
            for (Map.Entry<Long, List<StuWork>> w : u.getValue().entrySet()) {
                List<StuWork> all = hw.stuWorks(store.works.get(w.getKey()));
                own.addAll(w.getValue());
                cls.addAll(all);
                children.add(obj("unitName", store.works.get(w.getKey()).name, "stuScore", round(avgRate(w.getValue())),
                        "groupScore", round(avgRate(all)), "children", new ArrayList<>()));
            }
            out.add(obj("unitName", u.getKey(), "stuScore", round(avgRate(own)), "groupScore", round(avgRate(cls)), "children", children));
        }
        return out;
    }

    /** ZuoDetail rows of a homework per question type: count, full marks, the copy's rate and the class's. */
    private List<Object> details(Work w, StuWork mine) {
        Map<Integer, List<Leaf>> byType = new LinkedHashMap<>();
        for (Leaf l : HomeworkApi.leaves(w)) byType.computeIfAbsent(l.typeId, k -> new ArrayList<>()).add(l);
        List<StuWork> marked = new ArrayList<>();
        for (StuWork s : hw.stuWorks(w)) if (s.status == 2) marked.add(s);
        List<Object> out = new ArrayList<>();
        for (Map.Entry<Integer, List<Leaf>> e : byType.entrySet()) {
            float full = 0;
            for (Leaf l : e.getValue()) full += l.full();
            double classSum = 0;
            for (StuWork s : marked) classSum += typeScore(s, e.getValue());
            JsonObject t = store.find("questionTypes", "questionType", e.getKey());
            Map<String, Object> row = obj("groupScore", full == 0 || marked.isEmpty() ? 0 : round(classSum / marked.size() / full),
                    "questionCount", e.getValue().size(), "fullScore", full, "questionTypeName", t == null ? "" : t.get("typeName").getAsString(),
                    "task_type_id", e.getKey());
            if (mine != null) row.put("stuScore", full == 0 ? 0 : round(typeScore(mine, e.getValue()) / full));
            out.add(row);
        }
        return out;
    }

    private static float typeScore(StuWork s, List<Leaf> leaves) {
        float t = 0;
        for (Leaf l : leaves) {
            Store.Answer a = s.answers.get(l.id());
            if (a != null && a.score != null) t += a.score;
        }
        return t;
    }

    private double classRate(Work w) {
        return avgRate(hw.stuWorks(w));
    }

    private Object studentWorkScores(Call c) {
        List<Object> out = new ArrayList<>();
        for (StuWork s : studentCopies(c)) {
            if (s.status != 2) continue;
            Work w = work(s);
            out.add(obj("groupScore", round(classRate(w)), "stuWorkId", s.id, "workId", w.id, "workName", w.name,
                    "stuScore", round(rate(s)), "details", details(w, s)));
        }
        return EduServer.page(out, c, 100);
    }

    private Object teacherStudentScores(Call c) {
        Map<Long, List<StuWork>> perStudent = new LinkedHashMap<>();
        for (StuWork s : groupCopies(c, null)) perStudent.computeIfAbsent(s.studentId, k -> new ArrayList<>()).add(s);
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Long, List<StuWork>> e : perStudent.entrySet()) {
            long gid = work(e.getValue().get(0)).groupId;
            list.add(obj("stuName", store.nick(gid, e.getKey(), 1), "stuScore", round(avgRate(e.getValue())), "units", unitScores(e.getValue())));
        }
        return obj("list", EduServer.page(list, c, 100));
    }

    private Object teacherWorkScores(Call c) {
        List<Object> list = new ArrayList<>();
        for (Work w : works(groups(c, 3), c)) {
            list.add(obj("workName", w.name, "workId", w.id, "stuScore", round(classRate(w)), "details", details(w, null)));
        }
        return obj("list", EduServer.page(list, c, 100));
    }
}
