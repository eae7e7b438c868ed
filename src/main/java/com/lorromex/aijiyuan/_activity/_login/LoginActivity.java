/*
 * Sends the entered name to the login endpoint, stores the answered token and userId through
 * AjyApplication.saveLogin, then closes, so later requests carry the token header. On failure the
 * server's message is shown and the screen stays open for another try.
 */
package com.lorromex.aijiyuan._activity._login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.Toast;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan.R;
import com.wrq.library.http.interceptor.RxSchedulers;
import com.wrq.library.http.observer.BaseObserver;
import com.wrq.library.http.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

/** Signs in with a user name on the server, keeps the token and user id, then closes. */
public class LoginActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EditText etName = findViewById(R.id.et_name);
        // The name is trimmed before sending, so "  ann " is posted as "ann"; an empty field is
        // still sent.
        findViewById(R.id.btn_login).setOnClickListener(v -> login(etName.getText().toString().trim()));
    }

    private void login(String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        // BaseObserver hands the answer to onSuccess or onFailure; the request runs on the
        // schedulers that RxSchedulers.applySchedulers sets.
        AjyApplication.getApiService().login(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BaseResponse<Map<String, String>>>() {
                    @Override
                    protected void onSuccess(BaseResponse<Map<String, String>> response) {
                        // Both values are stored before finish because the screen it returns to
                        // checks AjyApplication.getToken() to decide whether the user is logged
                        // in.
                        AjyApplication.saveLogin(response.getData().get("token"), response.getData().get("userId"));
                        finish();
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        // The code is ignored; only the message is shown.
                        Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
