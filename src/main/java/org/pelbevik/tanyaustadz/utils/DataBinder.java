/*
 * Provides a data-binding adapter, so a layout can fill an ImageView from an image_url attribute.
 * Glide loads the URL, center-crops the image, cross-fades it in, and shows a fixed drawable if
 * loading fails.
 */
package org.pelbevik.tanyaustadz.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import org.pelbevik.tanyaustadz.R;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class DataBinder {

    @BindingAdapter(value = {"image_url"})
    public static void setImageUrl(ImageView imageView, String url) {

        Context context = imageView.getContext();

        //setup error image and crop glide request options
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.logo_ks)
                .transforms(new CenterCrop());

        //add transition animation glide request options
        Glide.with(context.getApplicationContext())
                .load(url)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }
}
