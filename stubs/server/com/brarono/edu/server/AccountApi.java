// Backend stand-in area: accounts (SMS codes, register, login, passwords), the profile, children/parents and points.
package com.brarono.edu.server;

import com.brarono.edu.server.EduServer.ApiError;
import com.brarono.edu.server.EduServer.Call;
import com.brarono.edu.server.Store.Link;
import com.brarono.edu.server.Store.Member;
import com.brarono.edu.server.Store.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.brarono.edu.server.EduServer.obj;

public class AccountApi {
    /** A code is good for 5 minutes ("验证码已发送，5分钟内有效"). */
    private static final long CODE_MILLIS = 5 * 60 * 1000L;

    private final Store store;

    public AccountApi(Store store) {
        this.store = store;
    }

    public void register(EduServer s) {
        s.api("user/register/code", this::sendRegisterCode);
        s.api("user/password/code", this::sendChangeCode);
        s.api("user/login/code", this::sendLoginCode);
        s.api("user/register", this::registerUser);
        s.api("user/login", this::login);
        s.api("user/login/sms", this::codeLogin);
        s.api("user/password/change", this::changePassword);
        s.api("user/password/reset", this::updatePassword);
        s.api("user/info", this::myInfo);
        s.api("user/info/update", this::updateMyInfo);
        s.api("user/child/delete", c -> unlink(c.needNum("memberId"), c.needNum("childId")));
        s.api("user/parent/delete", c -> unlink(c.needNum("parentId"), c.needNum("memberId")));
        s.api("user/child/bind", this::bindChild);
        s.api("user/children", this::listChildren);
        s.api("user/points", this::listPoints);
    }

    private static String mobile(Call c) {
        String m = c.need("mobile", "请输入手机号");
        if (!m.matches("1\\d{10}")) throw new ApiError("手机号格式不正确");
        return m;
    }

    private void sendCode(String mobile) {
        Store.Code code = new Store.Code();
        code.code = store.sixDigits();
        code.time = System.currentTimeMillis();
        store.codes.put(mobile, code);
        System.out.println("SMS " + mobile + " " + code.code);
        System.out.flush();
    }

    /** Checks and uses up the last code sent to mobile. */
    private void useCode(String mobile, Call c) {
        String given = c.need("code", "请输入验证码");
        Store.Code code = store.codes.get(mobile);
        if (code == null || !code.code.equals(given)) throw new ApiError("验证码错误");
        if (System.currentTimeMillis() - code.time > CODE_MILLIS) throw new ApiError("验证码已过期，请重新获取");
        store.codes.remove(mobile);
    }

    private Object sendRegisterCode(Call c) {
        String mobile = mobile(c);
        String username = c.str("username");
        if (username != null && store.userByName(username) != null) throw new ApiError("用户名已存在");
        sendCode(mobile);
        return null;
    }

    /** Sign-in code: the user name must be this mobile's account. */
    private Object sendLoginCode(Call c) {
        String mobile = mobile(c);
        User u = store.userByName(c.need("username", "请输入用户名"));
        if (u == null) throw new ApiError("用户不存在");
        if (!mobile.equals(u.mobile)) throw new ApiError("手机号与用户名不匹配");
        sendCode(mobile);
        return null;
    }

    private Object sendChangeCode(Call c) {
        String mobile = mobile(c);
        User u = store.userByName(c.need("username", "请输入用户名"));
        if (u == null) throw new ApiError("用户不存在");
        if (!mobile.equals(u.mobile)) throw new ApiError("手机号与用户名不匹配");
        sendCode(mobile);
        return null;
    }

    /** Registers (username, mobile, code, md5 password). */
    private Object registerUser(Call c) {
        String username = c.need("username", "请输入用户名");
        String mobile = mobile(c);
        User existing = store.userByName(username);
        String password = c.need("password", "请输入密码");
        if (existing != null) throw new ApiError("用户名已存在");
        useCode(mobile, c);
        User u = new User();
        u.id = store.newId();
        u.username = username;
        u.mobile = mobile;
        u.password = password;
        u.createdAt = Store.now();
        store.users.put(u.id, u);
        store.addPoint(u.id, "注册奖励", 1, 10);
        return signInfo(u);
    }

    private Object login(Call c) {
        String username = c.need("username", "请输入用户名");
        String password = c.need("password", "请输入密码");
        User u = store.userByName(username);
        if (u == null || !u.password.equalsIgnoreCase(password)) throw new ApiError(401, "用户名或密码错误");
        return signInfo(u);
    }

    private Object codeLogin(Call c) {
        String username = c.need("username", "请输入用户名");
        String mobile = mobile(c);
        User u = store.userByName(username);
        if (u == null || !mobile.equals(u.mobile)) throw new ApiError("用户名与手机号不匹配");
        useCode(mobile, c);
        return signInfo(u);
    }

    /** Forgotten password: (mobile, code, username, md5 password). */
    private Object changePassword(Call c) {
        String mobile = mobile(c);
        User u = store.userByName(c.need("username", "请输入用户名"));
        if (u == null) throw new ApiError("用户不存在");
        if (!mobile.equals(u.mobile)) throw new ApiError("手机号与用户名不匹配");
        String password = c.need("password", "请输入新密码");
        useCode(mobile, c);
        u.password = password;
        return null;
    }

