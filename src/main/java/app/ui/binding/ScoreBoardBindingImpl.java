/*
 * Concrete binding for a score board laid out as five rounds plus a total row, each with a title
 * and one cell for each of four users. It maps 32 view slots and passes them to ScoreBoardBinding.
 * It binds no data, and its executeBindings only clears the dirty bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.brivania.callbreak.R;

public class ScoreBoardBindingImpl extends ScoreBoardBinding {
  /**
   * Slots run row by row: round r's title comes first, then user1 to user4 for that round, so
   * round r starts at slot 5*(r-1)+1. For example, the round 3 title is slot 11 and user4_r3 is
   * slot 15. Slots 26 to 31 hold the total background, the total title and four user totals, and
   * slot 0 is the root.
   */
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.round1title, 1);
    viewIdMap.put(R.id.user1_r1, 2);
    viewIdMap.put(R.id.user2_r1, 3);
    viewIdMap.put(R.id.user3_r1, 4);
    viewIdMap.put(R.id.user4_r1, 5);
    viewIdMap.put(R.id.round2title, 6);
    viewIdMap.put(R.id.user1_r2, 7);
    viewIdMap.put(R.id.user2_r2, 8);
    viewIdMap.put(R.id.user3_r2, 9);
    viewIdMap.put(R.id.user4_r2, 10);
    viewIdMap.put(R.id.round3title, 11);
    viewIdMap.put(R.id.user1_r3, 12);
    viewIdMap.put(R.id.user2_r3, 13);
    viewIdMap.put(R.id.user3_r3, 14);
    viewIdMap.put(R.id.user4_r3, 15);
    viewIdMap.put(R.id.round4title, 16);
    viewIdMap.put(R.id.user1_r4, 17);
    viewIdMap.put(R.id.user2_r4, 18);
    viewIdMap.put(R.id.user3_r4, 19);
    viewIdMap.put(R.id.user4_r4, 20);
    viewIdMap.put(R.id.round5title, 21);
    viewIdMap.put(R.id.user1_r5, 22);
    viewIdMap.put(R.id.user2_r5, 23);
    viewIdMap.put(R.id.user3_r5, 24);
    viewIdMap.put(R.id.user4_r5, 25);
    viewIdMap.put(R.id.bg_total, 26);
    viewIdMap.put(R.id.total1, 27);
    viewIdMap.put(R.id.user1_t1, 28);
    viewIdMap.put(R.id.user2_t1, 29);
    viewIdMap.put(R.id.user3_t1, 30);
    viewIdMap.put(R.id.user4_t1, 31);
  }

  public final ConstraintLayout rootLayout;

  /**
   * Holds -1 until invalidateAll sets it to 1, and executeBindings resets it to 0.
   */
  public long dirtyFlags = -1;

  public ScoreBoardBindingImpl(DataBindingComponent lifecycleOwner, View view) {
    // 32 slots: the root plus the 31 ids listed above.
    this(lifecycleOwner, view, ViewDataBinding.mapBindings(lifecycleOwner, view, 32, null, viewIdMap));
  }

  private ScoreBoardBindingImpl(DataBindingComponent lifecycleOwner, View view, Object[] bindings) {
    // Casts are grouped by column, not by slot. The background comes first, then the six titles,
    // then each user's five round cells followed by that user's total. For example, user1 takes
    // slots 2, 7, 12, 17, 22 and 28.
    super(lifecycleOwner, view, 0, (View) bindings[26], (TextView) bindings[1], (TextView) bindings[6], (TextView) bindings[11], (TextView) bindings[16], (TextView) bindings[21], (TextView) bindings[27], (TextView) bindings[2], (TextView) bindings[7], (TextView) bindings[12], (TextView) bindings[17], (TextView) bindings[22], (TextView) bindings[28], (TextView) bindings[3], (TextView) bindings[8], (TextView) bindings[13], (TextView) bindings[18], (TextView) bindings[23], (TextView) bindings[29], (TextView) bindings[4], (TextView) bindings[9], (TextView) bindings[14], (TextView) bindings[19], (TextView) bindings[24], (TextView) bindings[30], (TextView) bindings[5], (TextView) bindings[10], (TextView) bindings[15], (TextView) bindings[20], (TextView) bindings[25], (TextView) bindings[31]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    view.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  // Reports whether any bindings are still pending.
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  // Marks all bindings dirty and schedules a rebind.
  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1;
    }
    requestRebind();
  }

  // No observable fields are bound.
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  // Applies the pending bindings; this layout has none besides clearing the flags.
  @Override
  public void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}
