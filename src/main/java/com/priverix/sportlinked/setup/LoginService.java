/*
 * Declares a Retrofit service whose login and register calls each POST a Gson-serialized
 * Credentials body and answer an RxJava Single emitting a LoginToken, with the JSON keys given by
 * the SerializedName annotations.
 */
package com.priverix.sportlinked.setup;

import com.google.gson.annotations.SerializedName;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Sign-in and registration: both answer the token that every later call carries.
 */
public interface LoginService {

    @POST("auth/login")
    Single<LoginToken> login(@Body Credentials credentials);

    @POST("auth/register")
    Single<LoginToken> register(@Body Credentials credentials);

    class Credentials {
        @SerializedName("username")
        public final String username;
        @SerializedName("password")
        public final String password;
        @SerializedName("email")
        public final String email;

        public Credentials(String username, String password, String email) {
            this.username = username;
            this.password = password;
            this.email = email;
        }
    }

    /**
     * Gson fills token from the response's "token" key and leaves it null when that key is absent.
     */
    class LoginToken {
        @SerializedName("token")
        public String token;
    }
}
