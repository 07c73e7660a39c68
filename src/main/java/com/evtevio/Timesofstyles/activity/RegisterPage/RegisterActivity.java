/*
 * Creates an account on the store's backend without signing the user in. onCreate pins the text
 * scale, reads the saved device id and store name, reports the screen to analytics, and sends a
 * store-details request whose reply can replace the header name and the dialog title. The sign-up
 * button runs the field checks; once they all pass, it posts the five fields plus the device id as
 * text/plain multipart parts. The result arrives as a dialog, a message or a server-error toast.
 * Nothing here writes user details to the session.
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
import com.evtevio.Timesofstyles.activity.LoginActivities.LoginActivity;
import com.evtevio.Timesofstyles.activity.SampleApplication;
import com.evtevio.Timesofstyles.app.RetroClient;
import com.evtevio.Timesofstyles.app.SessionManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Theme one's registration: store name in the header, five checks in order (first name, last
 * name, email, 10-digit mobile, password), then the register request; "1" shows a dialog whose
 * confirm opens theme one's login.
 */
public class RegisterActivity extends AppCompatActivity {
    /**
     * Read only when the sign-up button is tapped; mobile is the only field checked for length,
     * and the rest are only checked for being empty.
     */
    EnhancedEditText fname, lname, email, mobile, password;
    TextView logo;
    RelativeLayout signup;
    Typeface font;
    /**
     * Dialog title and header text; set from the session first, then replaced if the store-details
     * reply succeeds.
     */
    String STORE_NAME;
    /**
     * Sent with the register request; unlike the login screen, nothing here fetches a push token,
     * so only the saved id is used.
     */
    String device_id = "";

