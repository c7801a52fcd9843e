/*
 * Fixed lookup from download-manager package names to the component class used in each.
 * LinkedHashMap keeps the entries in the order of the put calls.
 */
package app.download.map;

import java.util.LinkedHashMap;

final class EditorMap extends LinkedHashMap<String, String> {
    EditorMap() {
        put("com.dv.adm", "com.dv.adm.AEditor");
        put("com.dv.adm.pay", "com.dv.adm.pay.AEditor");
        put("idm.internet.download.manager", "idm.internet.download.manager.Downloader");
        put("idm.internet.download.manager.plus", "idm.internet.download.manager.Downloader");
    }
}
