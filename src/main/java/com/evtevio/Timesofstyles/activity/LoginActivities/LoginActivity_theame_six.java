/*
 * Shows a sign-in screen. On creation it saves the Firebase device token to the session, logs an
 * analytics screen view, and fetches store details to set the dialog title and the logo. The login
 * button checks both fields, then posts email, password and device id as text parts. A success
 * code of "1" stores the first returned user and opens the home screen. Codes "0" and "2" show the
 * server's message, and a non-200 reply or a network failure shows a server-error toast.
 * `device_id` and `STORE_NAME` are shared fields that the async callbacks overwrite and the click
 * handlers read.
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
import com.evtevio.Timesofstyles.activity.HomeActivity.MainActivity_Home_Six;
import com.evtevio.Timesofstyles.activity.MobilePage.MobileActivity;
import com.evtevio.Timesofstyles.activity.RegisterPage.RegisterActivity_theame_Six;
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

public class LoginActivity_theame_six extends AppCompatActivity {

    /**
     * Read only inside the login click handler, where an empty value stops the request before any
     * network call.
     */
    EnhancedEditText userid,password;
    /**
     * Title of every alert on this screen. It starts as the stored session name and is replaced
     * when the store-detail reply succeeds, so dialogs opened earlier show the old name.
     */
    String STORE_NAME;
    TextView logo;

    RelativeLayout signup;
    Typeface font,font1;

    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Sent as the "device_id" part of the login request. It starts as "", is then set from the
     * session in onCreate, and is set again whenever a Firebase token arrives.
     */
    String device_id="";

    /**
     * Pins the font scale to 1, so the system text-size setting cannot enlarge this layout.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // The configuration copy, with font scale 1, is applied to this screen
        Configuration override = new Configuration(newBase.getResources().getConfiguration());
        override.fontScale = 1.0f;
        applyOverrideConfiguration(override);
    }


    /**
     * Target of the store logo, which is loaded only after the store-detail reply succeeds.
     */
    ImageView logoapp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_theame_six);
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(LoginActivity_theame_six.this,LoginActivity_theame_six.class));
        // The token listener is bound to this activity and delivered on the main thread, so it
        // runs only after onCreate returns. The token therefore wins over the session value read
        // below.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                String newToken = instanceIdResult.getToken();

                SessionManager sessionManager=new SessionManager(LoginActivity_theame_six.this);
                sessionManager.storeDeviceId(newToken);
                device_id=newToken;

            }
        });

        // The keyboard stays closed when the screen opens, even though it starts with input
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        FontAwesome.applyToAllViews(this, findViewById(R.id.activity_main));
        // The regular face is used for body text and inputs, and the bold face for the heading,
        // the sign-up prompt, the skip link and the login button.
        font = Typeface.createFromAsset(this.getAssets(), "fonts/Nunito/NunitoSans-Regular.ttf");
        font1 = Typeface.createFromAsset(this.getAssets(), "fonts/Nunito/NunitoSans-Bold.ttf");

        final SessionManager sessionManager  = new SessionManager(LoginActivity_theame_six.this);
        // The session copy is the token saved on an earlier launch, and it is used until the new
        // token arrives.
        HashMap<String, String> deviceId = sessionManager.getDeviceId();
         device_id =  deviceId.get("device_id");

        HashMap<String, String> storename = sessionManager.getstorename();
        STORE_NAME = storename.get("sname");

        SampleApplication application = (SampleApplication) getApplication();
        Tracker mTracker = application.getDefaultTracker(SampleApplication.TrackerName.APP_TRACKER);
        // For a stored store name "Demo", the screen name becomes " ANDROID/Login Page (Demo)".
        // The same name is also sent as an event's category and action.
        String name = "Login Page " + "("+STORE_NAME+")";
        mTracker.setScreenName(" ANDROID/"+ name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(name)
                .setAction(name)
                .build());

        // Only `uid` is taken from the saved user details.
        HashMap<String, String> user = sessionManager.getUserDetails();
        uid= user.get("uid");
        logoapp=(ImageView)findViewById(R.id.logoapp);
        // Requests store details with a fixed "vid" part, independent of anything the user types.
        ApiServiceStoreDetails apiService = RetroClient.getApiServiceStoreDetails();
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("vid", toRequestBody("5c6e93e49dd4b"));
        Call<GetLoginDetail> call = apiService.uploadImage(map);
        call.enqueue(new Callback<GetLoginDetail>() {
            @Override
            public void onResponse(Call<GetLoginDetail> call, Response<GetLoginDetail> response) {
                // Only an HTTP 200 with success "1" changes anything. The first role entry
                // supplies the store name, which updates both the field and the session.
                if(response.code()==200)
                {
                    if(response.body().getSuccess().equals("1"))
                    {
                        SessionManager sessionManager=new SessionManager(LoginActivity_theame_six.this);
                        STORE_NAME=response.body().getUserRoles().get(0).getStore_name();

                        sessionManager.setstore_name(response.body().getUserRoles().get(0).getStore_name());
                        // An empty logo string skips Picasso, so the image view keeps whatever the
                        // layout gave it.
                        if (response.body().getUserRoles().get(0).getLogo().length() > 0) {
                            Picasso.with(LoginActivity_theame_six.this).load(response.body().getUserRoles().get(0).getLogo()).into(logoapp);
                        }

                    }
                    if(response.body().getSuccess().equals("0"))
                    {

                    }
                    if(response.body().getSuccess().equals("2"))
                    {

                    }

                }

            }

            @Override
            public void onFailure(Call<GetLoginDetail> call, Throwable t) {
            }
        });

        userid = (EnhancedEditText) findViewById(R.id.userid);
        password = (EnhancedEditText)findViewById(R.id.password);
        // TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD, so typed characters are
        // masked.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The view ids are layout names, so each local is named by its role on screen.
        Button login=(Button)findViewById(R.id.signin_btn_sign);
        TextView setup=(TextView)findViewById(R.id.a);
        TextView welcome=(TextView)findViewById(R.id.logo);
        TextView forgot_password=(TextView)findViewById(R.id.c);
        TextView dont_account=(TextView)findViewById(R.id.d);
        TextView ask=(TextView)findViewById(R.id.e);
        TextView skip=(TextView)findViewById(R.id.skip);
        signup = (RelativeLayout)findViewById(R.id.signup);

        TextView aa=(TextView)findViewById(R.id.aa);
        TextView bb=(TextView)findViewById(R.id.bb);

        aa.setTypeface(font);
        bb.setTypeface(font);
        setup.setTypeface(font1);
       welcome.setTypeface(font);
        forgot_password.setTypeface(font);
        dont_account.setTypeface(font1);
        ask.setTypeface(font);
        skip.setTypeface(font1);
        login.setTypeface(font1);
        userid.setTypeface(font);
        password.setTypeface(font);


        // The "e" text view opens password recovery with a slide animation. The "c" view, held as
        // `forgot_password`, only gets a typeface.
        ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(),
                        ForgotPassword.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        // Skipping login goes to the mobile-number screen, and this screen stays on the back
        // stack.
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(),
                        MobileActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }
        });





        // The sign-up area opens this theme's registration screen with the same slide transition.
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(),
                        RegisterActivity_theame_Six.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }
        });

        // Fields are checked in order, email then password. The first empty one shows an alert and
        // no request is sent.
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (userid.getText().length() == 0) {

                    SweetAlertDialog sDialog = new SweetAlertDialog(LoginActivity_theame_six.this);
                    sDialog.setTitleText(STORE_NAME);
                    sDialog.setContentText("Please Enter EmailId!! ");
                    sDialog.show();
                    sDialog.setCancelable(true);

                    // The buttons are looked up after show(), once the dialog has built its
                    // layout. Then the confirm button is tinted black and the cancel button gray.
                    Button btn1 = (Button) sDialog.findViewById(R.id.confirm_button);
                    btn1.setBackgroundColor(btn1.getResources().getColor(R.color.itemblack));


                    Button btn = (Button) sDialog.findViewById(R.id.cancel_button);
                    btn.setBackgroundColor(btn1.getResources().getColor(R.color.gray_btn_bg_color));

                }

                else if (password.getText().length() == 0) {

                    SweetAlertDialog sDialog = new SweetAlertDialog(LoginActivity_theame_six.this);
                    sDialog.setTitleText(STORE_NAME);
                    sDialog.setContentText("Please Enter Password!! ");
                    sDialog.show();
                    sDialog.setCancelable(true);

                    Button btn1 = (Button) sDialog.findViewById(R.id.confirm_button);
                    btn1.setBackgroundColor(btn1.getResources().getColor(R.color.itemblack));


                    Button btn = (Button) sDialog.findViewById(R.id.cancel_button);
                    btn.setBackgroundColor(btn1.getResources().getColor(R.color.gray_btn_bg_color));

                }

                else {
                    // A new spinner is created for each tap. It is dismissed on any reply and on
                    // failure.
                    final SpotsDialog progressDialog = new SpotsDialog(LoginActivity_theame_six.this, R.style.Customsix);
                    progressDialog.show();
                    // Each value is wrapped as a plain-text part. The email and password are sent
                    // as typed, without trimming.
                    ApiService apiService = RetroClient.getApiService();
                    HashMap<String, RequestBody> map = new HashMap<>();
                    map.put("email", toRequestBody(userid.getText().toString()));
                    map.put("password", toRequestBody(password.getText().toString()));
                    // Uses whatever `device_id` holds at tap time: the Firebase token if it has
                    // arrived, or else the session value.
                    map.put("device_id", toRequestBody(device_id));

                    Call<GetLoginDetail> call = apiService.uploadImage(map);

                    call.enqueue(new Callback<GetLoginDetail>() {
                        @Override
                        public void onResponse(Call<GetLoginDetail> call, Response<GetLoginDetail> response) {
                            // The spinner is dismissed before the status is checked, so it closes
                            // on every reply.
                            progressDialog.dismiss();

                            if (response.code() == 200) {

                                // Only the first role entry is stored as the logged-in user. The
                                // home screen is then started without finishing this one, so back
                                // returns here.
                                if (response.body().getSuccess().equals("1")) {


                                    new SessionManager(LoginActivity_theame_six.this).storeUserDetail(
                                            response.body().getUserRoles().get(0).getUser_id(),
                                            response.body().getUserRoles().get(0).getUid(),
                                            response.body().getUserRoles().get(0).getFirst_name(),
                                            response.body().getUserRoles().get(0).getLast_name(),
                                            response.body().getUserRoles().get(0).getEmail(),
                                            response.body().getUserRoles().get(0).getMobile_no()
                                    );


                                    Intent i = new Intent(getApplicationContext(), MainActivity_Home_Six.class);
                                    startActivity(i);

                                }
                                // For codes "0" and "2", the server's message text is shown under
                                // the store name.
                                if (response.body().getSuccess().equals("0")) {

                                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(LoginActivity_theame_six.this);
                                    sweetAlertDialog.setTitleText(STORE_NAME);
                                    sweetAlertDialog.setContentText(response.body().getMessage());
                                    sweetAlertDialog.show();
                                    sweetAlertDialog.setCancelable(true);

                                    // Same button tinting as the empty-field alerts, applied after
                                    // show().
                                    Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                                    btn.setBackgroundColor(btn.getResources().getColor(R.color.itemblack));

                                    Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                                    btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));

                                }
                                if (response.body().getSuccess().equals("2")) {

                                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(LoginActivity_theame_six.this);
                                    sweetAlertDialog.setTitleText(STORE_NAME);
                                    sweetAlertDialog.setContentText(response.body().getMessage());
                                    sweetAlertDialog.show();
                                    sweetAlertDialog.setCancelable(true);

                                    Button btn = (Button) sweetAlertDialog.findViewById(R.id.confirm_button);
                                    btn.setBackgroundColor(btn.getResources().getColor(R.color.itemblack));

                                    Button btn1 = (Button) sweetAlertDialog.findViewById(R.id.cancel_button);
                                    btn1.setBackgroundColor(btn.getResources().getColor(R.color.gray_btn_bg_color));


                                }
                            } else {
                                // Any status other than 200 shows the generic server-error string,
                                // whatever the body holds.
                                Toast.makeText(LoginActivity_theame_six.this, R.string.server_error, Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<GetLoginDetail> call, Throwable t) {
                            // Network or conversion failures also dismiss the spinner and show the
                            // same server-error toast as a non-200 reply.
                            progressDialog.dismiss();
                            Toast.makeText(LoginActivity_theame_six.this, R.string.server_error, Toast.LENGTH_LONG).show();
                        }
                    });
                }


            }
        });
    }



    /**
     * Wraps a string as a text/plain body, the form every value in both request maps takes.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
    /**
     * Set from the session's user details in onCreate.
     */
    String uid;
    /**
     * The default back handling runs first, then the home screen is always started, so back leads
     * to home rather than only closing this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

            startActivity(new Intent(getApplicationContext(),MainActivity_Home_Six.class));

    }
}
