/*
 * Declares the abstract data-binding holder for the game table screen. A subclass passes every
 * view of the layout to the single constructor, which forwards the root and local field count to
 * ViewDataBinding and then stores each view in a public final field for direct use. The nullable
 * listener field holds a ClickAction that the constructor leaves unset. Parameters and fields pair
 * by position in the constructor body rather than by name, so several fields carry names unlike
 * the parameter they come from.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import app.ui.table.ClickAction;
import com.brivania.callbreak.MagicTextView;
import com.utils.CircularProgress;

/**
 * Abstract because a concrete subclass must supply the views from its own mapping and implement
 * setListener; this class only holds references and adds no binding logic.
 */
public abstract class GameScreenBinding extends ViewDataBinding {

	/**
	 * Not final and not assigned by the constructor, so it holds null until something sets it;
	 * setListener is the declared way to do that, and readers must handle null as the annotation
	 * says.
	 */
	@Nullable
	public ClickAction listener;

	@NonNull
	public final LinearLayout linearLayout1;

	@NonNull
	public final AppCompatTextView appCompatTextView;

	/**
	 * Takes the textView1 argument. From here on, fields with descriptive names such as iconLeft
	 * (imageView1), nameText (textView5) and scoreText (textView6) occupy the position of the
	 * numbered argument they replace.
	 */
	@NonNull
	public final TextView subtitleText;

	@NonNull
	public final ImageView iconLeft;

	@NonNull
	public final ImageView imageView2;

	@NonNull
	public final ImageView imageView3;

	@NonNull
	public final TextView textView2;

	@NonNull
	public final TextView textView3;

	@NonNull
	public final TextView textView4;

	@NonNull
	public final FrameLayout frameLayout1;

	/**
	 * A ConstraintLayout Group is a helper whose visibility changes apply to the views it
	 * references in the layout, rather than a container that holds them.
	 */
	@NonNull
	public final Group group;

	@NonNull
	public final TextView nameText;

	@NonNull
	public final TextView scoreText;

	@NonNull
	public final ImageView imageView4;

	@NonNull
	public final ImageView imageView5;

	/**
	 * Renamed slot: cardFront holds the imageView6 argument, so there is no imageView6 field,
	 * while imageView4, imageView5 and imageView7 keep their numbers.
	 */
	@NonNull
	public final ImageView cardFront;

	@NonNull
	public final ImageView imageView7;

	@NonNull
	public final ImageView imageView8;

	/**
	 * First of four ProgressBar fields (progressBar1 to progressBar4). Each one is followed in the
	 * argument list by a pair of TextViews, here bidText and tricksText from textView7 and
	 * textView8.
	 */
	@NonNull
	public final ProgressBar progressBar1;

	@NonNull
	public final TextView bidText;

	@NonNull
	public final TextView tricksText;

	@NonNull
	public final ImageView imageView9;

	@NonNull
	public final TextView textView9;

	@NonNull
	public final ImageView imageView10;

	@NonNull
	public final RelativeLayout relativeLayout1;

	@NonNull
	public final ImageView imageView11;

	@NonNull
	public final ImageView imageView12;

	@NonNull
	public final ImageView imageView13;

	@NonNull
	public final ImageView imageView14;

	@NonNull
	public final TextView timerText;

	@NonNull
	public final TextView messageText;

	/**
	 * circularProgress1 to circularProgress4 are stored exactly like the platform views, with no
	 * extra setup in this class.
	 */
	@NonNull
	public final CircularProgress circularProgress1;

	@NonNull
	public final ImageView imageView15;

	@NonNull
	public final TextView textView12;

	@NonNull
	public final FrameLayout frameLayout2;

	@NonNull
	public final TextView textView13;

	@NonNull
	public final ImageView imageView16;

	@NonNull
	public final TextView textView14;

	@NonNull
	public final Button button;

	@NonNull
	public final FrameLayout frameLayout3;

	@NonNull
	public final ImageView imageView17;

	@NonNull
	public final FrameLayout frameLayout4;

	/**
	 * rightFrame, topFrame, leftSeatFrame, centerFrame and topSeatFrame take frameLayout5 to
	 * frameLayout9 in that order, interleaved with relativeLayout2 to relativeLayout5. Swapping
	 * two of these arguments still compiles because all are FrameLayout, yet it would bind the
	 * wrong frame.
	 */
	@NonNull
	public final FrameLayout rightFrame;

	@NonNull
	public final RelativeLayout relativeLayout2;

	@NonNull
	public final FrameLayout topFrame;

