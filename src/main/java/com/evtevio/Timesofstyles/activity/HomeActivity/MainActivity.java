/*
 * Runs the launch screen: it registers the device's push token, checks this app version with the
 * server and then opens a home screen chosen by the server. onCreate starts two independent async
 * flows. One fetches the Firebase instance token, saves it and posts it through GetToken. The
 * other posts the installed version name. If the server accepts the version, it requests store
 * details, saves the store name and, for premium stores, the theme, then shows the logo and
 * switches screens after five seconds. A rejected version gets a blocking upgrade dialog, and a
 * failed or non-200 request shows the server error text.
 */
package com.evtevio.Timesofstyles.activity.HomeActivity;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evtevio.Timesofstyles.Api.ApiServiceGetDeviceId;
import com.evtevio.Timesofstyles.Api.ApiServiceStoreDetails;
import com.evtevio.Timesofstyles.Api.ApiServiceUpdateVersion;
import com.evtevio.Timesofstyles.ApiModel.GetLoginDetail;
import com.evtevio.Timesofstyles.R;
import com.evtevio.Timesofstyles.app.RetroClient;
import com.evtevio.Timesofstyles.app.SessionManager;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = MainActivity.class.getSimpleName();

    private BroadcastReceiver mRegistrationBroadcastReceiver;

    private TextView txtRegId, txtMessage;
    RelativeLayout activity_main;
    String device_id;
    /**
     * Static copy of the package name, set in onCreate and read later by the upgrade button to
     * build the store listing address.
     */
    public static String PACKAGE_NAME;

    String STORE_NAME = "";
    /**
     * Starts as "1" and is replaced only by a premium store's template id; the timer compares it
     * against "1" to "6" to pick the home screen.
     */
    String Theame="1";
    ImageView logo;
    /**
     * Assigned only when the store details carry a non-empty logo URL; otherwise it stays null.
     */
    String logourl;
    String versionid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Set before either network flow starts, so the upgrade dialog's button can read it
        // whenever the version reply arrives.
        PACKAGE_NAME = getApplicationContext().getPackageName();
        // The token fetch and the version check run in parallel, and their replies can arrive in
        // either order; nothing here waits on the other.
        displayFirebaseRegId();
        createNotificationChannel();

    }

    private void displayFirebaseRegId() {
        // The listener is scoped to this activity, so the Tasks API drops it if the activity stops
        // before the token arrives.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(MainActivity.this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String newToken = instanceIdResult.getToken();
                        Log.e("newToken", newToken);
                        SessionManager sessionManager=new SessionManager(MainActivity.this);
                        sessionManager.storeDeviceId(newToken);
                        // The token is saved in the session here and handed to GetToken, which
                        // saves it again before posting it.
                        device_id=newToken;
                        GetToken(device_id);
                    }
                });

        PackageInfo pInfo = null;
        try {
            // Flags 0 are enough because only versionName is read from the returned info.
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = pInfo.versionName;

        ApiServiceUpdateVersion apiService = RetroClient.getApiServiceUpdateVersion();

        // Each value is wrapped by toRequestBody as a text/plain body keyed by the field name the
        // server expects.
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("mobile_version", toRequestBody(versionName));
        map.put("vid", toRequestBody("YOUR_VENDOR_ID"));

        Call<GetLoginDetail> call = apiService.uploadImage(map);

        call.enqueue(new Callback<GetLoginDetail>() {
            @Override
            public void onResponse(Call<GetLoginDetail> call, Response<GetLoginDetail> response) {
                // Only an HTTP 200 reply has its body read; any other code falls to the else
                // branch and shows the server error text.
                if (response.code() == 200) {

                    // "1" means this version is accepted, and only then is the store details
                    // request sent, so the two calls always run in this order.
                    if (response.body().getSuccess().equals("1")) {
                        ApiServiceStoreDetails apiService = RetroClient.getApiServiceStoreDetails();

                        HashMap<String, RequestBody> map = new HashMap<>();
                        map.put("vid", toRequestBody("YOUR_VENDOR_ID"));

                        Call<GetLoginDetail> detailsCall = apiService.uploadImage(map);
                        detailsCall.enqueue(new Callback<GetLoginDetail>() {
                            @Override
                            public void onResponse(Call<GetLoginDetail> call, Response<GetLoginDetail> response) {
                                if (response.code() == 200) {
                                    if (response.body().getSuccess().equals("1")) {

                                        SessionManager sessionManager = new SessionManager(MainActivity.this);

                                        // The store name comes from the first user role entry and
                                        // is kept both in this field and in the session manager.
                                        STORE_NAME = response.body().getUserRoles().get(0).getStore_name();
                                        sessionManager.setstore_name(response.body().getUserRoles().get(0).getStore_name());

                                        // Theme, logo and the delayed screen switch all sit inside
                                        // this check, so the timer is scheduled only when the
                                        // premium flag is "1".
                                        if (response.body().getIs_premium_android().equals("1")) {
                                            Theame = response.body().getTemplate_id_app();
                                            // The template id is persisted through the session
                                            // manager as well as kept in the field the timer
                                            // reads.
                                            sessionManager.storeTheame(Theame);
                                            logo = (ImageView) findViewById(R.id.logo);
                                            txtRegId = (TextView) findViewById(R.id.txt_reg_id);
                                            txtMessage = (TextView) findViewById(R.id.txt_push_message);

                                            // A non-empty logo URL is loaded into the image view
                                            // with Picasso and remembered in logourl; an empty one
                                            // shows the bundled applogo drawable instead.
                                            if (response.body().getUserRoles().get(0).getLogo().length() > 0) {
                                                Picasso.with(MainActivity.this)
                                                        .load(response.body().getUserRoles().get(0).getLogo())
                                                        .into(logo);
                                                logourl = response.body().getUserRoles().get(0).getLogo();
                                            } else {
                                                Picasso.with(MainActivity.this)
                                                        .load(R.drawable.applogo)
                                                        .into(logo);
                                            }



                                            // The task runs once, 5000 ms after scheduling, on the
                                            // Timer's own thread rather than the main thread.
                                            Timer waitTimer = new Timer();
                                            waitTimer.schedule(new TimerTask() {
                                                @Override
                                                public void run() {
                                                    // The single task ends the timer's thread.
                                                    waitTimer.cancel();

                                                    // The checks are separate ifs, but the values
                                                    // differ, so at most one matches. For example, a
                                                    // template id of "3" finishes this screen and opens
                                                    // MainActivity_Home_theame_three. A value outside
                                                    // "1" to "6" matches none, and no screen is started.
                                                    if (Theame.equals("1")) {
                                                        finish();
                                                        Intent mainIntent = new Intent(getApplicationContext(), MainActivity_Home.class);
                                                        startActivity(mainIntent);
                                                    }
                                                    if (Theame.equals("2")) {
                                                        finish();
                                                        Intent mainIntent = new Intent(getApplicationContext(), MainActivity_Home_theame_two.class);
                                                        startActivity(mainIntent);
                                                    }
                                                    if (Theame.equals("3")) {
                                                        finish();
                                                        Intent mainIntent = new Intent(getApplicationContext(), MainActivity_Home_theame_three.class);
                                                        startActivity(mainIntent);
                                                    }
                                                    if (Theame.equals("4")) {
                                                        finish();
                                                        Intent mainIntent = new Intent(getApplicationContext(), MainActivity_Home_theame_Four.class);
                                                        startActivity(mainIntent);
                                                    }
                                                    if (Theame.equals("5")) {
                                                        finish();
                                                        Intent mainIntent = new Intent(getApplicationContext(), MainActivity_Home_Five.class);
                                                        startActivity(mainIntent);
                                                    }
                                                    if (Theame.equals("6")) {
                                                        finish();
                                                        Intent mainIntent = new Intent(getApplicationContext(), MainActivity_Home_Six.class);
                                                        startActivity(mainIntent);
                                                    }
                                                }

                                            }, 5000);
                                        }
                                    }

                                    if (response.body().getSuccess().equals("0")) {

                                    }
                                    if (response.body().getSuccess().equals("2")) {

                                    }
                                } else {
                                    ((TextView) findViewById(R.id.txt_push_message)).setText(R.string.server_error);
                                }
                            }

                            // A transport failure on the store details call shows the same server
                            // error text as a non-200 reply.
                            @Override
                            public void onFailure(Call<GetLoginDetail> call, Throwable t) {
                                ((TextView) findViewById(R.id.txt_push_message)).setText(R.string.server_error);
                            }
                        });
                    }

                    // "0" means this app version is not accepted. It blocks the app with a
                    // full-screen upgrade dialog. "2" is ignored here; a failed request shows a message.
                    if (response.body().getSuccess().equals("0")) {
                        // A translucent full-screen theme plus MATCH_PARENT layout make the dialog
                        // cover the whole launch screen.
                        final Dialog dialog = new Dialog(MainActivity.this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        dialog.setContentView(R.layout.app_version_not_supported);
                        // Back presses and outside touches cannot dismiss it, so the upgrade
                        // button below is the only path that closes it.
                        dialog.setCancelable(false);
                        dialog.show();
                        TextView appVersionNotSupportedTextView = dialog.findViewById(R.id.appVersionNotSupportedTextView);
                        appVersionNotSupportedTextView.setText("We now have a new and improved APP for you. Please upgrade to continue enjoying the app.");
                        ImageView logo = dialog.findViewById(R.id.logoVersion);
                        Picasso.with(MainActivity.this.getApplicationContext())
                                .load(R.drawable.applogo)
                                .into(logo);
                        Button btnGetVersion=dialog.findViewById(R.id.btnGetVersion);
                        btnGetVersion.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(Intent.ACTION_VIEW);
                                // Opens the store listing for this package through ACTION_VIEW,
                                // then dismisses the dialog after the store activity has been
                                // started.
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE_NAME));
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                    }
                    if (response.body().getSuccess().equals("2")) {

                    }
                } else {
                    ((TextView) findViewById(R.id.txt_push_message)).setText(R.string.server_error);
                }
            }

            // A transport failure on the version check shows the server error text, and neither
            // the store details call nor the dialog happens.
            @Override
            public void onFailure(Call<GetLoginDetail> call, Throwable t) {
                ((TextView) findViewById(R.id.txt_push_message)).setText(R.string.server_error);
            }
        });
    }

    /**
     * Saves the given push token and posts it with the vendor id and a device_from field to the
     * device id endpoint.
     */
    public void GetToken(String deviceToken) {

        // A null token skips both the save and the request entirely.
        if (deviceToken != null) {

            SessionManager sessionManager = new SessionManager(this);
            sessionManager.storeDeviceId(deviceToken);

            ApiServiceGetDeviceId apiService = RetroClient.getApiServiceGetDeviceId();

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("device_id", toRequestBody(deviceToken));
            map.put("vid", toRequestBody("YOUR_VENDOR_ID"));
            // device_from is sent as the literal "1" on every call.
            map.put("device_from", toRequestBody("1"));
            Call<GetLoginDetail> call = apiService.uploadImage(map);

            call.enqueue(new Callback<GetLoginDetail>() {
                @Override
                public void onResponse(Call<GetLoginDetail> call, Response<GetLoginDetail> response) {
                    if (response.code() == 200) {

                        if (response.body().getSuccess().equals("1")) {

                        }
                        if (response.body().getSuccess().equals("0")) {

                        }
                        if (response.body().getSuccess().equals("2")) {

                        }
                    }
                }

                @Override
                public void onFailure(Call<GetLoginDetail> call, Throwable t) {

                }
            });
        }

    }


    /**
     * Wraps a plain string as a text/plain request body, the form the api service maps in this
     * class take for every field.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private void createNotificationChannel() {
        // Notification channels exist only from Android 8.0 (API 26); on older versions nothing is
        // created and notifications need no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Channel id "1" is fixed, and the visible name is the app name followed by "
            // Notification".
            NotificationChannel channel = new NotificationChannel("1", getString(R.string.app_name) + " Notification", importance);
            channel.setDescription(getString(R.string.app_name) + "  Notification (small notification)");
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // Creating a channel whose id already exists does not add a second one, so running
            // this on every launch keeps a single channel.
            notificationManager.createNotificationChannel(channel);
        }
    }

}
