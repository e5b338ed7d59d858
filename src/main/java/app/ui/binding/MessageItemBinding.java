/*
 * Abstract binding for a message list row. It holds the row's back view, row Group, image, sender,
 * tag, time and no-data note views, and inflate builds it from the message_item layout with the
 * default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.brivania.callbreak.R;

/**
 * Message list item.
 */
public abstract class MessageItemBinding extends ViewDataBinding {
  public final View backView;
  /**
   * A ConstraintLayout Group, so visibility set on it applies to every view it references.
   */
  public final Group msgRowGroup;
  public final ImageView messageImage;
  public final TextView fromText;
  public final TextView noDataNote;
  public final TextView tagText;
  public final TextView whenText;

  /**
   * The parameter order is backView, msgRowGroup, messageImage, noDataNote, tagText, fromText,
   * whenText. This differs from field order, so subclasses must pass views in this order.
   */
  public MessageItemBinding(Object _bindingComponent, View _root, int _localFieldCount, View backView,
      Group msgRowGroup, ImageView messageImage, TextView noDataNote, TextView tagText, TextView fromText,
      TextView whenText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backView = backView;
    this.msgRowGroup = msgRowGroup;
    this.messageImage = messageImage;
    this.noDataNote = noDataNote;
    this.tagText = tagText;
    this.fromText = fromText;
    this.whenText = whenText;
  }

  public static MessageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return (MessageItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.message_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
