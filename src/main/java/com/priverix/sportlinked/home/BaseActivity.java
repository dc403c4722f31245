package com.priverix.sportlinked.home;

/**
 * The base that NavigationActivity names in its own package: the app's activity base, so that
 * screens can treat their host as a {@link com.priverix.sportlinked.util.BaseActivity}.
 */
public class BaseActivity extends com.priverix.sportlinked.util.BaseActivity {
}
