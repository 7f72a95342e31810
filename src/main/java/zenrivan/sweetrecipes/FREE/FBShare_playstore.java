/*
 * Asks the user to confirm, then posts a fixed promotional entry for the app to the user's
 * Facebook feed and closes itself. share() loads a saved token from private preferences; if it
 * gives a valid session the post goes out at once, otherwise authorize() runs and
 * LoginDialogListener saves the new token and posts. The post is sent by AsyncFacebookRunner with
 * a ProgressDialog as its state, and each WallPostRequestListener callback dismisses that dialog,
 * reports a result through showToast() and finishes. The facebook field links these steps and is
 * null until the user confirms.
 */
package zenrivan.sweetrecipes.FREE;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public class FBShare_playstore extends Activity {

    /**
     * Requested at login because publishing to me/feed needs it.
     */
    private static final String[] PERMISSIONS =
            new String[] {"publish_actions"};

    /**
     * Keys for the token and its expiry inside the preferences file named by KEY; saveCredentials
     * writes them and restoreCredentials reads them back.
     */
    private static final String TOKEN = "access_token";
    private static final String EXPIRES = "expires_in";
    private static final String KEY = "facebook-credentials";

    private Facebook facebook;
    private static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
    public static final String FIELD_MESSAGE = "facebookMessage";
    private String messageToPost;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Null until share() runs, which lets onActivityResult skip results that come before any
        // Facebook object exists.
        facebook = null;
        messageToPost = this.getIntent().getStringExtra(FIELD_MESSAGE);
        if (messageToPost == null) {
            messageToPost = "[empty]";
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Without cancel, the only exits are Yes, which starts sharing, and No, which finishes
        // with nothing posted.
        builder.setTitle(R.string.lbl_fb_post_title)
                .setMessage(R.string.lbl_fb_post_message_ps)
                .setCancelable(false)
                .setPositiveButton(R.string.lbl_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        FBShare_playstore.this.share();
                    }
                })
                .setNegativeButton(R.string.lbl_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        FBShare_playstore.this.finish();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Called when Facebook Activity returns
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes results on so an authorization begun by authorize() can complete and call back
        // into LoginDialogListener.
        if (facebook != null)
            facebook.authorizeCallback(requestCode, resultCode, data);
    }


    protected void share() {
        // Each confirmation builds a new Facebook object; a stored valid token skips login, while
        // a missing one leaves the token null and forces authorize().
        facebook = new Facebook(APP_ID);

        if (! restoreCredentials(facebook)) {
            loginAndPostToWall();
        } else {
            postToWall();

        }


    }

    protected void loginAndPostToWall() {

        // Success in LoginDialogListener.onComplete leads to saveCredentials() and then
        // postToWall().
        facebook.authorize(this, PERMISSIONS, -1, new LoginDialogListener());
    }

    protected void postToWall() {
        // Unlike an intent-driven post, every field here is a fixed string, so the post does not
        // depend on any extras.
        final Bundle parameters = new Bundle();

        parameters.putString("name", "Sweet Recipes");
        parameters.putString("caption", "Download Sweet Recipes from Play Store.");
        parameters.putString("description", "Sweet Recipes , Cook with your Android smartphone has never been easier!");
        parameters.putString("link", "https://play.google.com/store/apps/details?id=zenrivan.sweetrecipes.FREE");

        // Handed to the request as its state object so the listener can close it on any outcome.
        final ProgressDialog dialog = ProgressDialog.show(FBShare_playstore.this, "", getResources().getString(R.string.lbl_fb_post_sending));

        AsyncFacebookRunner fbr = new AsyncFacebookRunner(facebook);
        fbr.request("me/feed", parameters, "POST", new WallPostRequestListener(), dialog);
    }

    protected boolean saveCredentials(Facebook facebook) {
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(KEY, MODE_PRIVATE).edit();
        editor.putString(TOKEN, facebook.getAccessToken());
        editor.putLong(EXPIRES, facebook.getAccessExpires());
        // commit() writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }

    protected boolean restoreCredentials(Facebook facebook) {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(KEY, MODE_PRIVATE);
        // When nothing is stored these defaults are null and 0, and isSessionValid decides whether
        // login is needed.
        facebook.setAccessToken(sharedPreferences.getString(TOKEN, null));
        facebook.setAccessExpires(sharedPreferences.getLong(EXPIRES, 0));
        return facebook.isSessionValid();
    }

    /**
     * Built on the main thread during construction; toasts requested from request callbacks are
     * shown here, with a string resource id in msg.obj.
     */
    protected Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Toast.makeText(getApplicationContext(), (Integer) msg.obj, Toast.LENGTH_SHORT).show();
        }

    };

    protected void showToast(int aMessageResource) {
        final Message msg = Message.obtain(mHandler);
        // The int is boxed into msg.obj and unboxed by the Integer cast in handleMessage.
        msg.obj = aMessageResource;
        msg.sendToTarget();
    }

    // =================================================================================================

    class LoginDialogListener implements Facebook.DialogListener {

        public void onComplete(Bundle values) {
            // Saving first means the next share() can post without logging in again while the
            // token is valid.
            saveCredentials(facebook);
            postToWall();
        }

        public void onFacebookError(FacebookError error) {
            // Each login outcome other than success shows a toast and finishes without posting.
            showToast(R.string.lbl_fb_auth_fail);
            finish();
        }

        public void onError(DialogError error) {
            showToast(R.string.lbl_fb_auth_fail);
            finish();
        }

        public void onCancel() {
            showToast(R.string.lbl_fb_auth_cancel);
            finish();
        }
    }

    // =================================================================================================

    class WallPostRequestListener implements AsyncFacebookRunner.RequestListener {

        public void onComplete(String response, Object state) {
            String sResponse = null;
            try {
                // A reply carrying an error makes parseJson throw FacebookError, and a reply
                // without an id makes getString throw JSONException; both give the failure
                // message, while a reply such as {"id":"1_2"} gives the success message.
                JSONObject json = Util.parseJson(response);
                sResponse = json.getString("id");
                if (sResponse != null && sResponse.length() > 0) {
                    showToast(R.string.lbl_fb_post_ok_ps);
                } else {
                    showToast(R.string.lbl_fb_post_fail_ps);
                }

            } catch (JSONException e) {
                showToast(R.string.lbl_fb_post_fail_ps);
                e.printStackTrace();
            } catch (FacebookError e) {
                showToast(R.string.lbl_fb_post_fail_ps);
                e.printStackTrace();
            }

            // Reached after success and after both caught exceptions, so the dialog is always
            // closed before finishing.
            ProgressDialog dialog = (ProgressDialog) state;
            dialog.dismiss();

            finish();
        }

        /**
         * All transport and API failures share one path: failure toast, stack trace, dismiss the
         * dialog passed as state, finish.
         */
        public void onIOException(IOException e, Object state) {
            showToast(R.string.lbl_fb_post_fail_ps);
            e.printStackTrace();
            ProgressDialog dialog = (ProgressDialog) state;
            dialog.dismiss();

            finish();
        }

        public void onFileNotFoundException(FileNotFoundException e, Object state) {
            showToast(R.string.lbl_fb_post_fail_ps);
            e.printStackTrace();
            ProgressDialog dialog = (ProgressDialog) state;
            dialog.dismiss();

            finish();
        }

        public void onMalformedURLException(MalformedURLException e, Object state) {
            showToast(R.string.lbl_fb_post_fail_ps);
            e.printStackTrace();
            ProgressDialog dialog = (ProgressDialog) state;
            dialog.dismiss();

            finish();
        }

        public void onFacebookError(FacebookError e, Object state) {
            showToast(R.string.lbl_fb_post_fail_ps);
            e.printStackTrace();
            ProgressDialog dialog = (ProgressDialog) state;
            dialog.dismiss();

            finish();
        }
    }



}
