/*
 * Builds, on first use, one Retrofit client for the site. Through Jspoon it parses HTML replies
 * into the model classes, and it exposes the TanyaUstadzService it created.
 */
package org.pelbevik.tanyaustadz.api;

import pl.droidsonroids.retrofit2.JspoonConverterFactory;
import retrofit2.Retrofit;

public class RetrofitClient {

	// The site's address; runs and tests point it at the stand-in with -Dtanyaustadz.site.url
	public static final String BASE_URL = System.getProperty("tanyaustadz.site.url", "https://konsultasisyariah.com/");

	private static RetrofitClient instance;
	private final TanyaUstadzService tanyaUstadzService;

	private RetrofitClient() {
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(BASE_URL)
				.addConverterFactory(JspoonConverterFactory.create())
				.build();
		tanyaUstadzService = retrofit.create(TanyaUstadzService.class);
	}

	/**
	 * synchronized so concurrent first calls still build one instance; BASE_URL is fixed when the
	 * class loads, and Retrofit needs it to end with a slash, as the default does.
	 */
	public static synchronized RetrofitClient getInstance() {
		if (instance == null) {
			instance = new RetrofitClient();
		}
		return instance;
	}

	public TanyaUstadzService getTanyaUstadzService() {
		return tanyaUstadzService;
	}
}
