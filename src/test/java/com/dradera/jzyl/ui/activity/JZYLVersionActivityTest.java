package com.dradera.jzyl.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dradera.jzyl.ShellTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util2.BuildEnv;

/** The version page and the orphan favourites page. */
@RunWith(RobolectricTestRunner.class)
public class JZYLVersionActivityTest {

    /** The app version with the channel's app id; back leaves. */
    @Test
    public void showsVersion() {
        JZYLVersionActivity version = Robolectric.buildActivity(JZYLVersionActivity.class).setup().get();
        assertEquals("v1.5.6 (" + BuildEnv.getConfigValue() + ")", version.versionView.getText().toString());
        assertTrue(ShellTestSupport.onScreen(version.backView, version.appIconView, version.versionView));
        version.backView.performClick();
        assertTrue(version.isFinishing());
    }

    /** The favourites page opens with its empty picture and only goes back. */
    @Test
    public void collectPageGoesBack() {
        JZYLCollectActivity collect = Robolectric.buildActivity(JZYLCollectActivity.class).setup().get();
        assertTrue(ShellTestSupport.onScreen(collect.ivBack, collect.ivNoCollect));
        collect.ivBack.performClick();
        assertTrue(collect.isFinishing());
    }
}
