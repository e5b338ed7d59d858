/*
 * Dialog button callback tied to a BuyChips screen; its onButtonClick body is empty, so pressing
 * the button runs nothing here.
 */
package app.ui.callbacks;

import app.ui.dialog.DialogCallback;
import com.brivania.callbreak.BuyChips;

public class BuyChipsCallback2 implements DialogCallback
{
    public final BuyChips chips;

    /* Constructor */
    public BuyChipsCallback2(BuyChips buyChips)
    {
        chips = buyChips;
    }

    @Override
    public void onButtonClick()
    {}
}
