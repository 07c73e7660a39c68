/*
 * Signs a user in against the store's backend and keeps the result in the session. onCreate pins
 * the text scale, asks Firebase for a push token asynchronously, reads the saved device id and
 * store name, and reports the screen to analytics. It then sends a store-details request whose
 * reply can replace the header name, the logo and the dialog title. Four taps are wired: e (forgot
 * password), skip, signup and the sign-in button. Sign-in sends the typed email and password as
 * text/plain multipart parts; on success "1" it stores the user before opening theme three's home,
 * whose onResume reads the user back.
 */
package com.evtevio.Timesofstyles.activity.LoginActivities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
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
import com.evtevio.Timesofstyles.activity.HomeActivity.MainActivity_Home_theame_three;
import com.evtevio.Timesofstyles.activity.MobilePage.MobileActivity;
import com.evtevio.Timesofstyles.activity.RegisterPage.RegisterActivity_Theame_three;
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
 * Theme three's login: store name and logo in the header, email/password checks, then the login
 * request; "1" saves the user and opens theme three's home.
 */
public class LoginActivity_Theame_Three extends AppCompatActivity {

    /**
     * userid takes the email; both fields are read only when sign-in is tapped, and each is only
     * checked for being empty.
     */
    EnhancedEditText userid, password;
    RelativeLayout signup;
    /**
     * font is the medium Poppins face and font1 the bold one; each view gets one or the other in
     * onCreate.
     */
    Typeface font, font1;
    String uid;
    ImageView logoapp;
    TextView logo;
    /**
     * Dialog title; it starts as the saved store name and is replaced when the store-details reply
     * succeeds, so later dialogs use the server's name.
     */
    String STORE_NAME;
    /**
     * Sent with every sign-in; set from the session (or "0") in onCreate, and set again whenever
     * the push-token callback runs.
     */
    String device_id = "";

