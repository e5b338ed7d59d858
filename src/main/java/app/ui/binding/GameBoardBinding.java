/*
 * Holds typed references to the views of a game board layout, so code can reach them as fields
 * instead of looking them up by id. The constructor hands the root view to ViewDataBinding, then
 * stores each view argument in a matching public final field. The click handler lives in the
 * mutable mListener field. setListener is abstract, so a concrete subclass decides how a new
 * handler is stored and applied to the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.table.ClickAction;
import com.brivania.callbreak.MagicTextView;

public abstract class GameBoardBinding extends ViewDataBinding {

    /**
     * Abstract: a concrete subclass supplies the body, and nothing in this class reads mListener
     * or wires it to any view.
     */
    public abstract void setListener(ClickAction listener);

    /**
     * Public and not final, so it starts as null and can be replaced at any time; code reading it
     * must allow for null.
     */
    public ClickAction mListener;

    /**
     * Each view field is final and set once in the constructor; the binding holds views but never
     * swaps them.
     */
    public final ImageView imageView;

    /**
     * Typed as plain View, so only View methods are available without a cast.
     */
    public final View view1;

    public final View view2;

    public final View view3;

    public final View view4;

    public final View view5;

    public final MagicTextView magicTextView1;

    public final MagicTextView magicTextView2;

    public final Button button;

    public final TextView textView;

    public final ImageView imageView1;

    public final ImageView imageView2;

    public final ImageView imageView3;

    public final ImageView imageView4;

    public final TextView textView1;

    public final TextView textView2;

    public final TextView textView3;

    public final TextView textView4;

    public final TextView textView5;

    public final TextView textView6;

    public final ImageView imageView5;

    public final TextView textView7;

    public final ImageView imageView6;

    public final ImageView imageView7;

    public final TextView textView8;

    public final TextView textView9;

    public final ImageView imageView8;

    public final TextView textView10;

    public final ImageView imageView9;

    public final ImageView imageView10;

    public final TextView textView11;

    public final TextView textView12;

    public final ImageView imageView11;

    public final TextView textView13;

    public final ImageView imageView12;

    public final ImageView imageView13;

    public final TextView textView14;

    public final TextView textView15;

    public final ImageView imageView14;

    public final TextView textView16;

    public final ImageView imageView15;

    public final ImageView imageView16;

    public final TextView textView17;

    public final TextView textView18;

    /**
     * The first three arguments go to ViewDataBinding as the binding component, the root view and
     * the number of observed local fields. The 44 views that follow must arrive in exactly this
     * parameter order, because a caller that swaps two views of the same type still compiles.
     */
    public GameBoardBinding(Object obj, View view, int i, ImageView imageview, View view1, View view2, View view3,
                            View view4, View view5, MagicTextView magictextview1, MagicTextView magictextview2,
                            Button button, TextView textview, ImageView imageview1, ImageView imageview2,
                            ImageView imageview3, ImageView imageview4, TextView textview1, TextView textview2,
                            TextView textview3, TextView textview4, TextView textview5, TextView textview6,
                            ImageView imageview5, TextView textview7, ImageView imageview6, ImageView imageview7,
                            TextView textview8, TextView textview9, ImageView imageview8, TextView textview10,
                            ImageView imageview9, ImageView imageview10, TextView textview11, TextView textview12,
                            ImageView imageview11, TextView textview13, ImageView imageview12, ImageView imageview13,
                            TextView textview14, TextView textview15, ImageView imageview14, TextView textview16,
                            ImageView imageview15, ImageView imageview16, TextView textview17, TextView textview18) {
        // Java requires the super call first, so the view fields are still unset while
        // ViewDataBinding's constructor runs.
        super(obj, view, i);
        // Each assignment copies one reference to its field; the match is by name here and by
        // position at the call site.
        this.imageView = imageview;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
        this.magicTextView1 = magictextview1;
        this.magicTextView2 = magictextview2;
        this.button = button;
        this.textView = textview;
        this.imageView1 = imageview1;
        this.imageView2 = imageview2;
        this.imageView3 = imageview3;
        this.imageView4 = imageview4;
        this.textView1 = textview1;
        this.textView2 = textview2;
        this.textView3 = textview3;
        this.textView4 = textview4;
        this.textView5 = textview5;
        this.textView6 = textview6;
        // From here ImageView and TextView fields interleave, mirroring the parameter list; keep
        // both orders in step when adding or removing a view.
        this.imageView5 = imageview5;
        this.textView7 = textview7;
        this.imageView6 = imageview6;
        this.imageView7 = imageview7;
        this.textView8 = textview8;
        this.textView9 = textview9;
        this.imageView8 = imageview8;
        this.textView10 = textview10;
        this.imageView9 = imageview9;
        this.imageView10 = imageview10;
        this.textView11 = textview11;
        this.textView12 = textview12;
        this.imageView11 = imageview11;
        this.textView13 = textview13;
        this.imageView12 = imageview12;
        this.imageView13 = imageview13;
        this.textView14 = textview14;
        this.textView15 = textview15;
        this.imageView14 = imageview14;
        this.textView16 = textview16;
        this.imageView15 = imageview15;
        this.imageView16 = imageview16;
        this.textView17 = textview17;
        this.textView18 = textview18;
    }
}
