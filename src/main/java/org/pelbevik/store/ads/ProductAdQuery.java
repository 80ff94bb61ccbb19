/*
 * Defines a GraphQL query that fetches at most one product matching a search string, with its
 * handle, its title and one image URL at 320 wide, and maps the JSON reply into nested immutable
 * classes. Apollo sends QUERY_DOCUMENT with the values from Variables and then parses through
 * responseFieldMapper. That mapper reads products and hands off along the chain Products, Edge,
 * Node, Images, Edge1, Node1, each through its static map. Every class keeps a $responseFields
 * array that both map and marshaller index by position, so its order fixes the read and write
 * order. marshaller writes the same tree back in that order.
 */
package org.pelbevik.store.ads;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.pelbevik.store.ads.type.CustomType;

/**
 * The storefront query for one product to show as an ad, in the shape that Apollo Android 1.x generates.
 */
public final class ProductAdQuery implements Query<ProductAdQuery.Data, ProductAdQuery.Data, ProductAdQuery.Variables> {
  public static final String OPERATION_ID = "ProductAd";

  /**
   * Must stay in step with the $responseFields arrays: every field and argument named here is one
   * the mappers read, and the two first: 1 limits keep each edges list to at most one entry.
   */
  public static final String QUERY_DOCUMENT = "query ProductAd($query: String!) {\n"
      + "  products(first: 1, query: $query) {\n"
      + "    edges {\n"
      + "      node {\n"
      + "        handle\n"
      + "        title\n"
      + "        images(first: 1) {\n"
      + "          edges {\n"
      + "            node {\n"
      + "              transformedSrc(maxWidth: 320)\n"
      + "            }\n"
      + "          }\n"
      + "        }\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * A lambda for Apollo's single-method OperationName type.
   */
  public static final OperationName OPERATION_NAME = () -> "ProductAd";

  private final Variables variables;

  public ProductAdQuery(String query) {
    variables = new Variables(query);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public Data wrapData(Data data) {
    return data;
  }

  @Override
  public Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    // Start of parsing: reads the top-level products object and passes it to Products.map.
    return reader -> new Data(reader.readObject(Data.$responseFields[0], Products::map));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static final class Builder {
    /**
     * Stays null until set; build rejects null because $query is declared String!, which is
     * non-null.
     */
    private String query;

    Builder() {
    }

    public Builder query(String query) {
      this.query = query;
      return this;
    }

    public ProductAdQuery build() {
      if (query == null) throw new NullPointerException("query == null");
      return new ProductAdQuery(query);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String query;

    Variables(String query) {
      this.query = query;
    }

    @Override
    public Map<String, Object> valueMap() {
      // The key must match $query in QUERY_DOCUMENT, as must the name that marshaller writes.
      return Collections.singletonMap("query", query);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return writer -> writer.writeString("query", query);
    }
  }

  /**
   * Builds an argument map that always has first set to 1; arguments("query", ref) gives {first=1,
   * query=ref}.
   */
  private static Map<String, Object> arguments(String name, Object value) {
    return new UnmodifiableMapBuilder<String, Object>(2).put("first", 1).put(name, value).build();
  }

  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("products", "products", arguments("query", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable").put("variableName", "query").build()), false, Collections.emptyList())
    };

    public final Products products;

    public Data(Products products) {
      this.products = products;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return writer -> writer.writeObject($responseFields[0], products.marshaller());
    }
  }

  public static class Products {
    static final ResponseField[] $responseFields = {
      ResponseField.forList("edges", "edges", null, false, Collections.emptyList())
    };

    /**
     * At most one edge because of first: 1; an empty list means no product matched.
     */
    public final List<Edge> edges;

    public Products(List<Edge> edges) {
      this.edges = edges;
    }

    static Products map(com.apollographql.apollo.api.ResponseReader reader) {
      // readList calls the item reader once per array element, and each element is read as an
      // object by Edge.map.
      return new Products(reader.readList($responseFields[0], item -> item.readObject(Edge::map)));
    }

    public ResponseFieldMarshaller marshaller() {
      return writer -> writer.writeList($responseFields[0], edges, (items, listItemWriter) -> {
        for (Edge edge : items) listItemWriter.writeObject(edge.marshaller());
      });
    }
  }

  public static class Edge {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("node", "node", null, false, Collections.emptyList())
    };

    public final Node node;

    public Edge(Node node) {
      this.node = node;
    }

    static Edge map(com.apollographql.apollo.api.ResponseReader reader) {
      return new Edge(reader.readObject($responseFields[0], Node::map));
    }

    public ResponseFieldMarshaller marshaller() {
      return writer -> writer.writeObject($responseFields[0], node.marshaller());
    }
  }

  public static class Node {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("handle", "handle", null, false, Collections.emptyList()),
      ResponseField.forString("title", "title", null, false, Collections.emptyList()),
      ResponseField.forObject("images", "images", Collections.singletonMap("first", 1), false, Collections.emptyList())
    };

    public final String handle;

    public final String title;

    public final Images images;

    public Node(String handle, String title, Images images) {
      this.handle = handle;
      this.title = title;
      this.images = images;
    }

    static Node map(com.apollographql.apollo.api.ResponseReader reader) {
      return new Node(reader.readString($responseFields[0]), reader.readString($responseFields[1]),
          reader.readObject($responseFields[2], Images::map));
    }

    public ResponseFieldMarshaller marshaller() {
      return writer -> {
        writer.writeString($responseFields[0], handle);
        writer.writeString($responseFields[1], title);
        writer.writeObject($responseFields[2], images.marshaller());
      };
    }
  }

