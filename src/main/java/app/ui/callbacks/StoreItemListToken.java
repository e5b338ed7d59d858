package app.ui.callbacks;

import com.google.gson.reflect.TypeToken;
import com.brivania.callbreak.BuyChips;
import com.brivania.callbreak.models.StoreItem;

import java.util.ArrayList;

/** StoreItemListToken - Type token for a list of store items. */
public class StoreItemListToken extends TypeToken<ArrayList<StoreItem>> {

	public final BuyChips chips;

	public StoreItemListToken(BuyChips chips) {
		super();
		this.chips = chips;
	}
}
