/*
 * Shows an about screen built from three cards: the app title with its version and a link to
 * open-source licenses, contact links, and Google Play links. The version shown comes from the
 * package manager, or from a string resource if that lookup fails.
 */
package org.pelbevik.tanyaustadz.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.StyleRes;

import com.danielstone.materialaboutlibrary.MaterialAboutFragment;
import com.danielstone.materialaboutlibrary.items.MaterialAboutActionItem;
import com.danielstone.materialaboutlibrary.items.MaterialAboutTitleItem;
import com.danielstone.materialaboutlibrary.model.MaterialAboutCard;
import com.danielstone.materialaboutlibrary.model.MaterialAboutList;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import org.pelbevik.tanyaustadz.R;

public class AboutFragment extends MaterialAboutFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retain Across activity recreate
        setRetainInstance(true);
    }

    /**
     * Called by the library to get the list. The title and version items get empty click actions,
     * so only the license item starts something: the OSS licenses activity.
     */
    @Override
    protected MaterialAboutList getMaterialAboutList(final Context context) {
        // Card with app title, version and OSS licenses
        MaterialAboutCard basicAboutCard = new MaterialAboutCard.Builder()
                .addItem(new MaterialAboutTitleItem.Builder().text(R.string.app_name).desc(R.string.app_copyright).icon(R.mipmap.ic_launcher).setOnClickAction(() -> {}).build())
                .addItem(new MaterialAboutActionItem.Builder().text(R.string.about_version_title).subText(getVersionName()).icon(R.drawable.ic_information_outline_black_24dp).setOnClickAction(() -> {}).build())
                .addItem(new MaterialAboutActionItem.Builder().text(R.string.about_license)
                        .icon(R.drawable.ic_book_variant_black_24dp)
                        .setOnClickAction(() -> startActivity(new Intent(getContext(), OssLicensesMenuActivity.class)))
                        .build())
                .build();

        // Each contact item reads its URL from a string resource when tapped, parses it, and opens
        // it with ACTION_VIEW. This lets the system pick a browser or app for the link.
        MaterialAboutCard contactCard = new MaterialAboutCard.Builder()
                .title(R.string.about_contact)
                .addItem(new MaterialAboutActionItem.Builder().text(R.string.about_website)
                        .subText(R.string.about_website_url)
                        .icon(R.drawable.ic_earth_black_24dp)
                        .setOnClickAction(() -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.about_website_url)))))
                        .build())
                .addItem(new MaterialAboutActionItem.Builder().text(R.string.about_fb)
                        .icon(R.drawable.ic_facebook_box_black_24dp)
                        .setOnClickAction(() -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.about_fb_url)))))
                        .build())
                .addItem(new MaterialAboutActionItem.Builder().text(R.string.about_twitter)
                        .icon(R.drawable.ic_twitter_box_black_24dp)
                        .setOnClickAction(() -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.about_twitter_url)))))
                        .build())
                .addItem(new MaterialAboutActionItem.Builder().text(R.string.about_youtube)
                        .icon(R.drawable.ic_youtube_play_black_24dp)
                        .setOnClickAction(() -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.about_youtube_url)))))
                        .build())
                .build();

        // These items set the URI with setData instead of passing it to the constructor. The
        // resulting ACTION_VIEW intent is the same, and the URLs come from string resources.
        MaterialAboutCard googlePlayCard = new MaterialAboutCard.Builder()
                .title(R.string.about_google_play)
                .addItem(new MaterialAboutActionItem.Builder().text(R.string.about_google_play_rate)
                        .icon(R.drawable.ic_heart_box_outline_black_24dp)
                        .setOnClickAction(() -> {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(getString(R.string.about_google_play_rate_url)));
                            startActivity(i);
                        })
                        .build())
                .addItem(new MaterialAboutActionItem.Builder().text(R.string.about_google_play_pelbevik)
                        .icon(R.drawable.ic_google_play_black_24dp)
                        .setOnClickAction(() -> {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(getString(R.string.about_google_play_pelbevik_url)));
                            startActivity(i);
                        })
                        .build())
                .build();

        // Cards appear in the order they are added: basic info, then contact, then Google Play.
        return new MaterialAboutList.Builder()
                .addCard(basicAboutCard)
                .addCard(contactCard)
                .addCard(googlePlayCard)
                .build();
    }

    /**
     * Looks up this app's own package with flags 0, which is enough for versionName.
     * requireActivity throws if the fragment is not attached, so call this only while it is
     * attached, as getMaterialAboutList does.
     */
    public String getVersionName() {
        // Starts as null so that a failed lookup falls through to the string resource fallback
        // below.
        PackageInfo pInfo = null;
        try {
            pInfo = requireActivity().getPackageManager().getPackageInfo(requireActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (pInfo != null) {
            return pInfo.versionName;
        }
        return getString(R.string.about_version_number);
    }

    /**
     * Tells the library which style to use for the about list.
     */
    @StyleRes
    @Override
    protected int getTheme() {
        return R.style.AppTheme_About;
    }
}
