/*
 * Keeps the player screen's views in step with its bindable state using a bit mask of pending
 * changes in mDirtyFlags. Most setters store their value, set their bit, notify observers of their
 * property id and schedule a rebind; the four onChange handlers set the bit for a view-model
 * LiveData that changed. executeBindings then takes and clears the mask under the lock, recomputes
 * only the values whose bits are set, re-subscribes to the view model's LiveData, and pushes the
 * results into the player view, the progress bar and the included countdown layout, whose own
 * bindings run last. The flag mapping comment at the end lists what each bit means.
 */
package uy.com.tordevel.androidtv.veratv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import uy.com.tordevel.androidtv.veratv.R;
import uy.com.tordevel.androidtv.veratv.ui.viewmodels.PlayerViewModel;

public class ActivityBitmovinBindingImpl extends ActivityBitmovinBinding  {

    /**
     * Describes the one included layout: the root at index 0 contains layout_countdown, whose
     * binding is placed at index 3 of the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 5 is the size of the bindings array: indexes 0 to 2 are tagged views, 3 is the include
        // and 4 the player_controls view.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_countdown"},
            new int[] {3},
            new int[] {R.layout.layout_countdown});
        sViewsWithIds = new SparseIntArray();
        // player_controls has no binding expression, so it is located by id and stored at index 4.
        sViewsWithIds.put(R.id.player_controls, 4);
    }
    /**
     * Binding of the included countdown layout; the countdown values and its visibility all go
     * through it rather than through views held here.
     */
    @NonNull
    private final uy.com.tordevel.androidtv.veratv.databinding.LayoutCountdownBinding mboundView0;

