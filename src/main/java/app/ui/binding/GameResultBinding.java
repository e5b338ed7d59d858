/*
 * Declares the views of the game result layout and two bindable variables, a PlayItem data model
 * and an ActionMarker listener, whose setters a concrete subclass must implement. The views are
 * fixed at construction, while the two variables are public fields that can change afterwards.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brivania.callbreak.MagicTextView;

import app.game.ui.data.PlayItem;
import app.ui.table.ActionMarker;

public abstract class GameResultBinding extends ViewDataBinding {
    
    @NonNull
    public final View divider;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final MagicTextView subtitleText;
    @NonNull
    public final MagicTextView titleText;
    @NonNull
    public final MagicTextView valueText;
    public ActionMarker actionMarker;
    public PlayItem dataModel;
    /**
     * The parameters follow their own order, not the field order, and four of them are text views
     * of the same or related types, so a swapped argument would still compile.
     */
    public GameResultBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MagicTextView titleText
        , TextView labelText
        , MagicTextView valueText
        , View divider
        , MagicTextView subtitleText
        , TextView footerText
        ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.divider = divider;
        this.footerText = footerText;
        this.labelText = labelText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.valueText = valueText;
    }
    public abstract void setDataModel(@Nullable PlayItem dataModel);
    public abstract void setListener(@Nullable ActionMarker listener);
}
