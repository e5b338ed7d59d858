package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the avatar picker views: the avatar list, the save button and the close icon.
 */
public abstract class AvatarListBinding extends ViewDataBinding {
  public final View backImage;
  public final View bgTitleAvtar;
  public final Button saveButton;
  public final ImageView close;
  public final View ivAvatarBg;
  public final RecyclerView avatarList;
  public final TextView titleAvatar;
  public final View viewAvatarBottom;

  public AvatarListBinding(Object _bindingComponent, View _root, int _localFieldCount, View backImage,
      View bgTitleAvtar, Button saveButton, ImageView close, View ivAvatarBg, RecyclerView avatarList,
      TextView titleAvatar, View viewAvatarBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.bgTitleAvtar = bgTitleAvtar;
    this.saveButton = saveButton;
    this.close = close;
    this.ivAvatarBg = ivAvatarBg;
    this.avatarList = avatarList;
    this.titleAvatar = titleAvatar;
    this.viewAvatarBottom = viewAvatarBottom;
  }
}
