/*
 * Hosts a web page for a timed interaction task and counts how long the user stays active on it
 * before a reward can be claimed. onCreateProxy parses the "params" extra into the view model's
 * InteractiveInfo, configures the WebView, loads the task link and then builds the countdown
 * runnable. Each single tap on the WebView, and each showView call, restarts a countdown of
 * `space` seconds on a main-thread Handler; when that countdown runs out, the seconds since the
 * last activity are added to totalActiveTime. Back navigation goes back in web history first, then
 * calls showUnDialog, which shows an InteractionDialog while totalActiveTime is below ia_duration
 * or otherwise asks the view model for the reward. Back is handled by onBackPressed and, on API 33
 * and later, by a callback registered between onResume and onPause. The reward LiveData opens
 * InteractionRewardDialog, whose buttons either load the next task or close the screen, and
 * subclasses supply the WebViewClient.
 */
package com.tordarel.cash.module.interaction;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.common.lib.base.BaseActivity;
import com.common.lib.utils.GoogleAdId;
import com.tordarel.cash.App;
import com.tordarel.cash.R;
import com.tordarel.cash.config.ConfigHelper;
import com.tordarel.cash.databinding.ActivityInteractionBinding;
import com.tordarel.cash.jsHandler.JsbBridgeHelper;
import com.tordarel.cash.model.InteractiveAwardInfo;
import com.tordarel.cash.model.InteractiveInfo;
import com.tordarel.cash.repository.MoneyRepository;
import com.tordarel.cash.repository.ViewRepository;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.disposables.CompositeDisposable;

public abstract class InteractionParentActivity extends BaseActivity<InteractionViewModel, ActivityInteractionBinding> implements View.OnTouchListener {

    /**
     * Name under which an AppJsBridge object is exposed to the page's JavaScript in initWeb.
     */
    public static final String JS_NAME = "fruitboom";
    private CompositeDisposable disposables = new CompositeDisposable();
    private GestureDetector detector;
    private String releaseUrl;

    /**
     * Seconds of activity counted so far; compared with ia_duration in showUnDialog and
     * updateDisplay, and reset to 0 when a reward is requested.
     */
    private long totalActiveTime = 0;          // 总累积时间
    private boolean isCounting = false;        // 是否正在倒计时
    /**
     * Wall-clock milliseconds marking the start of the interval not yet added to totalActiveTime.
     */
    private long lastActivityTime = 0;         // 上一次活动的时间

    /**
     * Target seconds of activity; overwritten from the task info in loadUrl.
     */
    private long ia_duration = 60;       // 目标时间
    /**
     * Seconds left before counting stops; decremented once per tick and restored to space on each
     * tap.
     */
    private long ia_extension; //倒计时
    /**
     * Seconds each tap grants; loadUrl sets it from ia_extension, so both start at the same value.
     */
    private long space = 5;//点击之后的时间

    /**
     * Created with the activity on the main thread, so the countdown runnable runs on the main
     * looper.
     */
    private Handler handler = new Handler();
    private Runnable countdownRunnable;

    private OnBackInvokedCallback backCallback;
    /**
     * Keeps registerBack and unregisterBack from registering or removing the callback twice across
     * resume, pause and destroy.
     */
    private boolean isBackRegistered = false;


    @Override
    protected void onCreateProxy(Bundle savedInstanceState) {
        setContentView(R.layout.activity_interaction);
        hideStatusBar();
        init();
        setupTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerBack();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterBack();
    }

