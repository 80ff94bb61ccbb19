// Stand-in for the WordPress site konsultasisyariah.com ("Newspaper" theme markup), on this machine's loopback.
// Serves, from stubs/data/posts.tsv: the home page with its category menu, page/N, category/<slug>/page/N,
// page/N?s=<words> (posts whose title or text holds the words) and each post's article at its slug; 404 past the
// last page and for an unknown slug.
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class SiteServer extends StandIn {
    public static final String SITE = "https://konsultasisyariah.com/";
    public static final int PAGE_SIZE = 5;
    private static final Pattern PAGE = Pattern.compile("/(?:category/([^/]+)/)?page/(\\d+)/?");

    private final List<String[]> posts;

    public SiteServer(String dataFile) throws IOException {
        posts = rows(dataFile);
    }

    @Override
    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String words = query != null && query.startsWith("s=") ? URLDecoder.decode(query.substring(2), "UTF-8") : null;
        Matcher page = PAGE.matcher(path);
        String body = null;
        // The home page here ignores any ?s= words, whereas WordPress answers /?s=words with
        // search results; this stub searches only at page/N.
        if (path.equals("/")) {
            body = page(posts, 1, false);
        } else if (page.matches()) {
            String category = page.group(1);
            List<String[]> found = posts.stream()
                    .filter(p -> category == null || p[3].equals(category))
                    .filter(p -> words == null || holds(p, words))
                    .collect(Collectors.toList());
            // An unknown category slug gets an empty first page with status 200 here, where
            // WordPress answers 404.
            body = page(found, Integer.parseInt(page.group(2)), category != null || words != null);
        } else {
            for (String[] post : posts) {
                if (path.equals("/" + post[0])) {
                    body = article(post);
                }
            }
        }
        respond(exchange, body == null ? 404 : 200, "text/html; charset=UTF-8",
                (body == null ? "<html><body>Not Found</body></html>" : body).getBytes(StandardCharsets.UTF_8));
    }

    private static boolean holds(String[] post, String words) {
        String text = (post[5] + " " + post[6]).toLowerCase(Locale.ROOT);
        for (String word : words.toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /** A list page: null (404) past the last page; the first page of a search that finds nothing is empty. */
    private String page(List<String[]> found, int number, boolean archive) {
        int from = (number - 1) * PAGE_SIZE;
        if (number < 1 || (from >= found.size() && number > 1)) {
            return null;
        }
        StringBuilder html = new StringBuilder(header());
        List<String[]> shown = found.subList(from, Math.min(found.size(), from + PAGE_SIZE));
        if (archive) {
            html.append("<div class=\"td-ss-main-content\">");
            for (int i = 0; i < shown.size(); i++) {
                html.append(i % 2 == 0 ? "<div class=\"td-block-row\">" : "")
                        .append("<div class=\"td-block-span6\">").append(module(shown.get(i), "td_module_1")).append("</div>")
                        .append(i % 2 == 1 || i == shown.size() - 1 ? "</div>" : "");
            }
        } else {
            html.append("<div class=\"td-main-content\">");
            shown.forEach(post -> html.append(module(post, "td_module_10")));
        }
        return html.append("</div></body></html>").toString();
    }

    private String header() {
        Map<String, String> categories = new LinkedHashMap<>();
        posts.forEach(post -> categories.put(post[3], post[4]));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>Konsultasi Syariah</title></head>"
                + "<body><div class=\"td-header-main-menu\"><ul class=\"sf-menu\">"
                + "<li class=\"menu-item menu-item-type-custom\"><a href=\"" + SITE + "\">Beranda</a></li>");
        categories.forEach((slug, name) -> html.append("<li class=\"menu-item menu-item-type-taxonomy menu-item-object-category\"><a href=\"")
                .append(SITE).append("category/").append(slug).append("/\">").append(name).append("</a></li>"));
        return html.append("</ul></div>").toString();
    }

    private static String module(String[] post, String type) {
        String url = SITE + post[0];
        // Every post's time is fixed at 08:00 +07:00 and every author link at author/admin, where
        // the theme prints each post's own.
        return "<div class=\"" + type + " td_module_wrap td-animation-stack\">"
                + "<div class=\"td-module-thumb\"><a href=\"" + url + "\" rel=\"bookmark\" title=\"" + post[5] + "\">"
                + "<img class=\"entry-thumb\" src=\"/wp-content/uploads/" + post[0].replace(".html", ".jpg") + "\" alt=\"\"></a></div>"
                + "<div class=\"item-details\"><h3 class=\"entry-title td-module-title\"><a href=\"" + url + "\" rel=\"bookmark\">"
                + post[5] + "</a></h3><div class=\"td-module-meta-info\"><span class=\"td-post-author-name\"><a href=\"" + SITE
                + "author/admin\">" + post[2] + "</a> - </span><span class=\"td-post-date\"><time class=\"entry-date updated td-module-date\" datetime=\""
                + post[1] + "T08:00:00+07:00\">" + displayDate(post[1]) + "</time></span></div></div></div>";
    }

    private static String displayDate(String date) {
        try {
            return new SimpleDateFormat("EEE, dd MMM yyyy", Locale.US).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (java.text.ParseException e) {
            return date;
        }
    }

    private String article(String[] post) {
        // Upload paths are only named: this stub serves nothing under /wp-content/uploads, so they
        // get 404, while the site serves its images.
        String image = "/wp-content/uploads/" + post[0].replace(".html", ".jpg");
        return header() + "<div class=\"td-main-content\"><article><div class=\"td-post-header\"><h1 class=\"entry-title\">" + post[5]
                + "</h1></div><div class=\"td-post-content\"><div class=\"td-post-featured-image\"><figure><a href=\"" + image
                + "\"><img width=\"696\" src=\"" + image + "\" srcset=\"" + image + " 696w\" alt=\"\"></a>"
                + "<figcaption class=\"wp-caption-text\">" + post[5] + "</figcaption></figure></div>" + post[6]
                + "</div></article></div></body></html>";
    }
}
