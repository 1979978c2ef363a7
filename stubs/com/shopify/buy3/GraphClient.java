/*
 * Sends each call as one blocking POST and turns the HTTP status, the JSON body or any thrown
 * exception into a GraphCallResult.
 */
package com.shopify.buy3;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Stand-in for the Buy SDK's Storefront API client. Each query or mutation goes to the shop's
 * {@code /api/graphql.json} as its operation's name and arguments in JSON, with the storefront
 * access token; the answer's "data" and "errors" become a Success, and a refused or failed request
 * a Failure. The callback runs on the call's own thread.
 */
public final class GraphClient {
    private final String shopDomain;
    private final String accessToken;

    public GraphClient(String shopDomain) {
        this(shopDomain, "");
    }

    public GraphClient(String shopDomain, String accessToken) {
        this.shopDomain = shopDomain;
        this.accessToken = accessToken;
    }

    public GraphCall<Storefront.Mutation> mutateGraph(Storefront.MutationQuery query) {
        return new GraphCall<>(query, Storefront.Mutation::new);
    }

    public GraphCall<Storefront.QueryRoot> queryGraph(Storefront.QueryRootQuery query) {
        return new GraphCall<>(query, Storefront.QueryRoot::new);
    }

    public final class GraphCall<T> {
        private final Storefront.Operation operation;
        private final Function<JSONObject, T> result;

        GraphCall(Storefront.Operation operation, Function<JSONObject, T> result) {
            this.operation = operation;
            this.result = result;
        }

        public void enqueue(Consumer<GraphCallResult<T>> callback) {
            new Thread(() -> callback.accept(execute()), "GraphCall " + operation.getName()).start();
        }

        private GraphCallResult<T> execute() {
            try {
                // The shop domain is joined to the path as given, so it must carry its scheme; the
                // SDK's builder takes a bare domain and forms the endpoint URL itself.
                HttpURLConnection connection = (HttpURLConnection) new URL(shopDomain + "/api/graphql.json").openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("X-Shopify-Storefront-Access-Token", accessToken);
                byte[] body = new JSONObject().put("operation", operation.getName()).put("arguments", operation.getArguments())
                        .toString().getBytes(StandardCharsets.UTF_8);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                int status = connection.getResponseCode();
                if (status != 200) return new GraphCallResult.Failure<>(new GraphError("HTTP " + status + " from " + shopDomain));
                JSONObject answer = new JSONObject(read(connection.getInputStream()));
                List<GraphError> errors = new ArrayList<>();
                JSONArray reported = answer.optJSONArray("errors");
                for (int i = 0; reported != null && i < reported.length(); i++) errors.add(new GraphError(reported.getJSONObject(i).optString("message")));
                return new GraphCallResult.Success<>(new GraphResponse<>(result.apply(answer.optJSONObject("data")), errors));
            } catch (Exception e) {
                return new GraphCallResult.Failure<>(new GraphError(e.getMessage() == null ? e.toString() : e.getMessage()));
            }
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }
}
