/*
 * Holds the six join-dialog views as final fields, each set once. The subclass supplies them after
 * casting them out of its mapBindings array.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class JoinDialogBindingBase extends ViewDataBinding {

	public final android.widget.ImageView backgroundImage;
	/**
	 * Filled from the slot of the layout's btn_join view.
	 */
	public final com.brivania.callbreak.MagicTextView joinButton;
	public final android.widget.ImageView closeButton;
	public final android.widget.EditText enterCodeInput;
	public final android.widget.TextView messageText;
	public final android.widget.TextView titleText;

	public JoinDialogBindingBase(Object bindingComponent, View root, int localFieldCount
		, android.widget.ImageView backgroundImage
		, com.brivania.callbreak.MagicTextView joinButton
		, android.widget.ImageView closeButton
		, android.widget.EditText enterCodeInput
		, android.widget.TextView messageText
		, android.widget.TextView titleText
	) {
		// localFieldCount is passed straight through; the subclass gives 0.
		super(bindingComponent, root, localFieldCount);
		this.backgroundImage = backgroundImage;
		this.joinButton = joinButton;
		this.closeButton = closeButton;
		this.enterCodeInput = enterCodeInput;
		this.messageText = messageText;
		this.titleText = titleText;
	}

}