	@NonNull
	public final FrameLayout leftSeatFrame;

	@NonNull
	public final RelativeLayout relativeLayout3;

	@NonNull
	public final FrameLayout centerFrame;

	@NonNull
	public final RelativeLayout relativeLayout4;

	@NonNull
	public final FrameLayout topSeatFrame;

	@NonNull
	public final RelativeLayout relativeLayout5;

	@NonNull
	public final FrameLayout frameLayout10;

	@NonNull
	public final TextView cornerText;

	@NonNull
	public final ImageView imageView18;

	@NonNull
	public final ImageView imageView19;

	@NonNull
	public final ImageView imageView20;

	@NonNull
	public final ImageView imageView21;

	@NonNull
	public final ImageView imageView22;

	@NonNull
	public final ProgressBar progressBar2;

	@NonNull
	public final TextView infoText;

	@NonNull
	public final TextView statusText;

	@NonNull
	public final ImageView imageView23;

	/**
	 * statusIcon holds the imageView24 argument, which is why the numbered ImageView fields jump
	 * from imageView23 to imageView25.
	 */
	@NonNull
	public final ImageView statusIcon;

	@NonNull
	public final TextView textView18;

	@NonNull
	public final ImageView imageView25;

	@NonNull
	public final RelativeLayout relativeLayout6;

	@NonNull
	public final ImageView imageView26;

	@NonNull
	public final ImageView imageView27;

	@NonNull
	public final ImageView imageView28;

	@NonNull
	public final ImageView imageView29;

	@NonNull
	public final TextView extraTextOne;

	@NonNull
	public final TextView textView20;

	@NonNull
	public final CircularProgress circularProgress2;

	/**
	 * The only ConstraintLayout field, taken from the parameter named constraintLayout. It is one
	 * of the passed views; the binding root is what ViewDataBinding keeps from _root.
	 */
	@NonNull
	public final ConstraintLayout constraintRoot;

	@NonNull
	public final TextView bannerText;

	@NonNull
	public final TextView bannerSubtext;

	@NonNull
	public final ImageView imageView30;

	@NonNull
	public final ImageView imageView31;

	@NonNull
	public final ImageView imageView32;

	@NonNull
	public final ImageView imageView33;

	@NonNull
	public final ImageView imageView34;

	@NonNull
	public final ImageView imageView35;

	@NonNull
	public final ImageView imageView36;

	@NonNull
	public final ImageView imageView37;

	@NonNull
	public final ImageView imageView38;

	@NonNull
	public final ImageView imageView39;

	@NonNull
	public final ImageView imageView40;

	@NonNull
	public final ImageView imageView41;

	@NonNull
	public final ImageView imageView42;

	@NonNull
	public final ImageView imageView43;

	@NonNull
	public final ImageView imageView44;

	@NonNull
	public final TextView textView23;

	@NonNull
	public final ImageView imageView45;

	/**
	 * bottomImageTwo takes imageView46 and bottomLabel takes textView24. The same renaming
	 * continues with scoreOne and scoreTwo from textView25 and textView26.
	 */
	@NonNull
	public final ImageView bottomImageTwo;

	@NonNull
	public final TextView bottomLabel;

	@NonNull
	public final FrameLayout frameLayout11;

	@NonNull
	public final TextView scoreOne;

	@NonNull
	public final TextView scoreTwo;

	@NonNull
	public final ImageView imageView47;

	@NonNull
	public final ImageView imageView48;

	@NonNull
	public final ImageView imageView49;

	@NonNull
	public final ImageView imageView50;

	@NonNull
	public final ImageView imageView51;

	@NonNull
	public final ProgressBar progressBar3;

	@NonNull
	public final TextView scoreLabelOne;

	@NonNull
	public final TextView scoreLabelTwo;

	@NonNull
	public final ImageView imageView52;

	/**
	 * scoreIconTwo holds imageView53, while scoreLabelOne and scoreLabelTwo above hold textView27
	 * and textView28.
	 */
	@NonNull
	public final ImageView scoreIconTwo;

	@NonNull
	public final TextView textView29;

	@NonNull
	public final ImageView imageView54;

	@NonNull
	public final RelativeLayout relativeLayout7;

	@NonNull
	public final ImageView imageView55;

	@NonNull
	public final ImageView imageView56;

	@NonNull
	public final ImageView imageView57;

	@NonNull
	public final ImageView imageView58;

	@NonNull
	public final TextView playerNameOne;

	@NonNull
	public final TextView textView31;

	@NonNull
	public final CircularProgress circularProgress3;

