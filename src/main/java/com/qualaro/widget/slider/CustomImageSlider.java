/*
 * Shows a horizontally paged image carousel with a row of indicator dots, and advances the pages
 * on a timer. setData rebuilds both adapters and passes the item list and JSON options to the
 * indicator adapter, this view and the pager adapter. It then pins the indicator row to the
 * bottom, sizes the pager from its laid-out width and the aspect ratio, and restarts the timer.
 * The page-change listener and the timer runnable share currentPage, so a manual swipe changes
 * where the next automatic step starts. Ticks stop when the view is detached and are scheduled
 * again when it is reattached.
 */
package com.qualaro.widget.slider;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tamimiprojects.R;
import com.qualaro.model.DeepLinkMapping;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.widget.horizontalview.CustomLinearLayoutManager;
import com.qualaro.widget.other.SlowViewPager;

import indicator.SliderIndicatorAdapter;
import app.media.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomImageSlider extends RelativeLayout {

    /**
     * Height-to-width ratio read from options; adjustHeightToAspectRatio multiplies the measured
     * pager width by it, so a width of 1080 px at 0.5 gives a height of 540 px.
     */
    public double aspectRatio;
    private RecyclerView indicatorList;
    private SliderIndicatorAdapter indicatorAdapter;
    private SlowViewPager imageSlider;
    private SliderPagerAdapter sliderAdapter;
    private Context context;
    private String indicatorShape;
    private OnSliderItemClickListener onItemClickedListener;
    /**
     * currentPage is the page the next timer tick will select; slideTime is the delay between
     * ticks in milliseconds, 3000 unless options supply slide_time.
     */
    private int currentPage = 0, slideTime = 3000;
    /**
     * Both stay null until startAutoSlide first runs, which is why setData, onAttachedToWindow and
     * onDetachedFromWindow check them before use.
     */
    private Handler handler = null;
    private Runnable slideRunnable = null;
    /**
     * Padding in pixels from options, added to the indicator row's bottom margin in setData.
     */
    private int padding;

    public CustomImageSlider(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        RelativeLayout.inflate(getContext(), R.layout.addon_layout_slider, this);
        indicatorList = findViewById(R.id.viewpager_indicator_list);
        imageSlider = findViewById(R.id.viewpager_image_slider);
        setupAdapters();
    }

    /**
     * Replaces both adapters with fresh empty ones and rewires their listeners, so setData
     * discards old pages, indicator count and selection before new data arrive.
     */
    private void setupAdapters() {
        currentPage = 0;
        sliderAdapter = new SliderPagerAdapter(context);
        indicatorAdapter = new SliderIndicatorAdapter(context);
        indicatorAdapter.setSelectedPosition(0);
        // Page taps are passed on only after an outer listener has been set; until then they are
        // dropped.
        sliderAdapter.setOnPageClickListener(new SliderPagerAdapter.OnSliderPageClickListener() {
            @Override
            public void onPageClicked(DeepLinkMapping item) {
                if (onItemClickedListener != null) {
                    onItemClickedListener.onItemClicked(item);
                }
            }
        });
        imageSlider.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Storing the swiped-to page means the next tick re-selects that page instead of
                // jumping back to the timer's old position.
                currentPage = i;
                // A full refresh redraws every dot, so the previously highlighted one is cleared
                // along with the new one being set.
                indicatorAdapter.setSelectedPosition(i);
                indicatorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        RecyclerView.LayoutManager layoutManager = new CustomLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // Auto-measure lets the indicator list wrap its content width, which the CENTER_HORIZONTAL
        // rule in setData needs to center the dots.
        layoutManager.setAutoMeasureEnabled(true);
        indicatorList.setLayoutManager(layoutManager);
        imageSlider.setAdapter(sliderAdapter);
        indicatorList.setAdapter(indicatorAdapter);
    }

    /**
     * aspectRatio, indicatorShape and padding are read with getters that throw when a key is
     * missing, so a missing key leaves it and every later field at its previous value and skips
     * the optional keys; errors are logged, not rethrown.
     */
    private void applyConfig(JSONObject options) {
        try {
            aspectRatio = options.getDouble("aspectRatio");
            indicatorShape = options.getString("indicatorShape");
            padding = ToastUtils.dpToPx(options.getInt("padding"));
            if (options.has("showIndicator")) {
                if (options.getBoolean("showIndicator")) {
                    indicatorList.setVisibility(VISIBLE);
                } else {
                    indicatorList.setVisibility(GONE);
                }
            }
            if (options.has("slide_time")) {
                // slide_time is given in seconds, so 4 becomes 4000 ms.
                slideTime = (options.getInt("slide_time") * 1000);
            }
            if (options.has("bgColor")) {
                // A malformed color string makes Color.parseColor throw IllegalArgumentException,
                // which the generic catch below logs.
                setBackgroundColor(Color.parseColor(options.getString("bgColor")));
            }
        } catch (JSONException e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        } catch (Exception e){
            MyApplicationKt.logException(e, false);
        }
    }

    /**
     * Waits for a layout pass because the width is 0 before one. It then gives both the pager and
     * custom_slider_layout that width and width × aspectRatio as height, so 720 px at 0.4 gives
     * 288 px. The listener removes itself, so later width changes do not resize.
     */
    private void adjustHeightToAspectRatio(SlowViewPager viewPager) {
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                int width = viewPager.getWidth();
                float height = (float) (width * aspectRatio);
                params.width = width;
                params.height = (int) (height);
                viewPager.setLayoutParams(params);
                RelativeLayout layout = findViewById(R.id.custom_slider_layout);
                layout.setLayoutParams(params);
                // remove the listener to prevent repeated calls
                viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    private void startAutoSlide() {
        try {
            // A new Handler on each call; setData removes the old runnable first, since the
            // previous handler reference is lost here.
            handler = new Handler();
            // shows the current page, reschedules itself and advances to the next page
            slideRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Each tick selects currentPage before advancing. Starting at 0, the first
                        // tick re-selects page 0 and the second moves to page 1.
                        imageSlider.setCurrentItem(currentPage, true);
                        handler.postDelayed(this, slideTime);
                        currentPage++;
                        // The modulo wraps back to the first page, so with 3 pages the sequence is
                        // 0, 1, 2, 0. With no pages getCount is 0 and the modulo throws
                        // ArithmeticException, which is logged after the next tick has already
                        // been posted.
                        currentPage = currentPage % sliderAdapter.getCount();
                    } catch (Exception e){
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }
                }
            };
            handler.postDelayed(slideRunnable, slideTime);
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    /**
     * With null items only the adapter reset happens and no timer is started. applyConfig runs
     * before the margins are built because it sets padding.
     */
    public void setData(List<DeepLinkMapping> items, JSONObject options) {
        setupAdapters();
        if(items != null) {
            indicatorAdapter.setIndicators(items.size(), options);
            indicatorAdapter.notifyDataSetChanged();
            applyConfig(options);
            sliderAdapter.applyOptions(items, options);
            sliderAdapter.notifyDataSetChanged();
            LayoutParams indicatorParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
            indicatorParams.addRule(CENTER_HORIZONTAL);
            // The dots sit 5 dp plus padding above the bottom; padding of 10 dp puts them 15 dp
            // up.
            indicatorParams.setMargins(0, 0, 0, ToastUtils.dpToPx(5.0)+padding);
            indicatorList.setLayoutParams(indicatorParams);
            adjustHeightToAspectRatio(imageSlider);
            if (handler != null)
                handler.removeCallbacks(slideRunnable);
            startAutoSlide();
        }
    }

    public CustomImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void setOnItemClickedListener(OnSliderItemClickListener listener) {
        this.onItemClickedListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (handler != null && slideRunnable != null) {
            // Removing first keeps a single pending tick, and the wait restarts from a full
            // slideTime after reattachment.
            handler.removeCallbacks(slideRunnable);
            handler.postDelayed(slideRunnable, slideTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The runnable is kept, only unscheduled, so onAttachedToWindow can resume the loop.
        if (handler != null && slideRunnable != null)
            handler.removeCallbacks(slideRunnable);
        super.onDetachedFromWindow();
    }

    public interface OnSliderItemClickListener {
        void onItemClicked(DeepLinkMapping item);
    }
}
