/*
 * Runs the startup checks and routes the user to the next screen. onCreate prepares Google sign-in
 * and creates the notification channel on Android O and later. It also stores the messaging token
 * when it arrives and asks for camera and storage permission. Once permission is granted, the
 * current Firebase user's email, or a fresh Google sign-in result, goes to memberInfoRequest. Its
 * server answer opens JoinActivity on code 0, or MainActivity on code 1 after storing the profile.
 * Denied permission, failed sign-in or a server error closes the activity.
 */
package com.brasazo.lovestargram.activity;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.brasazo.lovestargram.R;
import com.brasazo.lovestargram.common.DataController;
import com.brasazo.lovestargram.common.Global;
import com.brasazo.lovestargram.common.Util;
import com.brasazo.lovestargram.volley.ErrorListener;
import com.brasazo.lovestargram.volley.SuccessListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class IntroActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {
    private FirebaseAuth mAuth;
    private GoogleSignInClient mGoogleSignInClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        mAuth = FirebaseAuth.getInstance();

        // Requests the email scope, since the email is what memberInfoRequest sends to the server.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        // Notification channels exist only from Android O on, so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create channel to show notifications.
            String channelId  = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_LOW));
        }

        // The token arrives asynchronously and is not awaited, so sign-in below goes ahead
        // regardless. A failed fetch stores nothing.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }

                        String token = task.getResult().getToken();
                        Util.saveSharedPreferencesString(getApplicationContext(), "token_id", token);

                    }
                });

        // Both permissions must be granted before any sign-in starts; the listener below decides
        // what happens next.
        new TedPermission(this).setPermissionListener(permissionlistener)
                .setDeniedMessage("권한설정을 하지 않으면 사용하실 수 없습니다.")
                .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).check();

    }

    PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {

            // A Firebase session from an earlier run skips the Google sign-in screen.
            FirebaseUser user = mAuth.getCurrentUser();
            if (user != null) {
                memberInfoRequest(user.getEmail());
            } else {
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, Global.RC_SIGN_IN);
            }

        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
            // Without the permissions the activity closes here.
            finish();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result intent is passed on even when the user cancelled; handleSignInResult turns
        // that case into an ApiException.
        if (requestCode == Global.RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // Throws ApiException when sign-in failed or was cancelled, which ends in a toast and
            // finish.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            memberInfoRequest(account.getEmail());

        } catch (ApiException e) {
            Toast.makeText(getApplicationContext(), "구글 인증에 실패 했습니다.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        // Exchanges the Google ID token for a Firebase credential and signs in with it; the
        // completion callback takes no action.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                        }
                    }
                });
    }

    /**
     * Required by the listener interface; nothing is done here.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    public void memberInfoRequest(String strEmail) {
        try {

            // The email is stored before the request, whatever the server later answers.
            Util.saveSharedPreferencesString(getApplicationContext(), "email", strEmail);
            DataController.MemberinfoRequest(getApplicationContext(), strEmail, new SuccessListener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    try {
                        Log.e("test", "get obj -->" + response.toString());
                        // Code 0 opens JoinActivity. Code 1 stores the member fields that
                        // EditActivity reads, then opens MainActivity with join set to false. Any
                        // other code shows the server's message.
                        if (response.getInt("success") == 0) {
                            startActivity(new Intent(getApplicationContext(), JoinActivity.class));

                        } else if (response.getInt("success") == 1) {
                            Util.saveSharedPreferencesString(getApplicationContext(), "idx", response.getString("idx"));
                            Util.saveSharedPreferencesString(getApplicationContext(), "nick", response.getString("nick"));
                            Util.saveSharedPreferencesString(getApplicationContext(), "age", response.getString("age"));
                            Util.saveSharedPreferencesString(getApplicationContext(), "gender", response.getString("gender"));
                            Util.saveSharedPreferencesString(getApplicationContext(), "subject", response.getString("subject"));
                            Util.saveSharedPreferencesString(getApplicationContext(), "addr1", response.getString("addr1"));
                            Util.saveSharedPreferencesString(getApplicationContext(), "addr2", response.getString("addr2"));
                            Util.saveSharedPreferencesString(getApplicationContext(), "profile", response.getString("profile"));
                            Util.saveSharedPreferencesString(getApplicationContext(), "bg", response.getString("bg"));

                            startActivity(new Intent(getApplicationContext(), MainActivity.class)
                                    .putExtra("join", "false"));

                        } else {
                            Toast.makeText(getApplicationContext(), response.getString("msg"), Toast.LENGTH_SHORT).show();
                        }

                        // Every parsed answer closes this screen, so going back does not return to
                        // the intro.
                        finish();

                    } catch (JSONException e) {
                        Toast.makeText(getApplicationContext(), "서버가 원활하지 않습니다.\n다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(String error) {
                    Toast.makeText(getApplicationContext(), "서버가 원활하지 않습니다.\n다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });

        } catch (NullPointerException e) {
            // A NullPointerException here is only logged; no screen is opened and the intro stays
            // on screen.
            Log.e("test", "get e -->" + e.toString());
        }
    }
}
