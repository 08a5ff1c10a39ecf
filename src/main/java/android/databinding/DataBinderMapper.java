// The project's layout-id -> binding-class mapper, in place of the one the data-binding compiler
// generates: the runtime's DataBindingUtil makes every binding through it.
package android.databinding;

import android.view.View;

import com.telverex.ziyou.R;
import com.telverex.ziyou.databinding.*;

/**
 * Both methods list the same 22 layouts. A layout added to one switch needs its matching case in
 * the other, or no binding is made for it.
 */
class DataBinderMapper {

    /**
     * Picks the binding class by the inflated layout's id and calls its static bind with the view
     * and the component, which passes through unchanged. Case labels must be constant expressions,
     * so this compiles only against an R whose layout fields are final int constants.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            // Binding class names do not always follow layout names, for example
            // message_item_layout binds with MessageItemBinding; the pairing written here decides
            // which class is used.
            case R.layout.comment_item_layout:
                return CommentItemBinding.bind(view, bindingComponent);
            case R.layout.dicover_layout:
                return DiscoverLayoutBinding.bind(view, bindingComponent);
            case R.layout.filter_layout:
                return FilterLayoutBinding.bind(view, bindingComponent);
            case R.layout.freedom_layout:
                return FreedomLayoutBinding.bind(view, bindingComponent);
            case R.layout.guide_item1:
                return GuideItem1Binding.bind(view, bindingComponent);
            case R.layout.guide_item2:
                return GuideItem2Binding.bind(view, bindingComponent);
            case R.layout.guide_item3:
                return GuideItem3Binding.bind(view, bindingComponent);
            case R.layout.guide_item_enter:
                return GuideItemEnterBinding.bind(view, bindingComponent);
            case R.layout.home_banner_layout:
                return HomeBannerLayoutBinding.bind(view, bindingComponent);
            case R.layout.message_detail_item_layout:
                return MessageDetailItemLayoutBinding.bind(view, bindingComponent);
            case R.layout.message_detail_layout:
                return MessageDetailLayoutBinding.bind(view, bindingComponent);
            case R.layout.message_item_layout:
                return MessageItemBinding.bind(view, bindingComponent);
            case R.layout.mystuff_layout:
                return MyStuffBinding.bind(view, bindingComponent);
            case R.layout.notify_item_layout:
                return NotifyItemBinding.bind(view, bindingComponent);
            case R.layout.ptr_listview_layout:
                return PtrListViewBinding.bind(view, bindingComponent);
            case R.layout.ripple_layout:
                return RippleLayoutBinding.bind(view, bindingComponent);
            case R.layout.send_message_layout:
                return SendMessageLayoutBinding.bind(view, bindingComponent);
            case R.layout.settings_layout:
                return SettingsLayoutBinding.bind(view, bindingComponent);
            case R.layout.sys_notify_item:
                return SysNotifyItemBinding.bind(view, bindingComponent);
            case R.layout.teleport_item_layout:
                return TeleportItemLayoutBinding.bind(view, bindingComponent);
            case R.layout.teleport_layout:
                return TeleportLayoutBinding.bind(view, bindingComponent);
            case R.layout.titlebar_layout:
                return TitlebarLayoutBinding.bind(view, bindingComponent);
        }
        // Any layout id not listed, including 0, gives null, so the caller gets no binding for it.
        return null;
    }

    /**
     * Reverse lookup from a view's tag text to a layout id. The tag has the form layout/<name>_0,
     * so "layout/ripple_layout_0" gives R.layout.ripple_layout.
     */
    int getLayoutId(String tag) {
        // Switching on a String throws NullPointerException when tag is null, instead of returning
        // 0.
        switch (tag) {
            // Only the _0 suffix is listed; a tag ending in any other suffix falls through to 0.
            case "layout/comment_item_layout_0":
                return R.layout.comment_item_layout;
            case "layout/dicover_layout_0":
                return R.layout.dicover_layout;
            case "layout/filter_layout_0":
                return R.layout.filter_layout;
            case "layout/freedom_layout_0":
                return R.layout.freedom_layout;
            case "layout/guide_item1_0":
                return R.layout.guide_item1;
            case "layout/guide_item2_0":
                return R.layout.guide_item2;
            case "layout/guide_item3_0":
                return R.layout.guide_item3;
            case "layout/guide_item_enter_0":
                return R.layout.guide_item_enter;
            case "layout/home_banner_layout_0":
                return R.layout.home_banner_layout;
            case "layout/message_detail_item_layout_0":
                return R.layout.message_detail_item_layout;
            case "layout/message_detail_layout_0":
                return R.layout.message_detail_layout;
            case "layout/message_item_layout_0":
                return R.layout.message_item_layout;
            case "layout/mystuff_layout_0":
                return R.layout.mystuff_layout;
            case "layout/notify_item_layout_0":
                return R.layout.notify_item_layout;
            case "layout/ptr_listview_layout_0":
                return R.layout.ptr_listview_layout;
            case "layout/ripple_layout_0":
                return R.layout.ripple_layout;
            case "layout/send_message_layout_0":
                return R.layout.send_message_layout;
            case "layout/settings_layout_0":
                return R.layout.settings_layout;
            case "layout/sys_notify_item_0":
                return R.layout.sys_notify_item;
            case "layout/teleport_item_layout_0":
                return R.layout.teleport_item_layout;
            case "layout/teleport_layout_0":
                return R.layout.teleport_layout;
            case "layout/titlebar_layout_0":
                return R.layout.titlebar_layout;
        }
        // 0 never names a resource, so it marks an unknown tag.
        return 0;
    }
}
