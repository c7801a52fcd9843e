/*
 * Singleton ORM access to automatic ad block entries, each pairing a host with one ad URL, cached
 * in memory like AdBlockDao. The cache is loaded on a worker thread at construction and rebuilt by
 * scheduleReload. importFromAssets replaces the table contents with entries from a bundled JSON
 * file and then schedules a reload so the cache matches the table.
 */
package app.database;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.campus.base.BrowserApp;
import com.campus.browser.bean.AdAutoBlockItem;
import com.campus.util.FileUtils;

import app.db.base.BaseDao;

import java.util.ArrayList;
import java.util.List;

public class AutoAdBlockDao extends BaseDao<AdAutoBlockItem> {
    private static volatile AutoAdBlockDao instance;
    List<AdAutoBlockItem> cachedItems = null;

    public AutoAdBlockDao() {
        super(AdAutoBlockItem.class);
        BrowserApp.executeOnGlobalExecutor(new AutoBlockCacheLoader(this));
    }

    public static AutoAdBlockDao getInstance() {
        if (null == instance) {
            synchronized (AutoAdBlockDao.class) {
                if (instance == null) {
                    instance = new AutoAdBlockDao();
                }
            }
        }
        return instance;
    }

    public int saveItem(AdAutoBlockItem item) {
        int result = super.create(item);
        // While the cache is null, only the table gets the item.
        if (result > 0 && cachedItems != null) {
            cachedItems.add(item);
        }
        return result;
    }

    public List<String> getAdUrlsByHost(String host) {
        List<String> result = new ArrayList<String>();
        // Null, rather than an empty list, tells callers the cache is not loaded yet; an empty
        // list means no entries for this host.
        if (null == cachedItems) {
            return null;
        }
        for (AdAutoBlockItem item : cachedItems) {
            if (item.getHost().equals(host)) {
                result.add(item.getAd_url());
            }
        }
        return result;
    }

    @Override
    public List<AdAutoBlockItem> queryAll() {
        try {
            return this.getDao2().queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void importFromAssets() {
        try {
            // deleteAll empties only the table; the reload at the end replaces cachedItems.
            AutoAdBlockDao.getInstance().deleteAll();
            // Expected shape is an array of objects holding a "host" string and an "ad_url" array.
            // Example: [{"host":"h","ad_url":["a","b"]}] yields two rows, (h,a) and (h,b).
            String jsonStr = FileUtils.readAssetText("adblock/autoadblock.json");
            JSONArray items = JSON.parseArray(jsonStr);

            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                String host = item.getString("host");
                JSONArray ad_urls = item.getJSONArray("ad_url");
                for (int j = 0; j < ad_urls.size(); j++) {
                    AdAutoBlockItem autoBlockItem = new AdAutoBlockItem();
                    autoBlockItem.setHost(host);
                    autoBlockItem.setAd_url(ad_urls.getString(j));
                    // With a loaded cache, saveItem also appends each new item to it, so until the
                    // reload the cache holds both old and new entries.
                    saveItem(autoBlockItem);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after a failed import, so the cache then reflects whatever the table holds.
        scheduleReload();
    }

    public void scheduleReload() {
        BrowserApp.executeOnGlobalExecutor(new AutoBlockCacheReloader(this));
    }
}