	@NonNull
	public final ImageView imageView59;

	@NonNull
	public final ImageView imageView60;

	@NonNull
	public final ImageView imageView61;

	@NonNull
	public final ImageView imageView62;

	@NonNull
	public final ImageView imageView63;

	@NonNull
	public final ImageView imageView64;

	@NonNull
	public final LinearLayout linearLayout2;

	@NonNull
	public final ProgressBar progressBar4;

	@NonNull
	public final TextView playerScoreOne;

	@NonNull
	public final TextView playerScoreTwo;

	@NonNull
	public final ImageView imageView65;

	/**
	 * playerCardTwo holds imageView66. playerScoreOne and playerScoreTwo above hold textView32 and
	 * textView33, and playerNameOne holds textView30.
	 */
	@NonNull
	public final ImageView playerCardTwo;

	@NonNull
	public final TextView textView34;

	@NonNull
	public final ImageView imageView67;

	@NonNull
	public final RelativeLayout relativeLayout8;

	@NonNull
	public final ImageView imageView68;

	@NonNull
	public final ImageView imageView69;

	@NonNull
	public final ImageView imageView70;

	@NonNull
	public final ImageView imageView71;

	@NonNull
	public final TextView playerTrickText;

	@NonNull
	public final TextView textView36;

	@NonNull
	public final CircularProgress circularProgress4;

	@NonNull
	public final TextView bidLabel;

	/**
	 * This TextView field is filled from textView38, not from the MagicTextView parameter also
	 * called gameTitle, which ends up in magicTextThree.
	 */
	@NonNull
	public final TextView gameTitle;

	@NonNull
	public final TextView gameSubtitle;

	@NonNull
	public final TextView gameHint;

	/**
	 * The four MagicTextView fields come from gameTotal, gameSurrendAmt, gameTitle and
	 * gameSurrendTitle, in that order.
	 */
	@NonNull
	public final MagicTextView magicTextOne;

	@NonNull
	public final MagicTextView magicTextTwo;

	@NonNull
	public final MagicTextView magicTextThree;

	@NonNull
	public final MagicTextView magicTextFour;

	/**
	 * The five result fields take gameLabelTotalGame, gameLabelTitle, gameLabelTotalPlayer,
	 * gameLabelFourPlayer and gameLabelType, the last five constructor arguments.
	 */
	@NonNull
	public final TextView resultTextOne;

	@NonNull
	public final TextView resultTextTwo;

	@NonNull
	public final TextView resultTextThree;

	@NonNull
	public final TextView resultTextFour;

	@NonNull
	public final TextView resultTextFive;