  public static class Images {
    static final ResponseField[] $responseFields = {
      ResponseField.forList("edges", "edges", null, false, Collections.emptyList())
    };

    /**
     * Zero or one image edge, because images asks for first: 1.
     */
    public final List<Edge1> edges;

    public Images(List<Edge1> edges) {
      this.edges = edges;
    }

    static Images map(com.apollographql.apollo.api.ResponseReader reader) {
      return new Images(reader.readList($responseFields[0], item -> item.readObject(Edge1::map)));
    }

    public ResponseFieldMarshaller marshaller() {
      return writer -> writer.writeList($responseFields[0], edges, (items, listItemWriter) -> {
        for (Edge1 edge : items) listItemWriter.writeObject(edge.marshaller());
      });
    }
  }

  /**
   * Image-level edge, the same shape as Edge but wrapping a Node1.
   */
  public static class Edge1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("node", "node", null, false, Collections.emptyList())
    };

    public final Node1 node;

    public Edge1(Node1 node) {
      this.node = node;
    }

    static Edge1 map(com.apollographql.apollo.api.ResponseReader reader) {
      return new Edge1(reader.readObject($responseFields[0], Node1::map));
    }

    public ResponseFieldMarshaller marshaller() {
      return writer -> writer.writeObject($responseFields[0], node.marshaller());
    }
  }

  public static class Node1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forCustomType("transformedSrc", "transformedSrc", new UnmodifiableMapBuilder<String, Object>(1)
          .put("maxWidth", 320).build(), false, CustomType.URL, Collections.emptyList())
    };

    public final String transformedSrc;

    public Node1(String transformedSrc) {
      this.transformedSrc = transformedSrc;
    }

    static Node1 map(com.apollographql.apollo.api.ResponseReader reader) {
      // The cast is needed because the array is typed as plain ResponseField, while forCustomType
      // builds a CustomTypeField.
      return new Node1(reader.readCustomType((ResponseField.CustomTypeField) $responseFields[0]));
    }

    public ResponseFieldMarshaller marshaller() {
      return writer -> writer.writeCustom((ResponseField.CustomTypeField) $responseFields[0], transformedSrc);
    }
  }
}
