// Backend stand-in area: class groups, members, QR codes, schools, grades/books/units and class notices.
package com.brarono.edu.server;

import com.brarono.edu.server.EduServer.ApiError;
import com.brarono.edu.server.EduServer.Call;
import com.brarono.edu.server.Store.Group;
import com.brarono.edu.server.Store.Link;
import com.brarono.edu.server.Store.Member;
import com.brarono.edu.server.Store.School;
import com.brarono.edu.server.Store.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.brarono.edu.server.EduServer.obj;

public class GroupApi {
    private final Store store;
    private EduServer server;

    public GroupApi(Store store) {
        this.store = store;
    }

    public void register(EduServer s) {
        server = s;
        s.api("classgroup/create", this::create);
        s.api("classgroup/list", this::listGroups);
        s.api("classgroup/mine", this::listMyGroups);
        s.api("classgroup/info", this::info);
        s.api("classgroup/update", this::update);
        s.api("classgroup/delete", this::delete);
        s.api("classgroup/copy", this::copy);
        s.api("classgroup/upgrade", this::upgrade);
        s.api("classgroup/teacher/change", this::changeTeacher);
        s.api("classgroup/grade/list", this::listGrades);
        s.api("classgroup/grade/books", this::listGradeBooks);
        s.api("classgroup/join/student", c -> join(c, 1));
        s.api("classgroup/join/parent", c -> join(c, 2));
        s.api("classgroup/student/search", this::listChildInfo);
        s.api("classgroup/member/children", this::listChildInfo);
        s.api("classgroup/member/delete", this::deleteMembers);
        s.api("classgroup/member/relation", this::setRelation);
        s.api("classgroup/member/public", this::setPublic);
        s.api("classgroup/notice/send", this::sendNotice);
        s.api("qr/content", this::qrContent);
        s.api("qr/scan", this::scanQr);
        s.api("school/list", this::listSchools);
        s.api("school/mine", this::mySchools);
        s.api("school/add", this::addSchool);
        s.api("homework/units", this::listUnits);
    }

    // ---- answers shaped as the app's beans

    Map<String, Object> groupItem(Group g) {
        Set<Long> people = new HashSet<>();
        for (Member m : store.membersOf(g.id, 0)) people.add(m.memberId);
        return obj("groupId", g.id, "groupName", g.name, "groupLogo", g.logo, "gradeName", store.gradeName(g),
                "className", g.className, "groupMemCount", people.size());
    }

    /** ClassGroupInfo as memberId (0 = nobody) sees it. */
    Map<String, Object> groupInfo(Group g, long memberId) {
        List<Object> stuList = new ArrayList<>();
        List<Member> students = store.membersOf(g.id, 1);
        List<Member> parents = store.membersOf(g.id, 2);
        for (Member m : students) stuList.add(student(g, m));
        List<Object> parentList = new ArrayList<>();
        for (Member m : parents) {
            User p = store.users.get(m.memberId);
            Link first = null;
            for (Link l : store.childrenOf(m.memberId)) {
                if (store.member(g.id, l.childId, 1) != null) {
                    first = l;
                    break;
                }
            }
            // the screens append 的家长 or 的<relation> to the nickname, so it is the child's name
            parentList.add(obj("memberId", p.id, "nickname", first == null ? store.nick(g.id, p.id, 2) : store.nick(g.id, first.childId, 1), "parentId", p.id, "headpic", p.headpic,
                    "username", p.username, "relationName", first == null ? null : first.relationName, "childId", first == null ? 0 : first.childId));
        }
        // for a parent: their children in this group, and every parent link of those children
        List<Object> children = new ArrayList<>();
        List<Object> childParent = new ArrayList<>();
        for (Link l : store.childrenOf(memberId)) {
            if (store.member(g.id, l.childId, 1) == null) continue;
            User ch = store.users.get(l.childId);
            children.add(obj("memberId", ch.id, "nickname", store.nick(g.id, ch.id, 1), "headpic", ch.headpic, "username", ch.username, "childId", ch.id));
            for (Link pl : store.parentsOf(ch.id)) {
                User p = store.users.get(pl.parentId);
                childParent.add(obj("memberId", p.id, "parentId", p.id, "nickname", store.nick(g.id, p.id, 2), "headpic", p.headpic,
                        "username", p.username, "relationName", pl.relationName, "childId", ch.id));
            }
        }
        User teacher = store.users.get(g.teacherId);
        String myNick = null;
        for (int role : new int[]{3, 1, 2}) {
            if (store.member(g.id, memberId, role) != null) {
                myNick = store.nick(g.id, memberId, role);
                break;
            }
        }
        return obj("groupId", g.id, "groupName", g.name, "groupLogo", g.logo, "nickName", myNick,
                "tecacherName", teacher == null ? null : store.nick(g.id, teacher.id, 3), "schoolId", g.schoolId, "schoolName", g.schoolName,
                "className", g.className, "classYear", g.classYear, "levelName", g.levelName, "gradeName", store.gradeName(g),
                "subjectId", g.subjectId, "subjectName", g.subjectName, "partId", g.partId, "partName", g.partName,
                "bookId", g.bookId, "bookName", g.bookName, "isPub", g.isPub, "stuList", stuList, "parentList", parentList,
                "children", children, "childParent", childParent);
    }

