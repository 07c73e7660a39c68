/*
 * Runs a sign-in screen that checks the email and password fields, posts them with a device token
 * to a login endpoint, and on success saves the returned user details and opens the home screen.
 * onCreate does all the wiring. It reads the stored device id, store name and uid, records an
 * analytics screen view, and asks a store-details endpoint for the store name and logo. It then
 * sets fonts and click handlers. The click handlers read the device_id and STORE_NAME fields at
 * tap time, so what they send or show depends on whether the token listener and the store-details
 * reply have already run.
 */
package com.evtevio.Timesofstyles.activity.LoginActivities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evtevio.Timesofstyles.Api.ApiService;
import com.evtevio.Timesofstyles.Api.ApiServiceStoreDetails;
import com.evtevio.Timesofstyles.ApiModel.GetLoginDetail;
import com.evtevio.Timesofstyles.R;
import com.evtevio.Timesofstyles.activity.EdittextLib.EnhancedEditText;
import com.evtevio.Timesofstyles.activity.ErrorHandling.MyExceptionHandler;
import com.evtevio.Timesofstyles.activity.FontawsomeLib.FontAwesome;
import com.evtevio.Timesofstyles.activity.ForgotView.ForgotPassword;
import com.evtevio.Timesofstyles.activity.HomeActivity.MainActivity_Home_Five;
import com.evtevio.Timesofstyles.activity.MobilePage.MobileActivity;
import com.evtevio.Timesofstyles.activity.RegisterPage.RegisterActivity_theame_Five;
import com.evtevio.Timesofstyles.activity.SampleApplication;
import com.evtevio.Timesofstyles.app.RetroClient;
import com.evtevio.Timesofstyles.app.SessionManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Single activity holding all login UI state; the network callbacks and click listeners are
 * anonymous inner classes that write to and read from its fields.
 */
