/*
 * Static data-binding adapters for layout attributes in the "bind:" namespace; binding classes
 * call them with the new value whenever it changes, as CommentItemBinding does with loadImage.
 */
package com.telverex.ziyou.binding;

import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.telverex.ziyou.R;
import com.telverex.ziyou.tools.StringUtils;
import com.telverex.ziyou.tools.glide.CircleCropTransformation;

public class BindingAdapters {


    @BindingAdapter("bind:background")
    public static void setBackground(View view, Object background) {
        // A Drawable becomes the background and an Integer is applied as a color; any other type,
        // including null, leaves the background unchanged.
        if(background instanceof Drawable)
            view.setBackgroundDrawable((Drawable)background);
        else if(background instanceof Integer)
            view.setBackgroundColor((int)background);
    }

    @BindingAdapter("bind:drawableRight")
    public static void setRightDrawable(TextView view, Drawable drawable) {
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }
    @BindingAdapter("bind:drawableLeft")
    public static void setLeftDrawable(TextView view, Drawable drawable){
        view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }


    @BindingAdapter("bind:img")
    public static void loadImage(ImageView view, String url) {
        // Loads the URL through Glide, cropped to a circle, with the default circle image shown
        // while loading and on failure; DiskCacheStrategy.ALL caches both source and transformed
        // images on disk.
        Glide.with(view.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new BitmapTransformation[]{new CircleCropTransformation(view.getContext())}).placeholder(R.drawable.default_img_circle)
                .error(R.drawable.default_img_circle).into(view);
    }

    @BindingAdapter("bind:marginTop")
    public static void setTopMargin(View view, int top){
        // The view's layout params must be MarginLayoutParams or the cast throws
        // ClassCastException; setting them again makes the view lay out with the new margin.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.topMargin = top;
        view.setLayoutParams(lp);
    }
    @BindingAdapter("bind:text_h")
    public static void setFormattedText(TextView view, String text){
        // The text goes through StringUtils.unescapeHtml before being shown.
        view.setText(StringUtils.unescapeHtml(text));
    }

}