    Map<String, Object> student(Group g, Member m) {
        User u = store.users.get(m.memberId);
        boolean hasParent = false;
        for (Link l : store.parentsOf(u.id)) if (store.member(g.id, l.parentId, 2) != null) hasParent = true;
        String nick = store.nick(g.id, u.id, 1);
        return obj("mid", u.id, "memberId", u.id, "realname", nick, "nickname", nick, "headpic", u.headpic,
                "idCard", m.number, "hasParent", hasParent ? 1 : 0, "canPubWork", m.canPubWork, "type", 0);
    }

    Map<String, Object> classInfo(Group g) {
        User t = store.users.get(g.teacherId);
        Set<Long> parents = new HashSet<>();
        for (Member m : store.membersOf(g.id, 2)) parents.add(m.memberId);
        return obj("groupId", g.id, "groupName", g.name, "groupLogo", g.logo,
                "name", t == null ? null : store.nick(g.id, t.id, 3), "headpic", t == null ? null : t.headpic,
                "className", g.className, "classYear", g.classYear, "levelName", g.levelName,
                "subjectId", g.subjectId, "subjectName", g.subjectName, "partId", g.partId, "partName", g.partName,
                "bookId", g.bookId, "bookName", g.bookName, "studentCnt", store.membersOf(g.id, 1).size(), "parentCnt", parents.size());
    }

    // ---- groups

    private Object create(Call c) {
        String name = c.need("name", "请输入班群名称");
        User u = store.user(c.needNum("memberId"));
        Group g = new Group();
        g.id = store.newId();
        g.name = name;
        g.logo = c.str("logo");
        g.teacherId = u.id;
        g.isPub = 1;
        g.createdAt = Store.now();
        store.groups.put(g.id, g);
        store.addMember(g.id, u.id, 3, c.has("nickName") ? c.str("nickName") : Store.name(u));
        return obj("name", g.name, "memberId", String.valueOf(u.id), "realname", Store.name(u), "username", u.username,
                "logo", g.logo, "qrStr", qr(1, g.id));
    }

    private Object listGroups(Call c) {
        long id = c.needNum("memberId");
        List<Object> out = new ArrayList<>();
        for (int role : new int[]{3, 1, 2}) {
            List<Object> list = new ArrayList<>();
            for (Member m : store.groupsOf(id, role)) list.add(groupItem(store.groups.get(m.groupId)));
            if (!list.isEmpty()) out.add(obj("roleType", role, "list", list));
        }
        return out;
    }

    private Object listMyGroups(Call c) {
        long id = c.needNum("memberId");
        int role = (int) c.num("role", 0);
        List<Object> out = new ArrayList<>();
        Set<Long> seen = new HashSet<>();
        for (Member m : store.groupsOf(id, role)) {
            if (seen.add(m.groupId)) out.add(groupItem(store.groups.get(m.groupId)));
        }
        return out;
    }

    private Object info(Call c) {
        return groupInfo(store.group(c.needNum("groupId")), c.num("memberId", 0));
    }

