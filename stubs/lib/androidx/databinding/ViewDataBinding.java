// Stand-in for androidx.databinding.ViewDataBinding (the data-binding runtime AAR is not served):
// the base of the committed *Binding classes, with the members they call. It maps the tagged views
// of a layout, keeps the observed LiveData/Observable slots (LiveData observed with the lifecycle
// owner) and runs executeBindings on the main looper when something is dirty.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

public abstract class ViewDataBinding implements ViewBinding, Observable {
    private static final String BINDING_TAG = "binding_";

    private final View root;
    private final Listener[] listeners;
    private final CallbackRegistry<OnPropertyChangedCallback, Observable, Void> callbacks =
            new CallbackRegistry<>(new CallbackRegistry.NotifierCallback<OnPropertyChangedCallback, Observable, Void>() {
                @Override
                public void onNotifyCallback(OnPropertyChangedCallback callback, Observable sender, int fieldId, Void arg) {
                    callback.onPropertyChanged(sender, fieldId);
                }
            });
    private final Runnable rebind = () -> {
        synchronized (this) {
            pending = false;
        }
        executePendingBindings();
    };
    private ViewDataBinding container;
    private LifecycleOwner lifecycleOwner;
    private boolean pending;
    private boolean executing;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.listeners = new Listener[localFieldCount];
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    /** Called when observed slot localFieldId changed; true means the views must be rebound. */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    @Override
    public View getRoot() {
        return root;
    }

    /** Marks the root as bound, so DataBindingUtil finds this binding again instead of a new one. */
    protected void setRootTag(View view) {
        view.setTag(this);
    }

    /** Makes child (an included layout's binding) rebind through this binding. */
    protected void setContainedBinding(ViewDataBinding child) {
        if (child != null) {
            child.container = this;
        }
    }

    /** Schedules executePendingBindings on the main looper, once until it has run. */
    protected void requestRebind() {
        if (container != null) {
            container.requestRebind();
            return;
        }
        synchronized (this) {
            if (pending) {
                return;
            }
            pending = true;
        }
        new Handler(Looper.getMainLooper()).post(rebind);
    }

    /** Brings the views up to date now, if anything is dirty. */
    public void executePendingBindings() {
        if (container != null) {
            container.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    /** Runs an included binding's pending work within the container's pass. */
    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    private void executeBindingsInternal() {
        if (executing) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        executing = true;
        try {
            executeBindings();
        } finally {
            executing = false;
        }
    }

    /** Sets the owner whose lifecycle the observed LiveData follow; null stops observing them. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        if (owner == lifecycleOwner) {
            return;
        }
        lifecycleOwner = owner;
        for (Listener l : listeners) {
            if (l != null && l.target instanceof LiveData) {
                l.stop();
                l.start();
            }
        }
    }

    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> data) {
        return register(localFieldId, data);
    }

    protected boolean updateRegistration(int localFieldId, Observable observable) {
        return register(localFieldId, observable);
    }

    /** Puts target in the slot (null empties it); false when the slot already held it. */
    private boolean register(int localFieldId, Object target) {
        Listener old = listeners[localFieldId];
        if (old != null && old.target == target) {
            return false;
        }
        listeners[localFieldId] = null;
        if (old != null) {
            old.stop();
        }
        if (target != null) {
            (listeners[localFieldId] = new Listener(localFieldId, target)).start();
        }
        return true;
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.remove(callback);
    }

    public void notifyPropertyChanged(int fieldId) {
        callbacks.notifyCallbacks(this, fieldId, null);
    }

    public static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * Collects a layout's views into numBindings slots: the root (tag "layout/<name>_N": slot N),
     * views tagged "binding_N" (slot N), untagged views whose id viewsWithIds maps to a slot, and the
     * bindings of included layouts, as includes lists them under their parent's slot.
     */
    protected static Object[] mapBindings(DataBindingComponent component, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(component, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent component, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        String tag = view.getTag() instanceof String ? (String) view.getTag() : null;
        int index = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            index = Integer.parseInt(tag.substring(tag.lastIndexOf('_') + 1));
        } else if (tag != null && tag.startsWith(BINDING_TAG)) {
            index = Integer.parseInt(tag.substring(BINDING_TAG.length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        String[] layouts = includes != null && index >= 0 ? includes.layouts[index] : null;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int include = layouts == null ? -1 : includeOf(layouts, child.getTag());
            if (include >= 0) {
                bindings[includes.indexes[index][include]] =
                        DataBindingUtil.bind(component, child, includes.layoutIds[index][include]);
            } else {
                mapBindings(component, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    /** The position in layouts of the layout whose root carries tag, or -1. */
    private static int includeOf(String[] layouts, Object tag) {
        if (layouts != null && tag instanceof String && ((String) tag).startsWith("layout")) {
            String name = DataBindingUtil.layoutName((String) tag);
            for (int i = 0; i < layouts.length; i++) {
                if (layouts[i].equals(name)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** The layouts included under each slot: their names, the slots of their bindings and their ids. */
    protected static final class IncludedLayouts {
        final String[][] layouts;
        final int[][] indexes;
        final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    /** One observed slot: a LiveData (observed with the lifecycle owner) or an Observable. */
    private final class Listener extends OnPropertyChangedCallback implements Observer<Object> {
        final int localFieldId;
        final Object target;

        Listener(int localFieldId, Object target) {
            this.localFieldId = localFieldId;
            this.target = target;
        }

        void start() {
            if (!(target instanceof LiveData)) {
                ((Observable) target).addOnPropertyChangedCallback(this);
            } else if (lifecycleOwner != null) {
                ((LiveData<?>) target).observe(lifecycleOwner, this);
            }
        }

        void stop() {
            if (target instanceof LiveData) {
                ((LiveData<?>) target).removeObserver(this);
            } else {
                ((Observable) target).removeOnPropertyChangedCallback(this);
            }
        }

        @Override
        public void onChanged(Object value) {
            changed(0);
        }

        @Override
        public void onPropertyChanged(Observable sender, int fieldId) {
            changed(fieldId);
        }

        private void changed(int fieldId) {
            if (listeners[localFieldId] == this && onFieldChange(localFieldId, target, fieldId)) {
                requestRebind();
            }
        }
    }
}
