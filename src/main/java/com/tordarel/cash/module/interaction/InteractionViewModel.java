/*
 * Holds the current task and drives the reward flow. requestInteractionReward claims the reward
 * for a token and then calls requestInteractionAd to fetch the next task. Only after that second
 * request ends, with success or failure, is the award posted to rewardLiveData. A failed claim
 * sends an interactiveAward event with error text and posts nothing. parseInfo turns the launch
 * JSON into the first task.
 */
package com.tordarel.cash.module.interaction;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.common.lib.base.BaseViewModel;
import com.common.lib.net.Url;
import com.common.lib.net.entity.OnError;
import com.common.lib.utils.DialogUtils;
import com.common.lib.utils.GsonUtils;
import com.tordarel.cash.http.ErrorHelper;
import com.tordarel.cash.jsHandler.JsbBridgeHelper;
import com.tordarel.cash.model.InteractiveAwardInfo;
import com.tordarel.cash.model.InteractiveInfo;
import com.tordarel.cash.repository.UserRepository;
import com.google.gson.JsonSyntaxException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import rxhttp.RxHttp;

public class InteractionViewModel extends BaseViewModel {

    private InteractiveInfo info;
    /**
     * Award from the last successful claim, kept until the next-task request ends and then posted.
     */
    private InteractiveAwardInfo awardInfo;

    private final MutableLiveData<InteractiveAwardInfo> rewardLiveData = new MutableLiveData<>();


    public LiveData<InteractiveAwardInfo> getRewardLiveData() {
        return rewardLiveData;
    }

    public InteractiveInfo getInteractiveInfo() {
        return info;
    }

    public void setInteractiveInfo(InteractiveInfo info) {
        this.info = info;
    }

    public InteractionViewModel(@NonNull Application application) {
        super(application);
    }

    public void requestInteractionReward(String token) {
        // The loading dialog shown here is dismissed in both the success and the failure branch.
        DialogUtils.show();
        RxHttp.get(Url.interactive_award)
                .add("ia_token", token)
                .toObservableResponse(InteractiveAwardInfo.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(award -> {
                            // Cleared first so that if the next-task request fails, observers see
                            // no next task.
                            this.info = null;
                            awardInfo = award;
                            DialogUtils.dismissLoading();
                            requestInteractionAd();
                            UserRepository.wowSyncBalance();
                        }
                        , (OnError) error -> {
                            DialogUtils.dismissLoading();
                            JsbBridgeHelper.sendEvent("interactiveAward", ErrorHelper.getErrorText(error.getErrorCode(), error.getErrorMsg()));
                        });
    }

    /**
     * Success and failure both post the stored award and differ only in info, which is set before
     * setValue so the observer reads it while building the dialog.
     */
    private void requestInteractionAd() {
        RxHttp.get(Url.interactive_get_ad)
                .toObservableResponse(InteractiveInfo.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                            this.info = info;
                            rewardLiveData.setValue(awardInfo);
                        }
                        , (OnError) error -> {
                            this.info = null;
                            rewardLiveData.setValue(awardInfo);
                        });
    }


    /**
     * Malformed JSON yields null, which loadUrl treats as a reason to close the screen.
     */
    public InteractiveInfo parseInfo(String infoJs) {
        InteractiveInfo info = null;
        try {
            info = GsonUtils.fromJson(infoJs, InteractiveInfo.class);
        } catch (JsonSyntaxException ignored) {
        }

        return info;
    }
}
