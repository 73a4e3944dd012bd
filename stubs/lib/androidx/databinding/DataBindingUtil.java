// Stand-in for androidx.databinding.DataBindingUtil (the data-binding runtime AAR is not served).
// With no generated mapper, a layout's binding is found from its root tag "layout/<name>_0": the
// class <package>.databinding.<Name>BindingImpl (snake_case to CamelCase), package being that of the
// layout resource, made with its (DataBindingComponent, View) constructor.
package androidx.databinding;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;

public class DataBindingUtil {
    private DataBindingUtil() {
    }

    /** No component is ever set: the app's binding adapters are static. */
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    /** Sets the activity's content to layoutId and returns the binding of its root. */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bind(getDefaultComponent(), content.getChildAt(0), layoutId);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, getDefaultComponent());
    }

    static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, DataBindingComponent component) {
        int first = parent != null && attachToParent ? parent.getChildCount() : -1;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // When attached, inflate returns the parent; the layout's root is the child it added.
        return bind(component, first >= 0 ? parent.getChildAt(first) : view, layoutId);
    }

    /** The binding of root, a layoutId root: the one already made for it, or a new one. */
    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        Object tag = root.getTag();
        if (tag instanceof ViewDataBinding) {
            return (T) tag;
        }
        if (!(tag instanceof String) || !((String) tag).startsWith("layout")) {
            throw new IllegalArgumentException("The root view of a binding layout has no layout tag: " + tag);
        }
        StringBuilder name = new StringBuilder(packageOf(root, layoutId)).append(".databinding.");
        for (String part : layoutName((String) tag).split("_")) {
            if (!part.isEmpty()) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part, 1, part.length());
            }
        }
        name.append("BindingImpl");
        try {
            return (T) Class.forName(name.toString(), true, DataBindingUtil.class.getClassLoader())
                    .getConstructor(DataBindingComponent.class, View.class).newInstance(component, root);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                    : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No binding " + name + " for the layout tagged " + tag, e);
        }
    }

    /** "layout/<name>_0" (or "layout-land/...") to <name>. */
    static String layoutName(String tag) {
        return tag.substring(tag.indexOf('/') + 1, tag.lastIndexOf('_'));
    }

    private static String packageOf(View root, int layoutId) {
        try {
            return root.getResources().getResourcePackageName(layoutId);
        } catch (Resources.NotFoundException e) {
            return root.getContext().getPackageName();
        }
    }
}
