package com.priverix.sportlinked.testing;

import android.content.Context;

import com.google.gson.JsonElement;
import com.priverix.sportlinked.BuildConfig;
import com.priverix.sportlinked.featuretoggle.FeatureToggleHelper;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.TokenUtil;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backendstandin.BackendStandIn;

/**
 * Test rule: starts the backend stand-in (stubs/backend) in-process on a free port before each
 * test, points BuildConfig.LOCAL_BACKEND (the LOCAL_DEVELOPMENT backend) at it, and stops it
 * afterwards. Every test gets the seed data afresh, no signed-in member, no loaded feature toggles
 * and an empty response cache; {@link #signIn()} signs the seed user in.
 *
 * <pre>
 * &#64;Rule public StandInBackend backend = new StandInBackend();
 * </pre>
 */
public class StandInBackend extends ExternalResource {

    /** The seed user of stubs/backend/data/users.json. */
    public static final String USER = "member@club.example";
    public static final String PASSWORD = "hockey123";

    private BackendStandIn server;
    private String savedBackend;

    @Override
    protected void before() throws Throwable {
        server = new BackendStandIn(BackendStandIn.defaultDataDir());
        server.start(0);
        savedBackend = BuildConfig.LOCAL_BACKEND;
        BuildConfig.LOCAL_BACKEND = server.url();
        Context context = RuntimeEnvironment.getApplication();
        HttpApiCallerFactory.clearCache(context);
        TokenUtil.setToken(context, null);
        FeatureToggleHelper.closeClient();
    }

    @Override
    protected void after() {
        BuildConfig.LOCAL_BACKEND = savedBackend;
        server.stop();
    }

    /** Signs the seed user in, keeping the token where the app's calls take it from; returns it. */
    public String signIn() {
        String token = server.login(USER, PASSWORD);
        TokenUtil.setToken(RuntimeEnvironment.getApplication(), token);
        return token;
    }

    /** The running server, e.g. to read what a job stored. */
    public BackendStandIn server() {
        return server;
    }

    public String url() {
        return server.url();
    }

    /**
     * The body that a GET of entity/common/memberportal/app/{entityPath} with these parameters
     * answers now, e.g. {@code stored("user/UserLanguage", Map.of())}; null if none.
     */
    public JsonElement stored(String entityPath, Map<String, String> params) {
        return server.find(entityPath, params);
    }
}
