/*
 * Android screen that gathers a new customer's first name, last name, email, mobile number and
 * password, checks them in order and posts them with a device id and a vendor id through a
 * Retrofit registration service. On creation it reads the device id and store name from
 * SessionManager, reports a screen view and an event to the analytics tracker, and asks the
 * store-details service for the store name in the background. That name titles every dialog shown
 * later on this screen. Validation stops at the first empty or wrong field; only when all pass is
 * a progress dialog shown and the request enqueued. A reply of "1" leads to a dialog whose confirm
 * opens the login screen, "0" and "2" show the server's message, and the signup row opens the
 * login screen directly.
 */
package com.evtevio.Timesofstyles.activity.RegisterPage;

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

import com.evtevio.Timesofstyles.Api.ApiServiceRegister;
import com.evtevio.Timesofstyles.Api.ApiServiceStoreDetails;
import com.evtevio.Timesofstyles.ApiModel.GetLoginDetail;
import com.evtevio.Timesofstyles.R;
import com.evtevio.Timesofstyles.activity.EdittextLib.EnhancedEditText;
import com.evtevio.Timesofstyles.activity.ErrorHandling.MyExceptionHandler;
import com.evtevio.Timesofstyles.activity.FontawsomeLib.FontAwesome;
import com.evtevio.Timesofstyles.activity.LoginActivities.LoginActivity_theame_six;
import com.evtevio.Timesofstyles.activity.SampleApplication;
import com.evtevio.Timesofstyles.app.RetroClient;
import com.evtevio.Timesofstyles.app.SessionManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity_theame_Six  extends AppCompatActivity {
    RelativeLayout signup;
    EnhancedEditText email, mobile, password, fname, lname, userid;
    /**
     * Starts as the session's stored name and is replaced if the store-details reply arrives with
     * a success of "1"; dialogs shown before that reply use the session value, which is null when
     * the session map has no "sname" entry.
     */
    String STORE_NAME;
    TextView logo;
    ImageView logoapp;
    /**
     * Set in onCreate to the session's value, or to "0" when the session holds none, and sent with
     * each registration request.
     */
    String device_id = "";
    /**
     * Regular and bold faces loaded from assets in onCreate; they must be loaded before the
     * setTypeface calls that use them.
     */
    Typeface font, font1;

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
        setContentView(R.layout.activity_register_theame_six);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//hide keyboard at bootup
        // Replaces the default uncaught-exception handler for every thread in the process, not
        // only for this screen; each creation of this activity installs a new handler.
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(this,
                RegisterActivity_theame_Six.class));

        // Needs the layout inflated by setContentView above, since it walks the views under the
        // activity_main root.
        FontAwesome.applyToAllViews(this, findViewById(R.id.activity_main));

        SessionManager session = new SessionManager(this);
        HashMap<String, String> deviceId = session.getDeviceId();
        device_id = deviceId.get("device_id");
        // Example: a session with no stored device id makes the request carry device_id "0".
        if (device_id == null) {
            device_id = "0";
        }

        HashMap<String, String> storename = session.getstorename();
        STORE_NAME = storename.get("sname");

        // The cast holds only when the app's application class is SampleApplication; any other
        // class throws ClassCastException here.
        SampleApplication application = (SampleApplication) getApplicationContext();
        Tracker mTracker = application.getDefaultTracker(SampleApplication.TrackerName.APP_TRACKER);
        // Example: a store named "Shop" gives the screen name " ANDROID/Register Page (Shop)",
        // while the event's category and action use "Register Page (Shop)" without the prefix.
        String screenName = "Register Page (" + STORE_NAME + ")";
        mTracker.setScreenName(" ANDROID/" + screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(screenName)
                .setAction(screenName)
                .build());

        font = Typeface.createFromAsset(getAssets(), "fonts/Nunito/NunitoSans-Regular.ttf");
        font1 = Typeface.createFromAsset(getAssets(), "fonts/Nunito/NunitoSans-Bold.ttf");

        // Background request that sends only the vendor id; it does not block the form, and its
        // reply can arrive before or after the user submits.
        final ApiServiceStoreDetails apiCalls = RetroClient.getApiServiceStoreDetails();
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("vid", toRequestBody("YOUR_VENDOR_ID"));
        apiCalls.uploadImage(map).enqueue(new Callback<GetLoginDetail>() {
            @Override
            public void onResponse(Call<GetLoginDetail> call, Response<GetLoginDetail> response) {
                // Replies other than 200, success codes other than "1" and network failures leave
                // STORE_NAME and the session unchanged.
                if (response.code() == 200) {
                    if (response.body().getSuccess().equals("1")) {
                        SessionManager session = new SessionManager(RegisterActivity_theame_Six.this);
                        // The name is taken from the first entry of the user roles list and
                        // written to both the field and the session, so later dialogs here and
                        // screens that read the session get the same name.
                        STORE_NAME = response.body().getUserRoles().get(0).getStore_name();
                        session.setstore_name(response.body().getUserRoles().get(0).getStore_name());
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

        fname = (EnhancedEditText) findViewById(R.id.fname);
        lname = (EnhancedEditText) findViewById(R.id.lname);
        email = (EnhancedEditText) findViewById(R.id.email);
        mobile = (EnhancedEditText) findViewById(R.id.mobile);
        password = (EnhancedEditText) findViewById(R.id.password);
        // The class flag makes it a text field and the variation masks the typed characters; both
        // parts are needed together.
        password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

        // Submit button; its listener below runs the field checks and, if they pass, the
        // registration request.
        Button signin_btn = (Button) findViewById(R.id.signin_btn_sign);
        signin_btn.setTypeface(font1);

        TextView a = (TextView) findViewById(R.id.a);
        TextView logo = (TextView) findViewById(R.id.logo);
        TextView c = (TextView) findViewById(R.id.c);
        TextView d = (TextView) findViewById(R.id.d);
        signup = (RelativeLayout) findViewById(R.id.signup);

        TextView aa = (TextView) findViewById(R.id.aa);
        TextView bb = (TextView) findViewById(R.id.bb);
        TextView cc = (TextView) findViewById(R.id.cc);
        TextView dd = (TextView) findViewById(R.id.dd);
        TextView ee = (TextView) findViewById(R.id.ee);

        aa.setTypeface(font);
        bb.setTypeface(font);
        cc.setTypeface(font);
        dd.setTypeface(font);
        ee.setTypeface(font);

        // Headings a and d and the button use the bold face; the other labels and all input fields
        // use the regular one.
        a.setTypeface(font1);
        logo.setTypeface(font);
        c.setTypeface(font);
        d.setTypeface(font1);
        fname.setTypeface(font);
        lname.setTypeface(font);
        email.setTypeface(font);
        mobile.setTypeface(font);
        password.setTypeface(font);

        // Opens the login screen with a slide animation; this activity is not finished, so Back
        // returns to the partly filled form.
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getApplicationContext(), LoginActivity_theame_six.class);
                startActivity(it);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }
        });

        signin_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order first name, last name, email, mobile, password, and each
                // failing check returns after its dialog, so only the first problem is reported.
                // Example: an empty last name together with a 9-digit mobile shows only the
                // last-name message.
                if (fname.getText().length() == 0) {
                    SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_theame_Six.this);
                    pDialog.setTitleText(STORE_NAME);
                    pDialog.setContentText("Please Enter First Name!! ");

                    pDialog.show();

                    // Cancelable, so Back or a tap outside closes the warning and leaves the
                    // entered text in place.
                    pDialog.setCancelable(true);

                    // The dialog's buttons are looked up after show(), because the dialog builds
                    // its content view when it is first shown.
                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.itemblack));
                    Button cancel = (Button) pDialog.findViewById(R.id.cancel_button);
                    cancel.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                    return;
                }
                if (lname.getText().length() == 0) {
                    SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_theame_Six.this);
                    pDialog.setTitleText(STORE_NAME);
                    pDialog.setContentText("Please Enter Last Name!! ");

                    pDialog.show();

                    pDialog.setCancelable(true);

                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.itemblack));
                    Button cancel = (Button) pDialog.findViewById(R.id.cancel_button);
                    cancel.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                    return;
                }
                else if (email.getText().length() == 0)
                {
                    SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_theame_Six.this);
                    pDialog.setTitleText(STORE_NAME);
                    pDialog.setContentText("Please Enter EmailId!! ");

                    pDialog.show();

                    pDialog.setCancelable(true);

                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.itemblack));
                    Button cancel = (Button) pDialog.findViewById(R.id.cancel_button);
                    cancel.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                    return;
                }
                else if (mobile.getText().length() != 10)
                {
                    SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_theame_Six.this);
                    pDialog.setTitleText(STORE_NAME);
                    pDialog.setContentText("Please Enter 10 digit Mobile no!! ");

                    pDialog.show();

                    pDialog.setCancelable(true);

                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.itemblack));
                    Button cancel = (Button) pDialog.findViewById(R.id.cancel_button);
                    cancel.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                    return;
                }
                else if (password.getText().length() == 0)
                {
                    SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_theame_Six.this);
                    pDialog.setTitleText(STORE_NAME);
                    pDialog.setContentText("Please Enter Password!! ");

                    pDialog.show();

                    pDialog.setCancelable(true);

                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                    btn.setBackgroundColor(btn.getResources().getColor(R.color.itemblack));
                    Button cancel = (Button) pDialog.findViewById(R.id.cancel_button);
                    cancel.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                    return;
                }
                else {
                    // This stays on screen until a reply or a failure dismisses it.
                    final SpotsDialog progressDialog = new SpotsDialog(RegisterActivity_theame_Six.this, R.style.Customsix);
                    progressDialog.show();

                    // All seven fields are wrapped as text/plain parts exactly as typed, with no
                    // trimming, and the same vendor id is sent as in the store-details request.
                    final ApiServiceRegister apiCall = RetroClient.getApiServiceRegister();

                    HashMap<String, RequestBody> map = new HashMap<>();
                    map.put("first_name", toRequestBody(fname.getText().toString()));
                    map.put("last_name", toRequestBody(lname.getText().toString()));
                    map.put("email", toRequestBody(email.getText().toString()));
                    map.put("password", toRequestBody(password.getText().toString()));
                    map.put("mobile_no", toRequestBody(mobile.getText().toString()));
                    map.put("device_id", toRequestBody(device_id));
                    map.put("vid", toRequestBody("YOUR_VENDOR_ID"));

                    apiCall.uploadImage(map).enqueue(new Callback<GetLoginDetail>() {
                        @Override
                        public void onResponse(Call<GetLoginDetail> call, Response<GetLoginDetail> response) {
                            // A reply that comes after the screen is gone shows nothing.
                            if (isDestroyed()) {
                                return;
                            }
                            // Dismissed before any branching so each 200 and non-200 path closes
                            // the progress dialog.
                            progressDialog.dismiss();
                            if (response.code() == 200) {
                                // Success: the dialog cannot be closed by Back or an outside tap,
                                // so the confirm button, which opens the login screen, is the only
                                // way on.
                                if (response.body().getSuccess().equals("1")) {
                                    SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_theame_Six.this);
                                    pDialog.setTitleText(STORE_NAME);
                                    pDialog.setContentText("Register Successfully..!!Please Login.");
                                    pDialog.show();
                                    pDialog.setCancelable(false);
                                    pDialog.setCanceledOnTouchOutside(false);

                                    pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            Intent it = new Intent(getApplicationContext(), LoginActivity_theame_six.class);
                                            startActivity(it);
                                            // The dialog is dismissed after the login screen is
                                            // started; this activity itself stays in the back
                                            // stack.
                                            sweetAlertDialog.dismiss();
                                        }
                                    });
                                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                                    btn.setBackgroundColor(btn.getResources().getColor(R.color.itemblack));
                                    Button cancel = (Button) pDialog.findViewById(R.id.cancel_button);
                                   cancel.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));

                                }
                                // Codes "0" and "2" both show the server's message in a cancelable
                                // dialog and leave the form as it was for another try; any other
                                // code shows nothing once the progress dialog is gone.
                                if (response.body().getSuccess().equals("0")) {
                                    SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_theame_Six.this);
                                    pDialog.setTitleText(STORE_NAME);
                                    pDialog.setContentText(response.body().getMessage());
                                    pDialog.show();
                                    pDialog.setCancelable(true);
                                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                                    btn.setBackgroundColor(btn.getResources().getColor(R.color.itemblack));
                                    Button cancel = (Button) pDialog.findViewById(R.id.cancel_button);
                                    cancel.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                                }
                                if (response.body().getSuccess().equals("2")) {
                                    SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_theame_Six.this);
                                    pDialog.setTitleText(STORE_NAME);
                                    pDialog.setContentText(response.body().getMessage());
                                    pDialog.show();
                                    pDialog.setCancelable(true);
                                    Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
                                    btn.setBackgroundColor(btn.getResources().getColor(R.color.itemblack));
                                    Button cancel = (Button) pDialog.findViewById(R.id.cancel_button);
                                    cancel.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
                                }
                            } else {
                                // A non-200 reply body is not read; only the generic server_error
                                // text is shown.
                                Toast.makeText(RegisterActivity_theame_Six.this, R.string.server_error, Toast.LENGTH_LONG).show();
                            }
                        }
                        @Override
                        public void onFailure(Call<GetLoginDetail> call, Throwable t) {
                            // Called when the request could not complete or its reply could not be
                            // converted; it closes the progress dialog and shows the same text as
                            // a non-200 reply.
                            progressDialog.dismiss();
                            Toast.makeText(RegisterActivity_theame_Six.this, R.string.server_error, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Wraps a string as a text/plain request part, encoded as UTF-8 since the media type names no
     * charset; both requests in this screen build each of their map values with it.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