    /** Sets the group fields present in the call (name, logo, public, school, level/class, subject/part/book) and my nickname. */
    private void apply(Group g, Call c) {
        if (c.has("groupName")) g.name = c.str("groupName");
        else if (c.has("name")) g.name = c.str("name");
        if (c.has("groupLogo")) g.logo = c.str("groupLogo");
        else if (c.has("logo")) g.logo = c.str("logo");
        if (c.has("isPub")) g.isPub = (int) c.num("isPub", 0);
        if (c.has("schoolId")) {
            g.schoolId = c.num("schoolId", 0);
            g.schoolName = c.str("schoolName");
        }
        if (c.has("levelName") || c.has("levelId")) {
            g.levelId = c.str("levelId");
            JsonObject level = store.find("levels", "levelId", g.levelId);
            g.levelName = c.has("levelName") ? c.str("levelName") : level == null ? "其他" : level.get("levelName").getAsString();
            g.classYear = c.str("classYear");
        }
        if (c.has("className")) g.className = c.str("className");
        if (c.has("subjectId") || c.has("subjectName")) {
            g.subjectId = c.num("subjectId", 0);
            g.subjectName = c.str("subjectName");
        }
        if (c.has("partId") || c.has("partName")) {
            g.partId = c.num("partId", 0);
            g.partName = c.str("partName");
        }
        if (c.has("bookId")) setBook(g, c.num("bookId", 0), c.str("bookName"));
    }

    /** Sets the book and, from the seed, its subject and part. */
    private void setBook(Group g, long bookId, String bookName) {
        JsonObject b = store.find("books", "bookId", bookId);
        if (b == null) throw new ApiError("教材不存在");
        g.bookId = bookId;
        g.bookName = bookName != null ? bookName : b.get("bookName").getAsString();
        g.subjectId = b.get("subjectId").getAsLong();
        g.subjectName = store.find("subjects", "subjectId", g.subjectId).get("subjectName").getAsString();
        g.partId = b.get("partId").getAsLong();
        g.partName = store.find("parts", "partId", g.partId).get("partName").getAsString();
    }

    private Object update(Call c) {
        Group g = store.group(c.needNum("groupId"));
        long memberId = c.num("memberId", 0);
        if (c.has("nickName")) {
            if (memberId == 0) throw new ApiError("缺少参数memberId");
            boolean found = false;
            for (Member m : store.membersOf(g.id, 0)) {
                if (m.memberId == memberId) {
                    m.nickName = c.str("nickName");
                    found = true;
                }
            }
            if (!found) throw new ApiError("您不在该班群中");
        }
        JsonObject rest = c.params.deepCopy();
        for (String k : new String[]{"groupId", "memberId", "nickName"}) rest.remove(k);
        if (rest.size() > 0) {
            if (memberId != 0 && memberId != g.teacherId) throw new ApiError("只有班群老师可以修改");
            apply(g, c);
            if (c.has("schoolId") && memberId != 0) store.mySchools.computeIfAbsent(memberId, k -> new LinkedHashSet<>()).add(g.schoolId);
        }
        return null;
    }

    private Object delete(Call c) {
        Group g = store.group(c.needNum("groupId"));
        Set<Long> to = new LinkedHashSet<>();
        for (Member m : store.membersOf(g.id, 0)) if (m.memberId != g.teacherId) to.add(m.memberId);
        store.addMessage(2, g.id, g.teacherId, "班群已解散", "班群“" + g.name + "”已被老师解散", to);
        store.deleteGroup(g.id);
        return null;
    }

    /** Copy (QR t=3): a new group of memberId with the source's students and parents. */
    private Object copy(Call c) {
        Group src = store.group(c.needNum("groupId"));
        User u = store.user(c.needNum("memberId"));
        Group g = new Group();
        g.id = store.newId();
        g.teacherId = u.id;
        g.name = src.name;
        g.logo = src.logo;
        g.schoolId = src.schoolId;
        g.schoolName = src.schoolName;
        g.isPub = src.isPub;
        g.createdAt = Store.now();
        apply(g, c);
        store.groups.put(g.id, g);
        store.addMember(g.id, u.id, 3, c.has("nickName") ? c.str("nickName") : Store.name(u));
        for (Member m : store.membersOf(src.id, 0)) {
            if (m.role == 3) continue;
            Member n = store.addMember(g.id, m.memberId, m.role, m.nickName);
            n.number = m.number;
        }
        return groupInfo(g, u.id);
    }

