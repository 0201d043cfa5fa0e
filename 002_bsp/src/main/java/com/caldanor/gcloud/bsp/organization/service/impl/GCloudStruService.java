package com.caldanor.gcloud.bsp.organization.service.impl;

import com.caldanor.gcloud.bsp.BspUtil;
import com.caldanor.gcloud.bsp.organization.service.IGCloudStruService;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.loushang.bsp.share.organization.OrganFactory;
import org.loushang.bsp.share.organization.bean.StruView;
import org.loushang.bsp.share.organization.provider.IOrganProvider;

/**
 * 组织结构服务（gcloudStruService）
 */
public class GCloudStruService implements IGCloudStruService {

	/**
	 * Gson instances can be shared between threads, so one static instance serves every call.
	 */
	private static final Gson GSON = new Gson();

	/**
	 * Provider obtained once when the service is created and reused for the tree walks.
	 */
	private IOrganProvider organProvider = OrganFactory.getIOrganProvider();

	/**
	 * 机构树（struType，默认 "00"）中满足条件的节点，自上而下；条件的键是 StruView 的属性名
	 * （struId、parentId、struType、organId、organCode、organName、organType），空值和其他键不作条件
	 */
	public List getStruList(Map<String, String> queryCondition) {
		// A null or empty struType falls back to BspUtil.STRU_TYPE_DEFAULT. The struType entry
		// also takes part in the filter loop below like any other key.
		String struType = queryCondition.get("struType");
		List<StruView> list = new ArrayList<StruView>();
		for (StruView view : treeNodes(organProvider, StringUtils.isEmpty(struType) ? BspUtil.STRU_TYPE_DEFAULT : struType)) {
			// Serializes the view so its fields can be looked up by name. Gson leaves out null
			// fields by default, so a view whose property is null passes that condition.
			JsonObject properties = GSON.toJsonTree(view).getAsJsonObject();
			boolean match = true;
			for (Map.Entry<String, String> condition : queryCondition.entrySet()) {
				JsonElement value = properties.get(condition.getKey());
				// A condition fails only when it has a non-empty value, the view has that
				// property, and the two differ as strings. For example, {organType:"1", foo:"x"}
				// drops views whose organType is "2", while foo never filters because no such
				// property exists.
				if (StringUtils.isNotEmpty(condition.getValue()) && value != null
						&& !condition.getValue().equals(value.getAsString())) {
					match = false;
				}
			}
			if (match) {
				list.add(view);
			}
		}
		return list;
	}

	/**
	 * 机构树的所有节点，从根节点的直接下级起逐级向下
	 */
	static List<StruView> treeNodes(IOrganProvider organProvider, String struType) {
		List<StruView> nodes = new ArrayList<StruView>();
		// Starts from the direct children of BspUtil.ORGAN_ROOT, so the root node itself is not in
		// the result.
		for (StruView view : organProvider.getDirectUnderling(BspUtil.ORGAN_ROOT, struType)) {
			nodes.add(view);
		}
		// nodes.size() is re-read on each pass, so children appended inside the loop are visited
		// in turn. The list ends up in breadth-first order: all of level 1, then level 2, and so
		// on.
		for (int i = 0; i < nodes.size(); i++) {
			for (StruView view : organProvider.getDirectUnderling(nodes.get(i).getStruId(), struType)) {
				nodes.add(view);
			}
		}
		return nodes;
	}
}
