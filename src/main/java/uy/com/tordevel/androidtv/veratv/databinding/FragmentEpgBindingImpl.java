/*
 * Binds the EPG fragment layout. setHandlers and setEpgTime each store a value, set a dirty bit
 * (0x1 and 0x2), notify listeners and request a rebind. executeBindings clears the bits under the
 * lock, writes the time text into mboundView2, and wires the minus and plus buttons to the model's
 * onRemoveDay and onAddDay. It does this through two cached listener objects that are re-pointed
 * on each rebind. Bit 0x4, set by invalidateAll from the constructor, makes the first pass do both
 * updates.
 */
package uy.com.tordevel.androidtv.veratv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import uy.com.tordevel.androidtv.veratv.R;

public class FragmentEpgBindingImpl extends FragmentEpgBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps four view ids to array slots 4 to 7, so that mapBindings places those views there.
        // The constructor reads them back as upperLayout, linearLayout, imgChannel and
        // listrowView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.upper_layout, 4);
        sViewsWithIds.put(R.id.linearLayout, 5);
        sViewsWithIds.put(R.id.img_channel, 6);
        sViewsWithIds.put(R.id.listrowView, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    private OnClickListenerImpl mHandlersOnRemoveDayAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mHandlersOnAddDayAndroidViewViewOnClickListener;

    public FragmentEpgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 to 3 hold the root, both buttons and the time TextView, and 4 to 7 come
        // from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentEpgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.leanback.widget.ListRowView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            );
        // The buttons and views below were already found by mapBindings, so their tags are
        // cleared.
        this.buttonMinus.setTag(null);
        this.buttonPlus.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Ensures the first rebind sets the time text and both click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is included in both masks, 0x5 and 0x6, so both updates run.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 10 goes to setHandlers and id 7 to setEpgTime; any other id returns false, and a
        // wrongly typed value fails at the cast.
        if (10 == variableId) {
            setHandlers((uy.com.tordevel.androidtv.veratv.ui.viewmodels.EpgViewModel) variable);
        }
        else if (7 == variableId) {
            setEpgTime((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandlers(@Nullable uy.com.tordevel.androidtv.veratv.ui.viewmodels.EpgViewModel Handlers) {
        this.mHandlers = Handlers;
        synchronized(this) {
            // Marks the handlers as changed, so the next pass rebuilds both click listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setEpgTime(@Nullable String EpgTime) {
        this.mEpgTime = EpgTime;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the bits together means a setter that runs meanwhile is handled
            // in the next pass.
            mDirtyFlags = 0;
        }
        uy.com.tordevel.androidtv.veratv.ui.viewmodels.EpgViewModel handlers = mHandlers;
        java.lang.String epgTime = mEpgTime;
        OnClickListenerImpl handlersOnRemoveDayAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 handlersOnAddDayAndroidViewViewOnClickListener = null;

        // Mask 0x5 is the handlers bit or the full-refresh bit.
        if ((dirtyFlags & 0x5L) != 0) {



                // When handlers is null, both listener locals stay null, and the buttons below get
                // their click listeners removed.
                if (handlers != null) {
                    // read handlers::onRemoveDay
                    handlersOnRemoveDayAndroidViewViewOnClickListener = (((mHandlersOnRemoveDayAndroidViewViewOnClickListener == null) ? (mHandlersOnRemoveDayAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlersOnRemoveDayAndroidViewViewOnClickListener).setValue(handlers));
                    // read handlers::onAddDay
                    handlersOnAddDayAndroidViewViewOnClickListener = (((mHandlersOnAddDayAndroidViewViewOnClickListener == null) ? (mHandlersOnAddDayAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mHandlersOnAddDayAndroidViewViewOnClickListener).setValue(handlers));
                }
        }
        // Mask 0x6 is the epgTime bit or the full-refresh bit; for example, after only setEpgTime,
        // dirtyFlags is 0x2, so the buttons are left untouched.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, epgTime);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Runs under the same mask as the listener lookup, so the buttons always receive the
            // listeners computed in this pass.
            this.buttonMinus.setOnClickListener(handlersOnRemoveDayAndroidViewViewOnClickListener);
            this.buttonPlus.setOnClickListener(handlersOnAddDayAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Target model for clicks; because the instance is shared, setValue on a later rebind
         * redirects an already attached listener.
         */
        private uy.com.tordevel.androidtv.veratv.ui.viewmodels.EpgViewModel value;
        public OnClickListenerImpl setValue(uy.com.tordevel.androidtv.veratv.ui.viewmodels.EpgViewModel value) {
            this.value = value;
            // Returns null for a null model, so the caller attaches no listener in that case.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // executeBindings calls setValue only with a non-null model, so value is set whenever
            // this class attached the listener.
            value.onRemoveDay(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private uy.com.tordevel.androidtv.veratv.ui.viewmodels.EpgViewModel value;
        /**
         * Same pattern as OnClickListenerImpl, but clicks go to onAddDay, which is wired to
         * buttonPlus.
         */
        public OnClickListenerImpl1 setValue(uy.com.tordevel.androidtv.veratv.ui.viewmodels.EpgViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model's onAddDay.
            value.onAddDay(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handlers
        flag 1 (0x2L): epgTime
        flag 2 (0x4L): null
    flag mapping end*/
}
