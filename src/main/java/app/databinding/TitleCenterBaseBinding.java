/*
 * Abstract data binding of a title strip. It exposes the strip's ConstraintLayout and its
 * FontTextView title as final fields, which the generated implementation fills after mapping the
 * layout's views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.qualaro.widget.other.FontTextView;

/** Binding of a widget's title strip (template_title_widget). */
public abstract class TitleCenterBaseBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout ctlTitleWidget;
    @NonNull
    public final FontTextView tvTitle;

    /**
     * localFieldCount goes to ViewDataBinding unchanged, and the two views become the fields.
     */
    protected TitleCenterBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                     ConstraintLayout ctlTitleWidget, FontTextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.ctlTitleWidget = ctlTitleWidget;
        this.tvTitle = tvTitle;
    }
}
