/*
 * Checks that Init sets up the library's helpers for an application, and checks ImageManager's URL
 * rules. Relative paths gain the configured host and absolute URLs keep their own host. Empty
 * input gives null, and size parameters are appended only to URLs on the configured host.
 */
package com.bramerix.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.bramerix.baselibrary.utils.ImageManager;
import com.bramerix.baselibrary.utils.SpUtil;
import com.bramerix.baselibrary.utils.TipToast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InitAndImageTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Init.getInstance().init(app);
        // Clears the host that ImageManager holds, so the host used in the URL test comes from the
        // stored "qNiuHost" preference.
        ImageManager.setqNiuHost(null);
    }

    @Test
    public void initSetsUpTheHelpersAndGivesTheVersion() {
        TipToast.shortTip("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals("2.0.3", Init.getInstance().version);
    }

    @Test
    public void imageUrlsFollowTheQiniuRules() {
        SpUtil.putPreference("qNiuHost", "img.host");
        assertEquals("http://img.host/a.jpg", ImageManager.getUrl("a.jpg"));
        assertEquals("http://other/a.jpg", ImageManager.getUrl("http://other/a.jpg"));
        assertNull(ImageManager.getUrl(""));
        assertNull(ImageManager.getImageUrl(null, "p"));

        String params = ImageManager.getQiNiuParams(300, 200);
        assertEquals("imageView2/0/w/300/h/200/q/10", params);
        assertEquals("http://img.host/a.jpg?" + params, ImageManager.getImageUrl("a.jpg", params));
        // A URL that already has a query gets the parameters after a vertical bar instead of a
        // second question mark.
        assertEquals("http://img.host/a.jpg?x|" + params, ImageManager.getImageUrl("a.jpg?x", params));
        assertEquals("http://img.host/a.jpg?" + params, ImageManager.getImageUrl("http://img.host/a.jpg", params));
        assertEquals("http://other/a.jpg", ImageManager.getImageUrl("http://other/a.jpg", params));
    }
}
