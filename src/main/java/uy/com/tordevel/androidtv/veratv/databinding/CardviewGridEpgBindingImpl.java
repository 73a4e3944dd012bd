/*
 * Turns the four card values into view state. Each setter stores its value, sets one dirty bit,
 * notifies property listeners with its variable id and requests a rebind. executeBindings later
 * takes and clears the dirty bits under the object lock, then touches only views whose inputs
 * changed. empty switches mboundView1 between VISIBLE and GONE, current does the same for
 * mboundView4, and title and time are written into textTitle and textTime. Bit 0x10 marks a full
 * refresh, and every check in executeBindings includes it.
 */
package uy.com.tordevel.androidtv.veratv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class CardviewGridEpgBindingImpl extends CardviewGridEpgBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView4;

    public CardviewGridEpgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the layout's five bound views into an array indexed 0 to 4, which the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CardviewGridEpgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // mapBindings has already located this view, so its tag is cleared here.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.textTime.setTag(null);
        this.textTitle.setTag(null);
        // Records this binding on the root view, so a later bind call on that root can find it.
        setRootTag(root);
        // Forces the first executeBindings pass to write every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, because 0x10 alone already satisfies every mask
                // in executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or invalidateAll until executeBindings consumes the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids match the ones each setter passes to notifyPropertyChanged. An unknown id
        // returns false and changes nothing, and a value of the wrong type fails at the cast.
        if (5 == variableId) {
            setEmpty((Boolean) variable);
        }
        else if (2 == variableId) {
            setCurrent((Boolean) variable);
        }
        else if (18 == variableId) {
            setTitle((String) variable);
        }
        else if (17 == variableId) {
            setTime((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEmpty(@Nullable Boolean Empty) {
        this.mEmpty = Empty;
        synchronized(this) {
            // Bit 0x1 marks empty as changed. For example, setEmpty(true) followed by a rebind
            // gives 0x1 & 0x11 != 0, so mboundView1 becomes VISIBLE.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setCurrent(@Nullable Boolean Current) {
        this.mCurrent = Current;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setTime(@Nullable String Time) {
        this.mTime = Time;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, so no observed field ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a setter that runs during this pass
            // leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean empty = mEmpty;
        java.lang.Boolean current = mCurrent;
        java.lang.String title = mTitle;
        java.lang.String time = mTime;
        int viewVISIBLEViewGONE0 = 0;
        boolean empty1 = false;
        boolean current1 = false;

        // Mask 0x11 is the empty bit or the full-refresh bit; for example, setEmpty(null) unboxes
        // to false and yields GONE.
        if ((dirtyFlags & 0x11L) != 0) {



                    // read empty
                    empty1 = androidx.databinding.ViewDataBinding.safeUnbox(empty);
                if((dirtyFlags & 0x11L) != 0) {
                    if(empty1) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read empty ? View.VISIBLE : View.GONE
                    viewVISIBLEViewGONE0 = ((empty1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x12L) != 0) {



                    // read current
                    current1 = androidx.databinding.ViewDataBinding.safeUnbox(current);
                if((dirtyFlags & 0x12L) != 0) {
                    if(current1) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
        }
        // After only setTitle, dirtyFlags is 0x4 and 0x4 & 0x11 == 0, so the visibility of
        // mboundView1 is left alone.
        if ((dirtyFlags & 0x11L) != 0) {

            this.mboundView1.setVisibility(viewVISIBLEViewGONE0);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // current1 is computed under the same 0x12 mask, so it is never the false default
            // here.
            this.mboundView4.setVisibility(current1 ? View.VISIBLE : View.GONE);
        }
        // Mask 0x18 is the time bit 0x8 or the full-refresh bit 0x10.
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTime, time);
        }
        // Mask 0x14 is the title bit 0x4 or the full-refresh bit 0x10.
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitle, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): empty
        flag 1 (0x2L): current
        flag 2 (0x4L): title
        flag 3 (0x8L): time
        flag 4 (0x10L): null
        flag 5 (0x20L): current ? View.VISIBLE : View.GONE
        flag 6 (0x40L): current ? View.VISIBLE : View.GONE
        flag 7 (0x80L): empty ? View.VISIBLE : View.GONE
        flag 8 (0x100L): empty ? View.VISIBLE : View.GONE
    flag mapping end*/
}
