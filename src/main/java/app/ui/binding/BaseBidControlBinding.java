package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.brivania.callbreak.MagicTextView;

/**
 * Holds the bid dialog views: the bid seek bar with its fill image, the minus and plus buttons,
 * the chosen bid and the confirm button.
 */
public abstract class BaseBidControlBinding extends ViewDataBinding {

    @NonNull
    public final ImageView bgFrame;
    @NonNull
    public final TextView textOne;
    @NonNull
    public final TextView textTwo;
    @NonNull
    public final TextView textThree;
    @NonNull
    public final TextView textFour;
    @NonNull
    public final TextView textFive;
    @NonNull
    public final TextView textSix;
    @NonNull
    public final TextView textSeven;
    @NonNull
    public final TextView textEight;
    @NonNull
    public final SeekBar betSeekBar;
    @NonNull
    public final MagicTextView betValueText;
    @NonNull
    public final ImageView decreaseButton;
    @NonNull
    public final TextView increaseButton;
    @NonNull
    public final TextView progressLabel;
    @NonNull
    public final ImageView progressFill;
    @NonNull
    public final TextView textNine;

    public BaseBidControlBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView bgFrame
        , TextView textOne
        , TextView textTwo
        , TextView textThree
        , TextView textFour
        , TextView textFive
        , TextView textSix
        , TextView textSeven
        , TextView textEight
        , SeekBar betSeekBar
        , MagicTextView betValueText
        , ImageView decreaseButton
        , TextView increaseButton
        , TextView progressLabel
        , ImageView progressFill
        , TextView textNine
        ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.bgFrame = bgFrame;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.betSeekBar = betSeekBar;
        this.betValueText = betValueText;
        this.decreaseButton = decreaseButton;
        this.increaseButton = increaseButton;
        this.progressLabel = progressLabel;
        this.progressFill = progressFill;
        this.textNine = textNine;
    }
}
