/*
 * Declares the views of a replay video screen: a player view, a motion layout, header and footer
 * layouts, icons, grouped action layouts and text views. It also declares one bindable variable
 * holding a BlynkReplayLiveVideoFragment. A generated subclass locates the views and passes them
 * to the protected constructor, which stores each in a final field. setFragment is left abstract
 * for that subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.qualaro.robin.kotlin.blynk.blynkliveVideo.blynkReplayLiveVideo.fragment.BlynkReplayLiveVideoFragment;
import com.qualaro.robin.kotlin.customWidget.CustomMaterialButton;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;

public abstract class ReplayLiveVideoBindingBase extends ViewDataBinding {
    @NonNull
    public final CustomMaterialButton buyButton;
    @NonNull
    public final AppCompatImageButton backButton;
    @NonNull
    public final MotionLayout motionLayout;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatImageView playIcon;
    @NonNull
    public final AppCompatImageView muteIcon;
    @NonNull
    public final AppCompatImageView shareIcon;
    @NonNull
    public final AppCompatImageView likeIcon;
    @NonNull
    public final AppCompatImageView closeIcon;
    /**
     * The seven LinearLayoutCompat groups are kept as separate fields, so callers can show, hide
     * or attach clicks to each group without looking it up by id.
     */
    @NonNull
    public final LinearLayoutCompat infoLayout;
    @NonNull
    public final LinearLayoutCompat commentLayout;
    @NonNull
    public final LinearLayoutCompat chatLayout;
    @NonNull
    public final LinearLayoutCompat likesLayout;
    @NonNull
    public final LinearLayoutCompat shareLayout;
    @NonNull
    public final LinearLayoutCompat reportLayout;
    @NonNull
    public final LinearLayoutCompat controlsLayout;
    /**
     * ExoPlayer's StyledPlayerView; nothing in this class attaches a player to it.
     */
    @NonNull
    public final StyledPlayerView playerView;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final RelativeLayout footerLayout;
    @NonNull
    public final CustomTextView titleText;
    @NonNull
    public final CustomTextView viewerCountText;
    @NonNull
    public final CustomTextView timeText;
    @NonNull
    public final CustomTextView dateText;
    @NonNull
    public final CustomTextView likeCountText;
    @NonNull
    public final CustomTextView commentCountText;
    @NonNull
    public final CustomTextView shareCountText;
    @NonNull
    public final CustomTextView descriptionText;
    @NonNull
    public final CustomTextView statusText;
    @NonNull
    public final CustomTextView hostNameText;
    @Bindable
    protected BlynkReplayLiveVideoFragment mFragment;

    /**
     * Assignments follow parameter order, and many parameters share a type: seven
     * LinearLayoutCompat, five AppCompatImageView, two RelativeLayout and ten CustomTextView. A
     * subclass that swaps two of them still compiles but wires the wrong view.
     */
    protected ReplayLiveVideoBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                         CustomMaterialButton buyButton, AppCompatImageButton backButton, MotionLayout motionLayout, ConstraintLayout rootLayout, AppCompatImageView playIcon, AppCompatImageView muteIcon, AppCompatImageView shareIcon, AppCompatImageView likeIcon, AppCompatImageView closeIcon, LinearLayoutCompat infoLayout, LinearLayoutCompat commentLayout, LinearLayoutCompat chatLayout, LinearLayoutCompat likesLayout, LinearLayoutCompat shareLayout, LinearLayoutCompat reportLayout, LinearLayoutCompat controlsLayout, StyledPlayerView playerView, RelativeLayout headerLayout, RelativeLayout footerLayout, CustomTextView titleText, CustomTextView viewerCountText, CustomTextView timeText, CustomTextView dateText, CustomTextView likeCountText, CustomTextView commentCountText, CustomTextView shareCountText, CustomTextView descriptionText, CustomTextView statusText, CustomTextView hostNameText) {
        // ViewDataBinding receives the component, root and observed field count before any view
        // field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.buyButton = buyButton;
        this.backButton = backButton;
        this.motionLayout = motionLayout;
        this.rootLayout = rootLayout;
        this.playIcon = playIcon;
        this.muteIcon = muteIcon;
        this.shareIcon = shareIcon;
        this.likeIcon = likeIcon;
        this.closeIcon = closeIcon;
        this.infoLayout = infoLayout;
        this.commentLayout = commentLayout;
        this.chatLayout = chatLayout;
        this.likesLayout = likesLayout;
        this.shareLayout = shareLayout;
        this.reportLayout = reportLayout;
        this.controlsLayout = controlsLayout;
        this.playerView = playerView;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.viewerCountText = viewerCountText;
        this.timeText = timeText;
        this.dateText = dateText;
        this.likeCountText = likeCountText;
        this.commentCountText = commentCountText;
        this.shareCountText = shareCountText;
        this.descriptionText = descriptionText;
        this.statusText = statusText;
        this.hostNameText = hostNameText;
    }

    /**
     * Implemented by the concrete subclass; the annotation allows null.
     */
    public abstract void setFragment(@Nullable BlynkReplayLiveVideoFragment fragment);
}
