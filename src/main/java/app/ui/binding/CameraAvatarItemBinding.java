/*
 * Abstract binding for the camera avatar cell, exposing its single avatar image view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.brivania.callbreak.R;

/**
 * Avatar Camera Item
 */
public abstract class CameraAvatarItemBinding extends ViewDataBinding {
  public final ImageView avatarImage;

  public CameraAvatarItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView avatarImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
  }

  /**
   * Inflates the camera_avatar_item layout with the default binding component and casts the
   * result. The layout must therefore be bound by a CameraAvatarItemBinding subclass, or the cast
   * throws.
   */
  public static CameraAvatarItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return (CameraAvatarItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.camera_avatar_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
