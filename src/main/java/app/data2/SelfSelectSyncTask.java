/*
 * Runnable that sets IsSelf to 1 on every entry of the owner's tickMap whose CodeId is in
 * selfSelectIds, and to 0 otherwise. Entries with a null value are skipped.
 */
package app.data2;

import java.util.AbstractMap;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;

public class SelfSelectSyncTask implements Runnable {
    public final DataManager owner;

    public SelfSelectSyncTask(DataManager owner) {
        this.owner = owner;
    }

    public void run() {
        Logger.e(owner.logTag, owner.isMainThread() + "=" + owner.tickMap.size() + "-自选同步到行情版块中-" + owner.selfSelectIds.size());
        for (String key : ((AbstractMap<String, DataItemDetail>) owner.tickMap).keySet()) {
            DataItemDetail item = owner.tickMap.get(key);
            if (item == null) {
                continue;
            }
            boolean exists = false;
            // Linear search of the id list for each tick entry, so the cost grows with the size of
            // both collections.
            for (int i = 0; i < owner.selfSelectIds.size(); i++) {
                if (item.getInt("CodeId") == owner.selfSelectIds.get(i)) {
                    exists = true;
                    break;
                }
            }
           if (exists) {
                item.setIntValue("IsSelf", 1);
            } else {
                item.setIntValue("IsSelf", 0);
            }
        }
    }
}
