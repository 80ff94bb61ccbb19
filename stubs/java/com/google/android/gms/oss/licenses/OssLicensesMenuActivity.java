// Stand-in for play-services-oss-licenses' OssLicensesMenuActivity, which no registry here serves:
// lists the libraries that the app ships with their licences.
package com.google.android.gms.oss.licenses;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public class OssLicensesMenuActivity extends AppCompatActivity {

    /**
     * A fixed list here; the real activity reads its entries from plugin-generated resources and
     * opens each licence's text on a tap.
     */
    static final String[] LICENSES = {
        "AndroidX, Material Components: Apache License 2.0",
        "Retrofit, OkHttp: Apache License 2.0",
        "jspoon, jsoup: Apache License 2.0, MIT License",
        "Apache Commons Lang: Apache License 2.0",
        "Glide: BSD, part MIT and Apache License 2.0",
        "Android In-App Billing v3 Library: Apache License 2.0",
        "Apollo Android: MIT License",
        "Google APIs Client Library, Drive API: Apache License 2.0",
        "Material About Library: Apache License 2.0"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, LICENSES));
        setContentView(listView);
    }
}
