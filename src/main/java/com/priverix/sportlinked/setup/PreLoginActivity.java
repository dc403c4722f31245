/*
 * Landing screen for users who are not signed in, offering register and login buttons. Each click
 * first resolves a backend (Dtap). When the configuration allows no choice, the configured one is
 * used; otherwise a non-cancelable dialog shows the choices, and the pick is saved and remote
 * logging re-initialised. The result then opens LoginActivity in register or login mode with deep
 * link data. On each resume, if multi-language support is enabled and nothing is stored under
 * "GLOBAL"/"LANGUAGE", a language picker appears; its choice is saved and applied, and the
 * activity is recreated.
 */
package com.priverix.sportlinked.setup;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.analytics.RemoteLogging;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.constants.Dtap;
import com.priverix.sportlinked.featuretoggle.FeatureToggle;
import com.priverix.sportlinked.util.BaseActivity;
import com.priverix.sportlinked.util.SportlinkApplication;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class PreLoginActivity extends BaseActivity {
    
    @SuppressLint("AutoDispose")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_login);
        findViewById(R.id.icon).setVisibility(View.VISIBLE);
        final TextView appName = findViewById(R.id.app_name);
        appName.setText(appName.getText().toString().toUpperCase());
        findViewById(R.id.register).setOnClickListener(this::onRegisterClick);
        findViewById(R.id.login).setOnClickListener(this::onLoginClick);
    }
    
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return the newest launch intent.
        setIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (FeatureToggle.MULTI_LANGUAGE_SUPPORT.isEnabled()) {
            String language = getSharedPreferences("GLOBAL", MODE_PRIVATE).getString("LANGUAGE", null);
            // Both null and empty count as unset; after a choice, the recreated activity finds a
            // value and the picker stays hidden.
            if (TextUtils.isEmpty(language)) {
                showLanguagePicker();
            }
        }
    }
    
    private void onRegisterClick(View v) {
        // Runs on the main thread because the picker dialog is built during subscribe.
        selectDtap()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .as(autoDisposeConverter())
            .subscribe(this::openRegister);
    }
    
    private void openRegister(final Dtap dtap) {
        final Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("id", LoginActivity.REGISTER);
        setDeepLinkData(intent);
        startActivity(intent);
    }
    
    private void openLogin(final Dtap dtap) {
        final Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("id", LoginActivity.LOGIN);
        setDeepLinkData(intent);
        startActivity(intent);
    }
    
    private void onLoginClick(View v) {
        selectDtap()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .as(autoDisposeConverter())
            .subscribe(this::openLogin);
    }
    
    private void showDtapPicker(final SingleEmitter<Dtap> emitter) {
        // The adapter and onDtapSelected use the same list instance, so the clicked position maps
        // straight to a Dtap.
        final List<Dtap> dtaps = Config.getSelectableDTAPcases();
        // Not cancelable, so the Single only succeeds through a selection.
        new AlertDialog.Builder(this)
            .setTitle(R.string.select_backend)
            .setAdapter(new DtapListAdapter(this, this, dtaps), (d, which) -> onDtapSelected(dtaps, emitter, d, which))
            .setCancelable(false)
            .create()
            .show();
    }
    
    private void onDtapSelected(final List<Dtap> dtaps, final SingleEmitter<Dtap> emitter, final DialogInterface d, final int which) {
        final Dtap dtap = dtaps.get(which);
        // The choice is saved and RemoteLogging re-initialised before the Dtap is emitted to open
        // the login screen.
        Config.setSelectedDtap(this, dtap);
        RemoteLogging.init(this);
        emitter.onSuccess(dtap);
    }
    
    private Single<Dtap> selectDtap() {
        if (!Config.isDtapSelectable()) {
            // With no choice allowed, the Single emits at once and no dialog appears.
            return Single.just(Config.getSelectedDtap(this));
        }
        return Single.create(this::showDtapPicker);
    }
    
    private void showLanguagePicker() {
        // Items are string resource ids; onLanguageSelected maps them back to codes, so both must
        // cover the same languages.
        final int[] languageText = new int[]{ R.string.dutch, R.string.french, R.string.english };
        new AlertDialog.Builder(this)
        .setTitle(R.string.choose_language)
        .setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return languageText.length;
			}

			@Override
			public Object getItem(int i) {
				return languageText[i];
			}

			@Override
			public long getItemId(int i) {
				// Every row reports id 0; the click listener uses the position instead.
				return 0;
			}

			@Override
			public View getView(int i, View view, ViewGroup viewGroup) {
				// Recycled rows are reused; a row is inflated only when none is passed in.
				if (view == null) {
					view = getLayoutInflater().inflate(R.layout.simple_list_item_single_choice, viewGroup, false);
				}
				((TextView)view.findViewById(android.R.id.text1)).setText(languageText[i]);
				return view;
			}
        	
		}, (d, which) -> onLanguageSelected(languageText, d, which))
        .setCancelable(false)
        .create()
        .show();
    }
    
    private void onLanguageSelected(int[] languageText, final DialogInterface d, final int which) {
    	String language = null;
    	// E.g. tapping the second row gives R.string.french and the code "fr".
    	int text = languageText[which];
    	if (text == R.string.dutch) {
    		language = "nl";
    	} else if (text == R.string.english) {
    		language = "en";
    	} else if (text == R.string.french) {
    		language = "fr";
    	}
    	getSharedPreferences("GLOBAL", MODE_PRIVATE).edit().putString("LANGUAGE", language).apply();
    	SportlinkApplication.updateLanguage(this);
    	
    	d.dismiss();
    	// recreate reloads the activity so its texts show in the new language.
    	recreate();
    }
}
