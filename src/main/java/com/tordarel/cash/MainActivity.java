/*
 * Hosts the Cocos game screen, hands each lifecycle callback to SDKWrapper, and answers JS bridge
 * calls for Google or Facebook sign-in and for opening links in the browser. When the game opens a
 * link, the activity records which request it was. onStop then stamps when the user left, and on
 * return onStart calls stopTask, which reports the seconds away back to JS. An RxTimer started in
 * init counts play time only while the activity is visible, and reports to
 * GameRepository.wowDuration at each full minute. Leaving by back needs two presses within three
 * seconds.
 */
package com.tordarel.cash;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.cocos.lib.CocosActivity;
import com.cocos.lib.JsbBridge;
import com.cocos.service.SDKWrapper;
import com.common.lib.interfaces.OnResultListener;
import com.common.lib.utils.ActivityManager;
import com.common.lib.utils.GoogleAdId;
import com.common.lib.utils.GsonUtils;
import com.common.lib.utils.SystemUtils;
import com.common.lib.utils.ToastUtils;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.tordarel.cash.common.UserInfoHelper;
import com.tordarel.cash.config.ConfigHelper;
import com.tordarel.cash.jsHandler.JsbBridgeCallBack;
import com.tordarel.cash.jsHandler.JsbBridgeHelper;
import com.tordarel.cash.model.LifeTimeTaskInfo;
import com.tordarel.cash.repository.AppConfigRepository;
import com.tordarel.cash.repository.GameRepository;
import com.tordarel.cash.repository.MailRepository;
import com.tordarel.cash.repository.MoneyRepository;
import com.tordarel.cash.repository.UserRepository;
import com.tordarel.cash.repository.ViewRepository;
import com.tordarel.cash.repository.WithdrawalRepository;
import com.tordarel.cash.utils.GoogleReferrerHelper;
import com.tordarel.cash.utils.RxTimer;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.JsonSyntaxException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class MainActivity extends CocosActivity {

    /**
     * Passed to requestIdToken, so a successful Google sign-in yields an ID token for this client
     * id, which handleSignInResult sends to UserRepository.loginGoogle.
     */
    public final static String GOOGLEAPPID = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";

    /**
     * Request code for the Google sign-in intent; onActivityResult parses a sign-in result only
     * when the code matches.
     */
    private final static int RC_SIGN_IN = 1;

    private GoogleSignInClient googleApiClient;

    /**
     * Set by the two link handlers once a page is opened. onStop stamps startTime only while it is
     * true, and stopTask clears it after reporting.
     */
    private boolean isOpenInteractionWebOut = false;

    /**
     * Task parsed from the last openNewbieTask call; stopTask reads its task_time and task_id when
     * the user comes back.
     */
    private LifeTimeTaskInfo lifeTimeTaskInfo;

    // 用于保存离开页面时的系统时间
    private long startTime = 0;

    /**
     * Bridge key of the last link request, openInteractionWebOut or openNewbieTask, which picks
     * the event stopTask sends; while it is still null or empty, stopTask does nothing.
     */
    private String methodKey;

    /**
     * Holds both timer subscriptions so onDestroy can dispose them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Double-press window in milliseconds, shared by onKeyDown and the API 33 callback.
     */
    private static final long TIME_SPACE = 3000;

    private RxTimer rxTimer;

    /**
     * Created only on API 33 and above; registered in onResume and removed in onPause, so it is
     * active only while the activity is resumed.
     */
    private OnBackInvokedCallback backCallback;

    /**
     * Keeps the callback from being registered twice or unregistered when not registered, since
     * onPause, onDestroy and the callback itself all call unregisterBack.
     */
    private boolean isBackRegistered = false;

    /**
     * Time of the last back press that showed the exit hint, shared by onKeyDown and the API 33
     * callback; starting at 0 makes the first press always show the hint.
     */
    private long firstBackTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 在创建完成后初始化
        SDKWrapper.shared().init(this);
        init();
    }

    private void init() {
        // A press more than 3000 ms after the last hint shows the hint again, and a closer one
        // exits. For example, presses at 0 and 2500 ms exit, while presses at 0 and 3500 ms only
        // show the hint twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            backCallback = () -> {
                long currentTime = System.currentTimeMillis();
                if (currentTime - firstBackTime > TIME_SPACE) {
                    ToastUtils.show("Press back again to exit the app.");
                    firstBackTime = currentTime;
                } else {
                    SDKWrapper.shared().onBackPressed();
                    // The callback is removed before super.onBackPressed, so it is no longer
                    // registered while the activity goes away.
                    unregisterBack();
                    super.onBackPressed();
                }
            };
        }
        // Paired with end() in onDestroy, which runs only when this activity is the task root.
        GoogleReferrerHelper.getIns().start(this);


        ActivityManager.getActivityManager().addActivity(this);
        // The play-time timer starts as soon as the activity is created; onStop and onStart pause
        // and resume it.
        initRxTimer();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(GOOGLEAPPID)
                .build();

        googleApiClient = GoogleSignIn.getClient(this, gso);

        // Facebook results come back through onActivityResult, which passes every result on to
        // FaceBookLoginManager.
        FaceBookLoginManager.getInstance().initFaceBook(new FaceBookLoginListener());

        // 注册 JS 回调执行的方法
        // 根据参数执行 Android 代码
        JsbBridge.setCallback(new JsbBridgeCallBack(this) {
            @Override
            public void onScript(String key, String params) {
                // Each handled key posts its work to the UI thread, and methodKey is written
                // inside that runnable, on the same thread where stopTask later reads it. Any
                // other key goes to JsbBridgeCallBack.
                switch (key) {
                    case "openLoginGoogle":
                        runOnUiThread(() -> loginGoogle());
                        break;
                    case "openLoginFaceBook":
                        runOnUiThread(() -> FaceBookLoginManager.getInstance().faceBookLogin(MainActivity.this));
                        break;
                    case "openInteractionWebOut":
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                methodKey = key;
                                handlerInteractionWebOut(params);
                            }
                        });
                        break;
                    case "openNewbieTask":
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                methodKey = key;
                                handlerNewbieTask(params);
                            }
                        });
                        break;
                    default:
                        super.onScript(key, params);
                        break;
                }
            }
        });
    }

    /**
     * params is the URL to open. If it holds {GAID}, the ad id replaces it. An empty ad id opens
     * nothing, and the all-zero value sends adGaidGuide with "1" to the game and opens nothing.
     * The tracking flags change only when a page is actually opened.
     */
    private void handlerInteractionWebOut(String params) {
        if (params.contains("{GAID}")) {
            if (TextUtils.isEmpty(GoogleAdId.getAdid())) {
                return;
            }
            if ("00000000-0000-0000-0000-000000000000".equals(GoogleAdId.getAdid())) {
                JsbBridgeHelper.sendEvent("adGaidGuide", "1");
                return;
            }
            SystemUtils.goBrowser(this, params.replace("{GAID}", GoogleAdId.getAdid()));
        } else {
            SystemUtils.goBrowser(this, params);
        }
        // Zeroing startTime makes the next onStop stamp a fresh leave time for this page instead
        // of keeping an older one.
        startTime = 0;
        isOpenInteractionWebOut = true;
    }

    /**
     * Parses params into a LifeTimeTaskInfo and opens its task_link, with {uid} replaced by the
     * current user's user_id. A JSON syntax error is swallowed and clears lifeTimeTaskInfo, so no
     * earlier task opens or is reported; then nothing opens and the flags stay as they were.
     */
    private void handlerNewbieTask(String params) {
        try {
            lifeTimeTaskInfo = GsonUtils.fromJson(params, LifeTimeTaskInfo.class);
        } catch (JsonSyntaxException e) {
            lifeTimeTaskInfo = null;
        }
        if (null == lifeTimeTaskInfo) {
            return;
        }
        String taskLink = lifeTimeTaskInfo.task_link;
        if (taskLink.contains("{uid}")) {
            SystemUtils.goBrowser(this, taskLink.replace("{uid}", UserInfoHelper.getInstance().getUserInfo().user_id));
        } else {
            SystemUtils.goBrowser(this, taskLink);
        }
        startTime = 0;
        isOpenInteractionWebOut = true;
    }

    /**
     * Both streams are observed on the main thread, so updateTimeDisplay and the timer calls in
     * its callbacks run there.
     */
    private void initRxTimer() {
        rxTimer = new RxTimer();

        disposables.add(
                rxTimer.getStateObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::updateUIState)
        );

        disposables.add(
                rxTimer.getTimeObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::updateTimeDisplay)
        );

        rxTimer.startTime();
    }

    private void updateUIState(RxTimer.TimerState state) {
        switch (state) {
            case RUNNING:
                break;
            case PAUSED:
                break;
            case STOPPED:
                break;
        }
    }

    /**
     * Turns elapsed milliseconds into whole seconds and reports on every nonzero multiple of 60.
     * For example, 60500 ms gives 60 and reports, while 59999 ms gives 59 and does nothing.
     * Success and failure both reset and restart the timer, so counting starts again from zero
     * either way.
     */
    private void updateTimeDisplay(long milliseconds) {
        long sec = milliseconds / 1000;

        if (sec % 60 == 0 && sec != 0) {
            GameRepository.wowDuration(sec, new OnResultListener<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    rxTimer.resetTime();
                    rxTimer.startTime();
                }

                @Override
                public void onFail(int code, String failMsg) {
                    rxTimer.resetTime();
                    rxTimer.startTime();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.shared().onResume();
        // Paired with unregisterBack in onPause, so the API 33 back callback is registered only
        // while the activity is resumed.
        registerBack();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.shared().onPause();
        unregisterBack();
    }

    @Override
    protected void onDestroy() {
        // Runs before the task-root check, so the back callback and this instance's timer are
        // released even from an instance that skips the rest of the cleanup.
        unregisterBack();
        disposables.dispose();
        rxTimer.dispose();
        super.onDestroy();
        if (!isTaskRoot()) { // 判断该Activity不是任务栈的根元素，则不做作下面的资源回收工作
            return;
        }
        AppConfigRepository.clearDisposables();
        GameRepository.clearDisposables();
        MailRepository.clearDisposables();
        MoneyRepository.clearDisposables();
        UserRepository.clearDisposables();
        WithdrawalRepository.clearDisposables();

        SDKWrapper.shared().onDestroy();

        GoogleReferrerHelper.getIns().end();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.shared().onActivityResult(requestCode, resultCode, data);
        FaceBookLoginManager.getInstance().setOnActivityResult(requestCode, resultCode, data);
        // Every result has already gone to SDKWrapper and FaceBookLoginManager; only the Google
        // sign-in request code is parsed here.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.shared().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.shared().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.shared().onStop();
        // Stamps the leave time only on the first stop after a page opened. Later stops keep that
        // earliest time, because startTime stays nonzero until stopTask clears it.
        if (isOpenInteractionWebOut) {
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
            }
        }
        if (rxTimer != null) {
            rxTimer.pauseTime();
        }
    }

    // Key back press for Android
    @Override
    public void onBackPressed() {
        SDKWrapper.shared().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.shared().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.shared().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.shared().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.shared().onStart();
        super.onStart();
        // stopTask runs on every start, but it reports only after a page was opened and onStop
        // stamped a time, so the first start after creation sends nothing.
        stopTask();
        if (rxTimer != null) {
            rxTimer.resumeTime();
        }
    }

    @Override
    public void onLowMemory() {
        SDKWrapper.shared().onLowMemory();
        super.onLowMemory();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back key-downs. A press more than TIME_SPACE after the last hint shows the text
        // from ConfigHelper key 195 and records the time. A press within that window finishes the
        // activity, so presses at t and t+2000 ms exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - firstBackTime > TIME_SPACE) {
                ToastUtils.show(ConfigHelper.getInstance().getLandByKey(195));
                firstBackTime = currentTime;
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reports the time spent on the opened page, and only when a link key is set, a page was
     * opened and onStop stamped startTime. The flags are cleared before the switch, so each trip
     * is reported once. For newbie tasks, nothing is sent if task_time is 0 or not reached. For
     * example, with task_time 90, 95 s away sends {"time":95,"task_id":...}, while 80 s sends
     * nothing.
     */
    private void stopTask() {
        if (TextUtils.isEmpty(methodKey)) return;
        if (isOpenInteractionWebOut && startTime != 0) {
            // Integer division truncates, so 89999 ms away counts as 89 seconds.
            long duration = (System.currentTimeMillis() - startTime) / 1000;
            isOpenInteractionWebOut = false;
            startTime = 0;
            switch (methodKey) {
                case "openNewbieTask":
                    if (null == lifeTimeTaskInfo) return;
                    if (duration < lifeTimeTaskInfo.task_time || lifeTimeTaskInfo.task_time == 0) {
                        return;
                    }
                    JsbBridgeHelper.sendEvent("openNewbieTaskShow", "{\"time\":" + duration + ",\"task_id\":\"" + lifeTimeTaskInfo.task_id + "\"}");
                    break;
                case "openInteractionWebOut":
                    JsbBridgeHelper.sendEvent("interactiveShow", "{\"time\":" + duration + "}");
                    break;
            }
        }
    }

    /**
     * The result arrives in onActivityResult under RC_SIGN_IN.
     */
    private void loginGoogle() {
        Intent signInIntent = googleApiClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * getResult throws ApiException when sign-in did not succeed; its message is shown as a toast
     * and no login is sent.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            UserRepository.loginGoogle(account.getIdToken());
        } catch (ApiException e) {
            ViewRepository.showToast(e.getLocalizedMessage());
        }
    }

    /**
     * Static, so it keeps no reference to the activity. Success sends the Facebook access token to
     * UserRepository.loginFaceBook, an error shows its message, and cancel does nothing.
     */
    private static class FaceBookLoginListener implements FaceBookLoginManager.OnLoginSuccessListener {

        @Override
        public void onError(FacebookException e) {
            ViewRepository.showToast(e.getLocalizedMessage());
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void OnSuccess(LoginResult loginResult) {
            UserRepository.loginFaceBook(loginResult.getAccessToken().getToken());
        }

    }

    /**
     * Does nothing below API 33, when backCallback was never created, or when it is already
     * registered.
     */
    private void registerBack() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && backCallback != null && !isBackRegistered) {
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                    backCallback
            );
            isBackRegistered = true;
        }
    }

    private void unregisterBack() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && backCallback != null && isBackRegistered) {
            getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
            isBackRegistered = false;
        }
    }
}