    /** Makes memberId the group's teacher in place of the current one. */
    private void takeOver(Group g, User u, String nick) {
        if (g.teacherId == u.id) throw new ApiError("您已经是该班群的老师");
        Member old = store.member(g.id, g.teacherId, 3);
        if (old != null) store.members.remove(old);
        Member m = store.member(g.id, u.id, 3);
        if (m == null) m = store.addMember(g.id, u.id, 3, null);
        m.nickName = nick != null ? nick : Store.name(u);
        Set<Long> to = new LinkedHashSet<>();
        for (Member x : store.membersOf(g.id, 0)) if (x.memberId != u.id) to.add(x.memberId);
        if (old != null) to.add(old.memberId);
        g.teacherId = u.id;
        store.addMessage(2, g.id, u.id, "班群更换老师", "班群“" + g.name + "”的老师已更换为" + m.nickName, to);
    }

    /** Promote / transfer (QR t=5): the group takes the new settings and memberId becomes its teacher. */
    private Object upgrade(Call c) {
        Group g = store.group(c.needNum("groupId"));
        User u = store.user(c.needNum("memberId"));
        if (g.teacherId != u.id) takeOver(g, u, c.str("nickName"));
        apply(g, c);
        return null;
    }

    /** Change of teacher (QR t=4). */
    private Object changeTeacher(Call c) {
        Group g = store.group(c.needNum("groupId"));
        takeOver(g, store.user(c.needNum("memberId")), c.str("nickName"));
        return null;
    }

