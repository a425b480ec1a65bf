/*
 * Checks that ChatHelper.showResponse toasts the message field of a JSON body, and falls back to a
 * fixed error text otherwise.
 */
package ixtenix;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class ChatHelperTest {

    @Test
    public void showResponseToastsTheServerMessageElseTheGenericError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatHelper.showResponse(activity, ResponseBody.create("{\"message\":\"No thread t1\"}", MediaType.get("application/json")));
        assertEquals("No thread t1", ShadowToast.getTextOfLatestToast());

        // A plain text body gives no message field to read, so the generic error text is shown.
        ChatHelper.showResponse(activity, ResponseBody.create("Bad gateway", MediaType.get("text/plain")));
        assertEquals("Error, Please try again", ShadowToast.getTextOfLatestToast());
    }
}