    @Override
    public void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            // Created only on API 33 and later; registerBack and unregisterBack skip a null
            // callback, so older versions rely on onBackPressed.
            backCallback = () -> {
                if (bindingView.webView.canGoBack()) {
                    bindingView.webView.goBack();
                } else {
                    showUnDialog();
                }
            };
        }


        // The params extra is parsed as JSON; parseInfo yields null for malformed text, and
        // loadUrl then closes the screen.
        String interInfo = getIntent().getExtras().getString("params");
        viewModel.setInteractiveInfo(viewModel.parseInfo(interInfo));
        loadUrl();
    }

    /**
     * Also called from the reward dialog to start the next task, so it re-reads the view model's
     * current info, which requestInteractionAd has replaced by then.
     */
    private void loadUrl() {
        InteractiveInfo interactiveInfo = viewModel.getInteractiveInfo();
        if (interactiveInfo == null) {
            finish();
            return;
        }

        ia_duration = interactiveInfo.ia_duration;
        ia_extension = interactiveInfo.ia_extension;
        // The tap allowance takes the same value as the initial countdown.
        space = interactiveInfo.ia_extension;

        String link = interactiveInfo.ia_link;
        if (TextUtils.isEmpty(link)) {
            ViewRepository.showToast(ConfigHelper.getInstance().getLandErrByKey(17));
            finish();
            return;
        }
        // The WebView is configured before the advertising-id checks, so it is set up even on the
        // paths that then finish.
        initWeb();
        // When the link carries a {GAID} placeholder, the device advertising id is put in its
        // place; an empty id shows error text 13 and closes.
        if (link.contains("{GAID}")) {
            String adid = GoogleAdId.getAdid();
            if (TextUtils.isEmpty(adid)) {
                ViewRepository.showToast(ConfigHelper.getInstance().getLandErrByKey(13));
                finish();
                return;
            }

            // This fixed id value sends the adGaidGuide event through the bridge and closes
            // instead of loading.
            if ("00000000-0000-0000-0000-000000000000".equals(adid)) {
                JsbBridgeHelper.sendEvent("adGaidGuide", "1");
                finish();
                return;
            }
            // String.replace swaps every occurrence of the placeholder, not only the first.
            releaseUrl = link.replace("{GAID}", adid);
        } else {
            releaseUrl = link;
        }

        bindingView.webView.loadUrl(releaseUrl);
    }

    @Override
    protected void onObserveViewModel() {
        // Each reward emission, which the view model posts only after the next-task request ends,
        // opens the reward dialog.
        viewModel.getRewardLiveData().observe(this, this::showRewardDialog);
    }


    private void showRewardDialog(InteractiveAwardInfo awardInfo) {
        InteractionRewardDialog dialog = new InteractionRewardDialog(this, viewModel.getInteractiveInfo(), awardInfo);
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Main button when a next task exists: load that task in the same WebView.
                loadUrl();
            }
        });
        // Close, the underlined text, or the main button with no next task: schedule
        // interactiveGetAd on App's handler 200 ms later and finish.
        dialog.setOnStillClickListener(v -> {
            App.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MoneyRepository.interactiveGetAd();
                }
            }, 200);
            finish();
        });
        dialog.show();
    }


    /**
     * 点击空白处，计时重置
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only single tap-ups reach handleTouch through the detector; the activity's onTouchEvent
        // result is returned, and when it is false the WebView still handles the touch itself.
        detector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWeb() {
        // A new detector and listener are installed each time loadUrl runs initWeb.
        detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                handleTouch();
                return super.onSingleTapUp(e);
            }
        });
        bindingView.webView.setOnTouchListener(this);
        bindingView.webView.addJavascriptInterface(new AppJsBridge(getApplicationContext()), JS_NAME);
        WebSettings settings = bindingView.webView.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        settings.setJavaScriptEnabled(true);

        // 启用多窗口支持（外链窗口）
        settings.setSupportMultipleWindows(true);
        // Together with multiple-window support, this lets window.open calls from the page reach
        // onCreateWindow below.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 启用DOM存储和数据库支持
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        // 允许文件访问
        settings.setAllowFileAccess(true);
        settings.setBlockNetworkLoads(false); // 不阻止网络加载

        // 不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        // 支持缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        // 自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // 混合内容（HTTPS页面可加载HTTP图片等资源，不加载HTTP脚本）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        bindingView.webView.setWebChromeClient(mWebChromeClient);
        bindingView.webView.setWebViewClient(getWebViewClient());


        bindingView.txtRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads the last resolved URL, advertising id included.
                bindingView.webView.loadUrl(releaseUrl);
                hideErrorView();//隐藏错误布局页面，显示web容器
            }
        });


    }


    public abstract WebViewClient getWebViewClient();

    /**
     * Shows the page title and load progress, and hands links opened in new windows to another
     * app.
     */
    WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            if (!TextUtils.isEmpty(title)) {
                bindingView.txtTitle.setText(title);
            }
        }


        // 处理外链窗口
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // 创建一个新的WebView来处理外链
            WebView newWebView = new WebView(view.getContext());
            // Each navigation in the popup is sent out as an ACTION_VIEW intent, and true cancels
            // loading there; if startActivity throws, false lets the popup WebView load it itself.
            newWebView.setWebViewClient(new WebViewClient() {


                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // 交给外部应用打开链接
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }

            });

            // Passing the new WebView back through the transport message completes the page's
            // window-open request; returning true tells WebView a window was created.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (bindingView != null) {
                bindingView.progressBar.setProgress(newProgress);
            }
        }

    };


    // 沉浸式状态栏
    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(true)
                .navigationBarColor(android.R.color.white)
                .init();
    }

    @Override
    public void onBackPressed() {
        // Web history is unwound first; only on the first page does leaving go through
        // showUnDialog.
        if (bindingView.webView.canGoBack()) {
            bindingView.webView.goBack();
        } else {
            showUnDialog();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterBack();
        super.onDestroy();
        disposables.dispose();

        // 移除所有回调
        if (countdownRunnable != null) {
            // Removing the tick stops a pending countdown from running after destruction.
            handler.removeCallbacks(countdownRunnable);
        }
    }

    public void onClickBack(View view) {
        showUnDialog();
    }

    /**
     * Decides what leaving means. With no task info it schedules interactiveGetAd and finishes.
     * Below the target it shows InteractionDialog with the seconds so far, where OK stays on the
     * page and Return leaves the same way. At or above the target it resets totalActiveTime to 0
     * for the next task and claims the reward, whose result arrives through getRewardLiveData.
     */
    private void showUnDialog() {
        InteractiveInfo info = viewModel.getInteractiveInfo();
        if (info == null) {
            App.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MoneyRepository.interactiveGetAd();
                }
            }, 200);
            finish();
            return;
        }
        // For example, ia_duration 60 with 45 seconds counted shows the dialog; with 60 counted
        // the reward is requested.
        if (totalActiveTime < ia_duration) {
            //未达到目标时长。
            InteractionDialog dialog = new InteractionDialog(this, viewModel.getInteractiveInfo(), totalActiveTime);
            dialog.setOnOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setOnReturnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    App.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MoneyRepository.interactiveGetAd();
                        }
                    }, 200);

                    finish();
                }
            });
            dialog.show();
        } else {
            totalActiveTime = 0;
            //完成了,请求奖励。
            if (viewModel.getInteractiveInfo() != null) {
                viewModel.requestInteractionReward(viewModel.getInteractiveInfo().ia_token);
            }

        }
    }

    protected void showErrorView() {
        bindingView.layoutError.setVisibility(View.VISIBLE);
    }

    protected void hideErrorView() {
        bindingView.layoutError.setVisibility(View.GONE);
    }

    /**
     * Hides the error layout and starts a countdown as if the user had tapped, so time begins
     * counting without a tap.
     */
    protected void showView() {
        bindingView.layoutError.setVisibility(View.GONE);
        handleTouch();
    }


    /**
     * Builds the once-per-second tick. A tick acts only while isCounting is set: it decrements
     * ia_extension and reposts itself, and on reaching 0 it stops and adds the whole seconds since
     * lastActivityTime to totalActiveTime. Example: space 5, a tap at 0 s, another at 3 s (adds
     * 3), then none; counting stops at 8 s and adds 5, giving a total of 8.
     */
    private void setupTimer() {
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                if (isCounting) {
                    ia_extension--;
                    if (ia_extension <= 0) {
                        isCounting = false;
                        long now = System.currentTimeMillis();
                        // Integer division drops the fraction of each interval, so 4.9 s adds 4.
                        long elapsedSeconds = (now - lastActivityTime) / 1000;
                        totalActiveTime += elapsedSeconds;
                        updateDisplay();
                    } else {
                        updateDisplay();
                        handler.postDelayed(this, 1000);
                    }
                }
            }
        };
    }

    /**
     * 处理用户触摸事件
     */
    private void handleTouch() {
        // Every tap restores the full allowance; while counting, the interval since the last mark
        // is banked first, and startCountdown then moves the mark to now, so no second is added
        // twice.
        ia_extension = space;
        if (isCounting) {
            long now = System.currentTimeMillis();
            long elapsedSeconds = (now - lastActivityTime) / 1000;
            totalActiveTime += elapsedSeconds;
            lastActivityTime = now;
        }
        startCountdown();
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // 移除之前的所有回调
        handler.removeCallbacks(countdownRunnable);

        // With removeCallbacks just above, only one tick chain is pending, so repeated taps never
        // make the ticks run faster.
        isCounting = true;
        lastActivityTime = System.currentTimeMillis();

        // 立即更新显示
        updateDisplay();

        // 启动倒计时
        handler.postDelayed(countdownRunnable, 1000);
    }


    /**
     * 更新显示（仅当总时间达到目标时）
     */
    private void updateDisplay() {
        // On the main thread runOnUiThread runs at once, so when the target is already reached,
        // startCountdown stops counting before it posts the tick, and that tick then exits because
        // isCounting is false.
        runOnUiThread(() -> {
            // 检查是否达到目标时间
            if (totalActiveTime >= ia_duration) {
                completeTask();
            }
        });
    }

    /**
     * 完成任务
     */
    private void completeTask() {
        // After this, each new tap starts a countdown that stops at its first updateDisplay, and
        // totalActiveTime stays at or above ia_duration until showUnDialog resets it.
        isCounting = false;
        handler.removeCallbacks(countdownRunnable);
    }

    private void registerBack() {
        // Registers at most once per resume; paired with unregisterBack in onPause and onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && backCallback != null && !isBackRegistered) {
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, backCallback);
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