	/**
	 * Every view is passed by position, and many neighbouring parameters share a type, so the
	 * compiler cannot catch an argument supplied one slot off. The subclass call must list the
	 * views in exactly this order. _bindingComponent is typed Object and handed straight to
	 * ViewDataBinding.
	 */
	public GameScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
			LinearLayout linearLayout1, AppCompatTextView appCompatTextView, TextView textView1,
			ImageView imageView1, ImageView imageView2, ImageView imageView3,
			TextView textView2, TextView textView3, TextView textView4,
			FrameLayout frameLayout1, Group group, TextView textView5, TextView textView6,
			ImageView imageView4, ImageView imageView5, ImageView imageView6,
			ImageView imageView7, ImageView imageView8, ProgressBar progressBar1,
			TextView textView7, TextView textView8, ImageView imageView9, TextView textView9,
			ImageView imageView10, RelativeLayout relativeLayout1, ImageView imageView11,
			ImageView imageView12, ImageView imageView13, ImageView imageView14,
			TextView textView10, TextView textView11, CircularProgress circularProgress1,
			ImageView imageView15, TextView textView12, FrameLayout frameLayout2,
			TextView textView13, ImageView imageView16, TextView textView14, Button button,
			FrameLayout frameLayout3, ImageView imageView17, FrameLayout frameLayout4,
			FrameLayout frameLayout5, RelativeLayout relativeLayout2, FrameLayout frameLayout6,
			FrameLayout frameLayout7, RelativeLayout relativeLayout3, FrameLayout frameLayout8,
			RelativeLayout relativeLayout4, FrameLayout frameLayout9, RelativeLayout relativeLayout5,
			FrameLayout frameLayout10, TextView textView15, ImageView imageView18,
			ImageView imageView19, ImageView imageView20, ImageView imageView21,
			ImageView imageView22, ProgressBar progressBar2, TextView textView16,
			TextView textView17, ImageView imageView23, ImageView imageView24,
			TextView textView18, ImageView imageView25, RelativeLayout relativeLayout6,
			ImageView imageView26, ImageView imageView27, ImageView imageView28,
			ImageView imageView29, TextView textView19, TextView textView20,
			CircularProgress circularProgress2, ConstraintLayout constraintLayout,
			TextView textView21, TextView textView22, ImageView imageView30,
			ImageView imageView31, ImageView imageView32, ImageView imageView33,
			ImageView imageView34, ImageView imageView35, ImageView imageView36,
			ImageView imageView37, ImageView imageView38, ImageView imageView39,
			ImageView imageView40, ImageView imageView41, ImageView imageView42,
			ImageView imageView43, ImageView imageView44, TextView textView23,
			ImageView imageView45, ImageView imageView46, TextView textView24,
			FrameLayout frameLayout11, TextView textView25, TextView textView26,
			ImageView imageView47, ImageView imageView48, ImageView imageView49,
			ImageView imageView50, ImageView imageView51, ProgressBar progressBar3,
			TextView textView27, TextView textView28, ImageView imageView52,
			ImageView imageView53, TextView textView29, ImageView imageView54,
			RelativeLayout relativeLayout7, ImageView imageView55, ImageView imageView56,
			ImageView imageView57, ImageView imageView58, TextView textView30,
			TextView textView31, CircularProgress circularProgress3, ImageView imageView59,
			ImageView imageView60, ImageView imageView61, ImageView imageView62,
			ImageView imageView63, ImageView imageView64, LinearLayout linearLayout2,
			ProgressBar progressBar4, TextView textView32, TextView textView33,
			ImageView imageView65, ImageView imageView66, TextView textView34,
			ImageView imageView67, RelativeLayout relativeLayout8, ImageView imageView68,
			ImageView imageView69, ImageView imageView70, ImageView imageView71,
			TextView textView35, TextView textView36, CircularProgress circularProgress4,
			TextView textView37, TextView textView38, TextView textView39,
			TextView textView40, MagicTextView gameTotal, MagicTextView gameSurrendAmt,
			MagicTextView gameTitle, MagicTextView gameSurrendTitle, TextView gameLabelTotalGame,
			TextView gameLabelTitle, TextView gameLabelTotalPlayer, TextView gameLabelFourPlayer,
			TextView gameLabelType) {
		// Must run first. ViewDataBinding records the root view and sizes its tracking of
		// observable local fields from _localFieldCount before any view field is set.
		super(_bindingComponent, _root, _localFieldCount);
		// Assignments follow declaration order and copy references only. Every field is final, so
		// the compiler rejects a constructor that leaves one out. A view added to the layout needs
		// a field, a parameter and a line here.
		this.linearLayout1 = linearLayout1;
		this.appCompatTextView = appCompatTextView;
		this.subtitleText = textView1;
		this.iconLeft = imageView1;
		this.imageView2 = imageView2;
		this.imageView3 = imageView3;
		this.textView2 = textView2;
		this.textView3 = textView3;
		this.textView4 = textView4;
		this.frameLayout1 = frameLayout1;
		this.group = group;
		this.nameText = textView5;
		this.scoreText = textView6;
		this.imageView4 = imageView4;
		this.imageView5 = imageView5;
		this.cardFront = imageView6;
		this.imageView7 = imageView7;
		this.imageView8 = imageView8;
		this.progressBar1 = progressBar1;
		this.bidText = textView7;
		this.tricksText = textView8;
		this.imageView9 = imageView9;
		this.textView9 = textView9;
		this.imageView10 = imageView10;
		this.relativeLayout1 = relativeLayout1;
		this.imageView11 = imageView11;
		this.imageView12 = imageView12;
		this.imageView13 = imageView13;
		this.imageView14 = imageView14;
		this.timerText = textView10;
		this.messageText = textView11;
		this.circularProgress1 = circularProgress1;
		this.imageView15 = imageView15;
		this.textView12 = textView12;
		this.frameLayout2 = frameLayout2;
		this.textView13 = textView13;
		this.imageView16 = imageView16;
		this.textView14 = textView14;
		this.button = button;
		this.frameLayout3 = frameLayout3;
		this.imageView17 = imageView17;
		this.frameLayout4 = frameLayout4;
		this.rightFrame = frameLayout5;
		this.relativeLayout2 = relativeLayout2;
		this.topFrame = frameLayout6;
		this.leftSeatFrame = frameLayout7;
		this.relativeLayout3 = relativeLayout3;
		this.centerFrame = frameLayout8;
		this.relativeLayout4 = relativeLayout4;
		this.topSeatFrame = frameLayout9;
		this.relativeLayout5 = relativeLayout5;
		this.frameLayout10 = frameLayout10;
		this.cornerText = textView15;
		this.imageView18 = imageView18;
		this.imageView19 = imageView19;
		this.imageView20 = imageView20;
		this.imageView21 = imageView21;
		this.imageView22 = imageView22;
		this.progressBar2 = progressBar2;
		this.infoText = textView16;
		this.statusText = textView17;
		this.imageView23 = imageView23;
		this.statusIcon = imageView24;
		this.textView18 = textView18;
		this.imageView25 = imageView25;
		this.relativeLayout6 = relativeLayout6;
		this.imageView26 = imageView26;
		this.imageView27 = imageView27;
		this.imageView28 = imageView28;
		this.imageView29 = imageView29;
		this.extraTextOne = textView19;
		this.textView20 = textView20;
		this.circularProgress2 = circularProgress2;
		this.constraintRoot = constraintLayout;
		this.bannerText = textView21;
		this.bannerSubtext = textView22;
		this.imageView30 = imageView30;
		this.imageView31 = imageView31;
		this.imageView32 = imageView32;
		this.imageView33 = imageView33;
		this.imageView34 = imageView34;
		this.imageView35 = imageView35;
		this.imageView36 = imageView36;
		this.imageView37 = imageView37;
		this.imageView38 = imageView38;
		this.imageView39 = imageView39;
		this.imageView40 = imageView40;
		this.imageView41 = imageView41;
		this.imageView42 = imageView42;
		this.imageView43 = imageView43;
		this.imageView44 = imageView44;
		this.textView23 = textView23;
		this.imageView45 = imageView45;
		this.bottomImageTwo = imageView46;
		this.bottomLabel = textView24;
		this.frameLayout11 = frameLayout11;
		this.scoreOne = textView25;
		this.scoreTwo = textView26;
		this.imageView47 = imageView47;
		this.imageView48 = imageView48;
		this.imageView49 = imageView49;
		this.imageView50 = imageView50;
		this.imageView51 = imageView51;
		this.progressBar3 = progressBar3;
		this.scoreLabelOne = textView27;
		this.scoreLabelTwo = textView28;
		this.imageView52 = imageView52;
		this.scoreIconTwo = imageView53;
		this.textView29 = textView29;
		this.imageView54 = imageView54;
		this.relativeLayout7 = relativeLayout7;
		this.imageView55 = imageView55;
		this.imageView56 = imageView56;
		this.imageView57 = imageView57;
		this.imageView58 = imageView58;
		this.playerNameOne = textView30;
		this.textView31 = textView31;
		this.circularProgress3 = circularProgress3;
		this.imageView59 = imageView59;
		this.imageView60 = imageView60;
		this.imageView61 = imageView61;
		this.imageView62 = imageView62;
		this.imageView63 = imageView63;
		this.imageView64 = imageView64;
		this.linearLayout2 = linearLayout2;
		this.progressBar4 = progressBar4;
		this.playerScoreOne = textView32;
		this.playerScoreTwo = textView33;
		this.imageView65 = imageView65;
		this.playerCardTwo = imageView66;
		this.textView34 = textView34;
		this.imageView67 = imageView67;
		this.relativeLayout8 = relativeLayout8;
		this.imageView68 = imageView68;
		this.imageView69 = imageView69;
		this.imageView70 = imageView70;
		this.imageView71 = imageView71;
		this.playerTrickText = textView35;
		this.textView36 = textView36;
		this.circularProgress4 = circularProgress4;
		this.bidLabel = textView37;
		this.gameTitle = textView38;
		this.gameSubtitle = textView39;
		this.gameHint = textView40;
		this.magicTextOne = gameTotal;
		this.magicTextTwo = gameSurrendAmt;
		// Inside the constructor the parameter gameTitle shadows the field of the same name, so
		// this reads the MagicTextView argument; the TextView field was already set from
		// textView38 through this.
		this.magicTextThree = gameTitle;
		this.magicTextFour = gameSurrendTitle;
		this.resultTextOne = gameLabelTotalGame;
		this.resultTextTwo = gameLabelTitle;
		this.resultTextThree = gameLabelTotalPlayer;
		this.resultTextFour = gameLabelFourPlayer;
		this.resultTextFive = gameLabelType;
	}

	/**
	 * Only declared here, so how the listener is stored and used depends on the concrete subclass.
	 * Its annotation allows null.
	 */
	public abstract void setListener(@Nullable ClickAction listener);

}
