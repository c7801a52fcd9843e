/*
 * Singleton ORM access to per-host ad block records, with a list cache of all rows filled once on
 * a background thread at construction. Lookups by host read only that cache, so they return empty
 * results until the load finishes. Writes go to the table and, once the cache exists, to the cache
 * too. getHostSummaries reads the table directly and groups rows per host.
 */
package app.database;

import com.campus.base.BrowserApp;
import com.campus.browser.bean.AdBlockItem;
import com.campus.browser.bean.AdListItem;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;

import app.core.util.Logger;
import app.db.base.BaseDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告屏蔽
 */
public class AdBlockDao extends BaseDao<AdBlockItem> {
	private static volatile AdBlockDao instance;
	/**
	 * Null until AdBlockCacheLoader assigns it; package-private so that loader can write it.
	 */
	List<AdBlockItem> cachedItems = null;

	public AdBlockDao() {
		super(AdBlockItem.class);
		BrowserApp.executeOnGlobalExecutor(new AdBlockCacheLoader(this));
	}


	public static AdBlockDao getInstance() {
		if (null == instance) {
			synchronized (AdBlockDao.class) {
				if (instance == null) {
					instance = new AdBlockDao();
				}
			}
		}
		return instance;
	}

	public int saveItem(AdBlockItem item) {
		int result = super.create(item);
		// A result above zero means a row was inserted; before the cache loads, only the table
		// gets the item.
		if (result > 0 && cachedItems != null) {
			cachedItems.add(item);
		}
		return result;
	}

	public void removeByHost(String host) {
		try {
			if (cachedItems != null) {
				// The entries to drop are looked up in the cache itself, so removeAll works on the
				// same instances it holds.
				List<AdBlockItem> items = getItemsByHost(host);
				if (null != items) {
					cachedItems.removeAll(items);
				}
			}
			DeleteBuilder<AdBlockItem, Integer> adBlockDB = this.getDao2().deleteBuilder();
			adBlockDB.where().eq("hostName", host);
			PreparedDelete preparedDelete = adBlockDB.prepare();

			this.getDao2().delete(preparedDelete);
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	public List<AdBlockItem> getItemsByHost(String host) {
		List<AdBlockItem> result = new ArrayList<AdBlockItem>();
		if (cachedItems == null) {
			return result;
		}
		for (final AdBlockItem adBlockItem : cachedItems) {
			if (adBlockItem.getHostName().equals(host)) {
				result.add(adBlockItem);
			}
		}
		return result;
	}

	@Override
	public List<AdBlockItem> queryAll() {
		try {
			return this.getDao2().queryForAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public List<AdListItem> getHostSummaries() {
		List<AdListItem> lst = new ArrayList<AdListItem>();
		try {
			// One row per host with its item count; iconBytes is an ungrouped column, so SQLite
			// takes it from one of that host's rows.
			GenericRawResults<Object[]> rawResults = this.getDao2().queryRaw(
					"select hostName, count(*), iconBytes from adblockitem group by hostName",
					new DataType[]{DataType.STRING, DataType.INTEGER,
					DataType.BYTE_ARRAY});

			// page through the results
			for (Object[] resultArray : rawResults) {
				AdListItem item = new AdListItem();
				item.setAdHostName(String.valueOf(resultArray[0]));
				item.setAdCount((Integer) resultArray[1]);
				item.setIconBytes((byte[]) resultArray[2]);
				lst.add(item);
			}
			// close any open connections
			rawResults.close();
		} catch (Exception e) {
			Logger.error(e);
		}
		return lst;
	}

}