public class LoginActivity_theame_five extends AppCompatActivity {
    /**
     * Starts empty, is set in onCreate from the session, and may be overwritten later by the token
     * listener; its value at tap time becomes the login request's "device_id" part.
     */
    String device_id = "";
    ImageView logoapp;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * font is the regular face and font1 the bold face, both loaded from assets in onCreate.
     */
    Typeface font, font1;
    TextView logo;
    EnhancedEditText userid, password;
    RelativeLayout signup;
    /**
     * Title of every alert on this screen; it holds the stored name until a successful
     * store-details reply replaces it.
     */
    String STORE_NAME;
    String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_theame_five);
        // This is process-wide: it replaces the default handler for every thread, not just this
        // screen.
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(this, LoginActivity_theame_five.class));
        // The token arrives asynchronously. The listener is tied to this activity, so it is
        // dropped once the activity stops. It runs on the main thread after onCreate returns, so a
        // fresh token replaces the stored value read below and is also saved for later launches.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                String newToken = instanceIdResult.getToken();
                new SessionManager(LoginActivity_theame_five.this).storeDeviceId(newToken);
                device_id = newToken;
            }
        });
        // Keeps the keyboard closed on entry even though an input field may take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        FontAwesome.applyToAllViews(this, findViewById(R.id.activity_main));
        // Both faces must load before the setTypeface calls further down, which reuse these two
        // objects.
        font = Typeface.createFromAsset(getAssets(), "fonts/Nunito/NunitoSans-Regular.ttf");
        font1 = Typeface.createFromAsset(getAssets(), "fonts/Nunito/NunitoSans-Bold.ttf");
        SessionManager sessionManager = new SessionManager(LoginActivity_theame_five.this);
        HashMap<String, String> deviceId = sessionManager.getDeviceId();
        // This read runs after the token listener is registered but before it can fire, so a fresh
        // token still wins over this stored value.
        device_id = deviceId.get("device_id");

        HashMap<String, String> storename = sessionManager.getstorename();
        STORE_NAME = storename.get("sname");

        //Google Analytics
        Tracker mTracker;
        SampleApplication application = (SampleApplication) getApplication();
        mTracker = application.getDefaultTracker(SampleApplication.TrackerName.APP_TRACKER);
        // With a stored name of "Shop" the screen becomes " ANDROID/Login Page (Shop)", and the
        // event uses "Login Page (Shop)" as both category and action; the store-details reply
        // cannot have arrived yet, so the stored name is used.
        String screenName = "Login Page" + " (" + STORE_NAME + ")";
        mTracker.setScreenName(" ANDROID/" + screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mTracker.send(new HitBuilders.EventBuilder().setCategory(screenName).setAction(screenName).build());
        //Google Analytics

        HashMap<String, String> user = sessionManager.getUserDetails();
        uid = user.get("uid");
        // Looked up before the store request is sent so the reply has a view to load the logo
        // into.
        logoapp = (ImageView) findViewById(R.id.logoapp);

        ApiServiceStoreDetails apiServiceStoreDetails = RetroClient.getApiServiceStoreDetails();
        HashMap<String, RequestBody> map = new HashMap<>();
        // The store-details request carries a single text/plain part, "vid".
        map.put("vid", toRequestBody("VENDOR_ID_PLACEHOLDER"));
        Call<GetLoginDetail> call = apiServiceStoreDetails.uploadImage(map);
        // Retrofit delivers this callback on the main thread, so it can touch views and fields
        // directly.
        call.enqueue(new Callback<GetLoginDetail>() {
            @Override
            public void onResponse(Call<GetLoginDetail> call, Response<GetLoginDetail> response) {
                // Only HTTP 200 is acted on; any other code, and the failure callback, leave the
                // stored name and the layout's default logo in place.
                int statusCode = response.code();
                if (statusCode == 200) {
                    if (response.body().getSuccess().equals("1")) {
                        SessionManager sessionManager = new SessionManager(LoginActivity_theame_five.this);
                        // Only the first user-role entry is read; its name replaces the dialog
                        // title for this visit and is saved for later launches.
                        STORE_NAME = response.body().getUserRoles().get(0).getStore_name();

                        sessionManager.setstore_name(response.body().getUserRoles().get(0).getStore_name());

                        // An empty logo string skips Picasso, so the image from the layout stays.
                        if (response.body().getUserRoles().get(0).getLogo().length() > 0) {
                            Picasso.with(LoginActivity_theame_five.this).load(response.body().getUserRoles().get(0).getLogo()).into(logoapp);
                        }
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

        userid = (EnhancedEditText) findViewById(R.id.userid);
        password = (EnhancedEditText) findViewById(R.id.password);
        // Combining the text class with the password variation masks what is typed.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        Button signin = (Button) findViewById(R.id.signin_btn_sign);


        TextView a = (TextView) findViewById(R.id.a);
        TextView b = (TextView) findViewById(R.id.logo);
        TextView c = (TextView) findViewById(R.id.c);
        TextView d = (TextView) findViewById(R.id.d);
        TextView e = (TextView) findViewById(R.id.e);
        TextView skip = (TextView) findViewById(R.id.skip);
        signup = (RelativeLayout) findViewById(R.id.signup);

        TextView aa = (TextView) findViewById(R.id.aa);
        TextView bb = (TextView) findViewById(R.id.bb);


        aa.setTypeface(font);
        bb.setTypeface(font);

        // The bold face goes to a, d, skip and the sign-in button; the regular face goes to aa,
        // bb, b, c, e and both input fields.
        a.setTypeface(font1);
        b.setTypeface(font);
        c.setTypeface(font);
        d.setTypeface(font1);
        e.setTypeface(font);
        skip.setTypeface(font1);
        signin.setTypeface(font1);
        userid.setTypeface(font);
        password.setTypeface(font);

        // Tapping e opens the password-reset screen; this activity is not finished, so back
        // returns here.
        e.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ForgotPassword.class);
                startActivity(intent);
                // Called right after startActivity so the slide animation applies to that
                // transition; the skip and sign-up handlers follow the same pattern.
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });


        // Opens the mobile screen without any validation of the fields.
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MobileActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This local Intent shadows the signup field only inside this listener.
                Intent signup = new Intent(getApplicationContext(), RegisterActivity_theame_Five.class);
                startActivity(signup);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        // Checks run in a fixed order: email first, then password. Only when both are non-empty
        // does a request go out. Only length is tested, so a field holding just spaces passes.
        signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // With both fields empty, only the email alert appears, because the password check
                // sits in the else branch.
                if (userid.getText().length() == 0) {
                    SweetAlertDialog pDialog = new SweetAlertDialog(LoginActivity_theame_five.this);
                    pDialog.setTitleText(STORE_NAME);
                    pDialog.setContentText("Please Enter EmailId!! ");
                    pDialog.show();
                    pDialog.setCancelable(true);
                    // The buttons are looked up after show(), once the dialog's layout is in
                    // place, and then recoloured.
                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.text_blue));

                    Button btn2 = (Button) pDialog.findViewById(R.id.cancel_button);
                    btn2.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));


                } else if (password.getText().length() == 0) {
                    // Same alert pattern as the email case, with the password message.
                    SweetAlertDialog pDialog = new SweetAlertDialog(LoginActivity_theame_five.this);
                    pDialog.setTitleText(STORE_NAME);
                    pDialog.setContentText("Please Enter Password!! ");
                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.text_blue));


                    Button btn2 = (Button) pDialog.findViewById(R.id.cancel_button);
                    btn2.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));

                } else {


                    // This is dismissed on any reply and on network failure.
                    final SpotsDialog progressDialog = new SpotsDialog(LoginActivity_theame_five.this,R.style.Customfive);
                    // Shown before the request is queued; the callbacks below are what close it.
                    progressDialog.show();

                    ApiService apiService = RetroClient.getApiService();
                    HashMap<String, RequestBody> map = new HashMap<>();

                    // Each field becomes a text/plain part via toRequestBody; device_id holds the
                    // Firebase token if the listener has fired, otherwise the stored value.
                    map.put("email", toRequestBody(userid.getText().toString()));
                    map.put("password", toRequestBody(password.getText().toString()));
                    map.put("device_id", toRequestBody(device_id));
                    Call<GetLoginDetail> call = apiService.uploadImage(map);
                    call.enqueue(new Callback<GetLoginDetail>() {
                        @Override
                        public void onResponse(Call<GetLoginDetail> call, Response<GetLoginDetail> response) {
                            // Dismissed first, before any branch, so every reply path closes the
                            // dialog.
                            progressDialog.dismiss();

                            int statusCode = response.code();

                            // A non-200 reply shows the same server_error toast as a network
                            // failure.
                            if (statusCode == 200) {


                                // On code "1" the first user-role entry is saved and the home
                                // screen opens; this activity is not finished, so it stays beneath
                                // home on the back stack.
                                if (response.body().getSuccess().equals("1")) {
                                    SessionManager sessionManager = new SessionManager(LoginActivity_theame_five.this);
                                    // Six fields from the first role entry go to storage in one
                                    // call.
                                    sessionManager.storeUserDetail(response.body().getUserRoles().get(0).getUser_id(),
                                            response.body().getUserRoles().get(0).getUid(),
                                            response.body().getUserRoles().get(0).getFirst_name(),
                                            response.body().getUserRoles().get(0).getLast_name(),
                                            response.body().getUserRoles().get(0).getEmail(),
                                            response.body().getUserRoles().get(0).getMobile_no()
                                    );




                                    Intent intent = new Intent(getApplicationContext(), MainActivity_Home_Five.class);
                                    startActivity(intent);

                                }

                                // Codes "0" and "2" both show the server's message in an alert
                                // titled with the store name; the codes exclude each other, so at
                                // most one of the three branches runs.
                                if (response.body().getSuccess().equals("0")) {

                                    SweetAlertDialog pDialog = new SweetAlertDialog(LoginActivity_theame_five.this);
                                    pDialog.setTitleText(STORE_NAME);
                                    pDialog.setContentText(response.body().getMessage());
                                    pDialog.show();
                                    pDialog.setCancelable(true);

                                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                                    btn.setBackgroundColor(btn.getResources().getColor(R.color.text_blue));


                                    Button btn2 = (Button) pDialog.findViewById(R.id.cancel_button);
                                    btn2.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));


                                }
                                if (response.body().getSuccess().equals("2")) {

                                    SweetAlertDialog pDialog = new SweetAlertDialog(LoginActivity_theame_five.this);
                                    pDialog.setTitleText(STORE_NAME);
                                    pDialog.setContentText(response.body().getMessage());
                                    pDialog.show();
                                    pDialog.setCancelable(true);

                                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                                    btn.setBackgroundColor(btn.getResources().getColor(R.color.text_blue));


                                    Button btn2 = (Button) pDialog.findViewById(R.id.cancel_button);
                                    btn2.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));


                                }
                            } else {
                                Toast.makeText(LoginActivity_theame_five.this, R.string.server_error, Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<GetLoginDetail> call, Throwable t) {
                            // Failure dismisses the progress dialog and shows a message, so the
                            // user can simply tap sign-in again.
                            progressDialog.dismiss();
                            Toast.makeText(LoginActivity_theame_five.this, R.string.server_error, Toast.LENGTH_LONG).show();
                        }
                    });

                }


            }
        });


    }

    /**
     * Runs before onCreate, which is where a configuration override has to be applied: it must
     * happen before resources are first used.
     */
    @Override
    protected void attachBaseContext(Context baseContext) {
        super.attachBaseContext(baseContext);
        Configuration override = new Configuration(baseContext.getResources().getConfiguration());
        // Pins text scale to 1.0, so a system font-size setting of 1.3 still renders this screen's
        // text at its designed size.
        override.fontScale = 1.0f;
        applyOverrideConfiguration(override);
    }

    /**
     * Wraps a string as a text/plain part; every multipart value on this screen (vid, email,
     * password, device_id) goes through here.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    @Override
    public void onBackPressed() {
        // The default back action finishes this activity; the home screen is then started, so back
        // always leads home rather than to whatever screen preceded login.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), MainActivity_Home_Five.class);
        startActivity(intent);
    }
}
