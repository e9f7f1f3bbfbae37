/*
 * Robolectric test of the browser module's entry route and the search box of the activity it
 * opens. ARouter is initialised, the route is navigated with two false extras, and the started
 * intent is taken from the application's shadow. That intent is then handed to buildActivity so
 * the activity sees the same extras. Each input is typed into the box and the enter button
 * clicked, and opened reads the resulting intent.
 */
package com.module.browsermodule.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import app.browser.model.SearchContent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.module.browsermodule.R;
import com.module.browsermodule.ui.search.BrowseSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1 and the start of job 2: the Tools tab's route opens the safe home; its search box opens pages. */
@RunWith(RobolectricTestRunner.class)
public class BrowserSafeActivityTest {

    @Test
    public void toolsRouteOpensSafeHomeWhoseSearchBoxOpensSearchesAndAddresses() {
        Application app = RuntimeEnvironment.getApplication();
        // ARouter needs init before build; navigation() is given no context, so the started intent
        // is looked up on the application's shadow.
        ARouter.init(app);
        ARouter.getInstance().build("/lbrowsermodule/browseractivity")
                .withBoolean("EXTRA_START_NOTIFY", false)
                .withBoolean("EXTRA_LAUNCHER", false).navigation();
        Intent routed = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserSafeActivity.class.getName(), routed.getComponent().getClassName());

        BrowserSafeActivity home = Robolectric.buildActivity(BrowserSafeActivity.class, routed).setup().get();
        EditText box = home.findViewById(R.id.browser_search_edit);
        assertTrue(box.isShown());

        // An empty search opens nothing.
        box.setText("   ");
        // Spaces alone count as empty: no intent is started, so the next started activity is null.
        home.findViewById(R.id.browser_search_enter_btn).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());

        box.setText("safe browser");
        home.findViewById(R.id.browser_search_enter_btn).performClick();
        SearchContent search = opened(home);
        // Worked example: "safe browser" becomes a Google search URL with the space encoded as
        // "+", while the title keeps the raw text.
        assertEquals("https://www.google.com/search?q=safe+browser", search.getUrl());
        assertEquals("safe browser", search.getTitle());
        assertFalse(search.isBookmark());

        box.setText("http://localhost:8080/a?b=1");
        home.findViewById(R.id.browser_search_enter_btn).performClick();
        // A full URL, port and query included, is passed through unchanged.
        assertEquals("http://localhost:8080/a?b=1", opened(home).getUrl());

        box.setText("localhost.localdomain:8080/c");
        home.findViewById(R.id.browser_search_enter_btn).performClick();
        assertEquals("http://localhost.localdomain:8080/c", opened(home).getUrl());
    }

    private static SearchContent opened(BrowserSafeActivity home) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowseSearchActivity.class.getName(), intent.getComponent().getClassName());
        // The default passed here is true, so the check fails unless the extra is present and
        // false.
        assertFalse(intent.getBooleanExtra(BrowseSearchActivity.EXTRA_IS_VERIFY_PASSWORD, true));
        return (SearchContent) intent.getSerializableExtra(BrowseSearchActivity.SEARCH_CONTENT);
    }
}