    public ActivityBitmovinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the 5-slot array that the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityBitmovinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of watched LiveData slots (start time, image, title, show-countdown),
        // matching the localFieldId cases in onFieldChange.
        super(bindingComponent, root, 4
            , (com.bitmovin.player.BitmovinPlayerView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (uy.com.tordevel.androidtv.veratv.ui.activity.player.PlayerControls) bindings[4]
            , (android.widget.ProgressBar) bindings[2]
            );
        // The tags used to find bound views during mapping are cleared once the views are held in
        // fields.
        this.bitmovinPlayerView.setTag(null);
        this.layoutBitmovin.setTag(null);
        this.mboundView0 = (uy.com.tordevel.androidtv.veratv.databinding.LayoutCountdownBinding) bindings[3];
        // Links the included binding to this one as its parent binding.
        setContainedBinding(this.mboundView0);
        this.progressBar2.setTag(null);
        setRootTag(root);
        // Starts with every expression pending so the first executeBindings fills all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2000 is the invalidate-all bit, and every mask tested in executeBindings
                // includes it, so this single bit forces a full refresh; the include is
                // invalidated alongside.
                mDirtyFlags = 0x2000L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    /**
     * Also reports pending work when only the countdown include has changes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Maps a variable id to its typed setter; the ids are the same ones each setter passes to
     * notifyPropertyChanged. An id this layout does not declare returns false, and a value of the
     * wrong type for a known id fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setLoading((Boolean) variable);
        }
        else if (4 == variableId) {
            setDays((String) variable);
        }
        else if (15 == variableId) {
            setSeconds((String) variable);
        }
        else if (9 == variableId) {
            setErrorMessage((String) variable);
        }
        else if (14 == variableId) {
            setMinutes((String) variable);
        }
        else if (16 == variableId) {
            setShowCountDown((Boolean) variable);
        }
        else if (11 == variableId) {
            setHours((String) variable);
        }
        else if (19 == variableId) {
            setViewModel((PlayerViewModel) variable);
        }
        else if (8 == variableId) {
            setError((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoading(@Nullable Boolean Loading) {
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setDays(@Nullable String Days) {
        this.mDays = Days;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setSeconds(@Nullable String Seconds) {
        this.mSeconds = Seconds;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setErrorMessage(@Nullable String ErrorMessage) {
        this.mErrorMessage = ErrorMessage;
    }
    @Override
    public void setMinutes(@Nullable String Minutes) {
        this.mMinutes = Minutes;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setShowCountDown(@Nullable Boolean ShowCountDown) {
        this.mShowCountDown = ShowCountDown;
    }
    @Override
    public void setHours(@Nullable String Hours) {
        this.mHours = Hours;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable PlayerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setError(@Nullable Boolean Error) {
        this.mError = Error;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * LiveData from the view model is observed against this lifecycle owner; the include receives
     * the same owner so its observers follow it too.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStartTime((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelImage((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelShowCountDown((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelStartTime(androidx.lifecycle.LiveData<java.lang.String> ViewModelStartTime, int fieldId) {
        // fieldId 0 means the whole value changed, which is how a LiveData change arrives; only
        // then is bit 0x1 set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImage(androidx.lifecycle.LiveData<java.lang.String> ViewModelImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowCountDown(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowCountDown, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and reset under the lock so a setter running meanwhile sets its bit
        // for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelStartTimeGetValue = null;
        java.lang.String viewModelImageGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelStartTime = null;
        java.lang.Boolean viewModelShowCountDownGetValue = null;
        // Fields are read once into locals so one pass works with a single view model and error
        // value.
        uy.com.tordevel.androidtv.veratv.ui.viewmodels.PlayerViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowCountDown = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelImage = null;
        int viewModelShowCountDownViewVISIBLEViewGONE = 0;
        boolean loading = false;
        java.lang.String viewModelTitleGetValue = null;
        int countdownVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
        java.lang.Boolean error = mError;
        boolean errorBooleanFalse = false;
        int errorVisibility = 0;

        // Runs only for the loading bit 0x10 or invalidate-all; a null mLoading unboxes to false,
        // so the progress bar then becomes GONE.
        if ((dirtyFlags & 0x2010L) != 0) {
                loading = androidx.databinding.ViewDataBinding.safeUnbox(mLoading);
            if((dirtyFlags & 0x2010L) != 0) {
                if(loading) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
                countdownVisibility = ((loading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x280f covers the four LiveData bits, the viewModel bit 0x800 and invalidate-all; each
        // inner mask narrows to one LiveData. Example: after setViewModel only 0x800 is set, and
        // 0x800 & 0x2801 is nonzero, so all four LiveData are re-read from the new view model.
        if ((dirtyFlags & 0x280fL) != 0) {


            if ((dirtyFlags & 0x2801L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getStartTime()
                        viewModelStartTime = viewModel.getStartTime();
                    }
                    // Re-registers slot 0 so the previous LiveData stops being observed and the
                    // current one starts; with a null view model null is passed, which only drops
                    // the old observer.
                    updateLiveDataRegistration(0, viewModelStartTime);


                if (viewModelStartTime != null) {
                    // read viewModel.getStartTime().getValue()
                    viewModelStartTimeGetValue = viewModelStartTime.getValue();
                }
            }
            if ((dirtyFlags & 0x2802L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getImage()
                        viewModelImage = viewModel.getImage();
                    }
                    updateLiveDataRegistration(1, viewModelImage);


                if (viewModelImage != null) {
                    // read viewModel.getImage().getValue()
                    viewModelImageGetValue = viewModelImage.getValue();
                }
            }
            if ((dirtyFlags & 0x2804L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getTitle()
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateLiveDataRegistration(2, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.getTitle().getValue()
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x2808L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getShowCountDown()
                        viewModelShowCountDown = viewModel.getShowCountDown();
                    }
                    updateLiveDataRegistration(3, viewModelShowCountDown);


                if (viewModelShowCountDown != null) {
                    // read viewModel.getShowCountDown().getValue()
                    viewModelShowCountDownGetValue = viewModelShowCountDown.getValue();
                }
                    // A null LiveData value or a missing view model unboxes to false, which hides
                    // the countdown include.
                    boolean viewModelShowCountDownBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowCountDownGetValue);
                if((dirtyFlags & 0x2808L) != 0) {
                    if(viewModelShowCountDownBoolean) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                    viewModelShowCountDownViewVISIBLEViewGONE = ((viewModelShowCountDownBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // 0x3000 is the error bit 0x1000 plus invalidate-all.
        if ((dirtyFlags & 0x3000L) != 0) {


                // read error
                errorBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(error);
            if((dirtyFlags & 0x3000L) != 0) {
                if(errorBooleanFalse) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
                // Inverted on purpose: error true hides the player view, while false or null shows
                // it.
                errorVisibility = ((errorBooleanFalse) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3000L) != 0) {

            this.bitmovinPlayerView.setVisibility(errorVisibility);
        }
        if ((dirtyFlags & 0x2808L) != 0) {

            // Visibility is applied to the include's root view.
            this.mboundView0.getRoot().setVisibility(viewModelShowCountDownViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2801L) != 0) {

            // Countdown values are forwarded to the include's own variables, each only when its
            // bit or invalidate-all is set, for example mask 0x2020 for days.
            this.mboundView0.setDate(viewModelStartTimeGetValue);
        }
        if ((dirtyFlags & 0x2020L) != 0) {

            this.mboundView0.setDays(mDays);
        }
        if ((dirtyFlags & 0x2400L) != 0) {

            this.mboundView0.setHours(mHours);
        }
        if ((dirtyFlags & 0x2802L) != 0) {

            this.mboundView0.setImageUrl(viewModelImageGetValue);
        }
        if ((dirtyFlags & 0x2100L) != 0) {

            this.mboundView0.setMinutes(mMinutes);
        }
        if ((dirtyFlags & 0x2040L) != 0) {

            this.mboundView0.setSeconds(mSeconds);
        }
        if ((dirtyFlags & 0x2804L) != 0) {

            this.mboundView0.setTitle(viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0x2010L) != 0) {

            this.progressBar2.setVisibility(countdownVisibility);
        }
        // Runs the include's pending bindings now so the values set above show in the same pass.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.startTime
        flag 1 (0x2L): viewModel.image
        flag 2 (0x4L): viewModel.title
        flag 3 (0x8L): viewModel.showCountDown
        flag 4 (0x10L): loading
        flag 5 (0x20L): days
        flag 6 (0x40L): seconds
        flag 8 (0x100L): minutes
        flag 10 (0x400L): hours
        flag 11 (0x800L): viewModel
        flag 12 (0x1000L): error
        flag 13 (0x2000L): invalidate all
        flag 14 (0x4000L): View.GONE
        flag 15 (0x8000L): View.VISIBLE
        flag 16 (0x10000L): View.GONE
        flag 17 (0x20000L): View.VISIBLE
        flag 18 (0x40000L): View.VISIBLE
        flag 19 (0x80000L): View.GONE
    flag mapping end*/
}
