package org.loushang.bsp.share.directory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.loushang.bsp.share.organization.bean.OrganView;
import org.loushang.bsp.share.organization.bean.StruView;
import org.loushang.bsp.share.permit.bean.UserInfo;

/**
 * Stand-in for the security platform's store: one in-memory directory of organs, tree nodes,
 * users, roles and online sessions, filled once from bsp-directory.txt on the classpath. The
 * providers read it and the receivers change it; callers lock on it.
 */
public class Directory {
    /** The parent id of a top node. */
    public static final String ROOT = "rootId";
    /** The tree type of the data file's nodes and of new organs without one. */
    public static final String DEFAULT_TREE = "00";
    static final String CORPORATION = "1";
    static final String DEPARTMENT = "2";
    private static Directory instance;

    final Map<String, Organ> organs = new LinkedHashMap<String, Organ>();
    final Map<String, Node> nodes = new LinkedHashMap<String, Node>();
    final Map<String, User> users = new LinkedHashMap<String, User>();
    final Map<String, Role> roles = new LinkedHashMap<String, Role>();
    /** Online sessions: session id (the sso_token cookie) to user id. */
    final Map<String, String> online = new LinkedHashMap<String, String>();

    static class Organ {
        String id, code, name, shortName, type;
    }

    static class Node {
        String struId, parentId, struType, organId;
    }

    static class User {
        String id, name, password, organId;
        boolean locked;
    }

    static class Role {
        String id, name;
        Set<String> users, functions, operations, urls;
    }

    public static synchronized Directory get() {
        if (instance == null) {
            instance = new Directory();
            instance.load();
        }
        return instance;
    }

    private void load() {
        try (InputStream in = Directory.class.getClassLoader().getResourceAsStream("bsp-directory.txt");
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String[] f = line.trim().split("\\|", -1);
                if ("organ".equals(f[0])) {
                    addOrgan(f[1], f[2], f[3], f[4], f[5], f[6], DEFAULT_TREE);
                } else if ("user".equals(f[0])) {
                    User user = new User();
                    user.id = f[1];
                    user.name = f[2];
                    user.password = f[3];
                    user.organId = f[4];
                    user.locked = "1".equals(f[5]);
                    users.put(user.id, user);
                } else if ("role".equals(f[0])) {
                    Role role = new Role();
                    role.id = f[1];
                    role.name = f[2];
                    role.users = list(f[3]);
                    role.functions = list(f[4]);
                    role.operations = list(f[5]);
                    role.urls = list(f[6]);
                    roles.put(role.id, role);
                } else if ("online".equals(f[0])) {
                    online.put(f[1], f[2]);
                }
            }
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("cannot read bsp-directory.txt", e);
        }
    }

    private static Set<String> list(String text) {
        Set<String> values = new LinkedHashSet<String>();
        for (String value : text.split(",")) {
            if (!value.trim().isEmpty()) {
                values.add(value.trim());
            }
        }
        return values;
    }

    /** The node id of an organ in a tree. */
    static String struIdOf(String organId, String struType) {
        return organId + "-" + struType;
    }

    /**
     * Adds an organ with its node under the parent organ's node in the tree (a top node when the
     * parent is empty or "rootId"); false when the id is empty or taken or the parent has no node.
     */
    boolean addOrgan(String id, String code, String name, String shortName, String type, String parentOrganId,
            String struType) {
        String parentId = isEmpty(parentOrganId) || ROOT.equals(parentOrganId) ? ROOT : struIdOf(parentOrganId, struType);
        if (isEmpty(id) || organs.containsKey(id) || !(ROOT.equals(parentId) || nodes.containsKey(parentId))) {
            return false;
        }
        Organ organ = new Organ();
        organ.id = id;
        organ.code = code;
        organ.name = name;
        organ.shortName = shortName;
        organ.type = type;
        organs.put(id, organ);
        Node node = new Node();
        node.struId = struIdOf(id, struType);
        node.parentId = parentId;
        node.struType = struType;
        node.organId = id;
        nodes.put(node.struId, node);
        return true;
    }

    List<Node> nodesOf(String organId) {
        List<Node> found = new ArrayList<Node>();
        for (Node node : nodes.values()) {
            if (node.organId.equals(organId)) {
                found.add(node);
            }
        }
        return found;
    }

    List<Node> children(String struId) {
        List<Node> found = new ArrayList<Node>();
        for (Node node : nodes.values()) {
            if (node.parentId.equals(struId)) {
                found.add(node);
            }
        }
        return found;
    }

    OrganView organView(String organId) {
        Organ o = organs.get(organId);
        return o == null ? null : new OrganView(o.id, o.code, o.name, o.shortName, o.type);
    }

    OrganView[] organViews(Collection<String> organIds) {
        List<OrganView> views = new ArrayList<OrganView>();
        for (String organId : organIds) {
            if (organs.containsKey(organId)) {
                views.add(organView(organId));
            }
        }
        return views.toArray(new OrganView[views.size()]);
    }

    StruView struView(Node node) {
        return node == null ? null : new StruView(node.struId, node.parentId, node.struType, organView(node.organId));
    }

    StruView[] struViews(List<Node> list) {
        StruView[] views = new StruView[list.size()];
        for (int i = 0; i < views.length; i++) {
            views[i] = struView(list.get(i));
        }
        return views;
    }

    UserInfo userInfo(User u) {
        return u == null ? null : new UserInfo(u.id, u.name, u.organId, u.locked, u.password);
    }

    UserInfo[] userInfos(Collection<User> list) {
        List<UserInfo> infos = new ArrayList<UserInfo>();
        for (User user : list) {
            infos.add(userInfo(user));
        }
        return infos.toArray(new UserInfo[infos.size()]);
    }

    /** The function (or operation) codes of all roles of a user. */
    public synchronized Set<String> codesOf(String userId, boolean operations) {
        Set<String> codes = new LinkedHashSet<String>();
        for (Role role : roles.values()) {
            if (role.users.contains(userId)) {
                codes.addAll(operations ? role.operations : role.functions);
            }
        }
        return codes;
    }

    /** A password as the directory keeps it: SHA-256, hex. */
    static String digest(String password) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
