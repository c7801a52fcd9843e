/*
 * Singleton ORM access to bookmarks and bookmark folders, kept in one table and linked into a tree
 * through uuid and parent_uuid. A single root folder, titled "root" with parent 0, is looked up or
 * created on demand, and bookmarks added through add are filed under it. Existence checks match
 * bookmarks by url and folders by uuid. Several methods post event 7001 after the table changes.
 * Query failures are logged and turned into null, false or empty results.
 */
package app.database;

import com.campus.browser.bean.BookmarkItem;
import com.campus.util.EventBusHelper;

import app.core.util.Logger;
import app.db.base.BaseDao;

import java.util.ArrayList;
import java.util.List;

public class BookmarkDao extends BaseDao<BookmarkItem> {
	private static volatile BookmarkDao instance;

        public BookmarkDao() {
		super(BookmarkItem.class);
	}


	public static BookmarkDao getInstance() {
		if (null == instance) {
			synchronized (BookmarkDao.class) {
				if (instance == null) {
					instance = new BookmarkDao();
				}
			}
		}
		return instance;
	}



	/**
	 * Returns only bookmarks, not folders, under the given parent: pinned ones first, then by
	 * topTime and creation time, newest first; null on error.
	 */
	public List<BookmarkItem> listByParentUuid(long uuid){
		try {
			List<BookmarkItem> results = this.getDao2().queryBuilder().orderBy("top", false)
					.orderBy("topTime", false)
					.orderBy("createAt", false).where().eq("parent_uuid", uuid).and().eq("folder", "0").query();
			return results;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void mergeIcon(BookmarkItem bookmarkItem) {
		if (existsByUrl(bookmarkItem.getUrl())) {
			BookmarkItem dbItem = findByUrl(bookmarkItem.getUrl());
			// Only fills a missing icon and copies the title along with it; a row that already has
			// an icon is left unchanged.
			if (null != bookmarkItem.getIconBytes() && dbItem.getIconBytes() == null) {
				dbItem.setIconBytes(bookmarkItem.getIconBytes());
				dbItem.setTitle(bookmarkItem.getTitle());
				this.updateItem(dbItem);
			}
		}
	}

	public boolean existsByUrl(String url) {
		if (null != getDao2()) {
			try {
				return 0 < getDao2().queryBuilder().where().eq("url", url).query().size();
			} catch (Exception e) {
				Logger.error(e);
				return false;
			}
		}
		return false;
	}

	/**
	 * 删除书签、文件夹
	 * */
	public boolean deleteItems(List<BookmarkItem> items) {
		// For a folder, only its direct bookmark children are deleted, because listByParentUuid
		// leaves out subfolders. An exception part way leaves earlier deletions in place and posts
		// no event.
		try {
			for(BookmarkItem item : items){
				if(item.isFolder()){
					List<BookmarkItem> folderItems = this.listByParentUuid(item.getUuid());
					this.getDao2().delete(folderItems);
				}
				this.getDao2().delete(item);
			}
			EventBusHelper.postEvent(7001);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public void insertIfAbsent(List<BookmarkItem> items){
		for (final BookmarkItem item : items) {
			// Folders count as present by uuid and bookmarks by url, so later duplicates within
			// the same input list are skipped as well.
			if (existsItem(item)) {
				continue;
			}
			super.create(item);
		}
	}

	public boolean existsItem(BookmarkItem item) {
		if (null != getDao2()) {
			try {
				if (item.isFolder()) {
					return 0 < getDao2().queryBuilder()
							.where().eq("uuid", item.getUuid())
							.and().eq("folder", 1)
							.query().size();
				} else {
					return 0 < getDao2().queryBuilder().where().eq("url", item.getUrl()).query().size();
				}
			} catch (Exception e) {
				Logger.error(e);
				return false;
			}
		}
		return false;
	}
	public boolean existsByTitle(String title) {
		if (null != getDao2()) {
			try {
				return 0 < getDao2().queryBuilder().where().eq("title", title).query().size();
			} catch (Exception e) {
				Logger.error(e);
				return false;
			}
		}
		return false;
	}

	/**
	 * 删除书签或文件夹
	 * */
	public boolean deleteItem(BookmarkItem b) {
		try {
			// Posts the change event only when exactly one row was removed.
			if(1 ==  this.getDao2().delete(b)){
				EventBusHelper.postEvent(7001);
				return true;
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean deleteByUrl(String url) {
		// Only the first row with this url is removed.
		final BookmarkItem foundItem = BookmarkDao.getInstance().findByUrl(url);
		if(null != foundItem ){
			return deleteItem(foundItem);
		}
		return false;
	}

	public BookmarkItem findParentFolder(BookmarkItem item) {
		try {
			// The parent is the earliest created folder whose uuid equals the item's parent_uuid.
			return this.getDao2().queryBuilder().orderBy("createAt", true).where().eq("folder", "1").and().eq("uuid", item.getParent_uuid()).queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public BookmarkItem findByUrl(String url) {
		if (null != getDao2()) {
			try {
				List<BookmarkItem> items = getDao2().queryBuilder().where().eq("url", url).query();
				if (0 < items.size()) {
					return items.get(0);
				}
			} catch (Exception e) {
				Logger.error(e);
			}
		}
		return null;
	}

	/**列出所有的文件夹*/
	public List<BookmarkItem> listFolders() {
		List<BookmarkItem> results = new ArrayList<BookmarkItem>();
		try {
			// The root is taken as the oldest folder with parent 0 and placed first, followed by
			// every other folder, oldest first.
			BookmarkItem rootFolder = this.getDao2().queryBuilder()
					.orderBy("createAt", true)
					.where().eq("folder", "1").and().eq("parent_uuid",0).queryForFirst();
			List<BookmarkItem> resultsSub = this.getDao2().queryBuilder().orderBy("createAt",true).where().eq("folder", "1").and().ne("parent_uuid",0).query();
			results.add(rootFolder);
			results.addAll(resultsSub);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	}

	public int add(BookmarkItem bookmarkItem) {

		// -2 marks an existing item; otherwise the result of create is returned.
		if (existsItem(bookmarkItem)) {
			return -2;
		}
		BookmarkItem root = getOrCreateRoot();
		// Any parent_uuid already set on the item is replaced with the root's uuid whenever a root
		// is found.
		if (null != root) {
			bookmarkItem.setParent_uuid(root.getUuid());
		}
		bookmarkItem.setCreateAt(System.currentTimeMillis());
		int result = super.create(bookmarkItem);
		EventBusHelper.postEvent(7001);
		return result;
	}

	public List<BookmarkItem> listRootItems() {
		try {
			BookmarkItem rootFolderItem = getOrCreateRoot();
			// Folders sort before bookmarks, then pinned items, then by topTime and creation time,
			// newest first. A null root throws inside the try and the method returns null.
			List<BookmarkItem> items = this.getDao2().queryBuilder()
					.orderBy("folder", false)
					.orderBy("top", false)
					.orderBy("topTime", false)
					.orderBy("createAt", false)
					.where()
					.eq("parent_uuid", rootFolderItem.getUuid())
					.query();
			return items;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public int updateItem(BookmarkItem item) {
		int result = super.update(item);
		EventBusHelper.postEvent(7001);
		return result;
	}

	public BookmarkItem getOrCreateRoot() {
		try {
			BookmarkItem foundItem = this.getDao2().queryBuilder().where()
					.eq("folder", 0x01)
					.and()
					.eq("parent_uuid", 0)
					.and()
					.eq("title", "root")
					.queryForFirst();
			if (null == foundItem) {
				BookmarkItem newItem = new BookmarkItem();
				newItem.setParent_uuid(0L);
				// This fixed uuid is also what BrowserDatabase's folder migration writes as
				// parent_uuid for existing bookmarks, so the two values must stay equal.
				newItem.setUuid(120522L);
				newItem.setCreateAt(System.currentTimeMillis());
				newItem.setFolder(1);
				newItem.setTitle("root");
				super.create(newItem);
				return newItem;
			}
			return foundItem;
		} catch (Exception e) {
			Logger.error(e);
		}
		return null;
	}
}
