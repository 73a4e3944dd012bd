// Stand-in for androidx.viewbinding.ViewBinding (the viewbinding AAR is not served): the type
// every data binding implements, giving its layout's root view.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
