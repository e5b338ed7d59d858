package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import app.ui.table.ClickAction;

/**
 * Holds the profile screen views: name, picture, chip and game counts, rank table and game mode
 * choice, and the ClickAction that its clickable views report to.
 */
public abstract class ProfileBaseBinding extends ViewDataBinding {
    public ClickAction actionHandler;
    public final View backImage;
    public final View bgGameplay;
    public final View bgProfile;
    public final View bgRank;
    public final View titleBackground;
    public final ImageView changeNameButton;
    public final ImageView changeProfileButton;
    public final ImageView closeButton;
    public final AppCompatEditText nameEdit;
    public final TextView gamesPlayedText;
    public final TextView gamesWonText;
    public final TextView labelGamePlayed;
    public final TextView labelGameWon;
    public final TextView labelSuccessRate;
    public final RadioButton radioComputer;
    public final RadioGroup radioGroup;
    public final RadioButton radioMultiplayer;
    public final RadioButton radioVip;
    public final TextView rankPoint1;
    public final TextView rankPoint2;
    public final TextView rankPoint3;
    public final TextView rankPoint4;
    public final TextView rankPoint5;
    public final TextView rankPointTitle;
    public final TextView rankTxt1;
    public final TextView rankTxt2;
    public final TextView rankTxt3;
    public final TextView rankTxt4;
    public final TextView rankTxt5;
    public final TextView rankTxtTitle;
    public final TextView winRateText;
    public final TextView chipsText;
    public final ImageView userImage;
    public final TextView userNameText;

    public ProfileBaseBinding(Object bindingComponent, View root, int localFieldCount
        , View backImage
        , View bgGameplay
        , View bgProfile
        , View bgRank
        , View titleBackground
        , ImageView changeNameButton
        , ImageView changeProfileButton
        , ImageView closeButton
        , AppCompatEditText nameEdit
        , TextView gamesPlayedText
        , TextView gamesWonText
        , TextView labelGamePlayed
        , TextView labelGameWon
        , TextView labelSuccessRate
        , RadioButton radioComputer
        , RadioGroup radioGroup
        , RadioButton radioMultiplayer
        , RadioButton radioVip
        , TextView rankPoint1
        , TextView rankPoint2
        , TextView rankPoint3
        , TextView rankPoint4
        , TextView rankPoint5
        , TextView rankPointTitle
        , TextView rankTxt1
        , TextView rankTxt2
        , TextView rankTxt3
        , TextView rankTxt4
        , TextView rankTxt5
        , TextView rankTxtTitle
        , TextView winRateText
        , TextView chipsText
        , ImageView userImage
        , TextView userNameText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.backImage = backImage;
        this.bgGameplay = bgGameplay;
        this.bgProfile = bgProfile;
        this.bgRank = bgRank;
        this.titleBackground = titleBackground;
        this.changeNameButton = changeNameButton;
        this.changeProfileButton = changeProfileButton;
        this.closeButton = closeButton;
        this.nameEdit = nameEdit;
        this.gamesPlayedText = gamesPlayedText;
        this.gamesWonText = gamesWonText;
        this.labelGamePlayed = labelGamePlayed;
        this.labelGameWon = labelGameWon;
        this.labelSuccessRate = labelSuccessRate;
        this.radioComputer = radioComputer;
        this.radioGroup = radioGroup;
        this.radioMultiplayer = radioMultiplayer;
        this.radioVip = radioVip;
        this.rankPoint1 = rankPoint1;
        this.rankPoint2 = rankPoint2;
        this.rankPoint3 = rankPoint3;
        this.rankPoint4 = rankPoint4;
        this.rankPoint5 = rankPoint5;
        this.rankPointTitle = rankPointTitle;
        this.rankTxt1 = rankTxt1;
        this.rankTxt2 = rankTxt2;
        this.rankTxt3 = rankTxt3;
        this.rankTxt4 = rankTxt4;
        this.rankTxt5 = rankTxt5;
        this.rankTxtTitle = rankTxtTitle;
        this.winRateText = winRateText;
        this.chipsText = chipsText;
        this.userImage = userImage;
        this.userNameText = userNameText;
    }

    public abstract void setActionHandler(ClickAction handler);
}
