/*
 * Fills one store-list row from a StoreItem. The total and item counts are formatted through
 * PreferenceManager, the buy button reads "PAY " followed by the price, and the free-item count
 * and tag decide what is shown. setItem stores the item and sets bit 1, and invalidateAll sets bit
 * 2. executeBindings recomputes every view whenever either bit is present (mask 3). With a null
 * item every count reads as 0, and the tag and price read as null, before formatting.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;

import com.brivania.callbreak.MagicTextView;
import com.brivania.callbreak.R;
import com.brivania.callbreak.models.StoreItem;
import com.utils.PreferenceManager;

public class StoreItemBinding2 extends StoreItemBinding {

    /**
     * Only two views are found by id, into slots 8 and 9; slots 0–7 come from binding tags.
     */
    @Nullable
    public static final SparseIntArray viewIdIndices = new SparseIntArray();

    static {
        viewIdIndices.put(R.id.tvEqual, 8);
        viewIdIndices.put(R.id.ivChip, 9);
    }

    /**
     * Every bit is set until invalidateAll replaces them with bit 2.
     */
    public long dirtyFlags = -1;

    public StoreItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, viewIdIndices));
    }

    private StoreItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (Button) bindings[7]
                , (ImageView) bindings[9]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[8]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (MagicTextView) bindings[2]
        );
        this.icon.setTag(null);
        this.buyButton.setTag(null);
        this.rootLayout.setTag(null);
        this.priceText.setTag(null);
        this.titleText.setTag(null);
        this.oldPriceText.setTag(null);
        this.badgeText.setTag(null);
        this.nameText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    /**
     * Stores the item outside the lock, then sets bit 1 to ask for a rebind of every item-derived
     * view.
     */
    @Override
    public void setItem(@Nullable StoreItem item) {
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the word instead of ORing into it, so a pending item bit is dropped; bit 2
            // falls in the same mask 3 and rebuilds the same views.
            this.dirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int mLocalFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        long runtimeStoreItemFree;
        java.lang.String runtimeStoreItemTag;
        boolean runtimeStoreItemFreeBoolean;
        boolean TextUtilsIsEmptyRuntimeStoreItemTag;
        java.lang.String buyButtonText;
        int freeVisibility;
        int tagVisibility;
        Drawable iconBackground;
        java.lang.String runtimeStoreItemTotalItemsLongString;
        java.lang.String runtimeStoreItemItemsLongString;

        StoreItem item = this.item;

        // Either the item bit or the full bit rebuilds every value, and a null item takes the
        // zero-and-null branch.
        if ((dirtyFlags & 3) != 0) {
            long runtimeStoreItemTotalItemsLong;
            long runtimeStoreItemItemsLong;
            java.lang.String runtimeStoreItemPrice;

            if (item != null) {
                // read com.brivania.callbreak.models.StoreItem.FreeItems
                runtimeStoreItemFree = item.getFreeItems();
                // read com.brivania.callbreak.models.StoreItem.tag
                runtimeStoreItemTag = item.getTag();
                // read com.brivania.callbreak.models.StoreItem.TotalItems
                runtimeStoreItemTotalItemsLong = item.getTotalItems();
                // read com.brivania.callbreak.models.StoreItem.Price
                runtimeStoreItemPrice = item.getPrice();
                // read com.brivania.callbreak.models.StoreItem.Items
                runtimeStoreItemItemsLong = item.getItems();
            } else {
                runtimeStoreItemPrice = null;
                runtimeStoreItemTag = null;
                runtimeStoreItemFree = 0;
                runtimeStoreItemTotalItemsLong = 0;
                runtimeStoreItemItemsLong = 0;
            }

            // True means the item offers no free items; that hides the badge and blanks the free
            // text below.
            runtimeStoreItemFreeBoolean = (runtimeStoreItemFree == 0);
            // read TextUtils.isEmpty(com.brivania.callbreak.models.StoreItem.tag)
            TextUtilsIsEmptyRuntimeStoreItemTag = TextUtils.isEmpty(runtimeStoreItemTag);
            // read String.valueOf(com.brivania.callbreak.models.StoreItem.TotalItems)
            runtimeStoreItemTotalItemsLongString = java.lang.String.valueOf(runtimeStoreItemTotalItemsLong);
            // read ("PAY ") + (com.brivania.callbreak.models.StoreItem.Price)
            buyButtonText = ("PAY ") + (runtimeStoreItemPrice);
            // read String.valueOf(com.brivania.callbreak.models.StoreItem.Items)
            runtimeStoreItemItemsLongString = java.lang.String.valueOf(runtimeStoreItemItemsLong);

            // The bits ORed into this local copy only record which branch each condition took. Of
            // them, only 0x10 (free items present) is read again, to decide whether the free text
            // is formatted.
            if ((dirtyFlags & 3) != 0) {
                if (runtimeStoreItemFreeBoolean) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 3) != 0) {
                if (TextUtilsIsEmptyRuntimeStoreItemTag) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                }
            }

            // read com.brivania.callbreak.models.StoreItem.FreeItems == 0 ? View.GONE : View.VISIBLE
            freeVisibility = runtimeStoreItemFreeBoolean ? View.GONE : View.VISIBLE;
            // read TextUtils.isEmpty(com.brivania.callbreak.models.StoreItem.tag) ? View.INVISIBLE : View.VISIBLE
            tagVisibility = TextUtilsIsEmptyRuntimeStoreItemTag ? View.INVISIBLE : View.VISIBLE;
            // read TextUtils.isEmpty(com.brivania.callbreak.models.StoreItem.tag) ? R.drawable.bg_white : R.drawable.bg_store_blue
            iconBackground = ViewDataBinding.getDrawableFromResource(this.icon, TextUtilsIsEmptyRuntimeStoreItemTag ? R.drawable.bg_white : R.drawable.bg_store_blue);
            // read PreferenceManager.formatNumber(String.valueOf(com.brivania.callbreak.models.StoreItem.TotalItems))
            runtimeStoreItemTotalItemsLongString = PreferenceManager.formatNumber(runtimeStoreItemTotalItemsLongString);
            // read PreferenceManager.formatNumber(String.valueOf(com.brivania.callbreak.models.StoreItem.Items))
            runtimeStoreItemItemsLongString = PreferenceManager.formatNumber(runtimeStoreItemItemsLongString);
        } else {
            // When neither bit is set, none of these defaults reaches a view, because the setter
            // block below uses the same mask.
            buyButtonText = null;
            freeVisibility = 0;
            iconBackground = null;
            TextUtilsIsEmptyRuntimeStoreItemTag = false;
            runtimeStoreItemItemsLongString = null;
            tagVisibility = 0;
            runtimeStoreItemTotalItemsLongString = null;
            runtimeStoreItemFreeBoolean = false;
            runtimeStoreItemTag = null;
            runtimeStoreItemFree = 0;
        }
        // read PreferenceManager.formatNumber(String.valueOf(com.brivania.callbreak.models.StoreItem.FreeItems))
        java.lang.String freeText = (dirtyFlags & 0x10L) != 0 ? PreferenceManager.formatNumber(java.lang.String.valueOf(runtimeStoreItemFree)) : null;
        // Worked case: 500 free items set bit 0x10, so freeText is formatNumber("500") and the
        // badge is VISIBLE. With 0 free items nothing is formatted, freeText becomes "" and the
        // badge is GONE. An empty or null tag likewise becomes "", with nameText INVISIBLE so its
        // space is kept.
        if ((dirtyFlags & 3) != 0) {
            if (TextUtilsIsEmptyRuntimeStoreItemTag) {
                runtimeStoreItemTag = "";
            }
            if (runtimeStoreItemFreeBoolean) {
                freeText = "";
            }
        } else {
            runtimeStoreItemTag = null;
            freeText = null;
        }
        if ((dirtyFlags & 3) != 0) {
            // The background is bg_white for an untagged item and bg_store_blue for a tagged one.
            this.icon.setBackground(iconBackground);
            TextViewBindingAdapter.setText((android.widget.TextView) this.buyButton, buyButtonText);
            // priceText gets the formatted total count, titleText the formatted item count and
            // oldPriceText the free-item text.
            TextViewBindingAdapter.setText(this.priceText, runtimeStoreItemTotalItemsLongString);
            TextViewBindingAdapter.setText(this.titleText, runtimeStoreItemItemsLongString);
            TextViewBindingAdapter.setText(this.oldPriceText, freeText);
            this.badgeText.setVisibility(freeVisibility);
            TextViewBindingAdapter.setText((android.widget.TextView) this.nameText, runtimeStoreItemTag);
            this.nameText.setVisibility(tagVisibility);
        }
    }
}
