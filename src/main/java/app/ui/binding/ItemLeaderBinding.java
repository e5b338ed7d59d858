package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivania.callbreak.R;

/**
 * Holds the views of one leaderboard row: rank, trophy, avatar, name, type icon and score.
 */
public abstract class ItemLeaderBinding extends ViewDataBinding {

    @NonNull
    public final View rowLayout;
    @NonNull
    public final View rowContent;
    @NonNull
    public final ImageView trophyImage;
    @NonNull
    public final TextView rankText;
    @NonNull
    public final TextView usernameText;
    @NonNull
    public final ImageView typeIcon;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView scoreText;

    public ItemLeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View rowLayout
        , View rowContent
        , ImageView trophyImage
        , TextView rankText
        , TextView usernameText
        , ImageView typeIcon
        , ImageView avatarImage
        , TextView scoreText
        ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.rowLayout = rowLayout;
        this.rowContent = rowContent;
        this.trophyImage = trophyImage;
        this.rankText = rankText;
        this.usernameText = usernameText;
        this.typeIcon = typeIcon;
        this.avatarImage = avatarImage;
        this.scoreText = scoreText;
    }

    @NonNull
    public static ItemLeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (ItemLeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.leader_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
