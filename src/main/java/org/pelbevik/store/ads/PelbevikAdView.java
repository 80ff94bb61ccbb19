/*
 * A horizontal LinearLayout that shows one product as a banner ad. It inflates one of three banner
 * layouts chosen by an integer size. loadAd sends a GraphQL storefront query through Apollo and
 * keeps only the first product's handle, title and first image. Callbacks post back to the view's
 * queue before they touch child views or the listener. setAdContent then fills the inflated views
 * and starts a background image download. The optional AdListener is read when each callback runs,
 * not when loadAd is called.
 */
package org.pelbevik.store.ads;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PelbevikAdView extends LinearLayout {

    /**
     * Selects the layout: 0, 1 and 2 pick the three banner layouts, and any other value falls back
     * to the plain banner. The one-argument constructor leaves it at the default 0, which matches
     * the layout it inflates.
     */
    private int adSize;

    private AdListener adListener;

    public PelbevikAdView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        adListener = null;
        inflate(getContext(), R.layout.ad_banner, this);
    }

    public PelbevikAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        adListener = null;
        // A missing adSize attribute reads as 0. The finally block recycles the TypedArray even if
        // getInt throws.
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PelbevikAdView, 0, 0);
        try {
            adSize = typedArray.getInt(R.styleable.PelbevikAdView_adSize, 0);
        } finally {
            typedArray.recycle();
        }
        // 0 = banner, 1 = large banner, 2 = smart banner
        switch (adSize) {
            case 0:
                inflate(getContext(), R.layout.ad_banner, this);
                break;
            case 1:
                inflate(getContext(), R.layout.ad_large_banner, this);
                break;
            case 2:
                inflate(getContext(), R.layout.ad_smart_banner, this);
                break;
            default:
                inflate(getContext(), R.layout.ad_banner, this);
        }
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public int getAdSize() {
        return adSize;
    }

    /**
     * removeAllViews must run first, or the new layout would be added beside the old one. Any ad
     * already shown is thrown away, so loadAd has to be called again.
     */
    public void setAdSize(int adSize) {
        this.adSize = adSize;
        removeAllViews();
        // 0 = banner, 1 = large banner, 2 = smart banner
        switch (adSize) {
            case 0:
                inflate(getContext(), R.layout.ad_banner, this);
                break;
            case 1:
                inflate(getContext(), R.layout.ad_large_banner, this);
                break;
            case 2:
                inflate(getContext(), R.layout.ad_smart_banner, this);
                break;
            default:
                inflate(getContext(), R.layout.ad_banner, this);
        }
    }

    public void loadAd() {
        // The container stays hidden until setAdContent makes it visible, so a failed load leaves
        // nothing to click.
        findViewById(R.id.pelbevik_store_ad_container).setVisibility(INVISIBLE);
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        final Date date = new Date();
        // Shift the date back by a random amount between 0 and 120 days
        date.setTime(date.getTime() - (long) (Math.random() * TimeUnit.MILLISECONDS.convert(120, TimeUnit.DAYS)));
        // Math.random() is in [0,1) and 120 days is 10,368,000,000 ms, so a draw of 0.5 moves the
        // date back 60 days. The pattern gives local time with a numeric zone offset such as
        // +0000.
        final String strDate = dateFormat.format(date);

        // The formatted date is passed as the format argument of the query string resource.
        final String strQuery = getContext().getString(R.string.yav_product_query, strDate);
        final ProductAdQuery query = ProductAdQuery.builder().query(strQuery).build();
        new AdClient()
                .getStorefrontClient(getContext().getString(R.string.yav_storefront_access_token))
                .query(query)
                .enqueue(new ApolloCall.Callback<ProductAdQuery.Data>() {
                    @Override
                    public void onResponse(Response<ProductAdQuery.Data> response) {
                        // Null data or an empty product list is reported as a failure with the
                        // no-ad string. Only the first edge is used.
                        if (response.data() != null && response.data().products.edges.size() > 0) {
                            final String productUrl = response.data().products.edges.get(0).node.handle;
                            final String productTitle = response.data().products.edges.get(0).node.title;
                            // A product without images is still shown, with a null image URL.
                            if (response.data().products.edges.get(0).node.images.edges.size() > 0) {
                                final String image = response.data().products.edges.get(0).node.images.edges.get(0).node.transformedSrc;
                                post(() -> setAdContent(productUrl, productTitle, image));
                            } else {
                                post(() -> setAdContent(productUrl, productTitle, null));
                            }
                        } else {
                            post(() -> {
                                if (adListener != null) {
                                    adListener.onAdFailedToLoad(getContext().getString(R.string.yav_no_ad));
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(ApolloException e) {
                        post(() -> {
                            if (adListener != null) {
                                adListener.onAdFailedToLoad(e.getMessage());
                            }
                        });
                    }
                });
    }

    /**
     * Runs only through post, so the view lookups and listener calls happen on the view's thread.
     * onAdLoaded fires before the image download finishes. Each call replaces the previous click
     * listener.
     */
    private void setAdContent(String productUrl, String productTitle, String image) {
        final LinearLayout adContainer = findViewById(R.id.pelbevik_store_ad_container);
        final TextView adTitle = findViewById(R.id.pelbevik_store_ad_title);
        final ImageView adImage = findViewById(R.id.pelbevik_store_ad_image);
        adContainer.setVisibility(VISIBLE);
        adContainer.setOnClickListener(v -> {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            // The target is the base-URL string with the product handle appended.
            intent.setData(Uri.parse(getContext().getString(R.string.yav_product_base_url).concat(productUrl)));
            getContext().startActivity(intent);
            if (adListener != null) {
                adListener.onAdClicked();
            }
        });
        adTitle.setText(productTitle);
        // For a null image, new URL fails inside doInBackground. The exception is caught, and
        // setImageBitmap receives null.
        new ImageLoader(adImage).execute(image);
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    /**
     * Holds the ImageView weakly so that a pending download does not keep the view alive. If the
     * view has been collected, the bitmap is dropped.
     */
    private static class ImageLoader extends AsyncTask<String, Void, Bitmap> {
        private WeakReference<ImageView> imageViewReference;

        ImageLoader(ImageView imageView) {
            imageViewReference = new WeakReference<>(imageView);
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            final String url = strings[0];
            Bitmap image = null;
            // try-with-resources closes the stream. A bad URL, a network error or an exception
            // from decoding leaves image null.
            try (final InputStream inputStream = new URL(url).openStream()) {
                image = BitmapFactory.decodeStream(inputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return image;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            final ImageView imageView = imageViewReference.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
