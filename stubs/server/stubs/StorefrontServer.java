// Stand-in for the Shopify storefront GraphQL endpoint that PelbevikAdView asks through Apollo, on this machine's
// loopback. Answers the products query from stubs/data/products.tsv, applying the query's search filter
// (terms joined by AND: field:value, field:<value, field:>value), the first N products, each with one image that
// it serves itself. A request without a storefront access token is refused (401).
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StorefrontServer extends StandIn {
    private static final String[] FIELDS = {"handle", "title", "created_at", "available_for_sale"};
    private static final Pattern VARIABLE = Pattern.compile("\"variables\"\\s*:\\s*\\{\\s*\"query\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
    private static final Pattern FIRST = Pattern.compile("products\\(first:\\s*(\\d+)");
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAAnklEQVR42u3awRGAIAxEUbq0G4uzMS1AHFEIbHZ+Zrjn3Ug2pVD1"
            + "2rfjbHmpm5dE9TYvgYpCTMNEA6aAZiNCMKsQQzGrEUMwKogujBriF0YV8RljAVFHNGGyIF4xQJQg2RCPGCBKkKyIGwYIECBAgAAB"
            + "wl8LCDMJoy6bFHZbbBrNl9hWsYJV0GMVvVmFoVbxtNXBgN0Jh9VRjeWZk0Jdxuc6F+8co44AAAAASUVORK5CYII=");

    private final List<String[]> products;

    public StorefrontServer(String dataFile) throws IOException {
        products = rows(dataFile);
    }

    /** Starts on the given loopback port (0 for any free one) and returns the GraphQL endpoint's address. */
    @Override
    public String start(int port) throws IOException {
        return super.start(port) + "api/graphql.json";
    }

    @Override
    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/images/")) {
            // Every product's image is this one fixed PNG here.
            respond(exchange, 200, "image/png", PNG);
            return;
        }
        String token = exchange.getRequestHeaders().getFirst("X-Shopify-Storefront-Access-Token");
        if (token == null || token.isEmpty()) {
            respond(exchange, 401, "application/json", "{\"errors\":[{\"message\":\"Unauthorized\"}]}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher variable = VARIABLE.matcher(request);
        String filter = variable.find() ? variable.group(1).replaceAll("\\\\(.)", "$1") : "";
        Matcher first = FIRST.matcher(request);
        // A query without first gets up to ten products here; Shopify refuses a connection with
        // neither first nor last.
        int count = first.find() ? Integer.parseInt(first.group(1)) : 10;
        String images = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/";
        StringBuilder edges = new StringBuilder();
        for (String[] product : products) {
            if (count > 0 && matches(product, filter)) {
                count--;
                edges.append(edges.length() == 0 ? "" : ",").append("{\"node\":{\"handle\":\"").append(product[0])
                        .append("\",\"title\":\"").append(product[1]).append("\",\"images\":{\"edges\":[{\"node\":{\"transformedSrc\":\"")
                        .append(images).append(product[0]).append(".png\"}}]}}}");
            }
        }
        // The reply has this shape whatever the query selects, while GraphQL returns just the
        // fields asked for.
        String body = "{\"data\":{\"products\":{\"edges\":[" + edges + "]}}}";
        respond(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    static boolean matches(String[] product, String filter) {
        for (String term : filter.split("\\s+AND\\s+")) {
            int colon = term.indexOf(':');
            if (colon < 0) {
                // A term without a field is skipped here, whereas Shopify's search matches a bare
                // word against the product's text.
                continue;
            }
            String value = term.substring(colon + 1);
            char op = value.startsWith("<") || value.startsWith(">") ? value.charAt(0) : '=';
            value = (op == '=' ? value : value.substring(1)).replace("'", "").replace("\"", "");
            int field = Arrays.asList(FIELDS).indexOf(term.substring(0, colon).trim());
            int compared = field < 0 ? 1 : product[field].compareTo(value);
            if (op == '=' ? compared != 0 : op == '<' ? compared >= 0 : compared <= 0) {
                return false;
            }
        }
        return true;
    }
}
