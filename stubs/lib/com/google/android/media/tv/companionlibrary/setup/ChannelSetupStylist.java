// Stand-in for the TV companion library's ChannelSetupStylist (not published on any registry): the
// guidance stylist of a channel setup screen, which shows the scan's progress. The layout is the
// subclass's (GuidanceStylist.onProvideLayoutId). Written from the app's subclass and callers.
package com.google.android.media.tv.companionlibrary.setup;

import android.widget.ProgressBar;
import androidx.leanback.widget.GuidanceStylist;

public abstract class ChannelSetupStylist extends GuidanceStylist {

    /** The bar that shows the scan's progress, from the view the stylist created. */
    public abstract ProgressBar getProgressBar();
}