    /**
     * Pins fontScale to 1.0 so the system text-size setting does not enlarge this screen's text;
     * applyOverrideConfiguration has to run before resources are first used, which is why it sits
     * here and not in onCreate.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        Configuration override = new Configuration(newBase.getResources().getConfiguration());
        override.fontScale = 1.0f;
        applyOverrideConfiguration(override);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_theame_three);
        // Installs a process-wide default handler for uncaught exceptions, replacing whichever
        // screen set one before; it is told this class.
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(this, LoginActivity_Theame_Three.class));
        // The token arrives asynchronously; it is written to the session for later screens and
        // into device_id, so a sign-in sent after it arrives carries that token.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                String newToken = instanceIdResult.getToken();
                Log.e("newToken", newToken);
                SessionManager sessionManager = new SessionManager(LoginActivity_Theame_Three.this);
                sessionManager.storeDeviceId(newToken);
                device_id = newToken;
            }
        });

        // Keeps the keyboard closed when the screen opens, until a field is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        FontAwesome.applyToAllViews(this, findViewById(R.id.activity_main));
        font = Typeface.createFromAsset(getAssets(), "fonts/Poppins/Poppins-Medium.ttf");
        font1 = Typeface.createFromAsset(getAssets(), "fonts/Poppins/Poppins-Bold.ttf");

        SessionManager sessionManager = new SessionManager(LoginActivity_Theame_Three.this);
        device_id = sessionManager.getDeviceId().get("device_id");
        // A session without a device id sends "0", so toRequestBody never gets null.
        if (device_id == null) {
            device_id = "0";
        }
        STORE_NAME = sessionManager.getstorename().get("sname");

        SampleApplication application = (SampleApplication) getApplication();
        Tracker mTracker = application.getDefaultTracker(SampleApplication.TrackerName.APP_TRACKER);
        // With store name "Shop" the screen is " ANDROID/Login Page (Shop)", and the event uses
        // "Login Page (Shop)" as both its category and its action.
        String name = "Login Page (" + STORE_NAME + ")";
        mTracker.setScreenName(" ANDROID/" + name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mTracker.send(new HitBuilders.EventBuilder().setCategory(name).setAction(name).build());

        uid = sessionManager.getUserDetails().get("uid");

        logoapp = (ImageView) findViewById(R.id.logoapp);
        logo = (TextView) findViewById(R.id.logo);
        // Asks the store-details service for this vendor's store; only a 200 reply with success
        // "1" changes anything, and its first user role supplies the name and the logo.
        ApiServiceStoreDetails apiServiceStoreDetails = RetroClient.getApiServiceStoreDetails();
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("vid", toRequestBody("YOUR_VENDOR_ID"));
        Call<GetLoginDetail> call = apiServiceStoreDetails.uploadImage(map);
        call.enqueue(new Callback<GetLoginDetail>() {
            @Override
            public void onResponse(Call<GetLoginDetail> call, Response<GetLoginDetail> response) {
                if (response.code() == 200) {
                    if (response.body().getSuccess().equals("1")) {
                        SessionManager sessionManager = new SessionManager(LoginActivity_Theame_Three.this);
                        // Saving the name to the session lets the other screens, which read sname,
                        // show the same name.
                        STORE_NAME = response.body().getUserRoles().get(0).getStore_name();
                        sessionManager.setstore_name(STORE_NAME);
                        logo.setText(STORE_NAME);
                        // An empty logo string skips Picasso, so the layout's own image stays.
                        if (response.body().getUserRoles().get(0).getLogo().length() > 0) {
                            Picasso.with(LoginActivity_Theame_Three.this).load(response.body().getUserRoles().get(0).getLogo()).into(logoapp);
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
        // Set in code so the password is masked whatever input type the layout gives.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button signin_btn_sign = (Button) findViewById(R.id.signin_btn_sign);

        TextView a = (TextView) findViewById(R.id.a);
        TextView c = (TextView) findViewById(R.id.c);
        TextView d = (TextView) findViewById(R.id.d);
        TextView e = (TextView) findViewById(R.id.e);
        TextView skip = (TextView) findViewById(R.id.skip);
        signup = (RelativeLayout) findViewById(R.id.signup);
        a.setTypeface(font1);
        logo.setTypeface(font);
        c.setTypeface(font);
        d.setTypeface(font1);
        e.setTypeface(font);
        skip.setTypeface(font1);
        signin_btn_sign.setTypeface(font1);
        userid.setTypeface(font);
        password.setTypeface(font);

        // e opens ForgotPassword; skip and signup below open MobileActivity and theme three's
        // registration, all with the same slide animation.
        e.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ForgotPassword.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MobileActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), RegisterActivity_Theame_three.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        signin_btn_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first empty field: with both fields empty, only the email
                // message shows and no request is sent.
                if (userid.getText().length() == 0) {
                    showMessage("Please Enter EmailId!! ");
                } else if (password.getText().length() == 0) {
                    showMessage("Please Enter Password!! ");
                } else {
                    // The spinner is dismissed first in both callbacks, so every reply or failure
                    // closes it.
                    final SpotsDialog progressDialog = new SpotsDialog(LoginActivity_Theame_Three.this, R.style.Customthree);
                    progressDialog.show();

                    ApiService apiService = RetroClient.getApiService();
                    HashMap<String, RequestBody> map = new HashMap<>();
                    // Each value becomes a text/plain part keyed by the server's field name; the
                    // typed text is sent as it is, without trimming.
                    map.put("email", toRequestBody(userid.getText().toString()));
                    map.put("password", toRequestBody(password.getText().toString()));
                    map.put("device_id", toRequestBody(device_id));
                    map.put("login_from", toRequestBody("1"));
                    map.put("vid", toRequestBody("YOUR_VENDOR_ID"));
                    Call<GetLoginDetail> call = apiService.uploadImage(map);
                    call.enqueue(new Callback<GetLoginDetail>() {
                        @Override
                        public void onResponse(Call<GetLoginDetail> call, Response<GetLoginDetail> response) {
                            progressDialog.dismiss();
                            if (response.code() == 200) {
                                // success is compared as a string: "1" signs in, while "0" and "2"
                                // show the server's message; any other value in a 200 reply only
                                // closes the spinner.
                                if (response.body().getSuccess().equals("1")) {
                                    GetLoginDetail.UserRole user = response.body().getUserRoles().get(0);
                                    SessionManager sessionManager = new SessionManager(LoginActivity_Theame_Three.this);
                                    // The user is saved before home opens, so home reads it from
                                    // the session.
                                    sessionManager.storeUserDetail(user.getUser_id(), user.getUid(), user.getFirst_name(), user.getLast_name(), user.getEmail(), user.getMobile_no());
                                    Intent intent = new Intent(getApplicationContext(), MainActivity_Home_theame_three.class);
                                    startActivity(intent);
                                }
                                if (response.body().getSuccess().equals("0")) {
                                    showMessage(response.body().getMessage());
                                }
                                if (response.body().getSuccess().equals("2")) {
                                    showMessage(response.body().getMessage());
                                }
                            } else {
                                // Any status other than 200 shows the generic server error without
                                // reading the body.
                                Toast.makeText(LoginActivity_Theame_Three.this, R.string.server_error, Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<GetLoginDetail> call, Throwable t) {
                            // Network errors and replies that cannot be read come here and show
                            // the same server error.
                            progressDialog.dismiss();
                            Toast.makeText(LoginActivity_Theame_Three.this, R.string.server_error, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows text in a SweetAlertDialog titled with the store name, buttons in theme three's colours.
     */
    void showMessage(String text) {
        SweetAlertDialog pDialog = new SweetAlertDialog(LoginActivity_Theame_Three.this);
        // Uses STORE_NAME as it is at the moment of the call, so a dialog shown before the
        // store-details reply carries the saved name.
        pDialog.setTitleText(STORE_NAME);
        pDialog.setContentText(text);
        pDialog.show();
        pDialog.setCancelable(true);
        // The buttons exist only once the dialog has been shown.
        Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
        // Confirm gets theme three's colour and cancel gets the library's grey.
        btn.setBackgroundColor(btn.getResources().getColor(R.color.threenew));
        Button btn1 = (Button) pDialog.findViewById(R.id.cancel_button);
        btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Wraps a string as a text/plain part for the multipart maps the Retrofit services take.
     */
    public static RequestBody toRequestBody(String value) {
        // With no charset in "text/plain", OkHttp encodes the string as UTF-8 and adds
        // charset=utf-8 to the part's type.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
