/*
 * Callback that receives a list of loaded serializable records.
 */
package app.ui;

import java.util.ArrayList;

public interface ItemsCallback {
	void onItemsLoaded(ArrayList<SerializableRecord> items);
}
