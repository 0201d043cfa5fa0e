package org.loushang.bsp.share.directory;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.loushang.bsp.share.directory.Directory.Node;
import org.loushang.bsp.share.directory.Directory.Organ;
import org.loushang.bsp.share.directory.Directory.User;
import org.loushang.bsp.share.organization.bean.OrganView;
import org.loushang.bsp.share.organization.bean.Organization;
import org.loushang.bsp.share.organization.bean.StruView;
import org.loushang.bsp.share.organization.provider.IOrganProvider;
import org.loushang.bsp.share.organization.provider.IOrganReceiver;

import com.google.gson.Gson;

/**
 * Stand-in for the security platform's organ provider and receiver over the in-memory directory.
 * Organ types: 1 corporation, 2 department, 8 employee. Organ data given as a string is the JSON
 * of an Organization.
 */
public class OrganService implements IOrganProvider, IOrganReceiver {
    private static final Gson GSON = new Gson();
    private final Directory d = Directory.get();

    public OrganView getOrganByOrganId(String organId) {
        synchronized (d) {
            return d.organView(organId);
        }
    }

    public StruView[] getListByOrganId(String organId) {
        synchronized (d) {
            return d.struViews(d.nodesOf(organId));
        }
    }

    public StruView getStruByStruId(String struId) {
        synchronized (d) {
            return d.struView(d.nodes.get(struId));
        }
    }

    /** The parent node, null for a top node or an unknown one. */
    public StruView getParent(String struId) {
        synchronized (d) {
            Node node = d.nodes.get(struId);
            return node == null ? null : d.struView(d.nodes.get(node.parentId));
        }
    }

    public OrganView[] getDepartmentOfEmployee(String organId) {
        return nearestAbove(organId, Directory.DEPARTMENT);
    }

    public OrganView[] getCorporationOfEmployee(String organId) {
        return nearestAbove(organId, Directory.CORPORATION);
    }

    /** For each node of the organ, the nearest organ of the type above it. */
    private OrganView[] nearestAbove(String organId, String organType) {
        synchronized (d) {
            Set<String> found = new LinkedHashSet<String>();
            for (Node node : d.nodesOf(organId)) {
                for (Node up = d.nodes.get(node.parentId); up != null; up = d.nodes.get(up.parentId)) {
                    if (organType.equals(d.organs.get(up.organId).type)) {
                        found.add(up.organId);
                        break;
                    }
                }
            }
            return d.organViews(found);
        }
    }

    /** All organs below the organ in the tree, of the type (any type when empty), level by level. */
    public OrganView[] getUnderLingByOrganId(String organId, String organType, String struType) {
        synchronized (d) {
            Set<String> found = new LinkedHashSet<String>();
            List<Node> level = new ArrayList<Node>();
            for (Node node : d.nodesOf(organId)) {
                if (node.struType.equals(struType)) {
                    level.add(node);
                }
            }
            while (!level.isEmpty()) {
                List<Node> next = new ArrayList<Node>();
                for (Node node : level) {
                    for (Node child : d.children(node.struId)) {
                        next.add(child);
                        if (Directory.isEmpty(organType) || organType.equals(d.organs.get(child.organId).type)) {
                            found.add(child.organId);
                        }
                    }
                }
                level = next;
            }
            return d.organViews(found);
        }
    }

    public StruView[] getDirectUnderling(String struId, String struType) {
        synchronized (d) {
            List<Node> found = new ArrayList<Node>();
            for (Node child : d.children(struId)) {
                if (child.struType.equals(struType)) {
                    found.add(child);
                }
            }
            return d.struViews(found);
        }
    }

    public StruView[] getDirectUnderlingByOrgantype(String struId, String organType) {
        synchronized (d) {
            List<Node> found = new ArrayList<Node>();
            for (Node child : d.children(struId)) {
                if (d.organs.get(child.organId).type.equals(organType)) {
                    found.add(child);
                }
            }
            return d.struViews(found);
        }
    }

    /** The organ ids above the organ in the tree, nearest first. */
    public String[] getSuperiorByOrganId(String organId, String struType) {
        synchronized (d) {
            Set<String> found = new LinkedHashSet<String>();
            for (Node node : d.nodesOf(organId)) {
                if (node.struType.equals(struType)) {
                    for (Node up = d.nodes.get(node.parentId); up != null; up = d.nodes.get(up.parentId)) {
                        found.add(up.organId);
                    }
                }
            }
            return found.toArray(new String[found.size()]);
        }
    }

    public String getEmployeeOrganIdByUserId(String userId) {
        synchronized (d) {
            User user = d.users.get(userId);
            return user == null ? null : user.organId;
        }
    }

    public String crtOrgan(String organData) {
        return crtOrgan(GSON.fromJson(organData, Organization.class));
    }

    public String crtOrgan(Organization o) {
        synchronized (d) {
            String struType = Directory.isEmpty(o.getStruType()) ? Directory.DEFAULT_TREE : o.getStruType();
            return d.addOrgan(o.getOrganId(), o.getOrganCode(), o.getOrganName(), o.getShortName(), o.getOrganType(),
                    o.getParentOrganId(), struType) ? o.getOrganId() : "";
        }
    }

    public String updOrgan(String organData) {
        return updOrgan(GSON.fromJson(organData, Organization.class));
    }

    /** Changes the code, names and type that the data gives (not empty). */
    public String updOrgan(Organization o) {
        synchronized (d) {
            Organ organ = d.organs.get(o.getOrganId());
            if (organ == null) {
                return "";
            }
            organ.code = Directory.isEmpty(o.getOrganCode()) ? organ.code : o.getOrganCode();
            organ.name = Directory.isEmpty(o.getOrganName()) ? organ.name : o.getOrganName();
            organ.shortName = Directory.isEmpty(o.getShortName()) ? organ.shortName : o.getShortName();
            organ.type = Directory.isEmpty(o.getOrganType()) ? organ.type : o.getOrganType();
            return organ.id;
        }
    }

    /** Deletes an organ and its nodes; an organ with organs below it stays. */
    public String delOrgan(String organId) {
        synchronized (d) {
            List<Node> own = d.nodesOf(organId);
            if (!d.organs.containsKey(organId)) {
                return "";
            }
            for (Node node : own) {
                if (!d.children(node.struId).isEmpty()) {
                    return "";
                }
            }
            for (Node node : own) {
                d.nodes.remove(node.struId);
            }
            d.organs.remove(organId);
            return organId;
        }
    }

    /** Creates the organs in order; answers the ids created, separated by commas. */
    public String batchCrtOrgan(List<Organization> organlist) {
        StringBuilder created = new StringBuilder();
        for (Organization organization : organlist) {
            String id = crtOrgan(organization);
            if (!id.isEmpty()) {
                created.append(created.length() == 0 ? "" : ",").append(id);
            }
        }
        return created.toString();
    }

    public String deleteOrgan(Organization organization) {
        return delOrgan(organization.getOrganId());
    }
}
