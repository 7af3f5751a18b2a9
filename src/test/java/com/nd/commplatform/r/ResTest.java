/*
 * Checks that Res.init sets Res.color.nd_black to the id that the host package's resources give
 * for that name, and that this id resolves to opaque black.
 */
package com.nd.commplatform.r;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResTest {

    @Test
    public void initResolvesHostResourcesByName() {
        Context context = RuntimeEnvironment.getApplication();
        Res.init(context);
        assertEquals(context.getResources().getIdentifier("nd_black", "color", "com.nd.he.box"), Res.color.nd_black);
        assertEquals(0xFF000000, context.getResources().getColor(Res.color.nd_black));
    }
}
