/*
 * Runs the sign-in or registration screen; the start intent's "id" extra picks the mode, and
 * onCreate sets the title, the button label and whether the email field shows. On submit, empty
 * fields stop with a message; otherwise the button is disabled and the login or register call goes
 * out. A successful reply stores the token and replaces the task with the post-login start, with
 * the registration form on top for a new member. Condition errors from the backend appear in the
 * error view.
 */
package com.priverix.sportlinked.setup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConditionError;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.networking.TokenUtil;
import com.priverix.sportlinked.util.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Sign-in (extra "id" 1236) or registration (1235) against the backend: keeps the answered token
 * and goes on to the post-login start (a new member first through the personal data form); a
 * refusal or an empty field is shown on the screen.
 */
public class LoginActivity extends BaseActivity {

    /**
     * The values read from the "id" extra; any other value, or no extra at all, means sign-in.
     */
    public static final int REGISTER = 1235;
    public static final int LOGIN = 1236;

    /**
     * Set once in onCreate; it decides whether the email field shows, the labels, which service
     * call is made and whether the registration form follows.
     */
    private boolean register;
    private EditText username;
    private EditText password;
    private EditText email;
    private TextView error;
    private Button submit;

    /** The post-login start. */
    static Intent postLoginIntent(Context context) {
        return new Intent(context, PostLoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        register = getIntent().getIntExtra("id", LOGIN) == REGISTER;

        Toolbar toolbar = findViewById(R.id.login_toolbar);
        setSupportActionBar(toolbar);
        // Not null here, because setSupportActionBar was just called; the up arrow is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(register ? R.string.register_title : R.string.login_title);

        username = findViewById(R.id.login_username);
        password = findViewById(R.id.login_password);
        email = findViewById(R.id.login_email);
        error = findViewById(R.id.login_error);
        submit = findViewById(R.id.login_submit);
        email.setVisibility(register ? View.VISIBLE : View.GONE);
        submit.setText(register ? R.string.register_submit : R.string.login_submit);
        submit.setOnClickListener(this::onSubmitClick);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow closes this screen and returns to whatever started it.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void onSubmitClick(View view) {
        // The username is trimmed but the password is kept exactly as typed, so its spaces count.
        String user = username.getText().toString().trim();
        String secret = password.getText().toString();
        // If either field is empty, a message is shown and no request is sent; a username of only
        // spaces counts as empty after trimming.
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(secret)) {
            showError(getString(R.string.login_error_empty));
            return;
        }
        // Hides any earlier error and disables submit, so a second tap cannot send another request
        // while one is still pending.
        error.setVisibility(View.GONE);
        submit.setEnabled(false);

        LoginService service = HttpApiCallerFactory.entity(this, LoadingPolicy.refreshOrFail()).create(LoginService.class);
        // The email is sent only on registration and is null for sign-in.
        LoginService.Credentials credentials = new LoginService.Credentials(user, secret,
            register ? email.getText().toString().trim() : null);
        Single<LoginService.LoginToken> call = register ? service.register(credentials) : service.login(credentials);
        // The reply is handled on the main thread because it touches views and starts activities.
        call.observeOn(AndroidSchedulers.mainThread())
            .as(autoDisposeConverter())
            .subscribe(new BaseObserver<LoginService.LoginToken>() {
                @Override
                public void onBeforeCallback() {
                    // Turns the submit button back on, so a refused attempt can be sent again.
                    submit.setEnabled(true);
                }

                @Override
                public void onDone(LoginService.LoginToken result) {
                    // The token is stored before the next screen starts.
                    TokenUtil.setToken(LoginActivity.this, result.token);
                    Intent intent = postLoginIntent(LoginActivity.this);
                    setDeepLinkData(intent);
                    // NEW_TASK together with CLEAR_TASK starts a fresh task for the post-login
                    // screen, removing this screen and anything below it from the back stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    if (register) {
                        // a new member first fills in their personal data; the post-login start follows
                        startActivities(new Intent[]{intent, new Intent(LoginActivity.this, RegistrationActivity.class)});
                    } else {
                        // A returning member goes straight to the post-login start.
                        startActivity(intent);
                    }
                    finish();
                }

                @Override
                public boolean onConditionErrors(JSONObject errors) throws JSONException {
                    // Combines the backend's condition errors into one message and shows it in the
                    // error view.
                    showError(ConditionError.toUserFriendlyMessage(errors));
                    return false;
                }

                @Override
                public Context getContextForObserver() {
                    return LoginActivity.this;
                }
            });
    }

    /**
     * The message stays visible until a later submit passes the empty-field check.
     */
    private void showError(String message) {
        error.setText(message);
        error.setVisibility(View.VISIBLE);
    }
}
