/*
 * Binds notification items to cards in a RecyclerView, showing title, message and an optional
 * image loaded with Glide. The list is supplied through setNotifications, which must happen before
 * the RecyclerView asks for a count, since getItemCount and onBindViewHolder read it directly. A
 * tap on a card turns the notification's title, type and value into a DeepLinkMapping. The mapping
 * is handed, with the activity, to CategoryNavigator.navigate.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tamimiprojects.R;
import com.qualaro.model.DeepLinkMapping;
import com.qualaro.model.NotificationItem;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.widget.other.FontTextView;

import app.media.CategoryNavigator;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationHolder> {

    private Context context;
    /**
     * The activity is passed on to CategoryNavigator when a card is tapped, while the context
     * serves Glide and navigation.
     */
    private Activity activity;
    private List<NotificationItem> notifications;

    public NotificationAdapter(Context c, Activity a) {
        this.context = c;
        this.activity = a;
    }

    @Override
    public void onBindViewHolder(NotificationHolder holder, final int i) {

        NotificationItem item = notifications.get(i);
        holder.titleText.setText(item.getNotificationTitle());
        holder.messageText.setText(item.getNotificationMessage());
        try {
            // An image is loaded only when one is given. A recycled row with no image is cleared
            // of the previous row's picture.
            if(item.getNotificationImage()!=null){
                Glide.with(context).load(item.getNotificationImage()).into(holder.imageView);
            } else {
                // Clearing Glide's request also stops a pending load for the row's previous item
                // from landing in this view.
                Glide.with(context).clear(holder.imageView);
                holder.imageView.setImageDrawable(null);
            }
        } catch (Exception e){
            MyApplicationKt.logException(e,false);
            e.printStackTrace();
        }

        holder.cardView.setOnClickListener(v -> {
            // The mapping is read from the list at tap time using the bound position, with
            // Notification Activity as the source label.
            DeepLinkMapping deepLinkMapping = new DeepLinkMapping();
            deepLinkMapping.setName(notifications.get(i).getNotificationTitle());
            deepLinkMapping.setType(notifications.get(i).getNotificationType());
            deepLinkMapping.setValue(notifications.get(i).getNotificationValue());
            CategoryNavigator.navigate(activity, context, deepLinkMapping, "Notification Activity");
        });


    }

    @Override
    public NotificationHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {

        // Inflating with the parent but attachToRoot false gives the row layout params from the
        // RecyclerView, which attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.template_notification, viewGroup, false);

        return new NotificationHolder(v);
    }

    public void setNotifications(List<NotificationItem> notifications) {
        // Only stores the reference, so the caller must notify the adapter for a new list to show.
        this.notifications = notifications;
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }


    public class NotificationHolder extends RecyclerView.ViewHolder {
        public FontTextView titleText, messageText;
        public ImageView imageView;
        public CardView cardView;

        public NotificationHolder(View itemView) {
            super(itemView);
            titleText = (FontTextView) itemView.findViewById(R.id.notif_title);
            messageText = (FontTextView) itemView.findViewById(R.id.notif_message);
            imageView = (ImageView) itemView.findViewById(R.id.imgNotification);
            cardView = (CardView) itemView.findViewById(R.id.cvParent);

        }

    }
}
