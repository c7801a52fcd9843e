/*
 * Splits a flat list into consecutive pages of pageSize entries, in two variants. One copies each
 * site into a fresh NavSite and pads the last page with blank ones, so pages share one length. The
 * other keeps the original items and leaves the last page short. Both return null, not an empty
 * list, for null or empty input.
 */
package com.campus.navigation;

import com.campus.bean.NavSite;
import com.campus.browser.bean.RecommendItem;

import java.util.ArrayList;
import java.util.List;

public class ListPaginator {
	/**
	 * 按pageSize分页复制站点，最后一页不足时用空NavSite补齐
	 */
	public static List<List<NavSite>> paginateNavSites(List<NavSite> datas,
			int pageSize) {
		List<List<NavSite>> replylists = null;
		if (datas != null && datas.size() > 0) {
			replylists = new ArrayList<List<NavSite>>();

			int totalCount = datas.size();
			// Ceiling division: pageSize must be positive, and zero throws ArithmeticException
			// here. For example, 10 items with pageSize 4 give 10 % 4 = 2, so there are 3 pages.
			int pageCount = totalCount % pageSize == 0 ? totalCount / pageSize
					: totalCount / pageSize + 1;

			for (int i = 0; i < pageCount; i++) {
				List<NavSite> list = new ArrayList<NavSite>();
				for (int j = 0; j < pageSize; j++) {
					NavSite navSiteNew = new NavSite();
					
					// Slots past the end stay blank, so in that example page 3 holds items 8 and 9
					// plus two blanks. A null source entry is skipped with no blank added.
					if (totalCount > j + i * pageSize) {
						NavSite navSite = datas.get(j + i * pageSize);
						if (navSite == null) {
							continue;
						}
						navSiteNew.id = navSite.id;
						navSiteNew.t = navSite.t;
						navSiteNew.u = navSite.u;
						navSiteNew.icon = navSite.icon;
						navSiteNew.drawableIcon = navSite.drawableIcon;
						navSiteNew.t_color = navSite.t_color;
						navSiteNew.full = navSite.full;

					}
					list.add(navSiteNew);
				}
				replylists.add(list);
			}
			return replylists;
		} else {
			return null;
		}
	}

	/**
	 * 按pageSize分页，跳过为null的项
	 */
	public static List<List<RecommendItem>> paginateRecommendItems(
			List<RecommendItem> datas, int pageSize) {
		List<List<RecommendItem>> replylists = null;
		if (datas != null && datas.size() > 0) {
			replylists = new ArrayList<List<RecommendItem>>();

			int totalCount = datas.size();
			int pageCount = totalCount % pageSize == 0 ? totalCount / pageSize
					: totalCount / pageSize + 1;

			for (int i = 0; i < pageCount; i++) {
				List<RecommendItem> list = new ArrayList<RecommendItem>();
				for (int j = 0; j < pageSize; j++) {
					if (totalCount > j + i * pageSize) {
						RecommendItem navSite = datas.get(j + i * pageSize);
						if (navSite == null) {
							continue;
						}
						list.add(navSite);
					}
				}
				replylists.add(list);
			}
			return replylists;
		} else {
			return null;
		}
	}

}
