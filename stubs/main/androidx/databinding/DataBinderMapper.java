package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Replacement for androidx.databinding's DataBinderMapper, which no registry here serves: turns a
 * layout id and its root view into the layout's binding (the app's DataBinderMapperImpl).
 */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /**
     * The mappers that this one depends on; DataBindingUtil asks them for the layouts it doesn't know.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
