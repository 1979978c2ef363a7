/*
 * Builds the slider row binding by mapping the inflated layout's title and image slider into slots
 * and passing them to SliderWidgetBinding. With no variables or observed fields, each binding hook
 * returns false or does nothing, so the views are only looked up once.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.qualaro.robin.kotlin.ui.home.widgets.TitleWidget;
import com.qualaro.widget.slider.CustomImageSlider;
import com.tamimiprojects.R;

/** Binding of template_slider_widget; it binds no variables. */
public class SliderWidgetBindingImpl extends SliderWidgetBinding {
    /**
     * Maps the title to slot 1 and the slider to slot 2. Slot 0 holds the root, so mapBindings is
     * asked for 3 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.twTitleWidget, 1);
        sViewsWithIds.put(R.id.imageSlider, 2);
    }

    public SliderWidgetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private SliderWidgetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the slider before the title, so slot 2 is passed first and slot 1
        // second.
        super(bindingComponent, root, 0, (CustomImageSlider) bindings[2], (TitleWidget) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // setRootTag stores this binding on the root so it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so this binding accepts no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
