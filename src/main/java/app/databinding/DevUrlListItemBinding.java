/*
 * View binding for the dev_url_list_item layout, whose root is a CardView containing a
 * CustomTextView with id devTextItem. inflate builds the view tree and hands it to bind. bind
 * looks the child up by id and either returns a binding or throws with the missing view's name.
 * The card is both the root and the cardView field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tamimiprojects.R;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;

public final class DevUrlListItemBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final CustomTextView devTextItem;

    private DevUrlListItemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
                                  @NonNull CustomTextView devTextItem) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.devTextItem = devTextItem;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DevUrlListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, then adds the view explicitly when attachToParent is true,
        // so bind always receives the layout root rather than the parent.
        View root = inflater.inflate(R.layout.dev_url_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DevUrlListItemBinding bind(@NonNull View rootView) {
        // The root itself is the card, so the cast throws ClassCastException if the view is not a
        // CardView.
        CardView cardView = (CardView) rootView;

        int id;
        // Labeled block: a failed lookup breaks out with id still holding the missing view's id,
        // which the code below turns into a resource name for the exception message.
        missingId:
        {
            id = R.id.devTextItem;
            CustomTextView devTextItem = ViewBindings.findChildViewById(rootView, id);
            if (devTextItem == null) {
                break missingId;
            }

            return new DevUrlListItemBinding((CardView) rootView, cardView, devTextItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
