/*
 * Shows a registration form, posts its fields to a register service and sends the user to the
 * login screen once the account is created. While the screen is being built, it reads the device
 * id and store name from the session and sends an analytics screen view and an event. A
 * store-details request runs in the background and, if it succeeds, replaces the stored store name
 * and the logo text. On sign-up the fields are checked one at a time, and only the first rule that
 * fails is shown in a dialog. Only when all checks pass does a progress dialog appear and the
 * multipart request go out. Every form part is built by toRequestBody, and the reply's success
 * code picks which dialog is shown.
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
import com.evtevio.Timesofstyles.activity.LoginActivities.LoginActivity_Theame_Three;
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

public class RegisterActivity_Theame_three extends AppCompatActivity {
    /**
     * Form fields bound in onCreate and read inside the sign-up click listener when that button is
     * pressed.
     */
    EnhancedEditText fname, lname, email, mobile, userid, password;
    RelativeLayout signup;
    TextView logo;
    /**
     * Used as the title of every dialog. It starts as the session value and is overwritten when
     * the store-details reply succeeds, so dialogs opened after that reply show the fetched name.
     */
    String STORE_NAME;
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        Configuration override = new Configuration(newBase.getResources().getConfiguration());
        override.fontScale = 1.0f;
        applyOverrideConfiguration(override);
    }

    Typeface font, font1;
    /**
     * Replaced in onCreate by the session value, or "0" if the session has none, so it is never
     * null when sent.
     */
    String device_id = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_theame_three);
        // Keeps the soft keyboard closed when the screen opens, even though the form starts with
        // empty fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The default uncaught-exception handler covers every thread in the process. Each time
        // this screen is created, the handler is replaced with one built for it.
        Thread.setDefaultUncaughtExceptionHandler(new        MyExceptionHandler(this,RegisterActivity_Theame_three.class));
        FontAwesome.applyToAllViews(this, findViewById(R.id.activity_main));
        SessionManager session = new SessionManager(RegisterActivity_Theame_three.this);

        HashMap<String, String> deviceId = session.getDeviceId();
        device_id = deviceId.get("device_id");
        // toRequestBody later encodes this string as bytes, so a null here would fail when the
        // form is sent. "0" stands in for a missing id.
        if (device_id == null) {
            device_id = "0";
        }


        // get user data from session
        HashMap<String, String> storename = session.getstorename();

        // May be null if the session holds no "sname". Java string concatenation then makes the
        // screen name read "Register Page (null)".
        STORE_NAME = storename.get("sname");

        SampleApplication application = (SampleApplication) getApplicationContext();
        Tracker mTracker = application.getDefaultTracker(SampleApplication.TrackerName.APP_TRACKER);

        String screenName = "Register Page (" + STORE_NAME + ")";
        // The reported name is " ANDROID/" followed by screenName, leading space included. With a
        // store named X this gives " ANDROID/Register Page (X)".
        mTracker.setScreenName(" ANDROID/" + screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // The event reuses the same screen-name string as both its category and its action.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(screenName)
                .setAction(screenName)
                .build());


        // font (medium) is applied to the form and labels. font1 (bold) is set on the logo here,
        // but the logo is set to font again further down.
        font = Typeface.createFromAsset(getAssets(), "fonts/Poppins/Poppins-Medium.ttf");
        font1 = Typeface.createFromAsset(getAssets(), "fonts/Poppins/Poppins-Bold.ttf");
        logo = (TextView) findViewById(R.id.logo);
        logo.setTypeface(font1);

        // Store-details request. It sends only the vendor id, and its reply can update STORE_NAME,
        // the session and the logo text.
        ApiServiceStoreDetails apiService =
                RetroClient.getApiServiceStoreDetails();
        HashMap<String, RequestBody> datamap = new HashMap<>();

        // Declared final so the anonymous sign-up listener further down can capture it and send it
        // as the "vid" part as well.
        final String vid = "YOUR_VENDOR_ID";


        datamap.put("vid", toRequestBody(vid));

        // Retrofit delivers this callback on the main thread, so the logo can be updated inside
        // it.
        apiService.uploadImage(datamap).enqueue(new Callback<GetLoginDetail>() {
            @Override
            public void onResponse(Call<GetLoginDetail> call, Response<GetLoginDetail> response) {
                if (response.code() == 200) {
                    // On "1", the first user role's store name is stored in the session, kept in
                    // STORE_NAME and shown as the logo text. The branches for "0" and "2", non-200
                    // codes and onFailure all leave the screen unchanged.
                    if (response.body().getSuccess().equals("1")) {

                        SessionManager sessionManager = new SessionManager(RegisterActivity_Theame_three.this);
                        STORE_NAME=response.body().getUserRoles().get(0).getStore_name();

                        sessionManager.setstore_name(response.body().getUserRoles().get(0).getStore_name());
                        logo.setText(response.body().getUserRoles().get(0).getStore_name());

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
        // The password variation masks the characters as they are typed.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);


        ImageView submit = (ImageView) findViewById(R.id.submit);
        Button signin_btn_sign = (Button) findViewById(R.id.signin_btn_sign);

        TextView a = (TextView) findViewById(R.id.a);
        // Finds the same view as the logo field. The setTypeface call on it below replaces the
        // bold face set earlier with the medium one.
        TextView logo = (TextView) findViewById(R.id.logo);
        TextView c = (TextView) findViewById(R.id.c);

        TextView d = (TextView) findViewById(R.id.d);
        signup = (RelativeLayout) findViewById(R.id.signup);

        a.setTypeface(font);

        logo.setTypeface(font);
        c.setTypeface(font);
        d.setTypeface(font);

        fname.setTypeface(font);
        lname.setTypeface(font);
        email.setTypeface(font);
        mobile.setTypeface(font);
        password.setTypeface(font);
        signin_btn_sign.setTypeface(font);

        // Opens the login screen with a slide animation. This activity is not finished, so Back
        // returns to the form.
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent in = new Intent(getApplicationContext(),
                        LoginActivity_Theame_Three.class);

                startActivity(in);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });


        // The checks run in order: first name, last name, email, mobile, then password. Each
        // empty-field check only looks for length 0, so a single space passes.
        signin_btn_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (fname.getText().length() == 0) {

                    SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_Theame_three.this);
                    pDialog.setTitleText(STORE_NAME);
                    pDialog.setContentText("Please Enter First Name!! ");
                    // The buttons are looked up after show(), once the dialog's layout exists, and
                    // are then recoloured to the theme's colours.
                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button bt = (Button) pDialog.findViewById(R.id.confirm_button);
                    bt.setBackgroundColor(bt.getResources().getColor(R.color.threenew));
                    Button bt1 = (Button) pDialog.findViewById(R.id.cancel_button);
                    bt1.setBackgroundColor(bt.getResources().getColor(R.color.gray_btn_bg_color));
                } else if (lname.getText().length() == 0) {
                    SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_Theame_three.this);
                    pDialog.setTitleText(STORE_NAME);
                    pDialog.setContentText("Please Enter Last Name!! ");
                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button bt = (Button) pDialog.findViewById(R.id.confirm_button);
                    bt.setBackgroundColor(bt.getResources().getColor(R.color.threenew));
                    Button bt1 = (Button) pDialog.findViewById(R.id.cancel_button);
                    bt1.setBackgroundColor(bt.getResources().getColor(R.color.gray_btn_bg_color));
                } else if (email.getText().length() == 0) {
                    SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_Theame_three.this);
                    pDialog.setTitleText(STORE_NAME);
                    pDialog.setContentText("Please Enter EmailId!! ");
                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button bt = (Button) pDialog.findViewById(R.id.confirm_button);
                    bt.setBackgroundColor(bt.getResources().getColor(R.color.threenew));
                    Button bt1 = (Button) pDialog.findViewById(R.id.cancel_button);
                    bt1.setBackgroundColor(bt.getResources().getColor(R.color.gray_btn_bg_color));
                } else if (mobile.getText().length() != 10) {
                    SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_Theame_three.this);
                    pDialog.setTitleText(STORE_NAME);
                    pDialog.setContentText("Please Enter 10 digit Mobile no!! ");
                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button bt = (Button) pDialog.findViewById(R.id.confirm_button);
                    bt.setBackgroundColor(bt.getResources().getColor(R.color.threenew));
                    Button bt1 = (Button) pDialog.findViewById(R.id.cancel_button);
                    bt1.setBackgroundColor(bt.getResources().getColor(R.color.gray_btn_bg_color));
                } else if (password.getText().length() == 0) {
                    SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_Theame_three.this);
                    pDialog.setTitleText(STORE_NAME);
                    pDialog.setContentText("Please Enter Password!! ");
                    pDialog.show();
                    pDialog.setCancelable(true);
                    Button bt = (Button) pDialog.findViewById(R.id.confirm_button);
                    bt.setBackgroundColor(bt.getResources().getColor(R.color.threenew));
                    Button bt1 = (Button) pDialog.findViewById(R.id.cancel_button);
                    bt1.setBackgroundColor(bt.getResources().getColor(R.color.gray_btn_bg_color));
                } else {
                    // Progress dialog
                    final SpotsDialog progressDialog = new SpotsDialog(RegisterActivity_Theame_three.this, R.style.Customthree);
                    // Stays on screen until the register reply or a failure arrives, and each
                    // callback dismisses it.
                    progressDialog.show();


                    ApiServiceRegister apiService =
                            RetroClient.getApiServiceRegister();
                    // Each field becomes its own text/plain part. login_from is always "1", and
                    // vid is the same vendor id sent in the store-details request.
                    HashMap<String, RequestBody> datamap = new HashMap<>();


                    datamap.put("first_name", toRequestBody(fname.getText().toString()));
                    datamap.put("last_name", toRequestBody(lname.getText().toString()));
                    datamap.put("email", toRequestBody(email.getText().toString()));
                    datamap.put("password", toRequestBody(password.getText().toString()));
                    datamap.put("mobile_no", toRequestBody(mobile.getText().toString()));
                    datamap.put("device_id", toRequestBody(device_id));
                    datamap.put("vid", toRequestBody(vid));
                    datamap.put("login_from", toRequestBody("1"));

                    apiService.uploadImage(datamap).enqueue(new Callback<GetLoginDetail>() {
                        @Override
                        public void onResponse(Call<GetLoginDetail> call, Response<GetLoginDetail> response) {
                            // A reply that comes after the screen is gone shows nothing.
                            if (isDestroyed()) {
                                return;
                            }
                            // This is reached only while the activity is alive, so showing a
                            // dialog on it below is valid.
                            progressDialog.dismiss();
                            if (response.code() == 200) {

                                // "1" means the account was created. Both "0" and "2" show the
                                // server's message text. Any other success value on a 200 reply
                                // shows nothing, and the progress dialog has already been closed.
                                if (response.body().getSuccess().equals("1")) {


                                    SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_Theame_three.this);
                                    pDialog.setTitleText(STORE_NAME);
                                    pDialog.setContentText("Register Successfully..!!Please Login.");
                                    pDialog.show();
                                    // The success dialog can't be dismissed by Back or an outside
                                    // tap. The user has to press confirm, which opens login and closes it.
                                    pDialog.setCancelable(false);
                                    pDialog.setCanceledOnTouchOutside(false);

                                    pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // Starts the login screen and closes the dialog. This
                                            // activity stays in the back stack.
                                            Intent intent = new Intent(getApplicationContext(), LoginActivity_Theame_Three.class);
                                            startActivity(intent);
                                            sDialog.dismiss();

                                        }
                                    });
                                    Button bt = (Button) pDialog.findViewById(R.id.confirm_button);
                                    bt.setBackgroundColor(bt.getResources().getColor(R.color.threenew));
                                    Button bt1 = (Button) pDialog.findViewById(R.id.cancel_button);
                                    bt1.setBackgroundColor(bt.getResources().getColor(R.color.gray_btn_bg_color));

                                } else if (response.body().getSuccess().equals("0")) {


                                    SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_Theame_three.this);
                                    pDialog.setTitleText(STORE_NAME);
                                    pDialog.setContentText(response.body().getMessage());
                                    pDialog.show();
                                    pDialog.setCancelable(true);
                                    Button bt = (Button) pDialog.findViewById(R.id.confirm_button);
                                    bt.setBackgroundColor(bt.getResources().getColor(R.color.threenew));
                                    Button bt1 = (Button) pDialog.findViewById(R.id.cancel_button);
                                    bt1.setBackgroundColor(bt.getResources().getColor(R.color.gray_btn_bg_color));

                                } else if (response.body().getSuccess().equals("2")) {


                                    SweetAlertDialog pDialog = new SweetAlertDialog(RegisterActivity_Theame_three.this);
                                    pDialog.setTitleText(STORE_NAME);
                                    pDialog.setContentText(response.body().getMessage());
                                    pDialog.show();
                                    pDialog.setCancelable(true);
                                    Button bt = (Button) pDialog.findViewById(R.id.confirm_button);
                                    bt.setBackgroundColor(bt.getResources().getColor(R.color.threenew));
                                    Button bt1 = (Button) pDialog.findViewById(R.id.cancel_button);
                                    bt1.setBackgroundColor(bt.getResources().getColor(R.color.gray_btn_bg_color));
                                }

                            } else {
                                // Any HTTP status other than 200 gets the same generic
                                // server-error toast as a network failure.
                                Toast.makeText(RegisterActivity_Theame_three.this, R.string.server_error, Toast.LENGTH_LONG).show();
                            }

                        }

                        @Override
                        public void onFailure(Call<GetLoginDetail> call, Throwable t) {
                            // Network or parsing failures end here. The progress dialog is closed
                            // and a long toast is shown, and the form keeps what was typed so it
                            // can be resubmitted.
                            progressDialog.dismiss();
                            Toast.makeText(RegisterActivity_Theame_three.this, R.string.server_error, Toast.LENGTH_LONG).show();
                        }
                    });


                }

            }
        });


    }






    /**
     * Wraps a string as a text/plain multipart part. OkHttp encodes it as UTF-8 and adds that
     * charset to the content type, and a null value cannot be encoded.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

}