    private Object listGrades(Call c) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : store.arr("classNames")) out.add(obj("className", e.getAsString()));
        return out;
    }

    /** SubjectBean list of the books for a level (levelId, classYear) or a grade (gradeId): subject -> parts -> books. */
    private Object listGradeBooks(Call c) {
        String levelId = c.str("levelId");
        long gradeId = c.num("gradeId", 0);
        if (levelId == null && gradeId == 0) throw new ApiError("请选择学段或年级");
        List<Object> out = new ArrayList<>();
        for (JsonElement se : store.arr("subjects")) {
            JsonObject subject = se.getAsJsonObject();
            List<Object> parts = new ArrayList<>();
            List<Object> allBooks = new ArrayList<>();
            for (JsonElement pe : store.arr("parts")) {
                JsonObject part = pe.getAsJsonObject();
                List<Object> books = new ArrayList<>();
                for (JsonElement be : store.arr("books")) {
                    JsonObject b = be.getAsJsonObject();
                    if (b.get("subjectId").getAsLong() != subject.get("subjectId").getAsLong()
                            || b.get("partId").getAsLong() != part.get("partId").getAsLong()) continue;
                    if (levelId != null && !b.get("levelId").getAsString().equals(levelId)) continue;
                    if (gradeId > 0 && b.get("gradeId").getAsLong() != gradeId) continue;
                    books.add(obj("bookId", b.get("bookId").getAsLong(), "bookName", b.get("bookName").getAsString()));
                }
                if (!books.isEmpty()) {
                    parts.add(obj("partId", part.get("partId").getAsLong(), "partName", part.get("partName").getAsString(), "books", books));
                    allBooks.addAll(books);
                }
            }
            if (!parts.isEmpty()) {
                out.add(obj("subjectId", subject.get("subjectId").getAsLong(), "subjectName", subject.get("subjectName").getAsString(),
                        "choose", false, "bookList", allBooks, "books", allBooks, "parts", parts));
            }
        }
        return out;
    }

    // ---- members

    /** Joins as student (role 1: nickName, idCard = student number) or parent (role 2: stuIds of children). */
    private Object join(Call c, int role) {
        Group g = store.group(c.needNum("groupId"));
        long mid = c.needNum("mid");
        User u = store.user(mid);
        if (role == 1) {
            if (store.member(g.id, mid, 1) != null) throw new ApiError("您已经是该班群的学生");
            Member m = store.addMember(g.id, mid, 1, c.need("nickName", "请输入姓名"));
            m.number = c.str("idCard");
            store.addMessage(2, g.id, mid, "新成员加入", m.nickName + "以学生身份加入了班群“" + g.name + "”", java.util.Collections.singletonList(g.teacherId));
        } else if (role == 2) {
            List<Long> stuIds = c.ids("stuIds");
            if (stuIds.isEmpty()) throw new ApiError("还没有选择学生！");
            for (long id : stuIds) {
                if (store.member(g.id, id, 1) == null) throw new ApiError("所选学生不在该班群中");
                if (id == mid) throw new ApiError("不能做自己的家长");
            }
            String childNames = "";
            for (long id : stuIds) {
                if (store.link(mid, id) == null) {
                    Link l = new Link();
                    l.parentId = mid;
                    l.childId = id;
                    store.links.add(l);
                }
                childNames += (childNames.isEmpty() ? "" : "、") + store.nick(g.id, id, 1);
            }
            Member m = store.member(g.id, mid, 2);
            if (m == null) m = store.addMember(g.id, mid, 2, childNames + "家长");
            store.addMessage(2, g.id, mid, "新成员加入", Store.name(u) + "以" + childNames + "家长身份加入了班群“" + g.name + "”", java.util.Collections.singletonList(g.teacherId));
        } else {
            throw new ApiError("角色无效");
        }
        return null;
    }

    /** GroupStuSimBean list of the group's students; with name, only those whose name contains it. */
    private Object listChildInfo(Call c) {
        Group g = store.group(c.needNum("groupId"));
        String name = c.str("name");
        List<Object> out = new ArrayList<>();
        for (Member m : store.membersOf(g.id, 1)) {
            if (name != null && !store.nick(g.id, m.memberId, 1).contains(name)) continue;
            out.add(student(g, m));
        }
        return out;
    }

    /**
     * Removes students/parents (memberIds) from a group: leaving, or the teacher removing them. A removed student's
     * parents leave with them ("删除后其绑定的家长也将删除"), unless another child of theirs stays in the group.
     */
    private Object deleteMembers(Call c) {
        Group g = store.group(c.needNum("groupId"));
        List<Long> ids = c.ids("memberIds");
        if (ids.isEmpty()) throw new ApiError("请选择成员");
        int removed = 0;
        List<Long> students = new ArrayList<>();
        for (int i = store.members.size() - 1; i >= 0; i--) {
            Member m = store.members.get(i);
            if (m.groupId == g.id && m.role != 3 && ids.contains(m.memberId)) {
                store.members.remove(i);
                removed++;
                if (m.role == 1) students.add(m.memberId);
            }
        }
        if (removed == 0) throw new ApiError("成员不在该班群中");
        for (long s : students) {
            for (Link l : store.parentsOf(s)) {
                Member p = store.member(g.id, l.parentId, 2);
                if (p != null && store.childrenOf(l.parentId).stream().noneMatch(k -> store.member(g.id, k.childId, 1) != null)) store.members.remove(p);
            }
        }
        return null;
    }

    private Object setRelation(Call c) {
        Group g = store.group(c.needNum("groupId"));
        long parentId = c.needNum("parentId");
        long childId = c.needNum("childId");
        String relation = c.need("relationName", "请输入角色名字！");
        if (store.member(g.id, childId, 1) == null) throw new ApiError("该学生不在班群中");
        Link l = store.link(parentId, childId);
        if (l == null) throw new ApiError("您不是该学生的家长");
        l.relationName = relation;
        Member m = store.member(g.id, parentId, 2);
        if (m != null) m.nickName = store.nick(g.id, childId, 1) + relation;
        return null;
    }

    private Object setPublic(Call c) {
        Group g = store.group(c.needNum("groupId"));
        Member m = store.member(g.id, c.needNum("memberId"), 1);
        if (m == null) throw new ApiError("该学生不在班群中");
        m.canPubWork = (int) c.needNum("canPubWork");
        return null;
    }

    private Object sendNotice(Call c) {
        Group g = store.group(c.needNum("groupId"));
        long sender = c.needNum("memberId");
        if (store.member(g.id, sender, 3) == null) throw new ApiError("只有班群老师可以发通知");
        String title = c.need("title", "请输入通知标题！");
        String content = c.need("content", "请输入通知内容！");
        List<Long> to = c.ids("memberIds");
        if (to.isEmpty()) throw new ApiError("请选择发送对象！");
        for (long id : to) if (store.membersOf(g.id, 0).stream().noneMatch(m -> m.memberId == id)) throw new ApiError("接收人不在班群中");
        store.addMessage(0, g.id, sender, title, content, to);
        return null;
    }

    // ---- QR codes: content is <base>/qr?t=..&gid=..&s=.. (t 1 class invite, 2 personal, 3 copy, 4 change teacher, 5 promote)

    String qr(int t, long gid) {
        String key = t + ":" + gid;
        String s = store.qrTokens.get(key);
        if (s == null) {
            s = store.token(12);
            store.qrTokens.put(key, s);
        }
        return server.base() + "/qr?t=" + t + "&gid=" + gid + "&s=" + s;
    }

    private Object qrContent(Call c) {
        int t = (int) c.needNum("t");
        long gid = c.needNum("gid");
        if (t == 2) store.user(gid);
        else if (t >= 1 && t <= 5) store.group(gid);
        else throw new ApiError("二维码类型无效");
        return obj("qrcontent", qr(t, gid));
    }

    /** ClassInfo of a scanned code; for t=2 (a child's personal code, s optional) name/headpic are the child's. */
    private Object scanQr(Call c) {
        int t = (int) c.needNum("t");
        long gid = c.needNum("gid");
        String s = c.str("s");
        String known = store.qrTokens.get(t + ":" + gid);
        if ((s != null || t != 2) && (known == null || !known.equals(s))) throw new ApiError("二维码无效或已过期");
        if (t == 2) {
            User u = store.user(gid);
            return obj("groupId", 0, "name", Store.name(u), "headpic", u.headpic, "studentCnt", 0, "parentCnt", 0);
        }
        return classInfo(store.group(gid));
    }

    // ---- schools

    private Map<String, Object> school(School s) {
        return obj("schoolId", s.id, "schoolName", s.name, "sel", false);
    }

    private Object listSchools(Call c) {
        String areaId = c.need("areaId", "请选择地区");
        List<Object> out = new ArrayList<>();
        for (School s : store.schools) if (s.areaId.equals(areaId)) out.add(school(s));
        return out;
    }

    private Object mySchools(Call c) {
        long id = c.needNum("memberId");
        Set<Long> ids = new LinkedHashSet<>();
        if (store.mySchools.containsKey(id)) ids.addAll(store.mySchools.get(id));
        for (Member m : store.groupsOf(id, 3)) {
            Group g = store.groups.get(m.groupId);
            if (g.schoolId != 0) ids.add(g.schoolId);
        }
        List<Object> out = new ArrayList<>();
        for (School s : store.schools) if (ids.contains(s.id)) out.add(school(s));
        return out;
    }

    private Object addSchool(Call c) {
        long memberId = c.needNum("memberId");
        store.user(memberId);
        String name = c.need("schoolName", "请输入学校名称");
        JsonObject area = store.area(c.need("areaId", "请选择地区"));
        for (School s : store.schools) {
            if (s.areaId.equals(area.get("areaId").getAsString()) && s.name.equals(name)) throw new ApiError("该学校已存在");
        }
        School s = new School();
        s.id = store.newId();
        s.createdBy = memberId;
        s.name = name;
        s.provinceId = area.get("provinceId").getAsString();
        s.province = area.get("province").getAsString();
        s.cityId = area.get("cityId").getAsString();
        s.city = area.get("city").getAsString();
        s.areaId = area.get("areaId").getAsString();
        s.area = area.get("area").getAsString();
        store.schools.add(s);
        store.mySchools.computeIfAbsent(memberId, k -> new LinkedHashSet<>()).add(s.id);
        return school(s);
    }

    /** LessonesBean list: units of the group's book, each with its lessons as children. */
    private Object listUnits(Call c) {
        Group g = store.group(c.needNum("groupId"));
        JsonObject b = store.find("books", "bookId", g.bookId);
        if (b == null) throw new ApiError("请先为班群选择教材");
        List<Object> out = new ArrayList<>();
        for (JsonElement ue : b.getAsJsonArray("units")) {
            JsonObject u = ue.getAsJsonObject();
            List<Object> lessons = new ArrayList<>();
            for (JsonElement le : u.getAsJsonArray("lessons")) {
                JsonObject l = le.getAsJsonObject();
                // a lesson row shows unitTitle, and step two of the wizard shows unitTitle + unitName
                lessons.add(obj("unitId", l.get("unitId").getAsString(), "unitName", "",
                        "unitTitle", l.get("unitName").getAsString(), "choose", false, "children", new ArrayList<>()));
            }
            // a unit header shows unitName + " " + unitTitle ("第一单元 时、分、秒")
            out.add(obj("unitId", u.get("unitId").getAsString(), "unitName", u.get("unitName").getAsString(),
                    "unitTitle", u.get("unitTitle").getAsString(), "choose", false, "children", lessons));
        }
        return out;
    }
}
