/*
 * Holds typed references to the five views of a nickname entry screen (a title, an edit field, a
 * hint, a submit button and a skip text), so callers reach them without looking views up by id. A
 * subclass maps the views and hands all five to the protected constructor, which first gives the
 * binding component, root view and observable-field count to the data binding base class.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class AbstractNickNameBinding extends androidx.databinding.ViewDataBinding {
        @NonNull public final com.qualaro.widget.other.FontButton submitButton;
    @NonNull public final com.qualaro.widget.other.FontEditText nickNameEdit;
    @NonNull public final com.qualaro.widget.other.FontTextView hintText;
    @NonNull public final com.qualaro.widget.other.FontTextView skipText;
    @NonNull public final com.qualaro.widget.other.FontTextView titleText;

    /**
     * Subclasses must pass the views in this parameter order (button, edit, hint, skip, title);
     * the three text views share one type, so swapping two of them still compiles but wires the
     * wrong widget to the field.
     */
    protected AbstractNickNameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.qualaro.widget.other.FontButton submitButton
        , com.qualaro.widget.other.FontEditText nickNameEdit
        , com.qualaro.widget.other.FontTextView hintText
        , com.qualaro.widget.other.FontTextView skipText
        , com.qualaro.widget.other.FontTextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.nickNameEdit = nickNameEdit;
        this.hintText = hintText;
        this.skipText = skipText;
        this.titleText = titleText;
    }


}
