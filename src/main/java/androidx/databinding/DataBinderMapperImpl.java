/*
 * Resolves each data-binding layout resource id to the binding class built over its inflated root
 * view. The single-view getDataBinder is the only path that yields bindings: it compares the id
 * with each layout in turn and returns a new binding, or null for any other id. The multi-view
 * overload and getLayoutId answer null and 0, so only single-root layouts are served and no layout
 * is found by its tag. convertBrIdToString names the six BR variable ids the bindings use.
 */
package androidx.databinding;

import android.view.View;

import app.databinding.AddAddressBindingImpl;
import app.databinding.CountDownWidgetBindingImpl;
import app.databinding.DiscountCodeBindingImpl;
import app.databinding.GiftWrapBindingImpl;
import app.databinding.DialogQrCodeBinding;
import app.databinding.OrderItemBindingImpl;
import app.databinding.WishlistProductBindingImpl;
import app.databinding.HeaderBinding;
import app.databinding.ProductCardBinding;
import app.databinding.ProductSliderWidgetBindingAltImpl;
import app.databinding.ProductSliderWidgetBindingImpl;
import app.databinding.SimpleListWidgetBindingImpl;
import app.databinding.SliderWidgetBindingImpl;
import app.databinding.SpaceWidgetBindingImpl;
import app.databinding.TitleCenterBaseBindingImpl;
import app.databinding.VariantProductBinding;
import app.databinding.ZipcodeValidatorBindingImpl;
import app.databinding.ImageTextItemBindingImpl;
import app.databinding.NickNameBindingImpl;
import app.databinding.ReplayLiveVideoBindingImpl;
import app.databinding.CollectionImageBindingImpl;
import app.databinding.NoProductBindingImpl;
import app.databinding.NotifyMeBindingImpl;
import app.databinding.ProductListBinding2;
import app.databinding.SortFilterBindingImpl;
import app.databinding.SubcategoryBinding;
import app.databinding.TemplateCollectionDescriptionBinding;

import com.tamimiprojects.R;

/**
 * The mapper DataBindingUtil loads by name: which binding class serves each data-binding layout
 * of the app.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Each returned binding receives the component and the inflated root view, and pairs with its
     * layout by id alone.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The checks run in order and the first match returns. Each layout id should appear only
        // once, and a layout missing from this chain gets no binding.
        if (layoutId == R.layout.template_space_widget) return new SpaceWidgetBindingImpl(component, view);
        if (layoutId == R.layout.template_countdown_widget) return new CountDownWidgetBindingImpl(component, view);
        if (layoutId == R.layout.template_header_widget) return new HeaderBinding(component, view);
        // The grid and slider layouts get two different classes, AltImpl here and Impl on the next
        // line. Keep each id with its own class, because a binding casts the views of its own
        // layout.
        if (layoutId == R.layout.template_product_grid_widget) return new ProductSliderWidgetBindingAltImpl(component, view);
        if (layoutId == R.layout.template_product_slider_widget) return new ProductSliderWidgetBindingImpl(component, view);
        if (layoutId == R.layout.template_simple_list_widget) return new SimpleListWidgetBindingImpl(component, view);
        if (layoutId == R.layout.template_slider_widget) return new SliderWidgetBindingImpl(component, view);
        if (layoutId == R.layout.template_title_widget) return new TitleCenterBaseBindingImpl(component, view);
        if (layoutId == R.layout.template_productgrid_variant_chooser) return new VariantProductBinding(component, view);
        if (layoutId == R.layout.template_product_card) return new ProductCardBinding(component, view);
        if (layoutId == R.layout.template_zipcode_validator) return new ZipcodeValidatorBindingImpl(component, view);
        if (layoutId == R.layout.fragment_replay_live_video) return new ReplayLiveVideoBindingImpl(component, view);
        if (layoutId == R.layout.fragment_nickname_bottom_sheet) return new NickNameBindingImpl(component, view);
        // Layout and class names need not match, as here and for fragment_product_list below.
        if (layoutId == R.layout.adapter_multi_geo_home) return new ImageTextItemBindingImpl(component, view);
        if (layoutId == R.layout.fragment_product_list) return new ProductListBinding2(component, view);
        if (layoutId == R.layout.template_sort_and_filter_widget) return new SortFilterBindingImpl(component, view);
        if (layoutId == R.layout.template_subcategory_widget) return new SubcategoryBinding(component, view);
        if (layoutId == R.layout.template_notify_me_widget) return new NotifyMeBindingImpl(component, view);
        if (layoutId == R.layout.template_empty_state) return new NoProductBindingImpl(component, view);
        if (layoutId == R.layout.template_collection_image_widget) return new CollectionImageBindingImpl(component, view);
        if (layoutId == R.layout.dialog_qr_code) return new DialogQrCodeBinding(component, view);
        if (layoutId == R.layout.template_order_item) return new OrderItemBindingImpl(component, view);
        if (layoutId == R.layout.template_wishlist_product) return new WishlistProductBindingImpl(component, view);
        if (layoutId == R.layout.discount_code_item) return new DiscountCodeBindingImpl(component, view);
        if (layoutId == R.layout.template_gift_wrapper) return new GiftWrapBindingImpl(component, view);
        if (layoutId == R.layout.activity_add_address) return new AddAddressBindingImpl(component, view);
        if (layoutId == R.layout.template_collection_description_widget) return new TemplateCollectionDescriptionBinding(component, view);
        // Null for any id not listed above, including layouts that do not use data binding.
        return null;
    }

    /**
     * This overload serves layouts whose root is a merge tag and so inflate to several views.
     * Returning null means no such layout is bound.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Maps a root view's layout tag to a layout id. Because it returns 0 for every tag, the layout
     * id must come from the caller's path, not from the view.
     */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // A chain of comparisons in which the first match wins. For example, BR.order gives
        // "order", and any id outside the six gives null.
        return id == com.tamimiprojects.BR.model ? "model" : id == com.tamimiprojects.BR.fragment ? "fragment"
                : id == com.tamimiprojects.BR.handler ? "handler" : id == com.tamimiprojects.BR.order ? "order"
                : id == com.tamimiprojects.BR.viewModel ? "viewModel"
                : id == com.tamimiprojects.BR._all ? "_all" : null;
    }
}