    /**
     * Pins fontScale to 1.0 so layouts keep their sizes at any system text size; this has to
     * happen before resources are first touched, which is why it is done in attachBaseContext.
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
        setContentView(R.layout.activity_register);
        // Keeps the keyboard closed when the screen opens, until a field is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Replaces the process-wide default handler for uncaught exceptions; it is told this
        // class.
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(this, RegisterActivity.class));
        FontAwesome.applyToAllViews(this, findViewById(R.id.activity_main));

        SessionManager session = new SessionManager(RegisterActivity.this);
        device_id = session.getDeviceId().get("device_id");
        // A session without a device id sends "0", so toRequestBody never gets null.
        if (device_id == null) {
            device_id = "0";
        }
        STORE_NAME = session.getstorename().get("sname");

        SampleApplication application = (SampleApplication) getApplicationContext();
        Tracker mTracker = application.getDefaultTracker(SampleApplication.TrackerName.APP_TRACKER);
        // With store name "Shop" the screen is " ANDROID/Register Page (Shop)", and the event uses
        // "Register Page (Shop)" as both its category and its action.
        String screenName = "Register Page (" + STORE_NAME + ")";
        mTracker.setScreenName(" ANDROID/" + screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mTracker.send(new HitBuilders.EventBuilder().setCategory(screenName).setAction(screenName).build());

        font = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        logo = (TextView) findViewById(R.id.logo);
        logo.setText(STORE_NAME);

        // Only a 200 reply with success "1" is used; it takes the first role's store name for the
        // session, the header and later dialogs.
        ApiServiceStoreDetails apiService = RetroClient.getApiServiceStoreDetails();
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("vid", toRequestBody("YOUR_VENDOR_ID"));
        apiService.uploadImage(map).enqueue(new Callback<GetLoginDetail>() {
            @Override
            public void onResponse(Call<GetLoginDetail> call, Response<GetLoginDetail> response) {
                if (response.code() == 200) {
                    if (response.body().getSuccess().equals("1")) {
                        SessionManager session = new SessionManager(RegisterActivity.this);
                        STORE_NAME = response.body().getUserRoles().get(0).getStore_name();
                        session.setstore_name(STORE_NAME);
                        logo.setText(STORE_NAME);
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
        fname.setPrefixIcon(FontAwesomeIcons.fa_user);
        lname.setPrefixIcon(FontAwesomeIcons.fa_user);
        email.setPrefixIcon(FontAwesomeIcons.fa_envelope);
        mobile.setPrefixIcon(FontAwesomeIcons.fa_mobile_phone);
        password.setPrefixIcon(FontAwesomeIcons.fa_lock);
        // Set in code so the password is masked whatever the layout declares.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        Button signin_btn_sign = (Button) findViewById(R.id.signin_btn_sign);
        TextView a = (TextView) findViewById(R.id.a);
        TextView d = (TextView) findViewById(R.id.d);
        signup = (RelativeLayout) findViewById(R.id.signup);

        // All text on this screen uses the one Roboto face.
        a.setTypeface(font);
        logo.setTypeface(font);
        d.setTypeface(font);
        fname.setTypeface(font);
        lname.setTypeface(font);
        email.setTypeface(font);
        mobile.setTypeface(font);
        password.setTypeface(font);
        signin_btn_sign.setTypeface(font);

        // "Already have an account?" opens theme one's login; this screen stays on the back stack.
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        signin_btn_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first failure: with first name filled, last name empty and
                // mobile "12345", only the last-name message shows.
                if (fname.getText().length() == 0) {
                    showMessage("Please Enter First Name!! ");
                } else if (lname.getText().length() == 0) {
                    showMessage("Please Enter Last Name!! ");
                } else if (email.getText().length() == 0) {
                    showMessage("Please Enter EmailId!! ");
                } else if (mobile.getText().length() != 10) {
                    showMessage("Please Enter 10 digit Mobile no!! ");
                } else if (password.getText().length() == 0) {
                    showMessage("Please Enter Password!! ");
                } else {
                    // Dismissed in onFailure, and in onResponse once the screen is still alive.
                    final SpotsDialog progressDialog = new SpotsDialog(RegisterActivity.this, R.style.Custom);
                    progressDialog.show();

                    ApiServiceRegister apiService = RetroClient.getApiServiceRegister();
                    HashMap<String, RequestBody> map = new HashMap<>();
                    // The keys are the field names the server reads; mobile is sent as typed and
                    // is ten characters long because of the check above.
                    map.put("first_name", toRequestBody(fname.getText().toString()));
                    map.put("last_name", toRequestBody(lname.getText().toString()));
                    map.put("email", toRequestBody(email.getText().toString()));
                    map.put("password", toRequestBody(password.getText().toString()));
                    map.put("mobile_no", toRequestBody(mobile.getText().toString()));
                    map.put("device_id", toRequestBody(device_id));
                    map.put("vid", toRequestBody("YOUR_VENDOR_ID"));
                    apiService.uploadImage(map).enqueue(new Callback<GetLoginDetail>() {
                        @Override
                        public void onResponse(Call<GetLoginDetail> call, Response<GetLoginDetail> response) {
                            // A reply that comes after the screen is gone shows nothing.
                            if (isDestroyed()) {
                                return;
                            }
                            progressDialog.dismiss();
                            if (response.code() == 200) {
                                // The dialog returned by showMessage is changed after it is shown,
                                // so these settings override its cancelable default.
                                if (response.body().getSuccess().equals("1")) {
                                    SweetAlertDialog pDialog = showMessage("Register Successfully..!!Please Login.");
                                    // Only confirm leaves this dialog; it opens the login screen.
                                    pDialog.setCancelable(false);
                                    pDialog.setCanceledOnTouchOutside(false);
                                    pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                            startActivity(intent);
                                            sDialog.dismiss();
                                        }
                                    });
                                } else if (response.body().getSuccess().equals("0")) {
                                    // Reached in the else-if chain when success is "0"; "2" runs
                                    // the same message path, and any other value shows nothing
                                    // beyond closing the spinner.
                                    showMessage(response.body().getMessage());
                                } else if (response.body().getSuccess().equals("2")) {
                                    showMessage(response.body().getMessage());
                                }
                            } else {
                                // Any status other than 200 shows the generic server error without
                                // reading the body.
                                Toast.makeText(RegisterActivity.this, R.string.server_error, Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<GetLoginDetail> call, Throwable t) {
                            // Network errors and replies that cannot be read come here and show
                            // the same server-error toast.
                            progressDialog.dismiss();
                            Toast.makeText(RegisterActivity.this, R.string.server_error, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows text in a SweetAlertDialog titled with the store name, buttons in theme one's colours.
     */
    SweetAlertDialog showMessage(String text) {
        // Returns the shown dialog so a caller can change its buttons or cancel behaviour
        // afterwards, as the success path does.
        SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity.this);
        pDialog.setTitleText(STORE_NAME);
        pDialog.setContentText(text);
        pDialog.show();
        // Cancelable by default; the success path turns this off again.
        pDialog.setCancelable(true);
        // The buttons exist only once the dialog has been shown.
        Button btn = (Button) pDialog.findViewById(R.id.confirm_button);
        // Confirm gets theme one's accent colour and cancel gets the library's grey.
        btn.setBackgroundColor(btn.getResources().getColor(R.color.colorAccent));
        Button btn1 = (Button) pDialog.findViewById(R.id.cancel_button);
        btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));
        return pDialog;
    }

    /**
     * Wraps a string as a text/plain part for the multipart maps the Retrofit services take.
     */
    public static RequestBody toRequestBody(String value) {
        // MediaType.parse builds the type on every call; with no charset given, OkHttp encodes the
        // string as UTF-8.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
