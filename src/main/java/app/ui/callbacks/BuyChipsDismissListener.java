/*
 * Dialog button listener that closes the dialog it is attached to, whichever button was pressed,
 * and keeps the BuyChips screen it was built for.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.brivania.callbreak.BuyChips;

/** BuyChipsDismissListener - Dismisses the dialog on click. */
public class BuyChipsDismissListener implements DialogInterface.OnClickListener {

	public final BuyChips chips;

	public BuyChipsDismissListener(BuyChips chips) {
		this.chips = chips;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
