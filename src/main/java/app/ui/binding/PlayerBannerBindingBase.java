/*
 * Holds the eight banner views as final fields and a replaceable click handler. The subclass
 * supplies the views from its mapBindings array and implements setHandler to schedule a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.table.ClickAction;

import com.brivania.callbreak.MagicTextView;

public abstract class PlayerBannerBindingBase extends ViewDataBinding {

	public final View backImage;
	public final ImageView avatarImage;
	public final ProgressBar bannerLoader;
	public final View bannerBackground;
	public final View bgTitle;
	public final MagicTextView bannerText;
	public final ImageView profileImage;
	public final TextView userNameText;
	/**
	 * Not final because setHandler replaces it. The subclass reads it on every click, and clicks
	 * are ignored while it is null.
	 */
	public ClickAction handler;

	public PlayerBannerBindingBase(Object bindingComponent, View root, int localFieldCount
		, View backImage
		, ImageView avatarImage
		, ProgressBar bannerLoader
		, View bannerBackground
		, View bgTitle
		, MagicTextView bannerText
		, ImageView profileImage
		, TextView userNameText
	) {
		super(bindingComponent, root, localFieldCount);
		this.backImage = backImage;
		this.avatarImage = avatarImage;
		this.bannerLoader = bannerLoader;
		this.bannerBackground = bannerBackground;
		this.bgTitle = bgTitle;
		this.bannerText = bannerText;
		this.profileImage = profileImage;
		this.userNameText = userNameText;
	}

	/**
	 * Implementations store the handler and also mark the binding dirty and request a rebind.
	 */
	public abstract void setHandler(ClickAction listener);

}
