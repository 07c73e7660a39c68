/*
 * Shows a login screen that posts an email, password and device token to a login endpoint, and on
 * success saves the returned user profile in the session and opens the home screen. During
 * creation it starts an asynchronous messaging-token fetch that stores the token in the session
 * and in device_id, reads the cached device id and store name from the session, and reports a
 * screen view and an event to the analytics tracker. It also requests store details to refresh the
 * store name and load the logo. Whatever store name was set last becomes the title of each alert
 * dialog shown later. The skip and sign-up links open other screens with a slide animation.
 */
package com.evtevio.Timesofstyles.activity.LoginActivities;

import android.content.BroadcastReceiver;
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
import com.evtevio.Timesofstyles.activity.HomeActivity.MainActivity_Home_theame_two;
import com.evtevio.Timesofstyles.activity.MobilePage.MobileActivity;
import com.evtevio.Timesofstyles.activity.RegisterPage.RegisterActivity_theame_two;
import com.evtevio.Timesofstyles.activity.SampleApplication;
import com.evtevio.Timesofstyles.app.RetroClient;
import com.evtevio.Timesofstyles.app.SessionManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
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
 * Fields here are shared between onCreate and the anonymous listeners and callbacks it registers,
 * which read them later on the main thread.
 */
public class LoginActivity_theame_two extends AppCompatActivity {
    /**
     * The submit handler reads both fields; the text in userid is sent as the "email" part.
     */
    EnhancedEditText userid, password;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    TextView logo;
    /**
     * STORE_NAME starts as the session value and is replaced when the store details reply arrives,
     * so dialogs shown before that reply use the cached name.
     */
    String uid, STORE_NAME;
    ImageView logoapp;
    RelativeLayout signup;
    Typeface font;
    /**
     * device_id can change twice: the session read in onCreate sets it first, then the token
     * listener overwrites it when the token arrives, and submit sends whichever value it holds at
     * click time.
     */
    String device_id = "";

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        Configuration newConfig = new Configuration(newBase.getResources().getConfiguration());
        newConfig.fontScale = 1.0f;
        // The override has to be applied here, before onCreate, while the base context is being
        // attached.
        applyOverrideConfiguration(newConfig);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_theame_two);
        // The default handler is process-wide, so this replaces uncaught-exception handling for
        // every thread, not just this screen.
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(this, LoginActivity_theame_two.class));
        // Registering the listener with the activity ties it to this screen's lifecycle, so it is
        // dropped when the activity stops.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener( this,  new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                String newToken = instanceIdResult.getToken();
                Log.e("newToken", newToken);
                SessionManager session=new SessionManager(LoginActivity_theame_two.this);

                // Persisting the token lets a later launch pick it up through the session read
                // below, before any new token arrives.
                session.storeDeviceId(newToken);
                device_id=newToken;
            }
        });

        // Keeps the keyboard hidden when the screen opens, until a field is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        FontAwesome.applyToAllViews(this, findViewById(R.id.activity_main));
        // The font is loaded once here and applied to every label, button and input below.
        font = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");

        SessionManager session=new SessionManager(this);
        // The session returns a map, so each value is looked up by key.
        device_id = session.getDeviceId().get("device_id");
        STORE_NAME = session.getstorename().get("sname");
        SampleApplication application = (SampleApplication) getApplication();
        Tracker mTracker = application.getDefaultTracker(SampleApplication.TrackerName.APP_TRACKER);
        // With a store name of "Shop" the screen name becomes " ANDROID/Login Page (Shop)",
        // leading space included.
        mTracker.setScreenName(" ANDROID/" + "Login Page" + " (" + STORE_NAME + ")");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Category and action carry the same text, built the same way as the screen name.
        mTracker.send(new HitBuilders.EventBuilder().setCategory("Login Page" + " (" + STORE_NAME + ")").setAction("Login Page" + " (" + STORE_NAME + ")").build());

        HashMap<String, String> user = session.getUserDetails();
        uid = user.get("uid");
        logoapp=(ImageView) findViewById(R.id.logoapp);
        // Store details go through a separate service from the login call; the fixed vid is sent
        // as a plain-text part.
        ApiServiceStoreDetails apiService = RetroClient.getApiServiceStoreDetails();
        String vid="5c6e93e49dd4b";
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("vid", toRequestBody(vid));
        Call<GetLoginDetail> call = apiService.uploadImage(map);
        call.enqueue(new Callback<GetLoginDetail>() {
            @Override
            public void onResponse(Call<GetLoginDetail> call, Response<GetLoginDetail> response) {
                // Only a 200 reply is acted on; any other code leaves the cached store name and
                // the layout's default logo in place.
                if (response.code() == 200) {


                    // A "1" result takes the store name and logo from the first user role entry,
                    // updating both the field and the session.
                    if (response.body().getSuccess().equals("1")) {
                        SessionManager sessionManager = new SessionManager(LoginActivity_theame_two.this);

                        STORE_NAME = response.body().getUserRoles().get(0).getStore_name();
                        sessionManager.setstore_name(response.body().getUserRoles().get(0).getStore_name());
                        // Picasso rejects an empty path, so the logo is loaded only when the URL
                        // string is non-empty.
                        if(response.body().getUserRoles().get(0).getLogo().length()>0) {
                            Picasso.with(LoginActivity_theame_two.this).load(response.body().getUserRoles().get(0).getLogo()).into(logoapp);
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
        // Each input gets a prefix icon in the same theme color used for the dialog confirm
        // buttons.
        userid.setPrefixIcon(FontAwesomeIcons.fa_user);
        userid.setPrefixColor(getResources().getColor(R.color.thtwonew));
        password.setPrefixIcon(FontAwesomeIcons.fa_lock);
        password.setPrefixColor(getResources().getColor(R.color.thtwonew));
        // Combining the text class with the password variation masks the typed characters.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);


        final Button submit = (Button) findViewById(R.id.signin_btn_sign);
        TextView a = (TextView) findViewById(R.id.a);
        logo = (TextView) findViewById(R.id.logo);
        TextView c = (TextView) findViewById(R.id.c);
        TextView d = (TextView) findViewById(R.id.d);
        TextView e = (TextView) findViewById(R.id.e);
        TextView skip = (TextView) findViewById(R.id.skip);
        signup = (RelativeLayout) findViewById(R.id.signup);




        a.setTypeface(font);
        logo.setTypeface(font);

        c.setTypeface(font);
        d.setTypeface(font);
        e.setTypeface(font);
        skip.setTypeface(font);
        submit.setTypeface(font);
        userid.setTypeface(font);
        password.setTypeface(font);

        // The new screen is started without finishing this one, so back returns to the login form.
        skip.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MobileActivity.class);
                startActivity(intent);

                // Called right after startActivity, so the slide animation applies to that
                // transition.
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }
        });

        signup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), RegisterActivity_theame_two.class);
                startActivity(intent);

                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }
        });


        // The email field is checked first, so when both are empty only the email prompt appears;
        // only length zero counts as empty.
        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (userid.getText().length() == 0) {
                    SweetAlertDialog pDialog = new SweetAlertDialog(LoginActivity_theame_two.this);

                    pDialog.setTitleText(STORE_NAME)
                    .setContentText("Please Enter EmailId!! ")
                    .show();
                    // These button lookups follow show(), because the dialog builds its layout
                    // when first shown.
                    pDialog.setCancelable(true);
                    final Button btn1 = (Button) pDialog.findViewById(com.evtevio.shoesworld11.R.id.confirm_button);
                    btn1.setBackgroundColor(btn1.getResources().getColor(R.color.thtwonew));
                    final Button btn2 = (Button) pDialog.findViewById(R.id.cancel_button);
                    btn2.setBackgroundColor(btn1.getResources().getColor(com.evtevio.shoesworld11.R.color.gray_btn_bg_color));
                } else if (password.getText().length() == 0) {
                    // Same dialog styling as the email prompt, with only the message text changed.
                    SweetAlertDialog pDialog = new SweetAlertDialog(LoginActivity_theame_two.this);

                    pDialog.setTitleText(STORE_NAME)
                    .setContentText("Please Enter Password!! ")
                    .show();
                    pDialog.setCancelable(true);
                    final Button btn1 = (Button) pDialog.findViewById(com.evtevio.shoesworld11.R.id.confirm_button);
                    btn1.setBackgroundColor(btn1.getResources().getColor(R.color.thtwonew));
                    final Button btn2 = (Button) pDialog.findViewById(R.id.cancel_button);
                    btn2.setBackgroundColor(btn1.getResources().getColor(com.evtevio.shoesworld11.R.color.gray_btn_bg_color));
                } else {
                     // The spinner stays up until the reply or a failure dismisses it.
                     final SpotsDialog spotsDialog = new SpotsDialog(LoginActivity_theame_two.this, R.style.Customth);
                     spotsDialog.show();

                    // The login request uses the general service, not the store details one.
                    ApiService api = RetroClient.getApiService();


                    // Email, password and device token go as three plain-text parts, with the text
                    // taken at the moment of the click.
                    HashMap<String, RequestBody> map = new HashMap<>();
                    map.put("email", toRequestBody(userid.getText().toString()));
                    map.put("password", toRequestBody(password.getText().toString()));
                    map.put("device_id", toRequestBody(device_id));
                    Call<GetLoginDetail> call = api.uploadImage(map);
                    call.enqueue(new Callback<GetLoginDetail>() {
                        @Override
                        public void onResponse(Call<GetLoginDetail> call, Response<GetLoginDetail> response) {
                            // Dismissing first clears the spinner on every response path,
                            // including non-200 codes.
                            spotsDialog.dismiss();
                            if (response.code() == 200) {



                                // A "1" result saves the first role's ids, names, email and mobile
                                // number in the session, then opens the home screen; this screen
                                // stays on the back stack.
                                if (response.body().getSuccess().equals("1")) {
                                    SessionManager sessionManager = new SessionManager(LoginActivity_theame_two.this);
                                    sessionManager.storeUserDetail(response.body().getUserRoles().get(0).getUser_id(), response.body().getUserRoles().get(0).getUid(), response.body().getUserRoles().get(0).getFirst_name(), response.body().getUserRoles().get(0).getLast_name(), response.body().getUserRoles().get(0).getEmail(), response.body().getUserRoles().get(0).getMobile_no());

                                    Intent intent = new Intent(getApplicationContext(), MainActivity_Home_theame_two.class);
                                    startActivity(intent);

                                }

                                // Results "0" and "2" both show the server's message under the
                                // store name; any other value shows nothing.
                                if (response.body().getSuccess().equals("0")) {
                                    SweetAlertDialog pDialog = new SweetAlertDialog(LoginActivity_theame_two.this);

                                    pDialog.setTitleText(STORE_NAME)
                                    .setContentText(response.body().getMessage())
                                    .show();
                                    pDialog.setCancelable(true);
                                    final Button btn1 = (Button) pDialog.findViewById(com.evtevio.shoesworld11.R.id.confirm_button);
                                    btn1.setBackgroundColor(btn1.getResources().getColor(R.color.thtwonew));
                                    final Button btn2 = (Button) pDialog.findViewById(R.id.cancel_button);
                                    btn2.setBackgroundColor(btn1.getResources().getColor(com.evtevio.shoesworld11.R.color.gray_btn_bg_color));
                                }
                                if (response.body().getSuccess().equals("2")) {
                                    SweetAlertDialog pDialog = new SweetAlertDialog(LoginActivity_theame_two.this);

                                    pDialog.setTitleText(STORE_NAME)
                                    .setContentText(response.body().getMessage())
                                    .show();
                                    pDialog.setCancelable(true);
                                    final Button btn1 = (Button) pDialog.findViewById(com.evtevio.shoesworld11.R.id.confirm_button);
                                    btn1.setBackgroundColor(btn1.getResources().getColor(R.color.thtwonew));
                                    final Button btn2 = (Button) pDialog.findViewById(R.id.cancel_button);
                                    btn2.setBackgroundColor(btn1.getResources().getColor(com.evtevio.shoesworld11.R.color.gray_btn_bg_color));
                                }


                            } else {
                                // Any non-200 status shows the generic server error text.
                                Toast.makeText(LoginActivity_theame_two.this, R.string.server_error, Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<GetLoginDetail> call, Throwable t) {
                            // Network or conversion failures also clear the spinner and show the
                            // same generic error.
                            spotsDialog.dismiss();
                            Toast.makeText(LoginActivity_theame_two.this, R.string.server_error, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Wraps a string as a text/plain body so it can be sent as one part of the request maps above.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
