package app.ui.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the leaderboard screen views: the period and scope choices, the list of leaders and the
 * current user's own row, an included leader_list_item.
 */
public abstract class LeaderboardBinding extends ViewDataBinding {

    @NonNull
    public final View backButton;
    @NonNull
    public final TextView thisWeekButton;
    @NonNull
    public final TextView allTimeButton;
    @NonNull
    public final View background;
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final RadioButton friendButton;
    @NonNull
    public final RadioButton countryButton;
    @NonNull
    public final RadioButton globalButton;
    @NonNull
    public final TextView valueTitle;
    @NonNull
    public final RecyclerView leaderList;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final ItemLeaderBinding userRow;

    public LeaderboardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View backButton
        , TextView thisWeekButton
        , TextView allTimeButton
        , View background
        , RadioGroup radioGroup
        , RadioButton friendButton
        , RadioButton countryButton
        , RadioButton globalButton
        , TextView valueTitle
        , RecyclerView leaderList
        , TextView emptyText
        , ItemLeaderBinding userRow
        ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.backButton = backButton;
        this.thisWeekButton = thisWeekButton;
        this.allTimeButton = allTimeButton;
        this.background = background;
        this.radioGroup = radioGroup;
        this.friendButton = friendButton;
        this.countryButton = countryButton;
        this.globalButton = globalButton;
        this.valueTitle = valueTitle;
        this.leaderList = leaderList;
        this.emptyText = emptyText;
        this.userRow = userRow;
    }
}
