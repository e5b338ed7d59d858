package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the solo score sheet: a title per round, each player's score per round and the totals row.
 */
public abstract class ScoreBoardBinding extends ViewDataBinding {
  public final View bgTotal;
  public final TextView round1title;
  public final TextView round2title;
  public final TextView round3title;
  public final TextView round4title;
  public final TextView round5title;
  public final TextView total1;
  public final TextView user1R1;
  public final TextView user1R2;
  public final TextView user1R3;
  public final TextView user1R4;
  public final TextView user1R5;
  public final TextView user1T1;
  public final TextView user2R1;
  public final TextView user2R2;
  public final TextView user2R3;
  public final TextView user2R4;
  public final TextView user2R5;
  public final TextView user2T1;
  public final TextView user3R1;
  public final TextView user3R2;
  public final TextView user3R3;
  public final TextView user3R4;
  public final TextView user3R5;
  public final TextView user3T1;
  public final TextView user4R1;
  public final TextView user4R2;
  public final TextView user4R3;
  public final TextView user4R4;
  public final TextView user4R5;
  public final TextView user4T1;

  public ScoreBoardBinding(Object _bindingComponent, View _root, int _localFieldCount, View bgTotal,
      TextView round1title, TextView round2title, TextView round3title, TextView round4title,
      TextView round5title, TextView total1, TextView user1R1, TextView user1R2, TextView user1R3,
      TextView user1R4, TextView user1R5, TextView user1T1, TextView user2R1, TextView user2R2,
      TextView user2R3, TextView user2R4, TextView user2R5, TextView user2T1, TextView user3R1,
      TextView user3R2, TextView user3R3, TextView user3R4, TextView user3R5, TextView user3T1,
      TextView user4R1, TextView user4R2, TextView user4R3, TextView user4R4, TextView user4R5,
      TextView user4T1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgTotal = bgTotal;
    this.round1title = round1title;
    this.round2title = round2title;
    this.round3title = round3title;
    this.round4title = round4title;
    this.round5title = round5title;
    this.total1 = total1;
    this.user1R1 = user1R1;
    this.user1R2 = user1R2;
    this.user1R3 = user1R3;
    this.user1R4 = user1R4;
    this.user1R5 = user1R5;
    this.user1T1 = user1T1;
    this.user2R1 = user2R1;
    this.user2R2 = user2R2;
    this.user2R3 = user2R3;
    this.user2R4 = user2R4;
    this.user2R5 = user2R5;
    this.user2T1 = user2T1;
    this.user3R1 = user3R1;
    this.user3R2 = user3R2;
    this.user3R3 = user3R3;
    this.user3R4 = user3R4;
    this.user3R5 = user3R5;
    this.user3T1 = user3T1;
    this.user4R1 = user4R1;
    this.user4R2 = user4R2;
    this.user4R3 = user4R3;
    this.user4R4 = user4R4;
    this.user4R5 = user4R5;
    this.user4T1 = user4T1;
  }
}
