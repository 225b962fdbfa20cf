// In-memory data of the backend stand-in: users, groups, members, messages, files, codes, homework, and the seed read from seed.json.
package com.brarono.edu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {
    public static class User {
        public long id;
        public String username, mobile, password, realName, idCard, headpic, nickname;
        public int sex;
        public String createdAt;
    }

    public static class Group {
        public long id, teacherId, schoolId;
        public String name, logo, schoolName, levelId, levelName, classYear, className;
        public long subjectId, partId, bookId;
        public String subjectName, partName, bookName;
        public int isPub;
        public String createdAt;
    }

    /** A user in a group under one role (1 student, 2 parent, 3 teacher). */
    public static class Member {
        public long groupId, memberId;
        public int role;
        public String nickName, number;
        public int canPubWork;
        public String joinedAt;
    }

    /** A parent bound to a child, with the relation name ("爸爸"). */
    public static class Link {
        public long parentId, childId;
        public String relationName;
    }

    /** tab 0 class notice, 1 push, 2 system. */
    public static class Message {
        public long id, groupId, senderId;
        public int tab;
        public String title, content, createdAt;
        public Set<Long> to = new LinkedHashSet<>();
        public Set<Long> readBy = new LinkedHashSet<>();
        /** memberId -> when they read it. */
        public Map<Long, Long> readAt = new HashMap<>();
        public long createdMs;
    }

    public static class Code {
        public String code;
        public long time;
    }

    public static class School {
        public long id, createdBy;
        public String name, provinceId, cityId, areaId, province, city, area;
    }

    public static class Point {
        public long memberId;
        public int opType, tradeType;
        public String title, createdon;
        public double tradePrice;
    }

    /** A homework: the question tree as the app sent it (questionId set on every node), receivers and marking settings. */
    public static class Work {
        public long id, groupId, teacherId;
        public String name, submitLine, pubTime, unitId, createdAt;
        public long submitMs, pubMs;
        public int pubType, isAll, checkType, scoreType, isSetCheck, isOver;
        public JsonArray questions;
        public List<Long> studentIds = new ArrayList<>();
        public List<Long> checkerIds = new ArrayList<>();
    }

    /** One student's copy of a homework: status 0 not handed in, 1 handed in, 2 marked. */
    public static class StuWork {
        public long id, workId, studentId;
        public int status;
        public boolean read, late;
        public String submitTime;
        public Map<Long, Answer> answers = new LinkedHashMap<>();
    }

    public static class Answer {
        public long id, questionId, stuWorkId;
        public String myAnswer, scoreUrl;
        public int answerFormate, answerType, isWrong;
        /** null until marked. */
        public Float score;
    }

    public static class FileItem {
        public String type;
        public byte[] bytes;
    }

    public final JsonObject seed;
    private long nextId = 1000;
    private final SecureRandom random = new SecureRandom();

    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<Long, Group> groups = new LinkedHashMap<>();
    public final List<Member> members = new ArrayList<>();
    public final List<Link> links = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    /** mobile -> last code sent. */
    public final Map<String, Code> codes = new HashMap<>();
    /** "t:gid" -> token s of the QR content. */
    public final Map<String, String> qrTokens = new HashMap<>();
    public final Map<String, FileItem> files = new HashMap<>();
    public final List<School> schools = new ArrayList<>();
    /** memberId -> schools they added or chose. */
    public final Map<Long, Set<Long>> mySchools = new HashMap<>();
    public final List<Point> points = new ArrayList<>();
    public final Map<Long, Work> works = new LinkedHashMap<>();
    public final Map<Long, StuWork> stuWorks = new LinkedHashMap<>();
    public final List<Map<String, Object>> suggestions = new ArrayList<>();
    /** news id -> times read here. */
    public final Map<Long, Integer> newsReads = new HashMap<>();

    public Store() {
        seed = loadSeed();
        for (JsonElement e : arr("schools")) {
            JsonObject o = e.getAsJsonObject();
            School s = new School();
            s.id = o.get("schoolId").getAsLong();
            s.name = o.get("schoolName").getAsString();
            s.areaId = o.get("areaId").getAsString();
            JsonObject area = area(s.areaId);
            s.provinceId = area.get("provinceId").getAsString();
            s.province = area.get("province").getAsString();
            s.cityId = area.get("cityId").getAsString();
            s.city = area.get("city").getAsString();
            s.area = area.get("area").getAsString();
            schools.add(s);
            nextId = Math.max(nextId, s.id + 1);
        }
    }

    private static JsonObject loadSeed() {
        InputStream in = EduServer.class.getResourceAsStream("/seed.json");
        try {
            if (in == null) {
                for (String p : new String[]{"seed.json", "stubs/server/seed.json"}) {
                    if (new File(p).isFile()) {
                        in = new FileInputStream(p);
                        break;
                    }
                }
            }
            if (in == null) throw new IllegalStateException("seed.json not found on the class path or in stubs/server/");
            try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    /** A list of the seed (empty when absent). */
    public JsonArray arr(String key) {
        JsonElement e = seed.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The seed entry of key whose field idKey equals id (as text), or null. */
    public JsonObject find(String key, String idKey, Object id) {
        if (id == null) return null;
        for (JsonElement e : arr(key)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(idKey) && o.get(idKey).getAsString().equals(String.valueOf(id))) return o;
        }
        return null;
    }

    public JsonObject area(String areaId) {
        JsonObject a = find("areas", "areaId", areaId);
        if (a == null) throw new EduServer.ApiError("地区不存在");
        return a;
    }

    public synchronized long newId() {
        return nextId++;
    }

    public String token(int len) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    public String sixDigits() {
        return String.format("%06d", random.nextInt(1000000));
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public User user(long id) {
        User u = users.get(id);
        if (u == null) throw new EduServer.ApiError("用户不存在");
        return u;
    }

    public User userByName(String username) {
        for (User u : users.values()) if (u.username.equals(username)) return u;
        return null;
    }

    public Group group(long id) {
        Group g = groups.get(id);
        if (g == null) throw new EduServer.ApiError("班群不存在");
        return g;
    }

    /** The name shown for a user: real name, else nickname, else user name. */
    public static String name(User u) {
        if (u.realName != null && !u.realName.isEmpty()) return u.realName;
        if (u.nickname != null && !u.nickname.isEmpty()) return u.nickname;
        return u.username;
    }

    public Member addMember(long groupId, long memberId, int role, String nick) {
        Member m = new Member();
        m.groupId = groupId;
        m.memberId = memberId;
        m.role = role;
        m.nickName = nick;
        m.joinedAt = now();
        members.add(m);
        return m;
    }

    public Member member(long groupId, long memberId, int role) {
        for (Member m : members) if (m.groupId == groupId && m.memberId == memberId && m.role == role) return m;
        return null;
    }

    /** Members of a group under a role (0 = any role). */
    public List<Member> membersOf(long groupId, int role) {
        List<Member> out = new ArrayList<>();
        for (Member m : members) if (m.groupId == groupId && (role == 0 || m.role == role)) out.add(m);
        return out;
    }

    /** Memberships of a user under a role (0 = any role), in joining order. */
    public List<Member> groupsOf(long memberId, int role) {
        List<Member> out = new ArrayList<>();
        for (Member m : members) if (m.memberId == memberId && (role == 0 || m.role == role)) out.add(m);
        return out;
    }

    /** The user's nickname in a group under a role, else their name. */
    public String nick(long groupId, long memberId, int role) {
        Member m = member(groupId, memberId, role);
        if (m != null && m.nickName != null && !m.nickName.isEmpty()) return m.nickName;
        User u = users.get(memberId);
        return u == null ? "" : name(u);
    }

    public List<Link> childrenOf(long parentId) {
        List<Link> out = new ArrayList<>();
        for (Link l : links) if (l.parentId == parentId) out.add(l);
        return out;
    }

    public List<Link> parentsOf(long childId) {
        List<Link> out = new ArrayList<>();
        for (Link l : links) if (l.childId == childId) out.add(l);
        return out;
    }

    public Link link(long parentId, long childId) {
        for (Link l : links) if (l.parentId == parentId && l.childId == childId) return l;
        return null;
    }

    public Message addMessage(int tab, long groupId, long senderId, String title, String content, Iterable<Long> to) {
        Message m = new Message();
        m.id = newId();
        m.tab = tab;
        m.groupId = groupId;
        m.senderId = senderId;
        m.title = title;
        m.content = content;
        m.createdAt = now();
        m.createdMs = System.currentTimeMillis();
        for (Long id : to) m.to.add(id);
        messages.add(m);
        return m;
    }

    public void addPoint(long memberId, String title, int opType, double price) {
        Point p = new Point();
        p.memberId = memberId;
        p.title = title;
        p.opType = opType;
        p.tradeType = 0; // every point given here is earned: PointsAdapter shows tradeType 0 as "+"
        p.tradePrice = price;
        p.createdon = now();
        points.add(p);
    }

    /** Removes a group with its members, messages stay. */
    public void deleteGroup(long groupId) {
        groups.remove(groupId);
        for (int i = members.size() - 1; i >= 0; i--) if (members.get(i).groupId == groupId) members.remove(i);
    }

    /** The grade a group's entry year means today (e.g. "三年级"), or "" for level "其他" or no year. */
    public String gradeName(Group g) {
        JsonObject level = find("levels", "levelId", g.levelId);
        if (level == null || g.classYear == null) return "";
        int year;
        try {
            year = Integer.parseInt(g.classYear.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return "";
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        int n = c.get(java.util.Calendar.YEAR) - year + (c.get(java.util.Calendar.MONTH) >= java.util.Calendar.SEPTEMBER ? 1 : 0);
        if (n < 1 || n > level.get("grades").getAsInt()) return "";
        JsonObject grade = find("grades", "gradeId", level.get("firstGrade").getAsInt() + n - 1);
        return grade == null ? "" : grade.get("gradeName").getAsString();
    }

    /** Roles the user holds (1 student, 2 parent, 3 teacher), from memberships and parent links. */
    public List<Integer> roles(long memberId) {
        Set<Integer> r = new java.util.TreeSet<>();
        for (Member m : groupsOf(memberId, 0)) r.add(m.role);
        if (!childrenOf(memberId).isEmpty()) r.add(2);
        if (!parentsOf(memberId).isEmpty()) r.add(1);
        return new ArrayList<>(r);
    }
}
