/*
 * Implements the countdown binding by locating the layout's views, recording in a bit mask which
 * of the seven string values changed, and writing only those values into their views on the next
 * binding pass. Each setter stores its value, sets one bit in mDirtyFlags under the object's lock,
 * notifies listeners with the same id that setVariable accepts, and requests a rebind.
 * executeBindings takes and clears the mask in one locked step, then updates each view whose own
 * bit or the all-views bit 0x80 is set. The constructor calls invalidateAll, so the first pass
 * fills every view.
 */
package uy.com.tordevel.androidtv.veratv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import uy.com.tordevel.androidtv.veratv.R;

public class LayoutCountdownBindingImpl extends LayoutCountdownBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Views found by resource id rather than by binding tag, each mapped to its slot in the
    // bindings array; slots 0 to 7 hold the root and the tagged views that carry expressions.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view_ovelay, 8);
    sViewsWithIds.put(R.id.text_title_countdown, 9);
    sViewsWithIds.put(R.id.label_day, 10);
    sViewsWithIds.put(R.id.label_hours, 11);
    sViewsWithIds.put(R.id.label_minutes, 12);
    sViewsWithIds.put(R.id.label_seconds, 13);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public LayoutCountdownBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree under root and returns an array of 14 views indexed by those
    // slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private LayoutCountdownBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[1]
      , (android.widget.TextView) bindings[10]
      , (android.widget.TextView) bindings[11]
      , (android.widget.TextView) bindings[12]
      , (android.widget.TextView) bindings[13]
      , (android.widget.TextView) bindings[7]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[9]
      , (android.view.View) bindings[8]
      );
    // The root and the seven tagged views have their binding tags cleared once mapped; setRootTag
    // then ties this binding to its root view.
    this.imageContent.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.textDate.setTag(null);
    this.textDays.setTag(null);
    this.textHours.setTag(null);
    this.textMinutes.setTag(null);
    this.textSecond.setTag(null);
    this.textTitleContent.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 7 alone stands for every value because each check in executeBindings includes 0x80;
        // the assignment replaces any bits already pending.
        mDirtyFlags = 0x80L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True while any bit is set, including the initial all-ones value.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (14 == variableId) {
      setMinutes((String) variable);
    }
    else if (4 == variableId) {
      setDays((String) variable);
    }
    else if (12 == variableId) {
      setImageUrl((String) variable);
    }
    else if (11 == variableId) {
      setHours((String) variable);
    }
    else if (3 == variableId) {
      setDate((String) variable);
    }
    else if (15 == variableId) {
      setSeconds((String) variable);
    }
    else if (18 == variableId) {
      setTitle((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMinutes(@Nullable String Minutes) {
    this.mMinutes = Minutes;
    synchronized(this) {
        // Sets bit 0; for example, setMinutes("05") then setDays("2") before the next pass leave
        // the mask at 0x3, so only textMinutes and textDays are rewritten.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(14);
    // requestRebind schedules executeBindings rather than running it here, so setters called in a
    // row share one pass.
    super.requestRebind();
  }
  @Override
  public void setDays(@Nullable String Days) {
    this.mDays = Days;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  @Override
  public void setImageUrl(@Nullable String ImageUrl) {
    this.mImageUrl = ImageUrl;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }
  @Override
  public void setHours(@Nullable String Hours) {
    this.mHours = Hours;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }
  @Override
  public void setDate(@Nullable String Date) {
    this.mDate = Date;
    synchronized(this) {
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  @Override
  public void setSeconds(@Nullable String Seconds) {
    this.mSeconds = Seconds;
    synchronized(this) {
        mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }
  @Override
  public void setTitle(@Nullable String Title) {
    this.mTitle = Title;
    synchronized(this) {
        mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  /**
   * Returns false because no observable fields are registered; the constructor passes 0 as the
   * local field count.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // The mask is copied and reset under the lock, so a setter running during the pass sets a
        // fresh bit for the following pass instead of being lost.
        mDirtyFlags = 0;
    }
    java.lang.String minutesMinutes = mMinutes;
    java.lang.String daysDays = mDays;
    java.lang.String imageUrlImageUrl = mImageUrl;
    java.lang.String hoursHours = mHours;
    java.lang.String dateDate = mDate;
    java.lang.String secondsSeconds = mSeconds;
    java.lang.String titleTitle = mTitle;
    if ((dirtyFlags & 0x81L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textMinutes, minutesMinutes);
    }
    if ((dirtyFlags & 0x82L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textDays, daysDays);
    }
    if ((dirtyFlags & 0x84L) != 0) {
      uy.com.tordevel.androidtv.veratv.util.BindingAdapters.setUrlImage(this.imageContent, imageUrlImageUrl);
    }
    if ((dirtyFlags & 0x88L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textHours, hoursHours);
    }
    if ((dirtyFlags & 0x90L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textDate, dateDate);
    }
    if ((dirtyFlags & 0xa0L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textSecond, secondsSeconds);
    }
    // 0xc0 is the title bit 0x40 plus 0x80; the title goes to textTitleContent, while
    // textTitleCountdown receives no bound value.
    if ((dirtyFlags & 0xc0L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitleContent, titleTitle);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): minutes
      flag 1 (0x2L): days
      flag 2 (0x4L): imageUrl
      flag 3 (0x8L): hours
      flag 4 (0x10L): date
      flag 5 (0x20L): seconds
      flag 6 (0x40L): title
      flag 7 (0x80L): null
    flag mapping end*/
}