    /** Signed in: (memberId, oldPassword, newPassword), md5 both. */
    private Object updatePassword(Call c) {
        User u = store.user(c.needNum("memberId"));
        if (!u.password.equalsIgnoreCase(c.need("oldPassword", "请输入原密码"))) throw new ApiError("原密码错误");
        u.password = c.need("newPassword", "请输入新密码");
        return null;
    }

    /** SignInfo of a user with the roles they hold. */
    Map<String, Object> signInfo(User u) {
        List<Object> roles = new ArrayList<>();
        for (int r : store.roles(u.id)) roles.add(obj("roleId", r, "memberId", u.id));
        return obj("userid", u.id, "username", u.username, "password", u.password, "mobile", u.mobile,
                "headpic", u.headpic, "sex", u.sex, "isEnable", 1, "number", null, "email", null,
                "idCard", u.idCard, "realname", u.realName, "nickname", u.nickname, "isuse", 1, "roles", roles);
    }

    private Object myInfo(Call c) {
        User u = store.user(c.needNum("memberId"));
        List<Object> children = new ArrayList<>();
        for (Link l : store.childrenOf(u.id)) {
            User ch = store.users.get(l.childId);
            if (ch != null) children.add(obj("memberId", ch.id, "nickname", Store.name(ch), "headpic", ch.headpic,
                    "mobile", ch.mobile, "relationName", l.relationName));
        }
        List<Object> parents = new ArrayList<>();
        for (Link l : store.parentsOf(u.id)) {
            User p = store.users.get(l.parentId);
            if (p != null) parents.add(obj("memberId", p.id, "nickname", Store.name(p), "headpic", p.headpic,
                    "mobile", p.mobile, "relationName", l.relationName));
        }
        List<Object> groups = new ArrayList<>();
        List<Long> seen = new ArrayList<>();
        for (Member m : store.groupsOf(u.id, 0)) {
            if (seen.contains(m.groupId)) continue;
            seen.add(m.groupId);
            Store.Group g = store.groups.get(m.groupId);
            groups.add(obj("groupId", g.id, "groupName", g.name, "logo", g.logo, "gradeName", store.gradeName(g), "className", g.className));
        }
        // unset texts go out as "" (EditNameActiivty puts the cursor after the value it is given)
        return obj("realName", u.realName == null ? "" : u.realName, "idCard", u.idCard == null ? "" : u.idCard, "headpic", u.headpic,
                "myChildren", children, "myParents", parents, "myGroups", groups);
    }

    private Object updateMyInfo(Call c) {
        User u = store.user(c.needNum("memberId"));
        boolean any = false;
        if (c.has("realName")) {
            u.realName = c.str("realName");
            any = true;
        }
        if (c.has("idcard")) {
            u.idCard = c.str("idcard");
            any = true;
        }
        if (c.has("headpic")) {
            u.headpic = c.str("headpic");
            any = true;
        }
        if (!any) throw new ApiError("请填写要修改的内容");
        return null;
    }

    private Object unlink(long parentId, long childId) {
        Link l = store.link(parentId, childId);
        if (l == null) throw new ApiError("没有绑定关系");
        store.links.remove(l);
        return null;
    }

    /** Binds a parent to a child, as after scanning the child's personal QR (t=2), and joins the parent to the child's class groups (关系绑定加入班群). */
    private Object bindChild(Call c) {
        long childId = c.needNum("stuId");
        long parentId = c.needNum("parentId");
        store.user(childId);
        User parent = store.user(parentId);
        if (childId == parentId) throw new ApiError("不能绑定自己");
        if (store.link(parentId, childId) != null) throw new ApiError("已经绑定过了");
        Link l = new Link();
        l.parentId = parentId;
        l.childId = childId;
        store.links.add(l);
        for (Member s : store.groupsOf(childId, 1)) {
            if (store.member(s.groupId, parentId, 2) != null) continue;
            String child = store.nick(s.groupId, childId, 1);
            store.addMember(s.groupId, parentId, 2, child + "家长");
            Store.Group g = store.groups.get(s.groupId);
            store.addMessage(2, g.id, parentId, "新成员加入", Store.name(parent) + "以" + child + "家长身份加入了班群“" + g.name + "”", Collections.singletonList(g.teacherId));
        }
        return null;
    }

    /** StudBean list: the parent's children, only those in the group when groupId is given (non-zero). */
    private Object listChildren(Call c) {
        long parentId = c.needNum("parentId");
        long groupId = c.num("groupId", 0);
        List<Object> out = new ArrayList<>();
        for (Link l : store.childrenOf(parentId)) {
            if (groupId != 0 && store.member(groupId, l.childId, 1) == null) continue;
            User ch = store.users.get(l.childId);
            if (ch == null) continue;
            out.add(obj("studentId", ch.id, "nickname", groupId != 0 ? store.nick(groupId, ch.id, 1) : Store.name(ch), "isSel", 0));
        }
        return out;
    }

    /** PointBean: the member's (memberId) point records, newest first, paged by pi/ps. */
    private Object listPoints(Call c) {
        List<Object> rows = new ArrayList<>();
        if (c.has("memberId")) {
            long id = c.needNum("memberId");
            for (Store.Point p : store.points) {
                if (p.memberId == id) rows.add(obj("opType", p.opType, "title", p.title, "createdon", p.createdon,
                        "tradeType", p.tradeType, "tradePrice", p.tradePrice));
            }
            Collections.reverse(rows);
        }
        return obj("list", EduServer.page(rows, c, 20));
    }
}
